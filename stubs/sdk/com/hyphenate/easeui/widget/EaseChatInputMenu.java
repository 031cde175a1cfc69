// Stand-in for EaseUI's EaseChatInputMenu (the Hyphenate chat SDK's UI module, not served by any registry): a text
// input with a send button, a press-to-speak button, a row of the emojis of EmojiconExampleGroupData (sent as big
// expressions) and the extend menu.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EmojiconExampleGroupData;

public class EaseChatInputMenu extends LinearLayout {
    public final EditText editText;
    public final Button sendButton, speakButton;
    public final EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        editText = new EditText(context);
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        inputRow.addView(sendButton);
        addView(inputRow);
        speakButton = new Button(context);
        speakButton.setText("按住说话");
        addView(speakButton);
        LinearLayout emojiRow = new LinearLayout(context);
        for (final EaseEmojicon emojicon : EmojiconExampleGroupData.getData().getEmojiconList()) {
            TextView emoji = new TextView(context);
            emoji.setText(emojicon.getEmojiText());
            emoji.setPadding(12, 8, 12, 8);
            emoji.setOnClickListener(v -> listener.onBigExpressionClicked(emojicon));
            emojiRow.addView(emoji);
        }
        addView(emojiRow);
        extendMenu = new EaseChatExtendMenu(context);
        addView(extendMenu);
        // Empty text is not sent; the box is cleared before the listener sends.
        sendButton.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (text.length() > 0) {
                editText.setText("");
                listener.onSendMessage(text);
            }
        });
        // Not clickable: a press the listener declines (returns false on its first touch) gets no further touches.
        speakButton.setClickable(false);
        speakButton.setOnTouchListener((v, event) -> listener.onPressToSpeakBtnTouch(v, event));
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }
}
