/*
 * Horizontally paged list of topic cards with endless loading. initData starts the presenter,
 * requests the page in nextPage (0 at first) and schedules a day check. Each Success stores the
 * server's next page number and hands the topics to the adapter's load-more call, while Failed
 * shows the message and turns load-more off. Card buttons open the topic's chat room or its talk
 * list in other activities, onNewDay opens DetailChoiceFragment, and reloadTopics clears the list
 * and requests page 0. The presenter is attached in initPresenter and detached in onDestroyView.
 */
package com.norteto.ui.topic;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.Topic;
import com.norteto.ui.choice.DetailChoiceFragment;
import com.norteto.ui.news.ChatActivity;
import com.norteto.ui.talk.TalkActivity;
import com.norteto.widget.FadeViewTransition;
import com.norteto.widget.HorizontalRefreshLayout;
import com.norteto.widget.ViewStateCallback;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopicFragment extends BaseFragment implements com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemChildClickListener,com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener,
        TopicContract.TopicView,ViewStateCallback{

    @BindView(R.id.topic_ry)
    RecyclerViewPager mTopicRy;
    @BindView(R.id.horizontalLayout)
    HorizontalRefreshLayout mHorizontalLayout;

    @Inject
    TopicPresenter presenter;
    /**
     * The same list instance the adapter reads; positions in the click handlers index into it.
     */
    List<Topic.ResultBean.TopicinfoBean> topics;
    TopicAdapter adapter;
    /**
     * Page number to request next. Only Success changes it, so a later load after a failure asks
     * for the same page.
     */
    int nextPage;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_topic;
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false);
        mTopicRy.setLayoutManager(manager);
        topics = new ArrayList<>();
        adapter = new TopicAdapter(R.layout.item_topic,topics);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        mTopicRy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // Turns load-more on with a page size of 10, so reaching the end calls
        // onLoadMoreRequested.
        adapter.openLoadMore(10,true);
        mHorizontalLayout.setRefreshCallback(this);
        mHorizontalLayout.setRefreshHeader(new FadeViewTransition(_mActivity),0);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectTopicFragment(this);
    }

    @Override
    public void initData() {
        presenter.start();
        presenter.loadTopic(nextPage);
        presenter.scheduleDayCheck();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void Failed(String msg) {
        super.Failed(msg);
        showToast(msg);
        // false tells the adapter there is no next load, so reaching the end stops requesting
        // pages after an error.
        adapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void Success(BaseResult result) {
        Topic topic = (Topic) result;
        nextPage = topic.getNextpage();
        // true keeps load-more on for the next page whatever the size of this one.
        adapter.notifyDataChangedAfterLoadMore(topic.getResult().getTopicinfo(),true);
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_chat_member:
                openChat(position);
                break;
            case R.id.tv_talk_number:
                openTalk(position);
                break;

        }
    }

    public static TopicFragment newInstance(){
        return new TopicFragment();
    }

    @Override
    public void openChat(int position) {
        Topic.ResultBean.TopicinfoBean info = topics.get(position);
        Intent intent = new Intent(getActivity(), ChatActivity.class);

        // ChatActivity receives the chat room id under the key userId, together with the whole
        // topic and its status.
        intent.putExtra("chatType",3);
        intent.putExtra("userId",info.getChatroom_id());
        intent.putExtra("topic",info);
        intent.putExtra("type",info.getStatus());
        _mActivity.startActivity(intent);
    }

    @Override
    public void openTalk(int position) {
        Intent intent = new Intent(_mActivity,TalkActivity.class);
        // Only the topic id is passed to TalkActivity.
        intent.putExtra("topic_id",topics.get(position).getId());
        startActivity(intent);
    }


    @Override
    public void onNewDay() {
        start(DetailChoiceFragment.newInstance("",true));
    }

    @Override
    public void reloadTopics() {
        topics.clear();
        adapter.notifyDataSetChanged();
        // Page 0 is requested directly, and nextPage keeps its old value until that Success
        // overwrites it.
        presenter.loadTopic(0);
    }

    @Override
    public void onAppear() {
        // Closes the refresh header 1000 ms after it appears; the null check covers the view being
        // unbound within that delay.
        mHorizontalLayout.postDelayed(new Runnable() {
            public void run() {

                if (mHorizontalLayout!=null){
                    mHorizontalLayout.finishRefreshing();
                }
            }

        }, 1000);
    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Uses whatever nextPage the last Success stored.
        presenter.loadTopic(nextPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
