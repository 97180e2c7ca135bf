/*
 * Maps RtcParam onto the SDK's AliRtcAuthInfo, using channel as conferenceId; a null timestamp
 * becomes 0 and a null gslb becomes an empty array, and key, recoverd and turn are not copied.
 */
@file:JvmName("RtcParamAuthKt")

package com.quadanix.alirtc.data

import com.alivc.rtc.AliRtcAuthInfo

fun RtcParam.toAliRtcAuthInfo(): AliRtcAuthInfo {
    return AliRtcAuthInfo().apply {
        conferenceId = this@toAliRtcAuthInfo.channel
        appid = this@toAliRtcAuthInfo.appid
        nonce = this@toAliRtcAuthInfo.nonce
        timestamp = this@toAliRtcAuthInfo.timestamp ?: 0L
        userId = this@toAliRtcAuthInfo.userId
        gslb = this@toAliRtcAuthInfo.gslb?.toTypedArray() ?: arrayOf()
        token = this@toAliRtcAuthInfo.token
    }
}
