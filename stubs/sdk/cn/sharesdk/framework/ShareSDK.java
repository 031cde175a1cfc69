// Stand-in for ShareSDK (not served by any registry): the sign-in services are a device's apps, so a test
// registers the account each platform would hand over (registerAccount); initSDK starts with none.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    static final Map<String, PlatformDb> accounts = new HashMap<>();

    public static void initSDK(Context context) {
        accounts.clear();
    }

    /** For tests: the account that platformName's sign-in reports from now on. */
    public static void registerAccount(String platformName, String userId, String token, String userName,
                                       String userGender, String userIcon) {
        accounts.put(platformName, new PlatformDb(userId, token, userName, userGender, userIcon));
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
