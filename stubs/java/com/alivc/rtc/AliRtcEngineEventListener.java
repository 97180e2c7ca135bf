// Stand-in for Alibaba RTC's AliRtcEngineEventListener (not served on Maven Central): results of the
// engine's own calls.
package com.alivc.rtc;

public interface AliRtcEngineEventListener {
    void onOccurError(int error);

    void onOccurWarning(int warn);

    void onJoinChannelResult(int result);

    void onLeaveChannelResult(int result);

    void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality quality);

    void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack videoTrack,
            AliRtcEngine.AliRtcAudioTrack audioTrack);

    void onPublishResult(int result, String publishId);

    void onUnsubscribeResult(int result, String uid);

    void onUnpublishResult(int result);
}
