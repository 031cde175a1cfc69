// Stand-in for the Hyphenate chat service itself (not served by any registry): an in-process "server" of
// accounts, chat rooms and each user's conversations, so that users in one process can talk. EMClient is the
// device; one user at a time is logged in on it. A sent message is stored for its sender and a copy goes to its
// recipient, or to every other member of its chat room: at once when that user is the logged-in one (through the
// message listeners), else at that user's next login.
// A chat room keeps the messages sent to it; a member who joins gets its newest ten, as the service hands them.
// For the app's API server stand-in (and tests): createChatRoom opens a room, send delivers a message from any user,
// roomMessages lists a room's messages; for tests: removeAccount drops an account, reset starts the device afresh.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatServer {
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private static final Map<String, List<EMMessage>> inboxes = new HashMap<>();
    private static final Map<String, EMChatRoom> rooms = new HashMap<>();

    private ChatServer() {
    }

    /** Opens a chat room, as the app's backend does for a topic; users enter it with joinChatRoom. */
    public static synchronized EMChatRoom createChatRoom(String id, String name) {
        EMChatRoom room = new EMChatRoom(id, name);
        rooms.put(id, room);
        return room;
    }

    /** Drops an account and its data; if its user is logged in here, the connection listeners hear USER_REMOVED. */
    public static void removeAccount(String username) {
        synchronized (ChatServer.class) {
            accounts.remove(username);
            conversations.remove(username);
            inboxes.remove(username);
        }
        EMClient.getInstance().disconnect(username, EMError.USER_REMOVED);
    }

    /** A new process on the device: logs it out and drops its listeners; the service keeps its accounts and messages. */
    public static synchronized void reset() {
        EMClient.getInstance().currentUser = null;
        EMClient.getInstance().connectionListeners.clear();
        EMClient.getInstance().chatManager().listeners.clear();
    }

    /** Stores a message for its sender (getFrom()) and delivers it, see above. */
    public static void send(EMMessage message) {
        List<EMMessage> now = new ArrayList<>();
        synchronized (ChatServer.class) {
            message.setStatus(EMMessage.Status.SUCCESS);
            conversationOf(message.getFrom(), message).add(message, true);
            EMChatRoom room = rooms.get(message.getTo());
            if (room != null) {
                room.messages.add(message);
            }
            List<String> recipients = room != null ? room.members : Collections.singletonList(message.getTo());
            for (String user : recipients) {
                if (!user.equals(message.getFrom())) {
                    EMMessage copy = message.copyForReceiver();
                    if (user.equals(EMClient.getInstance().getCurrentUser())) {
                        conversationOf(user, copy).add(copy, true);
                        now.add(copy);
                    } else {
                        inbox(user).add(copy);
                    }
                }
            }
        }
        if (!now.isEmpty()) {
            EMClient.getInstance().chatManager().onReceived(now);
        }
    }

    /** A room's messages, oldest first (none for a room not opened). */
    public static synchronized List<EMMessage> roomMessages(String id) {
        EMChatRoom room = rooms.get(id);
        return room == null ? new ArrayList<EMMessage>() : new ArrayList<>(room.messages);
    }

    static synchronized boolean isRoom(String id) {
        return rooms.containsKey(id);
    }

    static synchronized EMChatRoom room(String id) {
        return rooms.get(id);
    }

    static synchronized void createAccount(String username, String password) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "User already exist");
        }
        accounts.put(username, password);
    }

    /** Checks a login and hands over (storing them) the messages that arrived while the user was away. */
    static synchronized List<EMMessage> login(String username, String password) throws HyphenateException {
        if (!accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "User not found");
        }
        if (!accounts.get(username).equals(password)) {
            throw new HyphenateException(EMError.USER_AUTHENTICATION_FAILED, "Invalid password");
        }
        List<EMMessage> arrived = inbox(username);
        inboxes.remove(username);
        for (EMMessage message : arrived) {
            conversationOf(username, message).add(message, true);
        }
        return arrived;
    }

    static synchronized EMChatRoom join(String username, String roomId) throws HyphenateException {
        if (username == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        // The app's API server opens the rooms of its seed topics; a topic's room that is not known yet is opened
        // at its first join.
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = createChatRoom(roomId, roomId);
        }
        if (!room.members.contains(username)) {
            room.members.add(username);
        }
        // The room's newest messages, the member's own as sent and the others' as received.
        for (EMMessage message : room.messages.subList(Math.max(0, room.messages.size() - 10), room.messages.size())) {
            EMMessage copy = message.getFrom().equals(username) ? message : message.copyForReceiver();
            conversationOf(username, copy).add(copy, true);
        }
        return room;
    }

    /** Leaves a room; the user's conversation of the room goes with it. */
    static synchronized void leave(String username, String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(username);
        }
        conversations(username).remove(roomId);
    }

    static synchronized void importMessages(String owner, List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversationOf(owner, message).add(message, false);
        }
    }

    /** The conversations of a user (of nobody when owner is null: what a device shows before any login). */
    static synchronized Map<String, EMConversation> conversations(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    static synchronized EMConversation conversation(String owner, String id, EMConversation.EMConversationType type,
                                                    boolean create) {
        EMConversation conversation = conversations(owner).get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            conversations(owner).put(id, conversation);
        }
        return conversation;
    }

    private static EMConversation conversationOf(String owner, EMMessage message) {
        String id = message.conversationId();
        return conversation(owner, id, rooms.containsKey(id) ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.values()[message.getChatType().ordinal()], true);
    }

    private static List<EMMessage> inbox(String username) {
        List<EMMessage> inbox = inboxes.get(username);
        if (inbox == null) {
            inbox = new ArrayList<>();
            inboxes.put(username, inbox);
        }
        return inbox;
    }
}
