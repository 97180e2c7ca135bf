/*
 * Emits each connectivity-change broadcast as an Intent, registering a system receiver per
 * subscriber and unregistering it on dispose.
 */
package com.quadanix.mobileservice.util.rx

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import io.reactivex.Observable

fun Context.connectivity(): Observable<Intent> {
    return receiver(ConnectivityManager.CONNECTIVITY_ACTION)
}
