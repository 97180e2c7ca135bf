/*
 * Builds a LoadingTransformer around a LoadingDialog created from the given context, so each call
 * makes a separate dialog. defaultDialog is a non-inline alias that Java can call.
 */
@file:JvmName("LoadingTransformers")

package com.quadanix.mobileservice.util.rx

import android.content.Context
import com.quadanix.mobileservice.widget.LoadingDialog
import io.reactivex.ObservableTransformer

inline fun <U> loadingTransformer(context: Context): ObservableTransformer<U, U> {
    val loadingDialog = LoadingDialog.create(context)
    return LoadingTransformer<U>(
        loadingDialog
    )
}

fun <U> defaultDialog(context: Context): ObservableTransformer<U, U> = loadingTransformer(context)
