// Stand-in for the Hyphenate chat SDK's EMOptions (not served by any registry): holds the settings the app
// makes; the in-process chat server has no invitations, acks or groups for them to change.
package com.hyphenate.chat;

public class EMOptions {
    boolean acceptInvitationAlways, requireAck, requireDeliveryAck, autoLogin, chatroomOwnerLeave;
    boolean deleteMessagesAsExitGroup, autoAcceptGroupInvitation;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void allowChatroomOwnerLeave(boolean value) {
        chatroomOwnerLeave = value;
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }
}
