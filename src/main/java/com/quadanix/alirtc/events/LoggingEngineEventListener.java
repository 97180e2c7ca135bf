/*
 * Supplies default bodies for nine engine event callbacks. Each one writes its method name and
 * arguments to the debug log under the tag "AliRtcEngineEvent" and does nothing else. Because the
 * class is abstract, a concrete subclass provides any remaining interface methods. It can override
 * just the callbacks it acts on, and an override that skips the super call drops that log line.
 */
package com.quadanix.alirtc.events;

import android.util.Log;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;

public abstract class LoggingEngineEventListener implements AliRtcEngineEventListener {

    @Override
    public void onOccurError(int error) {
        // Codes are logged as raw ints; nothing here maps them to meanings or reacts to them.
        Log.d("AliRtcEngineEvent", "onOccurError() called with: error = [" + error + "]");
    }

    @Override
    public void onOccurWarning(int warn) {
        Log.d("AliRtcEngineEvent", "onOccurWarning() called with: warn = [" + warn + "]");
    }

    @Override
    public void onJoinChannelResult(int result) {
        Log.d("AliRtcEngineEvent", "onJoinChannelResult() called with: result = [" + result + "]");
    }

    @Override
    public void onLeaveChannelResult(int result) {
        Log.d("AliRtcEngineEvent", "onLeaveChannelResult() called with: result = [" + result + "]");
    }

    @Override
    public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality quality) {
        Log.d("AliRtcEngineEvent", "onNetworkQualityChanged() called with: quality = [" + quality + "]");
    }

    @Override
    public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
        // String concatenation calls toString on each track value, and a null track prints as
        // "null" rather than throwing.
        Log.d("AliRtcEngineEvent", "onSubscribeResult() called with: uid = [" + uid + "], result = [" + result + "], aliRtcVideoTrack = [" + aliRtcVideoTrack + "], aliRtcAudioTrack = [" + aliRtcAudioTrack + "]");
    }

    @Override
    public void onPublishResult(int result, String publishId) {
        Log.d("AliRtcEngineEvent", "onPublishResult() called with: result = [" + result + "], publishId = [" + publishId + "]");
    }

    @Override
    public void onUnsubscribeResult(int result, String uid) {
        Log.d("AliRtcEngineEvent", "onUnsubscribeResult() called with: result = [" + result + "], uid = [" + uid + "]");

    }

    @Override
    public void onUnpublishResult(int result) {
        Log.d("AliRtcEngineEvent", "onUnpublishResult() called with: result = [" + result + "]");

    }
}
