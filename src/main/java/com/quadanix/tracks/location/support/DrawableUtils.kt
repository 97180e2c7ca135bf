/*
 * Loads vector drawables with the context's theme, optionally tinted in one colour.
 */
package com.quadanix.tracks.location.support

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

object DrawableUtils {

    fun loadVectorDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        return VectorDrawableCompat.create(context.resources, resId, context.theme)
    }

    /**
     * Returns null when the vector load does; otherwise SRC_IN keeps the drawable's own shape and
     * replaces its colours with color.
     */
    fun loadTintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt color: Int): Drawable? {
        return loadVectorDrawable(context, resId)?.let { drawable ->
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            return drawable
        }
    }
}
