package com.quadanix.mobileservice.helper;

public final class DisposableUtils {
    /**
     * Does nothing for null or already disposed input; otherwise calls dispose once.
     */
    public static final void disposeSafely(io.reactivex.b.b_2 disposable) {
        io.reactivex.b.b_2 disposed = null != disposable
                ? disposable.isDisposed() ? null : disposable
                : null;
        if (null != disposed) {
            disposed.dispose();
        }
    }
}
