/*
 * Static access point: getInstance asks ARouter for the registered SOSAcceptService on every call,
 * and getApi returns the service held by RetrofitClient.
 */
package com.quadanix.mobileservice.sos.provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quadanix.mobileservice.network.ApiService;
import com.quadanix.mobileservice.network.RetrofitClient;

public final class SOSAcceptServiceLocator {

    public static final SOSAcceptServiceLocator INSTANCE = new SOSAcceptServiceLocator();

    private SOSAcceptServiceLocator() {
    }

    public static final SOSAcceptService getInstance() {
        SOSAcceptService sosAcceptService = ARouter.getInstance()
                .navigation(SOSAcceptService.class);
        // A null from ARouter means no implementation is registered, so callers get an exception
        // here rather than a null service.
        if (sosAcceptService == null) {
            throw new IllegalStateException("SOSAcceptService 未实现");
        }
        return sosAcceptService;
    }

    public static final ApiService getApi() {
        return RetrofitClient.getService();
    }
}
