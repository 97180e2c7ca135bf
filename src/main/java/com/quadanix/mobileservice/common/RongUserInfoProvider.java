/*
 * Supplies user names and avatars to Rong IM, reading the local PersonInfo table first. On a miss
 * it returns null at once and starts a background request. When that request answers, the row is
 * stored and the IM cache is refreshed, so the user shows up on a later lookup. The table is
 * opened through DaoManager, so lookups use the signed-in user's database.
 */
package com.quadanix.mobileservice.common;

import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.db.greendao.PersonInfoDao;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 融云用户信息提供器
 */
public class RongUserInfoProvider implements RongIM.UserInfoProvider {

    /**
     * 从本地数据库获取用户
     *
     * @param userId 用户id
     */
    private UserInfo getUserInfoFromDb(String userId) {
        QueryBuilder<PersonInfo> query = DaoManager.getDaoSession().queryBuilder(PersonInfo.class);

        // Ids are expected to match at most one row; if several match, the first is used.
        query.where(PersonInfoDao.Properties.Id.eq(userId));
        List<PersonInfo> personInfoList = query.build().list();

        if (personInfoList != null && !personInfoList.isEmpty()) {
            PersonInfo person = personInfoList.get(0);

            if (person != null) {
                return person.toUserInfo();
            }
        }

        return null;
    }

    /**
     * 保存用户信息到本地
     *
     * @param person 用户信息
     */
    private void saveToDb(PersonInfo person) {
        AbstractDaoSession session = DaoManager.getDaoSession();

        QueryBuilder<PersonInfo> query = session.queryBuilder(PersonInfo.class);
        query.where(PersonInfoDao.Properties.Id.eq(person.getId()));
        // Deleting any row with the same id before inserting keeps one row per id, so a refreshed
        // profile replaces the old one instead of adding a duplicate.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        session.insert(person);
    }

    /**
     * @param userId 用户id
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        /*
          先去本地查，如果没有，再去网络请求
         */
        UserInfo userInfoLocal = getUserInfoFromDb(userId);

        if (userInfoLocal == null) {
            RetrofitClient.getService()
                    .findPersonInfo(userId).toObservable()
                    .compose(RetryTransformers.retry())
                    .compose(RetrofitKt.defaultShowErrorTransformer())
                    .compose(IoMainTransformers.newTransformer())
                    .doOnNext((PersonInfo person) -> {
                        // Saving comes before the IM cache refresh, so the next getUserInfo for
                        // this id finds the row locally instead of sending another request.
                        this.saveToDb(person);
                    })
                    .map(PersonInfo::toUserInfo)
                    .subscribe((UserInfo userInfo) -> {
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }, Throwable::printStackTrace);
        }

        return userInfoLocal;
    }
}
