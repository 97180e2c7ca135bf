// Stand-in for Alibaba RTC's AliRtcEngineNotify (not served on Maven Central): what other users in the
// channel do.
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public interface AliRtcEngineNotify {
    void onRemoteUserOnLineNotify(String uid);

    void onRemoteUserOffLineNotify(String uid);

    void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
            AliRtcEngine.AliRtcVideoTrack videoTrack);

    void onFirstFramereceived(String s, String s1, String s2, int i);

    void onBye(int code);

    void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
            AliRtcEngine.AliRtcVideoTrack videoTrack);

    void onRemoteUserUnPublish(AliRtcEngine engine, String userId);

    void onParticipantSubscribeNotify(AliSubscriberInfo[] subscriberInfos, int count);

    void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantInfos, int count);
}
