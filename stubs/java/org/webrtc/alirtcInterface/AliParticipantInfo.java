// Stand-in for Alibaba RTC's AliParticipantInfo (not served on Maven Central): one participant of a channel.
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
}
