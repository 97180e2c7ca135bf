/*
 * Disposes the given Disposable only if it is non-null and not yet disposed; otherwise the call
 * does nothing.
 */
package com.quadanix.mobileservice.helper;

import io.reactivex.disposables.Disposable;

public final class DisposableUtils {
    public static final void disposeSafely(Disposable disposable) {
        Disposable toDispose = null != disposable
                ? disposable.isDisposed() ? null : disposable
                : null;
        if (null != toDispose) {
            toDispose.dispose();
        }
    }
}
