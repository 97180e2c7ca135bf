/*
 * Turns a two-level map of street lists into the four cascading levels of an OptionsPicker:
 * province, city, district and the streets themselves. Both layers of map keys are dropped. Only
 * the streets' own province, city and district values shape the result.
 */
@file:JvmName("OptionsPickerKt")

package com.quadanix.mobileservice.bean

import kotlin.collections.ArrayList
import kotlin.sequences.filterNotNull

fun parseStreet(result: Map<String,
        Map<String, List<Street>>>): OptionsPicker<String, String, String, Street> {
    val streetLists = mutableListOf<List<Street>>()
    result.values.flatMapTo(streetLists) {
        it.values
    }
    val streets = mutableListOf<Street>()
    streetLists.forEach {
        streets.addAll(it)
    }
    // groupBy keeps first-seen order, so the levels line up by index; e.g. A(p1,c1,d1),
    // B(p1,c1,d2), C(p2,c2,d3) give [p1,p2], [[c1],[c2]], [[[d1,d2]],[[d3]]] and
    // [[[[A],[B]]],[[[C]]]].
    val options1 = streets.groupBy { bean ->
        bean.province
    }.keys.asSequence().filterNotNull().toList()
    val options2 = ArrayList(streets.groupBy { bean ->
        bean.province
    }.values.map { group ->
        group.groupBy { it.city }.keys.asSequence().filterNotNull().toList()
    })
    val options3 = ArrayList(streets.groupBy { bean ->
        bean.province
    }.values.map { group ->
        ArrayList(group.groupBy { it.city }.values.map {
            it.groupBy { bean ->
                bean.district
            }.keys.asSequence().filterNotNull().toList()
        })
    })
    val options4 = ArrayList(streets.groupBy { bean ->
        bean.province
    }.values.map { group ->
        ArrayList(group.groupBy { it.city }.values.map {
            ArrayList(it.groupBy { bean ->
                bean.district
            }.map { entry -> entry.value })
        })
    })
    return OptionsPicker(options1, options2, options3, options4)
}

/**
 * Delegates to parseStreet unchanged.
 */
fun transOptionsPicker(result: Map<String, Map<String, List<Street>>>): OptionsPicker<String, String, String, Street> {
    return parseStreet(result)
}
