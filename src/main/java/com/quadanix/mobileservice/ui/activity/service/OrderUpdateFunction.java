package com.quadanix.mobileservice.ui.activity.service;

import com.quadanix.mobileservice.http.req.ReqProcessServiceOrder;

import io.reactivex.functions.BiFunction;

/**
 * Sets a service order request's location to the given string, then passes the same request
 * object on.
 */
public final class OrderUpdateFunction implements BiFunction {
    public static final OrderUpdateFunction INSTANCE = new OrderUpdateFunction();

    private OrderUpdateFunction() {
    }

    @Override
    public final Object apply(Object orderRequest, Object location) throws Exception {
        ReqProcessServiceOrder order = (ReqProcessServiceOrder)orderRequest;
        // Unchecked casts: arguments of any other type throw ClassCastException.
        NewServiceActivity.setOrderLocation(order, (String) location);
        return order;
    }
}
