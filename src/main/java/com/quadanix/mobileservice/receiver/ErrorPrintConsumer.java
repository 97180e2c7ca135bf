/*
 * Prints the stack trace of any RxJava error it receives, shared through one static instance.
 */
package com.quadanix.mobileservice.receiver;

import io.reactivex.functions.Consumer;

final class ErrorPrintConsumer<T> implements Consumer<Throwable> {

    public static final ErrorPrintConsumer INSTANCE = new ErrorPrintConsumer();

    @Override
    public final void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
