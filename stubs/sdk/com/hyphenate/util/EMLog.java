// Stand-in for the Hyphenate chat SDK's EMLog (not served by any registry): writes to the Android log in debug mode.
package com.hyphenate.util;

import android.util.Log;

import com.hyphenate.chat.EMClient;

public class EMLog {
    public static void d(String tag, String msg) {
        if (EMClient.getInstance().isDebugMode()) {
            Log.d(tag, msg);
        }
    }
}
