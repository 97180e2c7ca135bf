// Stand-in for Alibaba RTC's AliRtcEngine (not served on Maven Central): the engine and the track and
// network-quality types its listeners report. The media server and audio device are plain: the engine
// keeps the channels joined in this process, which users are online in them, and the local publish,
// subscribe and speaker state, and reports each change to its listeners; no audio is captured or played.
package com.alivc.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliRtcEngine {

    public enum AliRtcAudioTrack {
    }

    public enum AliRtcVideoTrack {
    }

    public enum AliRtcNetworkQuality {
        AlivcRtcNetworkStatusPoor,
        AlivcRtcNetworkStatusBad,
        AlivcRtcNetworkStatusBreak
    }

    /** Channel id -> user id -> the engine that joined as that user. */
    private static final Map<String, Map<String, AliRtcEngine>> CHANNELS = new HashMap<>();

    private static AliRtcEngine instance;

    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;

    private String channel;
    private String userId;
    private boolean autoPublish;
    private boolean autoSubscribe;
    private boolean audioOnly;
    private boolean speakerOn;
    private boolean localAudioPublish = true;
    private boolean publishing;
    private final Map<String, Boolean> remoteAudio = new HashMap<>();
    private final List<String> subscribed = new ArrayList<>();

    private AliRtcEngine() {
    }

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    /** Destroys the shared engine, leaving its channel; the next getInstance makes a new one. */
    public static synchronized void release() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    public void destroy() {
        if (isInCall()) {
            leave(false);
        }
        eventListener = null;
        engineNotify = null;
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    public void setAutoPublish(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
        this.autoSubscribe = autoSubscribe;
    }

    public int setAudioOnlyMode(boolean audioOnly) {
        this.audioOnly = audioOnly;
        return 0;
    }

    public int enableSpeakerphone(boolean enable) {
        speakerOn = enable;
        return 0;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public int configLocalAudioPublish(boolean enable) {
        localAudioPublish = enable;
        return 0;
    }

    public boolean isLocalAudioPublishEnabled() {
        return localAudioPublish;
    }

    public boolean isInCall() {
        return channel != null;
    }

    /**
     * Joins the channel named by authInfo.conferenceId as authInfo.userId (userName when the auth
     * carries no user). A second join while in a call fails with a nonzero result.
     */
    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        if (isInCall() || authInfo == null || authInfo.conferenceId == null) {
            AliRtcEngineEventListener listener = eventListener;
            if (listener != null) {
                listener.onJoinChannelResult(-1);
            }
            return -1;
        }
        String uid = authInfo.userId != null ? authInfo.userId : userName;
        List<AliRtcEngine> others;
        synchronized (CHANNELS) {
            Map<String, AliRtcEngine> members = CHANNELS.get(authInfo.conferenceId);
            if (members == null) {
                members = new LinkedHashMap<>();
                CHANNELS.put(authInfo.conferenceId, members);
            }
            others = new ArrayList<>(members.values());
            members.put(uid, this);
        }
        channel = authInfo.conferenceId;
        userId = uid;
        if (eventListener != null) {
            eventListener.onJoinChannelResult(0);
        }
        for (AliRtcEngine other : others) {
            if (engineNotify != null) {
                engineNotify.onRemoteUserOnLineNotify(other.userId);
            }
            if (other.engineNotify != null) {
                other.engineNotify.onRemoteUserOnLineNotify(uid);
            }
        }
        if (autoSubscribe) {
            for (AliRtcEngine other : others) {
                subscribe(other.userId);
            }
        }
        if (autoPublish) {
            publish();
        }
        return 0;
    }

    public int leaveChannel() {
        if (!isInCall()) {
            return -1;
        }
        leave(true);
        return 0;
    }

    private void leave(boolean report) {
        String left = userId;
        List<AliRtcEngine> others;
        synchronized (CHANNELS) {
            Map<String, AliRtcEngine> members = CHANNELS.get(channel);
            others = new ArrayList<>();
            if (members != null) {
                members.remove(left);
                others.addAll(members.values());
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
        }
        channel = null;
        userId = null;
        publishing = false;
        remoteAudio.clear();
        subscribed.clear();
        for (AliRtcEngine other : others) {
            other.subscribed.remove(left);
            if (other.engineNotify != null) {
                other.engineNotify.onRemoteUserOffLineNotify(left);
            }
        }
        if (report && eventListener != null) {
            eventListener.onLeaveChannelResult(0);
        }
    }

    /** The users in this engine's channel other than itself. */
    public String[] getOnlineRemoteUsers() {
        if (!isInCall()) {
            return new String[0];
        }
        synchronized (CHANNELS) {
            Map<String, AliRtcEngine> members = CHANNELS.get(channel);
            List<String> users = new ArrayList<>();
            if (members != null) {
                for (String uid : members.keySet()) {
                    if (!uid.equals(userId)) {
                        users.add(uid);
                    }
                }
            }
            return users.toArray(new String[0]);
        }
    }

    /**
     * Applies the local publish config: publishes while local audio is enabled, unpublishes
     * otherwise. Remote users are told when the stream stops.
     */
    public int publish() {
        if (!isInCall()) {
            return -1;
        }
        if (localAudioPublish) {
            publishing = true;
            if (eventListener != null) {
                eventListener.onPublishResult(0, userId);
            }
        } else {
            boolean was = publishing;
            publishing = false;
            if (eventListener != null) {
                eventListener.onUnpublishResult(0);
            }
            if (was) {
                for (AliRtcEngine other : remotes()) {
                    if (other.engineNotify != null) {
                        other.engineNotify.onRemoteUserUnPublish(other, userId);
                    }
                }
            }
        }
        return 0;
    }

    public int configRemoteAudio(String uid, boolean enable) {
        remoteAudio.put(uid, enable);
        return 0;
    }

    /** Subscribes to an online remote user; an unknown user fails with a nonzero result. */
    public int subscribe(String uid) {
        boolean online = false;
        for (String remote : getOnlineRemoteUsers()) {
            if (remote.equals(uid)) {
                online = true;
            }
        }
        int result = online ? 0 : -1;
        if (online && !subscribed.contains(uid)) {
            subscribed.add(uid);
        }
        if (eventListener != null) {
            eventListener.onSubscribeResult(uid, result, null, null);
        }
        return result;
    }

    private List<AliRtcEngine> remotes() {
        List<AliRtcEngine> others = new ArrayList<>();
        synchronized (CHANNELS) {
            Map<String, AliRtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                for (AliRtcEngine engine : members.values()) {
                    if (engine != this) {
                        others.add(engine);
                    }
                }
            }
        }
        return others;
    }
}
