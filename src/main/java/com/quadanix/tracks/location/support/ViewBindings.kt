/*
 * Provides bindView, a property delegate that finds a fragment's child view by id on first read
 * and caches it. The lookup goes through FragmentViewLookup, and a missing id throws
 * IllegalStateException naming the id and the property.
 */
package com.quadanix.tracks.location.support

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, V>
        = createViewProperty(id, defaultViewLookup())

private fun Fragment.defaultViewLookup(): (Fragment, Int) -> View? = FragmentViewLookup::findView

private fun <T, V : View> createViewProperty(@IdRes id: Int, initializer: (T, Int) -> View?):
        LazyViewProperty<T, V> = LazyViewProperty { thisRef, property ->
    @Suppress("UNCHECKED_CAST")
    (initializer(thisRef, id) ?: failViewNotFound(id, property)) as V
}

private fun failViewNotFound(@IdRes id: Int, property: KProperty<*>): Nothing
        = throw IllegalStateException("View ID $id for '${property.name}' not found.")

/**
 * Keeps the result while the fragment's view stays the same; a new view is looked up again.
 */
private class LazyViewProperty<in T, out V>(
        private val initializer: (T, KProperty<*>) -> V
) : ReadOnlyProperty<T, V> {

    private object Uninitialized

    // Uninitialized marks that no lookup has run yet.
    private var value: Any? = Uninitialized
    private var root: View? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val current = (thisRef as? Fragment)?.view
        // root is compared by identity, so a recreated fragment view triggers a fresh lookup; when
        // thisRef is not a Fragment, current is null, which matches the stored null root, so the
        // first result is kept for good.
        if (value == Uninitialized || root !== current) {
            value = initializer(thisRef, property)
            root = current
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
