package com.quadanix.mobileservice.common;

import io.reactivex.ObservableTransformer;
import kotlin.jvm.functions.Function2;

public final class RetryTransformers {

    public static final RetryTransformers INSTANCE = new RetryTransformers();

    private RetryTransformers() {
    }

    /**
     * 使用默认参数重试，默认重试次数为3
     */
    public static final <T> ObservableTransformer<T, T> retry() {
        return retry(3, new RetryPredicate(3));
    }

    /**
     * 重试
     *
     * @param retryCount     重试次数
     * @param retryPredicate 重试条件
     */
    public static final <T> ObservableTransformer<T, T> retry(int retryCount, Function2<? super Integer, ? super Throwable, Boolean> retryPredicate) {
        // retryCount is not read here; retry() passes the same count to the predicate it builds.
        return (ObservableTransformer) new RetryTransformer(retryPredicate);
    }
}
