/*
 * Checks the IM user-info lookup after signing in. A person already stored in the DAO session is
 * answered at once, with the avatar path turned into a full URL. An unknown id first returns null,
 * is then fetched from the backend and saved, and later lookups return the saved name.
 */
package com.quadanix.mobileservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.db.greendao.PersonInfoDao;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.network.RetrofitClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RongUserInfoProviderTest {

    /**
     * Each test signs in first, so DaoManager.getDaoSession points at that account's database.
     */
    @Before
    public void signIn() {
        TestServer.start();
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000400", "chat-400", null, "community", "android", "1").blockingGet());
    }

    /**
     * Returns every stored PersonInfo row with the given id; the tests expect at most one.
     */
    private static List<PersonInfo> saved(String id) {
        return DaoManager.getDaoSession().queryBuilder(PersonInfo.class)
                .where(PersonInfoDao.Properties.Id.eq(id)).build().list();
    }

    @Test
    public void aPersonKeptInTheDatabaseIsTakenFromThere() {
        // Only the name, avatar path and id matter here: "img/408.png" is expected to come back as
        // the portrait URI.
        DaoManager.getDaoSession().insert(new PersonInfo(null, null, "13800000408", null, "周阿姨", "female", null,
                false, "img/408.png", null, null, true, "408"));

        UserInfo info = RongIM.getInstance().getUserInfo("408");

        assertEquals("周阿姨", info.getName());
        // The portrait URI is built as baseUrl + "files/" + headImg, for example baseUrl +
        // "files/img/408.png".
        assertEquals(Uri.parse(RetrofitClient.baseUrl() + "files/img/408.png"), info.getPortraitUri());
    }

    @Test
    public void anUnknownPersonIsFetchedSavedAndRefreshedIntoTheCache() {
        // An id with no stored row yields null at first, and the fetch for it runs in the
        // background.
        assertNull(RongIM.getInstance().getUserInfo("407"));

        // Waits for the background fetch to store exactly one row before checking the name, so the
        // test does not race the network call.
        TestServer.await(() -> saved("407").size() == 1);
        assertEquals("居民郑十", saved("407").get(0).getName());
        assertEquals("居民郑十", RongIM.getInstance().getUserInfo("407").getName());
    }
}
