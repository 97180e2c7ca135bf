/*
 * Remembers the last account name used at sign-in in its own "login_history" preferences, separate
 * from the "auth" store that logout clears, so the name survives sign-out.
 */
package com.quadanix.mobileservice.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 登录历史
 */
public class LoginHistory {

    private static LoginHistory INSTANCE = new LoginHistory();

    public static LoginHistory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginHistory();
        }
        return INSTANCE;
    }

    private final SharedPreferences preferences;

    private LoginHistory() {
        preferences = Utils.getApp().getSharedPreferences("login_history", Context.MODE_PRIVATE);
    }

    public boolean saveAccount(String account) {
        // commit() writes synchronously, and its boolean tells the caller whether the write
        // succeeded.
        return preferences.edit().putString("account", account).commit();
    }

    public String getSavedAccount() {
        return preferences.getString("account", null);
    }
}
