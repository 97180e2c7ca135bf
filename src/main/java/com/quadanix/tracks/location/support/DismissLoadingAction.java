/*
 * Runs when a stream ends and dismisses the transformer's loading dialog, posting the call to the
 * main-thread executor because the stream may finish on another thread.
 */
package com.quadanix.tracks.location.support;

import io.reactivex.functions.Action;

final class DismissLoadingAction implements Action {
    final DialogDismissTransformer loader;

    DismissLoadingAction(DialogDismissTransformer dialogDismissTransformer) {
        this.loader = dialogDismissTransformer;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getMainThreadExecutor().execute(new DismissLoadingRunnable(this));
    }
}
