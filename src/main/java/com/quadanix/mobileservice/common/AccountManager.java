/*
 * Keeps the signed-in user's session across the app. login saves the person, points analytics, the
 * Rong IM client and the per-user database at that user, and stores the tokens and id in the
 * private "auth" preferences. It then connects IM and binds the push account. logout drops the two
 * stored tokens, signs off analytics, disconnects IM, finishes every tracked activity, unbinds
 * push and broadcasts the SOS close. logoutAndRedirect does the same and then opens the login
 * screen.
 */
package com.quadanix.mobileservice.common;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.quadanix.mobileservice.App;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.sos.client.service.SOSService;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理登录和账号相关内容
 */
public class AccountManager {

    private static Map<String, Person> personCache = new HashMap<>();

    public static void logout() {
        personCache.clear();

        removePref("token");
        removePref("rong_token");

        MobclickAgent.onProfileSignOff();
        RongIM.getInstance().disconnect();
        ActivityStack.getInstance().finishAll();

        PushServiceFactory.getCloudPushService().unbindAccount(new UnbindAccountCallback());
        SOSService.broadcastCloseSos(Utils.getApp());
    }

    public static void login(Person person) {
        Person.save(person);

        MobclickAgent.onProfileSignIn(person.getId());
        UserInfo userInfo = new UserInfo(person.getId(), person.getName(), FileUrlUtil.parseFileUri(person.getHeadImg()));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // Naming the database after the user id closes any session still open for a different
        // user, so the next getDaoSession opens this user's file.
        DaoManager.setDbName(person.getId());

        putPref("token", person.getToken());
        putPref("rong_token", person.getRongToken());
        putPref("id", person.getId());

        if (person.getHeadImg() == null) {
            person.setHeadImg("");
        }

        // The IM token is read back from preferences rather than taken from the person. If
        // getRongToken() was null, putPref skipped it, and any value still stored from before is
        // used.
        RongIM.connect(getPref("rong_token"), null);
        PushServiceFactory.getCloudPushService().bindAccount(person.getId(), new BindAccountCallback());
    }

    public static void removePref(String key) {
        App.getInstance().getSharedPreferences("auth", Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .apply();
    }

    public static void putPref(String key, String value) {
        // A null value leaves any existing entry untouched rather than removing it; removePref is
        // the way to clear a key.
        if (value == null) {
            return;
        }

        App.getInstance().getSharedPreferences("auth", Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    public static String getPref(String key) {
        return App.getInstance().getSharedPreferences("auth", Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static void logoutAndRedirect() {
        AccountManager.logout();
        redirectToLogin();
    }

    private static void redirectToLogin() {
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        // The intent is started from the application context, which has no task of its own, so
        // Android requires FLAG_ACTIVITY_NEW_TASK here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
