package com.quadanix.tracks.location.support;

/**
 * Shows the loading dialog on the main thread.
 */
final class ShowLoadingRunnable implements Runnable {
    final ShowLoadingConsumer action;

    ShowLoadingRunnable(ShowLoadingConsumer showLoadingConsumer) {
        this.action = showLoadingConsumer;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getDialog(this.action.loader).show();
    }
}
