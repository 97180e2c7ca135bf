package com.quadanix.mobileservice.error

/**
 * Turns an error into what the user is shown.
 */
interface ErrorParser {
    fun parse(e: Throwable)
}
