/*
 * Each newTransformer call returns a new IoMainTransformer; the private constructor leaves
 * instance as the only object of this class.
 */
package com.quadanix.mobileservice.util.rx;

import com.quadanix.mobileservice.common.IoMainTransformer;

public final class IoMainTransformers {
    public final static IoMainTransformers instance = new IoMainTransformers();
    private IoMainTransformers() {
    }

    public static final <T> IoMainTransformer<T> newTransformer() {
        return new IoMainTransformer<>();
    }
}
