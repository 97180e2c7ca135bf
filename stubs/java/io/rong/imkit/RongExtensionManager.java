// Stand-in for RongCloud IMKit's RongExtensionManager (not served on Maven Central): the ordered list of
// extension modules the conversation input area uses.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> extensionModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(extensionModules);
    }

    public synchronized void registerExtensionModule(IExtensionModule extensionModule) {
        if (extensionModule != null && !extensionModules.contains(extensionModule)) {
            extensionModules.add(extensionModule);
        }
    }

    public synchronized void unregisterExtensionModule(IExtensionModule extensionModule) {
        extensionModules.remove(extensionModule);
    }
}
