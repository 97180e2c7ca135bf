package com.quadanix.mobileservice.http.retrofit;

/**
 * 服务器错误
 * <p>
 * data + error
 *
 * @param <D> 数据类型
 */
final class DefaultApiResponseTransformer<D> extends ApiResponseTransformer<D, ErrorBody> {
    /**
     * Fixes the error type to ErrorBody and declares nothing else.
     */
    public DefaultApiResponseTransformer() {
    }
}
