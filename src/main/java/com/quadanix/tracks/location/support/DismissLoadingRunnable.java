/*
 * Main-thread task that dismisses the loading dialog of the transformer reached through the action
 * that queued it.
 */
package com.quadanix.tracks.location.support;

final class DismissLoadingRunnable implements Runnable {
    final DismissLoadingAction action;

    DismissLoadingRunnable(DismissLoadingAction dismissLoadingAction) {
        this.action = dismissLoadingAction;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getDialog(this.action.loader).dismiss();
    }
}
