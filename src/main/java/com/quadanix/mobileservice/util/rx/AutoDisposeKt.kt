/*
 * Kotlin extensions that tie an RxJava Observable subscription to an Android lifecycle through
 * AutoDispose. Subscriptions made through the returned proxy are disposed when the lifecycle
 * reaches the chosen event.
 */
package com.quadanix.mobileservice.util.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable

inline fun <T> Observable<T>.autoDisposable(
    lifecycleOwner: LifecycleOwner,
    event: Lifecycle.Event? = null
): ObservableSubscribeProxy<T> {
    // With no event given, AutoDispose picks the closing event that matches the owner's current
    // state.
    val provider =
        if (event == null) AndroidLifecycleScopeProvider.from(lifecycleOwner) else AndroidLifecycleScopeProvider.from(
            lifecycleOwner,
            event
        )
    return `as`(AutoDispose.autoDisposable(provider))
}

fun <T> Observable<T>.autoDispose(lifecycleOwner: LifecycleOwner): ObservableSubscribeProxy<T> =
    autoDisposable(lifecycleOwner)
