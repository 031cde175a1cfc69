// Stand-in for EaseUI's EaseUserUtils (the Hyphenate chat SDK's UI module, not served by any registry): the own
// user's nick, avatar and login state, from the user-profile provider set on EaseUI.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.controller.EaseUI;

public class EaseUserUtils {
    public static String getOwnNick() {
        return EaseUI.getInstance().getUserProfileProvider().getOwnNick();
    }

    public static String getOwnAvatar() {
        return EaseUI.getInstance().getUserProfileProvider().getOwnAvatar();
    }

    public static boolean isLogin() {
        return EaseUI.getInstance().getUserProfileProvider().isLogined();
    }
}
