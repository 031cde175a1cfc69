// Stand-in for the Hyphenate chat SDK's EMChatRoomManager (not served by any registry): ChatServer's rooms.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMChatRoomManager {

    /** Joins as the logged-in user; onError when nobody is logged in or the room does not exist. */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        // ChatServer.join opens a room id it does not know instead of failing as the SDK does, so
        // onError comes only when nobody is logged in.
        EMChatRoom room;
        try {
            room = ChatServer.join(EMClient.getInstance().getCurrentUser(), roomId);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess(room);
    }

    public EMChatRoom getChatRoom(String roomId) {
        return ChatServer.room(roomId);
    }

    public void leaveChatRoom(String roomId) {
        ChatServer.leave(EMClient.getInstance().getCurrentUser(), roomId);
    }
}
