package com.quadanix.mobileservice.db.greendao;

import com.quadanix.mobileservice.bean.Voice2Text;
import com.quadanix.mobileservice.http.rsp.PersonInfo;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends org.greenrobot.greendao.c_2 {

    private final org.greenrobot.greendao.b.a_2 voice2TextDaoConfig;
    private final org.greenrobot.greendao.b.a_2 personInfoDaoConfig;

    private final Voice2TextDao voice2TextDao;
    private final PersonInfoDao personInfoDao;

    public DaoSession(org.greenrobot.greendao.a.a_2 db, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, org.greenrobot.greendao.b.a_2> daoConfigMap) {
        super(db);

        // Each DAO class must be a key in daoConfigMap. A missing entry makes get return null, and
        // clone then throws NullPointerException.
        voice2TextDaoConfig = daoConfigMap.get(Voice2TextDao.class).clone();
        // The identity scope is set on the cloned config, not on the map's own entry.
        voice2TextDaoConfig.a(identityScopeType);

        personInfoDaoConfig = daoConfigMap.get(PersonInfoDao.class).clone();
        personInfoDaoConfig.a(identityScopeType);

        voice2TextDao = new Voice2TextDao(voice2TextDaoConfig, this);
        personInfoDao = new PersonInfoDao(personInfoDaoConfig, this);

        a(Voice2Text.class, voice2TextDao);
        a(PersonInfo.class, personInfoDao);
    }

    public Voice2TextDao getVoice2TextDao() {
        return voice2TextDao;
    }

}
