/*
 * Presents the chat SDK's conversation list and fills in what a row does when touched. A tap opens
 * ChatActivity for that conversation's user. A long press asks for confirmation, then deletes the
 * conversation and reloads the list. Each resume also records an analytics event.
 */
package com.norteto.ui.news;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.umeng.analytics.MobclickAgent;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MessageListFragment extends EaseConversationListFragment {


    /**
     * The listeners capture the new fragment itself, so _mActivity and getActivity() are read at
     * click time, not when newInstance runs. This means the fragment must be attached before any
     * row can be clicked.
     */
    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        fragment.setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                Intent intent = new Intent(fragment._mActivity, ChatActivity.class);
                // Only the user name changes between rows; the chat type 1 and the type "3" extras
                // are the same for every conversation.
                intent.putExtra("userId",conversation.getUserName());
                intent.putExtra("chatType",1);
                intent.putExtra("type","3");
                fragment._mActivity.startActivity(intent);
            }

            @Override
            public void onListItemLongClicked(EMConversation conversation) {
                SweetAlertDialog sweetDialog = new SweetAlertDialog(fragment.getActivity(),SweetAlertDialog.WARNING_TYPE);
                sweetDialog.setTitleText("警告");
                sweetDialog.setContentText("确定要删除该条聊天吗？");
                sweetDialog.setConfirmText("确定");
                sweetDialog.setCancelText("取消");
                sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is dismissed first, then the conversation is removed by user
                        // name, and refresh() reloads the list so the deleted row disappears.
                        sweetAlertDialog.dismissWithAnimation();
                        EMClient.getInstance().chatManager().deleteConversation(conversation.getUserName(), false);
                        fragment.refresh();
                    }
                });
                sweetDialog.show();
            }
        });
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the "md_message_list_page" event on every resume, not only on first display.
        MobclickAgent.onEvent(_mActivity, "md_message_list_page");
    }

}
