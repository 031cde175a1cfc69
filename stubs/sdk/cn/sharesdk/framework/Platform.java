// Stand-in for ShareSDK's Platform (not served by any registry): showUser reports the account registered
// for this platform through ShareSDK.registerAccount, or an error when there is none.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Chooses between the platform's client app and a web page; neither exists here. */
    public void SSOSetting(boolean disable) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Answers later on the main looper, as the real sign-in answers after its screen. */
    public void showUser(String account) {
        final PlatformDb registered = ShareSDK.accounts.get(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registered == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no " + name + " account"));
                } else {
                    db = registered;
                    // The map is empty here, while the real sign-in fills it with the user's
                    // details.
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                }
            }
        });
    }
}
