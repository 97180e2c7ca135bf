/*
 * Holds four option levels; each deeper level nests one list per position of the level above.
 */
package com.quadanix.mobileservice.bean

data class OptionsPicker<T1, T2, T3, T4>(
        val options1Items: List<T1>,
        val options2Items: List<List<T2>>? = null,
        val options3Items: List<List<List<T3>>>? = null,
        val options4Items: List<List<List<List<T4>>>>? = null
)
