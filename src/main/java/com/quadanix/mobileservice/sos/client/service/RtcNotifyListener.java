/*
 * When a remote user comes online, stops the SOS alarm and makes sure the service's engine uses
 * the speakerphone and publishes local audio, doing the work on the service's handler.
 */
package com.quadanix.mobileservice.sos.client.service;

import com.quadanix.alirtc.events.LoggingNotifyListener;

class RtcNotifyListener extends LoggingNotifyListener {
    final SOSService service;

    RtcNotifyListener(SOSService service) {
        this.service = service;
    }

    @Override
    public void onRemoteUserOnLineNotify(String userId) {
        super.onRemoteUserOnLineNotify(userId);
        service.handler.post(() -> {
            service.sosHelper.stop();
            // The engine can be released between posting and running, so it is checked for null
            // here.
            if (service.rtcEngine != null) {
                if (!service.rtcEngine.isSpeakerOn()) {
                    service.rtcEngine.enableSpeakerphone(true);
                }
                if (!service.rtcEngine.isLocalAudioPublishEnabled()) {
                    service.rtcEngine.configLocalAudioPublish(true);
                    service.rtcEngine.publish();
                }
            }
        });
    }
}
