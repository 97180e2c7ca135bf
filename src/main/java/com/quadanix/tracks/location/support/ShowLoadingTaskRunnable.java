package com.quadanix.tracks.location.support;

/**
 * Shows the loading dialog. It runs on the main-thread executor.
 */
final class ShowLoadingTaskRunnable implements Runnable {
    final ShowLoadingExecutorConsumer action;

    ShowLoadingTaskRunnable(ShowLoadingExecutorConsumer showLoadingExecutorConsumer) {
        this.action = showLoadingExecutorConsumer;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getDialog(this.action.loader).show();
    }
}
