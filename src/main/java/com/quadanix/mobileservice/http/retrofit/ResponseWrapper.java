/*
 * Maps each emitted value into an ApiResponse holding it as the first constructor argument, with
 * the other two null.
 */
package com.quadanix.mobileservice.http.retrofit;

import io.reactivex.functions.Function;

// 将数据包装为 ApiResponse
final class ResponseWrapper<T, R> implements Function<T, ApiResponse<T, R>> {

    /**
     * One raw, stateless instance is shared across all type arguments.
     */
    public static final ResponseWrapper INSTANCE = new ResponseWrapper<>();

    @Override
    public final ApiResponse<T, R> apply(T t) {
        return new ApiResponse<>(t, null, null);
    }
}
