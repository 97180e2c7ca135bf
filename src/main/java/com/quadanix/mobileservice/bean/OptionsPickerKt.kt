@file:JvmName("OptionsPickerKt")

package com.quadanix.mobileservice.bean

import kotlin.collections.j
import kotlin.sequences.f

fun parseStreet(result: Map<String,
        Map<String, List<Street>>>): OptionsPicker<String, String, String, Street> {
    // The two outer map keys are discarded; only the streets themselves are flattened.
    val list1 = mutableListOf<List<Street>>()
    result.values.flatMapTo(list1) {
        it.values
    }
    val list2 = mutableListOf<Street>()
    list1.forEach {
        list2.addAll(it)
    }
    // groupBy keeps first-seen order, so index positions agree across all four levels.
    val options1 = f.b(f.a(list2.groupBy { bean ->
        bean.province
    }.keys.asSequence()))
    val options2 = j.c(list2.groupBy { bean ->
        bean.province
    }.values.map { group ->
        f.b(f.a(group.groupBy { it.city }.keys.asSequence()))
    })
    val options3 = j.c(list2.groupBy { bean ->
        bean.province
    }.values.map { group ->
        j.c(group.groupBy { it.city }.values.map {
            f.b(f.a(it.groupBy { bean ->
                bean.district
            }.keys.asSequence()))
        })
    })
    // options4[0][1][2] holds the streets of the first province's second city's third district.
    val options4 = j.c(list2.groupBy { bean ->
        bean.province
    }.values.map { group ->
        j.c(group.groupBy { it.city }.values.map {
            j.c(it.groupBy { bean ->
                bean.district
            }.map { entry -> entry.value })
        })
    })
    return OptionsPicker(options1, options2, options3, options4)
}

fun transOptionsPicker(result: Map<String, Map<String, List<Street>>>): OptionsPicker<String, String, String, Street> {
    return parseStreet(result)
}
