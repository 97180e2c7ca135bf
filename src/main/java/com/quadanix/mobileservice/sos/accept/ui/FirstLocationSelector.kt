/*
 * Returns the first location of a list; fetchLocation filters out empty lists first, because it[0]
 * would throw on them.
 */
package com.quadanix.mobileservice.sos.accept.ui

import com.quadanix.mobileservice.sos.data.SOSRecordLocation
import io.reactivex.functions.Function

internal object FirstLocationSelector : Function<List<SOSRecordLocation>, SOSRecordLocation> {
    override fun apply(it: List<SOSRecordLocation>): SOSRecordLocation = it[0]
}
