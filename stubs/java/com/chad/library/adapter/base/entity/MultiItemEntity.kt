// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served on Maven Central in the API the code
// uses): a list item that tells which view type it is shown with (getItemType() from Java).
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
