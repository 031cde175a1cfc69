// Stand-in for EaseUI's EaseConversationListFragment, in the form of the app's fork (the Hyphenate chat SDK's UI
// module, not served by any registry): the logged-in user's one-to-one conversations that have messages, newest
// first; a row shows the peer's nick (from the user-profile provider), the time and text of the last message and
// the unread count. Rows report clicks and long clicks; the list refreshes on resume and on new messages.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class EaseConversationListFragment extends SupportFragment {
    protected final List<EMConversation> conversationList = new ArrayList<>();
    protected ListView conversationListView;
    private EaseConversationListItemClickListener listItemClickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(parent.getContext(), conversationList.get(position));
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            mainHandler.post(() -> refresh());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationListView = new ListView(inflater.getContext());
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener((parent, view, position, id) ->
                listItemClickListener.onListItemClicked(conversationList.get(position)));
        conversationListView.setOnItemLongClickListener((parent, view, position, id) -> {
            listItemClickListener.onListItemLongClicked(conversationList.get(position));
            return true;
        });
        return conversationListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /** Re-reads the conversations. */
    public void refresh() {
        conversationList.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Only one-to-one conversations pass here. EaseConversationListFragment also lists
            // group and chat-room conversations, as long as they have messages.
            if (conversation.getType() == EMConversation.EMConversationType.Chat && conversation.getLastMessage() != null) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, (a, b) ->
                Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        adapter.notifyDataSetChanged();
    }

    private View row(Context context, EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        LinearLayout top = new LinearLayout(context);
        final TextView name = new TextView(context);
        name.setText(conversation.conversationId());
        name.setTextSize(16);
        top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView time = new TextView(context);
        time.setText(TimeUtil.getCharTime(last.getMsgTime()));
        top.addView(time);
        row.addView(top);
        LinearLayout bottom = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setSingleLine(true);
        message.setText(EaseSmileUtils.getSmiledText(context, last.getBody().toString()));
        bottom.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        int unread = conversation.getUnreadMsgCount();
        if (unread > 0) {
            TextView unreadView = new TextView(context);
            unreadView.setText(String.valueOf(unread));
            bottom.addView(unreadView);
        }
        row.addView(bottom);
        EaseUI.getInstance().getUserProfileProvider().getUser(conversation.conversationId()).subscribe(user -> {
            if (user.getNick() != null) {
                name.setText(user.getNick());
            }
        }, error -> {
        });
        return row;
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void onListItemLongClicked(EMConversation conversation);
    }
}
