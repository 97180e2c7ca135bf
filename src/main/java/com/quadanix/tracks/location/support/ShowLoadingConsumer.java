/*
 * Runs when a stream is subscribed and shows the transformer's loading dialog, queuing the call on
 * the main-thread executor so it runs there whatever thread subscribes.
 */
package com.quadanix.tracks.location.support;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer implements Consumer<Disposable> {
    final DialogDismissTransformer loader;

    ShowLoadingConsumer(DialogDismissTransformer dialogDismissTransformer) {
        this.loader = dialogDismissTransformer;
    }

    @Override
    public final void accept(Disposable disposable) {
        DialogDismissTransformer.getMainThreadExecutor().execute(new ShowLoadingRunnable(this));
    }
}
