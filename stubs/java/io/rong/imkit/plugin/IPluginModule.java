// Stand-in for RongCloud IMKit's IPluginModule (not served on Maven Central): one entry of a conversation's
// plugin board, shown under its title.
package io.rong.imkit.plugin;

import android.content.Context;

public interface IPluginModule {
    String obtainTitle(Context context);
}
