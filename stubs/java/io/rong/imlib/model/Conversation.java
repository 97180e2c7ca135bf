// Stand-in for RongCloud IMLib's Conversation (not served on Maven Central): for now only the kinds of
// conversation the client keeps apart.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, SYSTEM
    }
}
