// Stand-in for EaseUI's EaseEmojicon (the Hyphenate chat SDK's UI module, not served by any registry): an emoji
// with its identity code, its name (written "[name]" in text) and the emoji character shown for it.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    private final String identityCode, name, emojiText;

    public EaseEmojicon(String identityCode, String name, String emojiText) {
        this.identityCode = identityCode;
        this.name = name;
        this.emojiText = emojiText;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getName() {
        return name;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
