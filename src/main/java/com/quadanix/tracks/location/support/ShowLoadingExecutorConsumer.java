/*
 * Consumer called on subscription that queues a task on the main-thread executor to show the
 * loading dialog of the transformer it holds, whichever thread subscribes.
 */
package com.quadanix.tracks.location.support;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingExecutorConsumer implements Consumer<Disposable> {
    final DialogDismissTransformer loader;

    ShowLoadingExecutorConsumer(DialogDismissTransformer dialogDismissTransformer) {
        this.loader = dialogDismissTransformer;
    }

    @Override
    public final void accept(Disposable disposable) {
        DialogDismissTransformer.getMainThreadExecutor().execute(new ShowLoadingTaskRunnable(this));
    }
}
