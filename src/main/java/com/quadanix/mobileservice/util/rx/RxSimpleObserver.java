/*
 * One shared observer that can subscribe to every RxJava 2 source type and only logs each signal
 * it receives.
 */
package com.quadanix.mobileservice.util.rx;

import android.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observer;

import org.reactivestreams.Subscription;

public final class RxSimpleObserver<T> implements Observer<T>,
        FlowableSubscriber<T>, SingleObserver<T>, io.reactivex.MaybeObserver<T>, CompletableObserver {

    /**
     * Although typed as Object, it can subscribe to any source, because subscribe accepts an
     * observer of a supertype.
     */
    public final static RxSimpleObserver<Object> instance = new RxSimpleObserver<>();

    @Override
    public void onSubscribe(Disposable d) {
        Log.d("RxSimpleObserver", "onSubscribe() called with: d = [" + d + "]");
    }

    @Override
    public void onNext(T t) {
        Log.d("RxSimpleObserver", "onNext() called with: t = [" + t + "]");
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged, so subscribing with this observer swallows failures.
        Log.d("RxSimpleObserver", "onError() called with: e = [" + e + "]");
    }

    @Override
    public void onComplete() {
        Log.d("RxSimpleObserver", "onCompleted() called");
    }

    @Override
    public void onSubscribe(Subscription s) {
        Log.d("RxSimpleObserver", "onSubscribe() called with: s = [" + s + "]");
        // A Flowable emits only what has been requested, so asking for Long.MAX_VALUE removes the
        // limit; without this call nothing would be delivered.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onSuccess(T t) {
        Log.d("RxSimpleObserver", "onSuccess() called with: t = [" + t + "]");
    }

    private RxSimpleObserver(){}

}
