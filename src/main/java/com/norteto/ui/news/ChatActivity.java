/*
 * Chooses the root fragment from the intent on first creation only. Type "3" opens
 * TopicChatFragment with the user id, chat type and topic. Any other type, or none, opens the
 * topic's MessageBoardFragment.
 */
package com.norteto.ui.news;

import android.os.Bundle;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;
import com.norteto.data.response.Topic;
import com.norteto.ui.topic.MessageBoardFragment;

/**
 * Chat host. A single chat or today's topic (type "3") opens TopicChatFragment; an ended topic
 * opens its message board.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Null when the intent carries no "topic". Both fragments receive it as it is.
            Topic.ResultBean.TopicinfoBean topic = getIntent().getParcelableExtra("topic");
            // The call is made on the constant, so a missing type falls through to the message
            // board without a null pointer.
            if ("3".equals(getIntent().getStringExtra("type"))) {
                // chatType defaults to 1 when the intent does not carry it.
                loadRootFragment(R.id.container, TopicChatFragment.newInstance(getIntent().getStringExtra("userId"),
                        getIntent().getIntExtra("chatType", 1), topic));
            } else {
                loadRootFragment(R.id.container, MessageBoardFragment.newInstance(topic));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initDagger() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void initViewsAndListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void Failed(String message) {

    }

    @Override
    public void Success(BaseResult result) {

    }
}
