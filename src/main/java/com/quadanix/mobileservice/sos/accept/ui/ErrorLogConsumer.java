/*
 * Single shared RxJava error consumer that passes every throwable to NetworkErrorHandler.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.network.NetworkErrorHandler;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer implements Consumer<Throwable> {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Throwable throwable) {
        NetworkErrorHandler.handleError(throwable);
    }
}
