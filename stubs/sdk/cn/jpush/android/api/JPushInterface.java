// Stand-in for JPush's JPushInterface (not served by any registry): no push service here; setAlias succeeds.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here; the real init starts JPush's push service.
     */
    public static void init(Context context) {
    }

    /** Answers code 0 (success) with the alias, later on the main looper. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
