/*
 * Shows one topic card. It reads a TopicinfoBean from the "info" argument and fills in the image,
 * status label, title, description and counters. There is no presenter or injection; all the work
 * happens in initData, from the arguments bundle.
 */
package com.norteto.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.Topic;

public class MainFragment extends BaseFragment implements MainFragmentView {

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.iv_main_pic)
    ImageView mIvMainPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_chat_member)
    TextView mTvChatMember;
    @BindView(R.id.tv_talk_number)
    TextView mTvTellNumber;
    @BindString(R.string.online_topic)
    String online_topic;
    @BindString(R.string.histroy_topic)
    String history_topic;

    /**
     * Set only from the arguments in initData, and null when the fragment was created without an
     * info parcelable.
     */
    Topic.ResultBean.TopicinfoBean topicInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.item_topic;
    }

    @Override
    public void initDagger() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // With no arguments, or no info parcelable, the views keep whatever the layout gives them.
        if (getArguments() != null) {
            topicInfo = getArguments().getParcelable("info");
            if (topicInfo != null) {
                // Disk caching of source and result lets the same topic image reload without
                // another download.
                Glide.with(getActivity())
                        .load(topicInfo.getTopic_image())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mIvMainPic);
                // Status "3" selects the online label. Every other value, including unknown ones,
                // selects the history label.
                mTvDate.setText(topicInfo.getStatus().equals("3") ? online_topic : history_topic);
                mTvMember.setText(topicInfo.getJoin_nums());
                mTvTitle.setText(topicInfo.getTopic_title());
                mTvContent.setText(topicInfo.getTopic_description());
                // The counts fill the %s slots as they are returned; for example, a chat count of
                // 12 produces 聊天（12人）.
                mTvChatMember.setText(String.format("聊天（%s人）", topicInfo.getChat_nums()));
                mTvTellNumber.setText(String.format("讲述（%s篇）", topicInfo.getTalk_nums()));
            }
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void Success(BaseResult t) {

    }

    /**
     * Both counter views share this handler and are told apart by view id.
     */
    @OnClick({R.id.tv_chat_member, R.id.tv_talk_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chat_member:

                break;
            case R.id.tv_talk_number:

                break;
        }
    }
}
