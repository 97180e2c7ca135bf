/*
 * Decides whether a failed stream should be resubscribed, and logs every failure at error level.
 */
package com.quadanix.mobileservice.common

import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import java.io.IOException

// 网络异常重试判断
internal class RetryPredicate(private val maxRetries: Int) :
    (Int, Throwable) -> Boolean {
    /**
     * Retries only on IOException, while index is below maxRetries and NetworkUtils.isConnected() is true.
     */
    fun shouldRetry(index: Int, e: Throwable): Boolean {
        Log.e("RxUtil", "requestRetry: index $index", e)
        if (e is IOException) {
            // With maxRetries 3, indexes 0 to 2 pass and 3 fails.
            if (index < maxRetries) {
                if (NetworkUtils.isConnected()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Lets an instance be passed wherever a (Int, Throwable) -> Boolean is expected.
     */
    override fun invoke(p1: Int, p2: Throwable): Boolean {
        return shouldRetry(p1, p2)
    }

}
