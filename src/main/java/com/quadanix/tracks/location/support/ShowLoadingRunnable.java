/*
 * Main-thread task that shows the loading dialog of the transformer reached through the consumer
 * that queued it.
 */
package com.quadanix.tracks.location.support;

final class ShowLoadingRunnable implements Runnable {
    final ShowLoadingConsumer consumer;

    ShowLoadingRunnable(ShowLoadingConsumer showLoadingConsumer) {
        this.consumer = showLoadingConsumer;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getDialog(this.consumer.loader).show();
    }
}
