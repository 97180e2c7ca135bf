/*
 * Finds a view by id inside a fragment's view; it throws when the fragment has no view and returns
 * null when the id is absent.
 */
package com.quadanix.tracks.location.support

import android.view.View
import androidx.fragment.app.Fragment

internal object FragmentViewLookup {
    fun findView(fragment: Fragment, id: Int): View? = fragment.view!!.findViewById<View>(id)
}
