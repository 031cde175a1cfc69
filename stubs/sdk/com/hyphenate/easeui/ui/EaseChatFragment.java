// Stand-in for EaseUI's EaseChatFragment, in the form of the app's fork (the Hyphenate chat SDK's UI module, not
// served by any registry): a plain chat screen built in code: a toolbar with the title, the conversation's
// messages, the input menu (the subclass sets the input and pull-down listeners). Arguments: "userId" (the peer, or the room) and
// "chatType" (1 one-to-one, 2 group, 3 chat room). For a chat room the subclass joins the room in
// onChatRoomViewCreation and then calls onConversationInit and onMessageListInit; leaving the screen leaves the room.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class EaseChatFragment extends SupportFragment {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_CHATROOM = 3;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected Toolbar mToolbar;
    protected TextView mToolrbarTitle;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EaseChatMessageList messageList;
    protected ListView listView;
    protected EaseChatInputMenu inputMenu;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected EMConversation conversation;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected int page_size = 20;
    protected boolean isloading;
    protected boolean haveMoreData = true;
    /** The extend menu's items (names, icons, ids) that a subclass registers: 1 takes a picture, 2 picks one. */
    protected String[] itemStrings = {"拍照", "图片"};
    protected int[] itemdrawables = {android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery};
    protected int[] itemIds = {1, 2};
    private EMMessageListener messageListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(context);
        mToolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        mToolrbarTitle = new TextView(context);
        mToolbar.addView(mToolrbarTitle, new Toolbar.LayoutParams(Gravity.CENTER));
        root.addView(mToolbar);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        messageList = new EaseChatMessageList(context);
        listView = messageList;
        swipeRefreshLayout.addView(messageList);
        root.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        voiceRecorderView = new EaseVoiceRecorderView(context);
        root.addView(voiceRecorderView);
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        initView();
        setUpView();
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** The subclass sets the input menu's listener here. */
    protected void initView() {
    }

    /** Title (a one-to-one chat shows the peer's nick from the user-profile provider), back, pull-down, and the
     *  conversation, or for a chat room onChatRoomViewCreation. */
    protected void setUpView() {
        mToolrbarTitle.setText(toChatUsername);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (chatType == CHATTYPE_SINGLE) {
            EaseUI.getInstance().getUserProfileProvider().getUser(toChatUsername).subscribe(user -> {
                if (user.getNick() != null) {
                    mToolrbarTitle.setText(user.getNick());
                }
            }, error -> {
            });
        }
        setRefreshLayoutListener();
        if (chatType == CHATTYPE_CHATROOM) {
            onChatRoomViewCreation();
        } else {
            onConversationInit();
            onMessageListInit();
        }
    }

    /** The subclass joins the room here. */
    protected void onChatRoomViewCreation() {
    }

    /** Nothing to listen for: the in-process chat server never destroys a room nor removes a member. */
    protected void addChatRoomChangeListner() {
    }

    protected void onConversationInit() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EMConversation.EMConversationType.values()[chatType - 1], true);
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        if (messages.size() < page_size) {
            conversation.loadMoreMsgFromDB(messages.isEmpty() ? null : messages.get(0).getMsgId(), page_size - messages.size());
        }
    }

    /** Shows the conversation and follows its new messages. */
    protected void onMessageListInit() {
        messageList.init(conversation, chatFragmentHelper);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    if (message.conversationId().equals(toChatUsername)) {
                        mainHandler.post(() -> {
                            conversation.markAllMessagesAsRead();
                            messageList.refreshSelectLast();
                        });
                        return;
                    }
                }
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
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /** The subclass sets the pull-down listener here. */
    protected void setRefreshLayoutListener() {
    }

    protected void showChatroomToast(String toastContent) {
        Toast.makeText(_mActivity, toastContent, Toast.LENGTH_SHORT).show();
    }

    public void onBackPressed() {
        _mActivity.onBackPressedSupport();
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id", identityCode);
        sendMessage(message);
    }

    protected void sendVoiceMessage(String filePath, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    /** Lets the helper add attributes, sends, and shows the message (or a toast when it could not be sent). */
    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        message.setChatType(EMMessage.ChatType.values()[chatType - 1]);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The stub reads the status as soon as sendMessage returns, which assumes the send is
        // already done. With the SDK, sending runs in the background and the result arrives later
        // through the message's callback.
        if (message.status() == EMMessage.Status.FAIL) {
            Toast.makeText(_mActivity, "发送失败", Toast.LENGTH_SHORT).show();
        } else if (conversation != null) {
            messageList.refreshSelectLast();
        }
    }

    /** The camera app's picture comes back as a thumbnail in the result. */
    protected void selectPicFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /** Copies the taken or picked picture into the cache folder and sends it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CODE_CAMERA && requestCode != REQUEST_CODE_LOCAL)) {
            return;
        }
        File file = new File(_mActivity.getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = _mActivity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Toast.makeText(_mActivity, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        sendImageMessage(file.getAbsolutePath());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatType == CHATTYPE_CHATROOM) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }
    }

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
