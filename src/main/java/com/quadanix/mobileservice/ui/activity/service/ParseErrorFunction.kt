/*
 * Wraps ErrorParser.parse as a one-argument function object bound to the given parser, so it can
 * be passed wherever a (Throwable) -> Unit is expected; owner, signature and name describe that
 * target for Kotlin reflection.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package com.quadanix.mobileservice.ui.activity.service

import com.quadanix.mobileservice.error.ErrorParser
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ParseErrorFunction(parser: ErrorParser) :
        FunctionReference(1, parser), ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        parseError(throwable)
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(
            ErrorParser::class.java)

    override fun getSignature(): String = "parse(Ljava/lang/Throwable;)V"

    override val name: String
        get() = "parse"

    fun parseError(e: Throwable) {
        (receiver as ErrorParser).parse(e)
    }
}
