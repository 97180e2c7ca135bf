/*
 * Builds one session's DAOs. It copies each registered DaoConfig, gives the copy its own identity
 * scope of the requested type, creates the two DAOs over those copies, and registers them by
 * entity class so the base session can route calls by an entity's type.
 */
package com.quadanix.mobileservice.db.greendao;

import com.quadanix.mobileservice.bean.Voice2Text;
import com.quadanix.mobileservice.http.rsp.PersonInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig voice2TextDaoConfig;
    private final DaoConfig personInfoDaoConfig;

    private final Voice2TextDao voice2TextDao;
    private final PersonInfoDao personInfoDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope local to this session, so entities cached here are not
        // shared through the master's configs.
        voice2TextDaoConfig = daoConfigMap.get(Voice2TextDao.class).clone();
        voice2TextDaoConfig.initIdentityScope(identityScopeType);

        personInfoDaoConfig = daoConfigMap.get(PersonInfoDao.class).clone();
        personInfoDaoConfig.initIdentityScope(identityScopeType);

        voice2TextDao = new Voice2TextDao(voice2TextDaoConfig, this);
        personInfoDao = new PersonInfoDao(personInfoDaoConfig, this);

        registerDao(Voice2Text.class, voice2TextDao);
        registerDao(PersonInfo.class, personInfoDao);
    }

    public Voice2TextDao getVoice2TextDao() {
        return voice2TextDao;
    }

}
