/*
 * Launch router. It sets the per-user database name when a user id is stored, then opens
 * LoginActivity when there is no stored token, or MainActivity after logging in the stored person.
 * It finishes itself either way.
 */
package com.quadanix.mobileservice.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.DaoManager;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;

public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String token = AccountManager.getPref("token");
        String userId = AccountManager.getPref("id");
        if (!TextUtils.isEmpty(userId)) {
            // Set before launching either screen so later database access uses this user's
            // database.
            DaoManager.setDbName(userId);
        }

        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            Person person = Person.me();
            // MainActivity is started before this call, and the stored person is used as is.
            AccountManager.login(person);
        }

        // Finishing removes this screen, so back from the next screen does not return to it.
        finish();
    }
}
