package com.quadanix.mobileservice.extension

import com.quadanix.mobileservice.helper.DisposableUtils
import io.reactivex.disposables.Disposable

/**
 * Does nothing for null or already disposed receivers; otherwise disposes once.
 */
fun Disposable?.disposeSafely() = DisposableUtils.disposeSafely(this)
