/*
 * Turns any network failure into the same short toast ("your network is weak, please try again
 * later") and prints the stack trace when one is given; the singleton also serves as an
 * ErrorParser.
 */
package com.quadanix.mobileservice.network;

import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.error.ErrorParser;

public final class NetworkErrorHandler implements ErrorParser {
    public static final NetworkErrorHandler INSTANCE = new NetworkErrorHandler();

    private NetworkErrorHandler() {}

    public static final void handleError(Throwable thr) {
        ToastUtils.showShort("你的网络不给力，请稍后再试");
        if (thr != null) {
            thr.printStackTrace();
        }
    }

    @Override
    public void parse(Throwable e) {
        handleError(e);
    }
}
