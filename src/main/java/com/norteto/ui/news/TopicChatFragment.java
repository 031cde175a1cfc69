/*
 * Extends the chat SDK's chat fragment for one-to-one chats and topic chat rooms, and acts as its
 * own chat helper. Injection happens in onActivityCreated through a fragment component built from
 * the host BaseActivity, so apiService and userRepository are unset before that point. Every send
 * path first checks login and opens the login screen if needed. In a chat room, the conversation
 * and message list are set up only after joinRoom succeeds. Pull-to-refresh pages older messages
 * from the local store and, when the store runs short, asks the server for chat room history,
 * imports it into the SDK and pages the store again.
 */
package com.norteto.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norteto.R;
import com.norteto.api.ApiService;
import com.norteto.base.BaseActivity;
import com.norteto.data.response.ChatRoomMessage;
import com.norteto.data.response.Topic;
import com.norteto.di.component.FragmentComponent;
import com.norteto.di.component.FragmentComponentImpl;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.ui.login.LoginActivity;
import com.norteto.ui.profile.ProfileFragment;
import com.norteto.store.UserSettings;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EMLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Registering this object as the chat fragment listener makes the base class call the helper hooks
 * below, such as message attributes, avatar clicks and extend-menu clicks.
 */
public class TopicChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    @Inject
    ApiService apiService;
    @Inject
    UserSettings userRepository;


    /**
     * Read from the "topic" argument; it is null when the fragment was created without a topic.
     */
    protected Topic.ResultBean.TopicinfoBean topicInfo;

    /**
     * Shared by every extend-menu item registered in registerExtendMenuItems.
     */
    protected ChatExtendMenuClickListener extendMenuListener;

    public FragmentComponent component;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after super.onCreateView so the helper is in place before the base class sets
        // up views in later lifecycle steps.
        setChatFragmentListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a BaseActivity whose mActivityComponent is already built; any
        // other host throws ClassCastException here.
        component = FragmentComponentImpl.builder().setActivityComponent(((BaseActivity) getActivity()).mActivityComponent).build();
        component.injectTopicChatFragment(this);
        // getArguments() is non-null only when the fragment came from newInstance or otherwise had
        // arguments set.
        topicInfo = getArguments().getParcelable("topic");
        // 聊天室且带有话题时显示话题标题
        if (chatType == 3 && topicInfo != null) {
            mToolrbarTitle.setText(topicInfo.getTopic_title());
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to the activity, so the activity's back stack decides what
        // closes.
        _mActivity.onBackPressedSupport();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The toolbar's navigation icon does the same as the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressedSupport();
            }
        });
    }

    @Override
    protected void initView() {
        // Created before super.initView so it exists before registerExtendMenuItems hands it to
        // the input menu at the end of this method.
        extendMenuListener = new ChatExtendMenuClickListener();
        super.initView();
        // Replaces the input menu listener so that text, voice and big-emoji sends all pass
        // through the login check first.
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                //判断是否已经登录，如果已经登录则继续，否则转到登录界面
                if (!redirectIfNotLoggedIn()) {
                    sendTextMessage(content);
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Short-circuit: when the user is not logged in, the login screen opens and false
                // is returned, so the recorder never sees the touch.
                return !redirectIfNotLoggedIn() && voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon easeEmojicon) {
                if (!redirectIfNotLoggedIn()) {
                    sendBigExpressionMessage(easeEmojicon.getName(), easeEmojicon.getIdentityCode());
                }
            }
        });
        // Runs after super.initView, which is where inputMenu is set up.
        registerExtendMenuItems();
    }

    /**
     * Stores the peer id or room id, the chat type and the topic under the argument keys "userId",
     * "chatType" and "topic". onActivityCreated reads "topic" back.
     */
    public static TopicChatFragment newInstance(String toChatUsername, int chat_type, Topic.ResultBean.TopicinfoBean topic) {
        TopicChatFragment fragment = new TopicChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", toChatUsername);
        bundle.putInt("chatType", chat_type);
        bundle.putParcelable("topic", topic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Every outgoing message carries the sender's own nick and avatar under the keys
        // "nickName" and "avator", spelled exactly as written here.
        message.setAttribute("nickName", EaseUserUtils.getOwnNick());
        message.setAttribute("avator", EaseUserUtils.getOwnAvatar());
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
        // An avatar tap pushes a profile for that user onto this fragment's navigation stack.
        start(ProfileFragment.newInstance(username, true));
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Returning false leaves bubble clicks to the base fragment's default handling.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Because this returns false, ChatExtendMenuClickListener always goes on to its login
        // check and item switch when this fragment is the helper.
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // No custom row provider, so the base fragment's default chat rows are used.
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    protected void onChatRoomViewCreation() {
        // Shows a progress dialog, then joins the room. The conversation is not set up until the
        // join callback arrives.
        super.onChatRoomViewCreation();
        ((BaseActivity) getActivity()).showProgress("加载中");
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMValueCallBack() {

            @Override
            public void onSuccess(Object o) {
                onRoomJoined((EMChatRoom) o);
            }

            public void onRoomJoined(final EMChatRoom room) {
                // The join callback may run off the main thread, so the UI work is moved onto the
                // main thread.
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        // The result is ignored if the fragment has left its activity, the activity
                        // is finishing or the joined room is not the one this fragment was opened for.
                        if (getActivity() != null && !getActivity().isFinishing() && toChatUsername.equals(room.getId())) {
                            ((BaseActivity) getActivity()).hideProgress();
                            // The room lookup is used only for the log line; a null room skips
                            // logging but still completes setup.
                            EMChatRoom chatRoom = EMClient.getInstance().chatroomManager().getChatRoom(toChatUsername);
                            if (chatRoom != null) {
                                EMLog.d("EaseChatFragment", "join room success : " + chatRoom.getName() + chatRoom.getMemberList().size());
                            }
                            // The room listener is added first, then the conversation is
                            // initialised, then the message list, in that order.
                            addChatRoomChangeListner();
                            onConversationInit();
                            onMessageListInit();
                        }
                    }
                });
            }

            @Override
            public void onError(final int error, final String errorMsg) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        // On a failed join the error text is shown and the conversation is never
                        // initialised; a fragment that has left its activity shows nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        // Hides the progress dialog and shows the error text with the SDK's
                        // message appended.
                        Toast.makeText(_mActivity, "进入聊天室失败～:" + errorMsg, Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgress();
                    }
                });
            }
        });
    }

    /** 如果尚未登录，跳转到登录页面接的方法
     * @return 未登录时返回 true
     */
    public boolean redirectIfNotLoggedIn() {
        // Opens LoginActivity without finishing this screen; a true result tells the caller to
        // drop the action it was about to take.
        if (!EaseUserUtils.isLogin()) {
            Toast.makeText(_mActivity, "请先登录～", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(_mActivity, LoginActivity.class);
            _mActivity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * register extend menu item
     * 注册扩展菜同项
     */
    protected void registerExtendMenuItems() {
        // itemStrings, itemdrawables and itemIds are parallel arrays indexed together, so the last
        // two must be at least as long as itemStrings.
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuListener);
        }
    }

    /**
     * 对于扩充按钮的监听
     */
    class ChatExtendMenuClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            // When no helper is set, both the helper hook and the login check are skipped, and the
            // switch runs directly.
            if (chatFragmentHelper != null) {
                if (chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                // 如果没有登录跳转到登录页面
                if (redirectIfNotLoggedIn()) {
                    return;
                }
            }
            switch (itemId) {
                case 1: // 拍照
                    selectPicFromCamera();
                    break;
                case 2: //图片
                    selectPicFromLocal();
                    break;
                // Ids other than camera and gallery are ignored.
                default:
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the "md_chat_page" event on every resume.
        MobclickAgent.onEvent(_mActivity, "md_chat_page");
    }

    @Override
    protected void setRefreshLayoutListener() {
        super.setRefreshLayoutListener();
        // Replaces the base refresh listener with one that can fall back to server history.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The Handler is created in onRefresh on the main thread, so run() executes there
                // after a 600 ms delay.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Paging proceeds only when the list is scrolled to the top, no server
                        // load is running and more data is expected. Otherwise the
                        // no-more-messages toast appears, even when a load is merely still in
                        // progress.
                        if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            List<EMMessage> messages;
                            try {
                                if (chatType == 1) {
                                    // Loads up to page_size stored messages older than the oldest
                                    // one shown, using that message's id as the cursor.
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(),
                                            page_size);
                                } else {
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(),
                                            page_size);
                                }
                            } catch (Exception e1) {
                                // Any failure reading the store stops the spinner and abandons
                                // this pull.
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            // With a page_size of 20, a full page of 20 is just shown. A partial
                            // page of 7 is shown and server history is also fetched. An empty page
                            // goes straight to the server.
                            if (messages.size() > 0) {
                                // Seeks to the last of the newly loaded rows so the view stays
                                // near the message the user was reading.
                                messageList.refreshSeekTo(messages.size() - 1);
                                if (messages.size() != page_size) {
                                    loadMoreHistory();
                                }
                            } else {
                                loadMoreHistory();
                            }
                        } else {

                            Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The spinner stops here even when loadMoreHistory is still fetching in
                        // the background.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }

    public void loadMoreHistory() {
        // Requests 30 server messages older than the oldest one shown, using the same message id
        // as the cursor.
        apiService.getChatRoomHistory(toChatUsername, messageList.getItem(0).getMsgId(), 30)
                .flatMap(new Func1<ChatRoomMessage, Observable<ChatRoomMessage>>() {
                    @Override
                    public Observable<ChatRoomMessage> call(ChatRoomMessage chatRoomMessage) {
                        Observable<ChatRoomMessage> result;
                        // Response 1 is converted and imported. Any other code becomes an
                        // ApiException with code 1000 and is routed to handleApiError.
                        if (chatRoomMessage.getResponse() == 1) {
                            List<EMMessage> messages = new ArrayList<EMMessage>();
                            for (ChatRoomMessage.ListBean listBean : chatRoomMessage.getList()) {
                                EMMessage message = null;
                                // The type is taken from the first body only. Types other than
                                // "txt" and "img" build no message and are left out of the import.
                                switch (listBean.getPayload().getBodies().get(0).getType()) {
                                    case "txt":
                                        message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                        message.setFrom(listBean.getFrom());
                                        message.setTo(listBean.getTo());
                                        message.setMsgId(listBean.getMsg_id());
                                        message.setReceipt(listBean.getTo());
                                        message.setStatus(EMMessage.Status.SUCCESS);
                                        // The server timestamp is used as both the send time and
                                        // the local time, so imported messages sort by server
                                        // time.
                                        message.setMsgTime(Long.parseLong(listBean.getTimestamp()));
                                        message.setLocalTime(Long.parseLong(listBean.getTimestamp()));
                                        EMTextMessageBody body = new EMTextMessageBody(listBean.getPayload().getBodies().get(0).getMsg());
                                        message.addBody(body);
                                        messages.add(message);
                                        break;
                                    case "img":
                                        message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
                                        message.setFrom(listBean.getFrom());
                                        message.setTo(listBean.getTo());
                                        message.setStatus(EMMessage.Status.SUCCESS);
                                        message.setMsgId(listBean.getMsg_id());
                                        message.setMsgTime(Long.parseLong(listBean.getTimestamp()));
                                        message.setLocalTime(Long.parseLong(listBean.getTimestamp()));
                                        // The image body uses the one remote URL as local path,
                                        // remote URL and thumbnail URL, with the same secret for
                                        // image and thumbnail.
                                        EMImageMessageBody imageBody = new EMImageMessageBody(new File(listBean.getPayload().getBodies().get(0).getUrl()));
                                        imageBody.setFileName(listBean.getPayload().getBodies().get(0).getFilename());
                                        imageBody.setRemoteUrl(listBean.getPayload().getBodies().get(0).getUrl());
                                        imageBody.setSecret(listBean.getPayload().getBodies().get(0).getSecret());
                                        imageBody.setThumbnailUrl(listBean.getPayload().getBodies().get(0).getUrl());
                                        imageBody.setThumbnailSecret(listBean.getPayload().getBodies().get(0).getSecret());
                                        message.addBody(imageBody);
                                        messages.add(message);
                                        break;
                                }
                            }
                            // Importing into the SDK store is what lets the loadMoreMsgFromDB call
                            // in handleHistory find these messages.
                            EMClient.getInstance().chatManager().importMessages(messages);
                            result = Observable.just(chatRoomMessage);
                        } else {
                            result = Observable.error(new ApiException(new Throwable(chatRoomMessage.getMessage()), 1000));
                        }
                        return result;
                    }
                }).compose(SchedulerTransformer.<ChatRoomMessage>applySchedulers()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Set when the request is subscribed, which makes onRefresh refuse further pulls
                // until a result or error clears it.
                isloading = true;
            }
        }).subscribe(new ErrorHandlingSubscriber<ChatRoomMessage>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ChatRoomMessage chatRoomMessage) {
                handleHistory(chatRoomMessage);
            }

            public void handleHistory(ChatRoomMessage chatRoomMessage) {
                if (chatRoomMessage.getResponse() == 1) {
                    // Re-reads the store now that the server messages have been imported, again
                    // using the oldest shown message as the cursor.
                    List<EMMessage> messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(),
                            page_size);
                    if (messages.size() > 0) {
                        messageList.refreshSeekTo(messages.size() - 1);
                    }
                    isloading = false;
                    // An empty page means the server has no older messages.
                    haveMoreData = !chatRoomMessage.getList().isEmpty();
                } else {
                    // Shows the server's message text in a chat room toast and stops further
                    // history requests.
                    showChatroomToast(chatRoomMessage.getMessage());
                    haveMoreData = false;
                }
            }

            @Override
            public void handleApiError(ApiException exception) {
                // A failed fetch ends the load, so a later pull may try again.
                isloading = false;
                // The error is only logged; the user sees no message.
                com.orhanobut.logger.Logger.d("聊天记录", exception);
            }
        });
    }
}
