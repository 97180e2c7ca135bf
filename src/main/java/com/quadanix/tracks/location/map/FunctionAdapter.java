/*
 * Wraps a Kotlin function so it can be used where an RxJava Function is expected, forwarding each
 * apply call to invoke.
 */
package com.quadanix.tracks.location.map;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

final class FunctionAdapter implements Function {
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p1) {
        return this.function.invoke(p1);
    }
}
