/*
 * Wraps a dialog in a DialogDismissTransformer, letting the call site infer U.
 */
package com.quadanix.tracks.location.support

import android.app.Dialog

fun <U> createDialogTransformer(dialog: Dialog): DialogDismissTransformer<U> {

    return DialogDismissTransformer(dialog)
}
