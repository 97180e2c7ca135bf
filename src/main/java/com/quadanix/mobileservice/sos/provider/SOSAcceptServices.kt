package com.quadanix.mobileservice.sos.provider

/**
 * Kotlin access to the SOS provider; both forms ask SOSAcceptServiceLocator on every use.
 */
object SOSAcceptServices {

    val sosAcceptService: SOSAcceptService
        get() = SOSAcceptServiceLocator.getInstance()

    fun sosAcceptService(): SOSAcceptService = sosAcceptService
}
