/*
 * Lets only non-empty location lists through, so that FirstLocationSelector never indexes an empty
 * list.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.mobileservice.sos.data.SOSRecordLocation
import io.reactivex.functions.Predicate

internal object NonEmptyLocationFilter : Predicate<List<SOSRecordLocation>> {
    override fun test(it: List<SOSRecordLocation>): Boolean = it.isNotEmpty()
}
