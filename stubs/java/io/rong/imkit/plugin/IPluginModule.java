// Stand-in for RongCloud IMKit's IPluginModule (not served on Maven Central): one entry of a conversation's
// plugin board.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
