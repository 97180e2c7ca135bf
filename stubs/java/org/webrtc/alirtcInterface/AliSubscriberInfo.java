// Stand-in for Alibaba RTC's AliSubscriberInfo (not served on Maven Central): one subscriber of a channel.
package org.webrtc.alirtcInterface;

public class AliSubscriberInfo {
}
