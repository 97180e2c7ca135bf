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
        // Mask 3 marks both arguments as defaults: 3 retries and a RetryPredicate built with 3.
        return retry(0, null, 3, null);
    }

    /**
     * 重试
     *
     * @param retryCount     重试次数
     * @param retryPredicate 重试条件
     */
    public static final <T> ObservableTransformer<T, T> retry(int retryCount, Function2<? super Integer, ? super Throwable, Boolean> retryPredicate) {
        // retryCount is not read here; it only feeds the default predicate.
        return (ObservableTransformer) new RetryTransformer(retryPredicate);
    }

    // mask 的各位标记哪些参数使用默认值
    public static ObservableTransformer retry(int retryCount, Function2 retryPredicate, int mask, Object unused) {
        // The count default is applied first so a defaulted count reaches the predicate. For
        // example, mask 2 with count 5 builds RetryPredicate(5).
        if ((mask & 1) != 0) {
            retryCount = 3;
        }

        if ((mask & 2) != 0) {
            retryPredicate = new RetryPredicate(retryCount);
        }

        return retry(retryCount, retryPredicate);
    }
}
