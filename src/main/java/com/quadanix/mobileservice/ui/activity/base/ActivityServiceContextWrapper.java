/*
 * Wraps each BaseActivity's base context so that audio and Wi-Fi system services come from the
 * application context, while every other service lookup goes through the normal base context.
 */
package com.quadanix.mobileservice.ui.activity.base;

import android.content.Context;
import android.content.ContextWrapper;

class ActivityServiceContextWrapper
        extends ContextWrapper {
    final BaseActivity activity;

    ActivityServiceContextWrapper(BaseActivity activity, Context base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public Object getSystemService(String name) {
        // An AudioManager or WifiManager fetched here is tied to the application context rather
        // than the activity's.
        if (Context.AUDIO_SERVICE.equals(name) || Context.WIFI_SERVICE.equals(name))
            return getApplicationContext().getSystemService(name);
        return super.getSystemService(name);
    }
}
