// Stand-in for the Hyphenate chat SDK's EMChatRoom (not served by any registry): a room of ChatServer, with its
// members and the messages sent to it, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String id, name;
    final List<String> members = new ArrayList<>();
    final List<EMMessage> messages = new ArrayList<>();

    EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getMemberList() {
        synchronized (ChatServer.class) {
            return new ArrayList<>(members);
        }
    }
}
