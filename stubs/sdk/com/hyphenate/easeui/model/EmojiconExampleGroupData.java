// Stand-in for EaseUI's EmojiconExampleGroupData (the Hyphenate chat SDK's UI module, not served by any
// registry): one group of emojis, shown as Unicode emoji characters (no image resources here).
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class EmojiconExampleGroupData {
    private static final String[] NAMES = {"微笑", "大笑", "眨眼", "爱心", "哭", "生气", "惊讶", "点赞"};
    private static final String[] EMOJIS = {"\uD83D\uDE42", "\uD83D\uDE04", "\uD83D\uDE09", "\u2764\uFE0F",
            "\uD83D\uDE22", "\uD83D\uDE20", "\uD83D\uDE2E", "\uD83D\uDC4D"};
    private static final EaseEmojiconGroupEntity data = createData();

    private static EaseEmojiconGroupEntity createData() {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            emojicons.add(new EaseEmojicon("em_" + (1001 + i), NAMES[i], EMOJIS[i]));
        }
        return new EaseEmojiconGroupEntity(emojicons);
    }

    public static EaseEmojiconGroupEntity getData() {
        return data;
    }
}
