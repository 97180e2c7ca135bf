/*
 * Replaces the Rong IM kit's default input extension with one whose plugin panel offers only image
 * sending. replaceDefaultModule finds the first registered DefaultExtensionModule, unregisters it
 * and registers this subclass in its place. getPluginModules then returns a single ImagePlugin for
 * every conversation type.
 */
package com.quadanix.mobileservice.common;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RongExtensionModule
 */
public class RongExtensionModule extends DefaultExtensionModule {

    public static void replaceDefaultModule() {
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        if (modules != null) {
            IExtensionModule defaultModule = null;
            for (IExtensionModule module : modules) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // If the list is null or holds no default module, nothing is registered. This class is
            // itself a DefaultExtensionModule, so a second call swaps the custom module for a
            // fresh instance.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new RongExtensionModule());
            }
        }
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModule = new ArrayList<>();
        pluginModule.add(new ImagePlugin());
        return pluginModule;
    }
}
