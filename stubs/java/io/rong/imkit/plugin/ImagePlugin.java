// Stand-in for RongCloud IMKit's ImagePlugin (not served on Maven Central): the plugin that sends pictures.
package io.rong.imkit.plugin;

import android.content.Context;

import io.rong.imkit.R;

public class ImagePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_image);
    }
}
