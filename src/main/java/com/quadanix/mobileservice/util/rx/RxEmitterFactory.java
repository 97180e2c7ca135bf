package com.quadanix.mobileservice.util.rx;

import com.quadanix.mobileservice.common.IoMainTransformer;

public final class RxEmitterFactory {
    public final static RxEmitterFactory instance = new RxEmitterFactory();
    private RxEmitterFactory() {
    }

    /**
     * Returns a new transformer on every call; nothing is cached.
     */
    public static final <T> IoMainTransformer<T> newEmitter() {
        return new IoMainTransformer<>();
    }
}
