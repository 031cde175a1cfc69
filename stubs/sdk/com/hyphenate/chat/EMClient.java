// Stand-in for the Hyphenate chat SDK's EMClient (not served by any registry): the device's client of the
// in-process ChatServer, with one logged-in user at a time. Callbacks and listeners run on the calling thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    volatile String currentUser;
    private volatile boolean debugMode;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Only stored, for isDebugMode to return; the SDK's setDebugMode also turns on its debug
     * logging, which nothing here does.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The logged-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Registers an account; throws HyphenateException (USER_ALREADY_EXIST) for a taken name. */
    public void createAccount(String username, String password) throws HyphenateException {
        ChatServer.createAccount(username, password);
    }

    /** Logs in (onError if someone is logged in, the name is unknown or the password wrong), then tells the
     *  connection listeners and hands the message listeners what arrived meanwhile. */
    public void login(String username, String password, EMCallBack callback) {
        List<EMMessage> arrived;
        try {
            synchronized (ChatServer.class) {
                if (currentUser != null) {
                    throw new HyphenateException(EMError.USER_ALREADY_LOGIN, "User is already login");
                }
                arrived = ChatServer.login(username, password);
                currentUser = username;
            }
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (!arrived.isEmpty()) {
            chatManager.onReceived(arrived);
        }
    }

    /**
     * unbindToken is ignored here, while the SDK unbinds the device's push token when it is true.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    /** Logs the user out if logged in here and tells the connection listeners why. */
    void disconnect(String username, int error) {
        synchronized (ChatServer.class) {
            if (!username.equals(currentUser)) {
                return;
            }
            currentUser = null;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }
}
