// Stand-in for Alibaba RTC's AliRtcEngine (not served on Maven Central): the engine and the track and
// network-quality types its listeners report.
package com.alivc.rtc;

public class AliRtcEngine {

    public enum AliRtcAudioTrack {
    }

    public enum AliRtcVideoTrack {
    }

    public enum AliRtcNetworkQuality {
    }
}
