/*
 * Turns a Person response into a UserInfo keyed by the id given at construction, with the head
 * image parsed into a Uri.
 */
package com.quadanix.mobileservice.router.provider.impl

import android.net.Uri
import com.quadanix.mobileservice.bean.Person
import com.quadanix.mobileservice.common.FileUrlUtil
import com.quadanix.mobileservice.sos.data.UserInfo
import io.reactivex.functions.Function

// Maps a fetched Person to the UserInfo shown for an SOS record
internal class UserInfoMapper(private val userId: String) : Function<Person, UserInfo> {

    override fun apply(it: Person): UserInfo {
        val head = it.headImg
        // A null or blank headImg gives a null Uri, so FileUrlUtil is never handed an empty path.
        val headUri: Uri? = if (head.isNullOrBlank()) null else FileUrlUtil.parseFileUri(head)
        return UserInfo(userId, it.name, headUri, false, true)
    }
}
