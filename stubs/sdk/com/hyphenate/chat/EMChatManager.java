// Stand-in for the Hyphenate chat SDK's EMChatManager (not served by any registry): the logged-in user's
// conversations and messages, kept by ChatServer.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void onReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    /** Sends as the logged-in user (status SUCCESS); with nobody logged in the message gets status FAIL. */
    public void sendMessage(EMMessage message) {
        String from = EMClient.getInstance().getCurrentUser();
        if (from == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(from);
        ChatServer.send(message);
    }

    /** Stores messages (e.g. history fetched elsewhere) into their conversations without loading them. */
    public void importMessages(List<EMMessage> messages) {
        ChatServer.importMessages(EMClient.getInstance().getCurrentUser(), messages);
    }

    /** Nothing to do: the conversations live in memory (ChatServer) already. */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (ChatServer.class) {
            return new HashMap<>(ChatServer.conversations(EMClient.getInstance().getCurrentUser()));
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return ChatServer.conversation(EMClient.getInstance().getCurrentUser(), id, type, createIfNotExists);
    }

    /** Drops a conversation; with deleteMessages false its stored messages stay (it only leaves memory, so the
     *  conversation list no longer shows it until a new message arrives). */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (ChatServer.class) {
            Map<String, EMConversation> conversations = ChatServer.conversations(EMClient.getInstance().getCurrentUser());
            EMConversation conversation = deleteMessages ? conversations.remove(username) : conversations.get(username);
            if (conversation != null) {
                conversation.unload();
            }
            return conversation != null;
        }
    }
}
