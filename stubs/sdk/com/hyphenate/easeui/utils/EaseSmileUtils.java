// Stand-in for EaseUI's EaseSmileUtils (the Hyphenate chat SDK's UI module, not served by any registry): turns
// each "[name]" of an emoji of EmojiconExampleGroupData into its emoji character.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EmojiconExampleGroupData;

public class EaseSmileUtils {
    /**
     * Returns a plain String and never reads the context, where EaseUI returns a Spannable that
     * shows each matched name as an image span.
     */
    public static CharSequence getSmiledText(Context context, CharSequence text) {
        String smiled = text.toString();
        for (EaseEmojicon emojicon : EmojiconExampleGroupData.getData().getEmojiconList()) {
            smiled = smiled.replace("[" + emojicon.getName() + "]", emojicon.getEmojiText());
        }
        return smiled;
    }
}
