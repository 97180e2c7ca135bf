/*
 * Base for lifecycle-aware services: autoDisposable binds Rx subscriptions to this service's
 * lifecycle, disposing each one at the end event matching when it started.
 */
package com.quadanix.mobileservice.service.base

import androidx.lifecycle.LifecycleService
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseService: LifecycleService() {

    protected fun <T> autoDisposable(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))
    }
}
