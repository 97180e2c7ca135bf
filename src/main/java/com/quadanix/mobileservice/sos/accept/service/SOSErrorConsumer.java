/*
 * Prints the stack trace of every RxJava error it receives, shared through one static instance.
 */
package com.quadanix.mobileservice.sos.accept.service;

import io.reactivex.functions.Consumer;

final class SOSErrorConsumer implements Consumer<Throwable> {

    public static final SOSErrorConsumer INSTANCE = new SOSErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
