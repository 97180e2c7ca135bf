/*
 * List adapter that labels each Street row with its address parts joined by spaces.
 */
package com.quadanix.mobileservice.ui.activity.service

import com.quadanix.mobileservice.R
import com.quadanix.mobileservice.adapter.ClickBindingAdapter
import com.quadanix.mobileservice.adapter.ItemViewHolder
import com.quadanix.mobileservice.bean.Street

class StreetAdapter(layoutId: Int,emptyViewId: Int,list:MutableList<Street>?=null) : ClickBindingAdapter<Street>(layoutId,emptyViewId,list) {
    override fun convert(helper: ItemViewHolder, street: Street) {
        helper.setText(
            R.id.item_tv,
            with(street) {
                val p = province ?: ""
                val c = city ?: ""
                val d = district ?: ""
                val s = this.street ?: ""
                // Province is dropped when it equals city, so province X, city X, district Y and
                // street Z show "X Y Z"; null parts become empty strings but keep their spaces.
                if (p == c) {
                    "$c $d $s"
                } else {
                    "$p $c $d $s"
                }
            }
        )
    }
}
