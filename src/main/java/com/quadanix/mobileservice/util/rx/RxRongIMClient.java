/*
 * Wraps RongIM conversation calls as Observables that emit the Boolean result once and complete,
 * or fail with an ErrorCodeException that carries the library's error code. Each create lambda
 * wraps its emitter in a ResultObserver and starts the call, so nothing runs until something
 * subscribes.
 */
package com.quadanix.mobileservice.util.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RxRongIMClient {

    public static Observable<Boolean> clearMessages(final Conversation.ConversationType conversationType, final String targetId) {
        return Observable.create(emitter -> {
            RongIMClient.ResultCallback<Boolean> callback = new ResultObserver<>(emitter);
            RongIM.getInstance().clearMessages(conversationType, targetId, callback);
        });
    }


    /**
     * Removes the private conversation and clears its messages, by way of
     * clearAndRemoveConversation.
     */
    public static Observable<Boolean> clearPrivateMessages(String targetId) {
        return RxRongIMClient.clearAndRemoveConversation(Conversation.ConversationType.PRIVATE, targetId);
    }

    public static Observable<Boolean> clearConversations(Conversation.ConversationType... types) {
        return Observable.create(emitter -> {
            RongIMClient.ResultCallback<Boolean> callback = new ResultObserver<>(emitter);
            RongIM.getInstance().clearConversations(callback, types);
        });
    }

    public static Observable<Boolean> clearAndRemoveConversation(Conversation.ConversationType conversationType, String targetId) {
        // zip subscribes to both calls and emits one value, which is true only if both returned
        // true; an error from either call ends the result with that error.
        return Observable.zip(
                RxRongIMClient.removeConversation(conversationType, targetId),
                RxRongIMClient.clearMessages(conversationType, targetId),
                (b1, b2) -> b1 && b2);
    }

    public static Observable<Boolean> removeConversation(Conversation.ConversationType conversationType, String targetId) {
        return Observable.create(emitter -> {
            RongIMClient.ResultCallback<Boolean> callback = new ResultObserver<>(emitter);
            RongIM.getInstance().removeConversation(conversationType, targetId, callback);
        });
    }


    /**
     * The isDisposed checks drop callbacks that arrive after the subscriber has gone; in RxJava 2,
     * an onError on a disposed emitter would otherwise reach RxJavaPlugins as undeliverable.
     */
    private static class ResultObserver<T> extends RongIMClient.ResultCallback<T> {
        private ObservableEmitter<? super T> observer;

        public ResultObserver(ObservableEmitter<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            if (!observer.isDisposed()) {
                observer.onError(new ErrorCodeException(e));
            }
        }

        @Override
        public void onSuccess(T t) {
            if (!observer.isDisposed()) {
                // Calling onNext and then onComplete means each call yields exactly one item.
                observer.onNext(t);
                observer.onComplete();
            }
        }
    }

    public static class SendMessageException extends ErrorCodeException {
        /**
         * Id of the message the failure refers to, kept alongside the inherited error code.
         */
        private Integer messageId;

        public SendMessageException(Integer messageId, RongIMClient.ErrorCode e) {
            super(e);
            this.messageId = messageId;
        }

        public Integer getMessageId() {
            return messageId;
        }
    }

    public static class ErrorCodeException extends Exception {
        private RongIMClient.ErrorCode errorCode;

        public ErrorCodeException(RongIMClient.ErrorCode errorCode) {
            this.errorCode = errorCode;
        }

        public RongIMClient.ErrorCode getErrorCode() {
            return errorCode;
        }

        @Override
        public String getMessage() {
            // The message is the error code's enum name, or null when no code was given.
            return errorCode == null? null: errorCode.name();
        }
    }
}
