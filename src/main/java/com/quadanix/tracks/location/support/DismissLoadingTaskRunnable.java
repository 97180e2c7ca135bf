/*
 * Main-thread task that dismisses the loading dialog of the transformer it reaches through the
 * executor action that queued it.
 */
package com.quadanix.tracks.location.support;

final class DismissLoadingTaskRunnable implements Runnable {
    final DismissLoadingExecutorAction action;

    DismissLoadingTaskRunnable(DismissLoadingExecutorAction dismissLoadingExecutorAction) {
        this.action = dismissLoadingExecutorAction;
    }

    @Override
    public final void run() {
        DialogDismissTransformer.getDialog(this.action.loader).dismiss();
    }
}
