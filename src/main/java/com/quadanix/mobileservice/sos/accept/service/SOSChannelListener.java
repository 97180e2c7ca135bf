/*
 * Receives RTC engine events for SOSService and, after the base class has logged each one, passes
 * join, leave, publish and unpublish results to the service's callback. Each result is wrapped in
 * a task and posted to the service handler, so the callback runs on that handler's thread rather
 * than inside the engine callback. Join and leave also stop the ringtone, and a bad network
 * quality shows a short toast.
 */
package com.quadanix.mobileservice.sos.accept.service;

import com.alivc.rtc.AliRtcEngine;
import com.quadanix.alirtc.events.LoggingEngineEventListener;

public final class SOSChannelListener extends LoggingEngineEventListener {

    final SOSService service;

    SOSChannelListener(SOSService service) {
        super();
        this.service = service;
    }

    @Override
    public void onJoinChannelResult(int resultCode) {
        super.onJoinChannelResult(resultCode);
        // The ringtone stops on join whatever the result code is.
        service.getViewModel().stopRingtone();
        SOSService.SOSCallback callback = service.getCallback();
        // With no callback set, the result is dropped.
        if (callback != null) {
            service.getHandler().post(new JoinResultTask(callback, this, resultCode));
        }
    }

    @Override
    public void onLeaveChannelResult(int resultCode) {
        super.onLeaveChannelResult(resultCode);
        // The ringtone stops on leave whatever the result code is.
        service.getViewModel().stopRingtone();
        SOSService.SOSCallback callback = service.getCallback();
        if (callback != null) {
            service.getHandler().post(new LeaveResultTask(callback, this, resultCode));
        }
    }

    @Override
    public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality quality) {
        super.onNetworkQualityChanged(quality);
        // Guards the switch, because switching on a null enum throws NullPointerException.
        if (quality != null) {
            // Only the bad, poor and break states show the toast; all other qualities are ignored.
            switch (quality) {
                case AlivcRtcNetworkStatusBad:
                case AlivcRtcNetworkStatusPoor:
                case AlivcRtcNetworkStatusBreak:
                    com.blankj.utilcode.util.ToastUtils.showShort("\u7f51\u7edc\u72b6\u6001\u4e0d\u4f73", new Object[0]);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPublishResult(int resultCode, final String publishId) {
        super.onPublishResult(resultCode, publishId);
        // Publish does not touch the ringtone, unlike join and leave.
        SOSService.SOSCallback callback = service.getCallback();
        if (callback != null) {
            service.getHandler().post(new PublishResultTask(callback, this, resultCode));
        }
    }

    @Override
    public void onUnpublishResult(int resultCode) {
        super.onUnpublishResult(resultCode);
        SOSService.SOSCallback callback = service.getCallback();
        if (callback != null) {
            service.getHandler().post(new UnpublishResultTask(callback, this, resultCode));
        }
    }
}
