/*
 * Main-thread task that shows the loading dialog of the transformer it reaches through the
 * executor consumer that queued it.
 */
package com.quadanix.tracks.location.support;

final class ShowLoadingTaskRunnable implements Runnable {
    final ShowLoadingExecutorConsumer consumer;

    ShowLoadingTaskRunnable(ShowLoadingExecutorConsumer showLoadingExecutorConsumer) {
        this.consumer = showLoadingExecutorConsumer;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getDialog(this.consumer.loader).show();
    }
}
