// Stand-in for RongCloud IMKit's IExtensionModule (not served on Maven Central): a module that adds plugins
// (image, ...) to a conversation's input area.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
