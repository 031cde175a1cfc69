// Stand-in for the Hyphenate chat SDK's EMConversation (not served by any registry): one user's messages with one
// peer or room. "stored" plays the local database (every message, oldest first), "loaded" the messages brought
// into memory (what a chat screen shows): new messages go to both, imported ones to the database only, and
// loadMoreMsgFromDB brings older ones into memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> stored = new ArrayList<>();
    private final List<EMMessage> loaded = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public String getUserName() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** Stores a message (a msgId already stored is skipped), and brings it into memory if load is set. */
    synchronized void add(EMMessage message, boolean load) {
        for (EMMessage m : stored) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        insertByTime(stored, message);
        if (load) {
            insertByTime(loaded, message);
        }
    }

    private static void insertByTime(List<EMMessage> list, EMMessage message) {
        int i = list.size();
        while (i > 0 && list.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        list.add(i, message);
    }

    /** Forgets the loaded messages; the stored ones stay. */
    synchronized void unload() {
        loaded.clear();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(loaded);
    }

    public synchronized EMMessage getLastMessage() {
        return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : stored) {
            if (m.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : stored) {
            m.setUnread(false);
        }
    }

    /**
     * Brings into memory up to pageSize stored messages older than the one with startMsgId (the newest ones when
     * startMsgId is null or empty) and returns them, oldest first; empty when startMsgId is not stored.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            end = 0;
            while (end < stored.size() && !stored.get(end).getMsgId().equals(startMsgId)) {
                end++;
            }
            if (end == stored.size()) {
                return new ArrayList<>();
            }
        }
        List<EMMessage> more = new ArrayList<>();
        for (int i = end - 1; i >= 0 && more.size() < pageSize; i--) {
            if (!loaded.contains(stored.get(i))) {
                more.add(0, stored.get(i));
            }
        }
        for (EMMessage m : more) {
            insertByTime(loaded, m);
        }
        return more;
    }
}
