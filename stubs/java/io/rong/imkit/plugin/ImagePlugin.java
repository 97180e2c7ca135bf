// Stand-in for RongCloud IMKit's ImagePlugin (not served on Maven Central): the plugin that sends pictures.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
