/*
 * A Consumer<Disposable>, the type doOnSubscribe takes, that shows the host LoadingTransformer's
 * dialog as soon as a subscription starts.
 */
package com.quadanix.mobileservice.util.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ProgressDialogConsumer<T> implements Consumer<Disposable> {
    final LoadingTransformer host;

    ProgressDialogConsumer(LoadingTransformer host) {
        this.host = host;
    }

    @Override
    public final void accept(Disposable disposable) {
        LoadingTransformer.getDialog(host).show();
    }
}
