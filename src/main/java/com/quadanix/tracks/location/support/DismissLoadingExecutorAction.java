/*
 * Action that, when invoked, queues a task on the main-thread executor to dismiss the loading
 * dialog of the transformer it holds, whatever thread calls it.
 */
package com.quadanix.tracks.location.support;

import io.reactivex.functions.Action;

final class DismissLoadingExecutorAction implements Action {
    final DialogDismissTransformer loader;

    DismissLoadingExecutorAction(DialogDismissTransformer dialogDismissTransformer) {
        this.loader = dialogDismissTransformer;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getMainThreadExecutor().execute(new DismissLoadingTaskRunnable(this));
    }
}
