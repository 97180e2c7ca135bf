/*
 * Executor that posts each command to the main looper's queue, so it runs later on the main thread
 * even when called from it.
 */
package com.quadanix.tracks.location.support

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
