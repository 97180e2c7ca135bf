/*
 * RxJava consumer that shows a short toast when an ApiResponse carries no data, choosing the
 * server's error text or else a fixed fallback message.
 */
package com.quadanix.mobileservice.http.retrofit;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class ErrorToastConsumer<T> implements Consumer<ApiResponse<T, ErrorBody>> {

    /**
     * Shown when the error body gives no text; if it is null as well, no toast appears.
     */
    final CharSequence fallbackMessage;

    ErrorToastConsumer(CharSequence fallbackMessage) {
        this.fallbackMessage = fallbackMessage;
    }

    @Override
    public final void accept(ApiResponse<T, ErrorBody> apiResponse) {
        // 若服务器产生错误，提示错误信息
        ApiResponse<T, ErrorBody> errResponse = apiResponse.hasData() ? null : apiResponse;
        if (errResponse != null) {
            ErrorBody error = errResponse.getError();
            CharSequence errMsg;
            // Message priority is getErr, then getError, then fallbackMessage. When all three are
            // null, showShort is not called.
            if (error == null || (errMsg = error.getErr()) == null) {
                // Reached with a null error body or a null getErr; for a null body errMsg must be
                // set here, because the short-circuit skipped its assignment in the condition.
                errMsg = error != null ? error.getError() : null;
            }
            errMsg = errMsg != null ? errMsg : fallbackMessage;
            if (errMsg != null) {
                ToastUtils.showShort(errMsg);
            }
        }

    }
}
