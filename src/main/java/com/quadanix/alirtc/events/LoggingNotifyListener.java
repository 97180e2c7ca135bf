/*
 * Gives nine remote-side notification callbacks default bodies that write the method name and
 * arguments to the debug log under the tag "AliRtcEngineNotify". The class is abstract, so
 * subclasses fill in any other interface methods. They override the callbacks whose events they
 * handle, and call super if the log line should stay. It mirrors the engine event listener in the
 * same package but covers user presence, track availability, subscription changes, first frames
 * and bye notices.
 */
package com.quadanix.alirtc.events;

import android.util.Log;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineNotify;

import java.util.Arrays;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public abstract class LoggingNotifyListener implements AliRtcEngineNotify {

    @Override
    public void onRemoteUserOnLineNotify(String uid) {
        Log.d("AliRtcEngineNotify", "onRemoteUserOnLineNotify() called with: uid = [" + uid + "]");
    }

    @Override
    public void onRemoteUserOffLineNotify(String uid) {
        Log.d("AliRtcEngineNotify", "onRemoteUserOffLineNotify() called with: uid = [" + uid + "]");
    }

    @Override
    public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        Log.d("AliRtcEngineNotify", "onSubscribeChangedNotify() called with: uid = [" + uid + "], aliRtcAudioTrack = [" + aliRtcAudioTrack + "], aliRtcVideoTrack = [" + aliRtcVideoTrack + "]");
    }

    @Override
    public void onFirstFramereceived(String s, String s1, String s2, int i) {
        // The parameters keep their generic names, so the log shows them as s, s1, s2 and i in
        // declaration order.
        Log.d("AliRtcEngineNotify", "onFirstFramereceived() called with: s = [" + s + "], s1 = [" + s1 + "], s2 = [" + s2 + "], i = [" + i + "]");
    }

    @Override
    public void onBye(int code) {
        Log.d("AliRtcEngineNotify", "onBye() called with: code = [" + code + "]");
    }

    @Override
    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        Log.d("AliRtcEngineNotify", "onRemoteTrackAvailableNotify() called with: uid = [" + uid + "], aliRtcAudioTrack = [" + aliRtcAudioTrack + "], aliRtcVideoTrack = [" + aliRtcVideoTrack + "]");
    }

    @Override
    public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String userId) {
        Log.d("AliRtcEngineNotify", "onRemoteUserUnPublish() called with: aliRtcEngine = [" + aliRtcEngine + "], userId = [" + userId + "]");
    }

    @Override
    public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int i) {
        // Arrays.toString renders each element with its toString and prints "null" for a null
        // array, so a missing array does not throw here.
        Log.d("AliRtcEngineNotify", "onParticipantSubscribeNotify() called with: aliSubscriberInfos = [" + Arrays.toString(aliSubscriberInfos) + "], i = [" + i + "]");
    }

    @Override
    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int i) {
        Log.d("AliRtcEngineNotify", "onParticipantUnsubscribeNotify() called with: aliParticipantInfos = [" + Arrays.toString(aliParticipantInfos) + "], i = [" + i + "]");
    }
}
