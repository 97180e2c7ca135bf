/*
 * Loops the SOS alarm sound on the io scheduler through one shared, lazily made instance. play
 * starts the loop again from scratch, and stop ends it.
 */
package com.quadanix.mobileservice.sos.client.util

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.quadanix.library.rxaudio.createPlayback
import com.quadanix.mobileservice.R
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SosPlayAlarmHelper private constructor(context: Context) {

    private val appContext: Context = context.applicationContext

    private var playbackDisposable: Disposable? = null

    /**
     * This is the pause between passes, in microseconds, so the default 500 gives 0.5 ms. It is
     * read when play subscribes, so a change applies from the next play().
     */
    var intervalMicros = 500L

    fun play() {
        // Any running loop ends first, so at most one loop plays.
        stop()
        // The loop repeats until stop() disposes it or a pass fails, which is only printed.
        playbackDisposable = appContext.createPlayback(R.raw.fn_sos_alarm)
                .repeatWhen { it.delay(intervalMicros, TimeUnit.MICROSECONDS) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
    }

    fun stop() {
        playbackDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    companion object {
        @JvmStatic
        val INSTANCE by lazy { SosPlayAlarmHelper(Utils.getApp()) }
    }
}
