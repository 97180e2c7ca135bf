/*
 * Runs after layout, computes the image parent's width minus its horizontal padding, and shrinks
 * the image's layout width to that if it is wider.
 */
package com.quadanix.mobileservice.adapter

import android.view.ViewGroup

internal class ContentWidthFitter(private val holder: VoiceMessageAdapter.ViewHolder) : Runnable {
    override fun run() {
        val parent = holder.image.parent as ViewGroup
        val maxWidth = parent.width - parent.paddingLeft - parent.paddingRight

        val lp = holder.image.layoutParams
        if ((lp?.width ?: 0) > maxWidth) {
            lp?.width = maxWidth
            holder.image.requestLayout()
        }
    }
}
