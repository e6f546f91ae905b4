/*
 * Stand-in for the LiveChat in-app chat SDK's com.livechatinc.inappchat.ChatWindowConfig (not
 * served by any registry here): which chat (licence, group) and which visitor (name, email).
 */
package com.livechatinc.inappchat;

public class ChatWindowConfig {
    private final String licenceNumber;
    private final String groupId;
    private final String visitorName;
    private final String visitorEmail;

    public ChatWindowConfig(String licenceNumber, String groupId, String visitorName, String visitorEmail) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
    }
}
