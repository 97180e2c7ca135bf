// Stand-in for Alibaba RTC's AliRtcAuthInfo (not served on Maven Central): the credentials for joining a channel.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    public String conferenceId;
    public String appid;
    public String nonce;
    public long timestamp;
    public String userId;
    public String[] gslb;
    public String token;
}
