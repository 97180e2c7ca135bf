// Stand-in for RongCloud IMKit's RongIM (not served on Maven Central): the kit's entry point. It sets up the
// IMLib client (listeners, message types, connection), keeps the user info cache filled by the app's
// provider, and opens a conversation screen through the rong://<package>/conversation/<type> URI.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the kit up once per process: the default extension module comes first on the module list.
     */
    public static void init(Context context) {
        // IMKit's init also starts the IMLib client with the app key from the manifest. This stub
        // only keeps the application context and registers the default extension module.
        appContext = context.getApplicationContext();
        RongExtensionManager manager = RongExtensionManager.getInstance();
        if (manager.getExtensionModules().isEmpty()) {
            manager.registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        RongIMClient.registerMessageType(messageContentClass);
    }

    /**
     * isCacheUserInfo: whether what the provider returns is kept in the cache.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType conversationType, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(conversationType, targetId, callback);
    }

    public void clearConversations(RongIMClient.ResultCallback<Boolean> callback,
                                   Conversation.ConversationType... conversationTypes) {
        RongIMClient.getInstance().clearConversations(callback, conversationTypes);
    }

    /**
     * Keeps the user's info for the kit's views, which show it from then on (redrawn when it changed).
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        UserInfo before;
        synchronized (this) {
            before = userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        if (before == null || !Objects.equals(before.getName(), userInfo.getName())
                || !Objects.equals(before.getPortraitUri(), userInfo.getPortraitUri())) {
            RongIMClient.notifyChanged();
        }
    }

    /**
     * From the cache, else from the app's provider (which may answer later through refreshUserInfoCache).
     */
    public UserInfo getUserInfo(String userId) {
        synchronized (this) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null) {
                return cached;
            }
        }
        UserInfoProvider provider = userInfoProvider;
        UserInfo userInfo = provider == null ? null : provider.getUserInfo(userId);
        if (userInfo != null && cacheUserInfo) {
            refreshUserInfoCache(userInfo);
        }
        return userInfo;
    }

    public synchronized void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public synchronized UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public synchronized void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public synchronized boolean getUserInfoAttachedState() {
        return messageAttachedUserInfo;
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title) {
        startConversation(context, conversationType, targetId, title, null);
    }

    /**
     * Opens the activity that handles rong://<package>/conversation/<type>?targetId=..&title=..; the bundle
     * goes along as the intent's extras.
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title, Bundle bundle) {
        if (context == null || conversationType == null || targetId == null) {
            throw new IllegalArgumentException("context, conversationType and targetId are required");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
