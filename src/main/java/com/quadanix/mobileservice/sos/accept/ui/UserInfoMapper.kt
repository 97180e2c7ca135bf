/*
 * Flat-maps a record to its person's user info through the view model; a blank person id becomes
 * an error of the chain.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.mobileservice.sos.data.SOSRecord
import com.quadanix.mobileservice.sos.data.UserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

internal class UserInfoMapper(private val viewModel: SOSAcceptViewModel) :
    Function<SOSRecord, Single<UserInfo>> {
    override fun apply(it: SOSRecord): Single<UserInfo> = viewModel.fetchUserInfo(it)
}
