// Stand-in for EaseUI's EaseChatMessageList (the Hyphenate chat SDK's UI module, not served by any registry): a
// ListView of a conversation's loaded messages. A row shows the avatar (attribute "avator") beside the sender's
// nick (attribute "nickName") over the text with its emojis, the big expression or the image; the user-profile
// provider fills in what the message does not carry (until then the row shows the sender's name). Own messages sit
// on the right. Avatar and bubble clicks go to the chat fragment's helper.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the list is itself a ListView; EaseUI's EaseChatMessageList is a RelativeLayout
 * that holds its ListView inside a SwipeRefreshLayout.
 */
public class EaseChatMessageList extends ListView {
    private List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;
    private EaseChatFragment.EaseChatFragmentHelper helper;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored here, so every call builds a new row; EaseUI's message
            // adapter reuses a passed-in row of the same type.
            return row(messages.get(position));
        }
    };

    public EaseChatMessageList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    /**
     * In this stub, init takes the conversation and the fragment helper. EaseUI's init takes the
     * chat partner's name, the chat type and a custom row provider, and looks the conversation up
     * itself.
     */
    public void init(EMConversation conversation, EaseChatFragment.EaseChatFragmentHelper helper) {
        this.conversation = conversation;
        this.helper = helper;
        refreshSelectLast();
    }

    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    public void refresh() {
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        setSelection(messages.size() - 1);
    }

    public void refreshSeekTo(int position) {
        refresh();
        setSelection(position);
    }

    private View row(final EMMessage message) {
        Context context = getContext();
        boolean own = message.direct() == EMMessage.Direct.SEND;
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(16, 8, 16, 8);
        row.setGravity(own ? Gravity.END : Gravity.START);
        ImageView avatar = new ImageView(context);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        String avatarUrl = message.getStringAttribute("avator", null);
        if (avatarUrl != null) {
            Glide.with(context).load(avatarUrl).into(avatar);
        } else {
            avatar.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        avatar.setOnClickListener(v -> {
            if (helper != null) {
                helper.onAvatarClick(message.getFrom());
            }
        });
        avatar.setOnLongClickListener(v -> {
            if (helper != null) {
                helper.onAvatarLongClick(message.getFrom());
            }
            return true;
        });
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(16, 0, 16, 0);
        TextView nick = new TextView(context);
        String nickName = message.getStringAttribute("nickName", null);
        nick.setText(nickName != null ? nickName : message.getFrom());
        if (nickName == null || avatarUrl == null) {
            EaseUI.getInstance().getUserProfileProvider().getUser(message.getFrom()).subscribe(user -> {
                if (nickName == null && user.getNick() != null) {
                    nick.setText(user.getNick());
                }
                if (avatarUrl == null && !TextUtils.isEmpty(user.getAvatar())) {
                    Glide.with(context).load(user.getAvatar()).into(avatar);
                }
            }, error -> {
            });
        }
        bubble.addView(nick);
        bubble.addView(content(message));
        bubble.setOnClickListener(v -> {
            if (helper != null) {
                helper.onMessageBubbleClick(message);
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (helper != null) {
                helper.onMessageBubbleLongClick(message);
            }
            return true;
        });
        row.addView(own ? bubble : avatar);
        row.addView(own ? avatar : bubble);
        return row;
    }

    private View content(EMMessage message) {
        Context context = getContext();
        if (message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setMaxHeight((int) (160 * getResources().getDisplayMetrics().density));
            Glide.with(context).load(body.getRemoteUrl() != null ? body.getRemoteUrl() : body.getLocalUrl()).into(image);
            return image;
        }
        TextView text = new TextView(context);
        EaseEmojicon bigExpression = message.getBooleanAttribute("em_is_big_expression", false)
                ? EaseUI.getInstance().getEmojiconInfoProvider().getEmojiconInfo(message.getStringAttribute("em_expression_id", null))
                : null;
        if (bigExpression != null) {
            text.setText(bigExpression.getEmojiText());
            text.setTextSize(40);
        } else {
            text.setText(EaseSmileUtils.getSmiledText(context, message.getBody().toString()));
        }
        return text;
    }
}
