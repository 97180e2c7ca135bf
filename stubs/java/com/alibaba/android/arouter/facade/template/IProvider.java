// Stand-in for ARouter's IProvider (arouter-api; the served arouter-api finds routes by scanning the APK's
// dex files, which this host doesn't have): a service that ARouter makes once and hands out by path or type.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /** Called once, with the application context, before the provider is first handed out. */
    void init(Context context);
}
