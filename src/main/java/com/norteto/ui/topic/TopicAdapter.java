/*
 * Turns topic summaries into list rows. bindTopic fills the title, description, host nickname and
 * counters, and chooses labels from the status. It wires click listeners on the chat and talk
 * counters, then loads the host avatar and topic image with Glide. Status "3" marks the current
 * topic: its date slot shows a fixed label and its chat counter uses the chat wording rather than
 * the message wording.
 */
package com.norteto.ui.topic;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.response.Topic;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<Topic.ResultBean.TopicinfoBean> {

    public TopicAdapter(int layoutResId, List<Topic.ResultBean.TopicinfoBean> topicInfos) {
        super(layoutResId, topicInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic.ResultBean.TopicinfoBean item) {
        bindTopic(helper, item);
    }

    protected void bindTopic(BaseViewHolder helper, Topic.ResultBean.TopicinfoBean item) {
        // This animation is used as the main image's placeholder and is started after both loads
        // are queued, so the loading frames play until Glide sets the image.
        AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(mContext, R.drawable.progress_loading);
        // For any status other than "3", createtime must be a numeric string for Long.parseLong.
        // For example, status "3" shows the fixed label and never parses the time.
        helper.setText(R.id.tv_date, item.getStatus().equals("3")
                ? "今日话题"
                : TimeUtil.getDate(Long.parseLong(item.getCreatetime())))
                .setText(R.id.tv_content, item.getTopic_description())
                .setText(R.id.tv_title, item.getTopic_title())
                .setText(R.id.tv_member, item.getJoin_nums())
                .setText(R.id.tv_chat_member, item.getStatus().equals("3")
                        ? String.format("聊天（%s条）", item.getChat_nums())
                        : String.format("留言（%s条）", item.getChat_nums()))
                .setText(R.id.tv_talk_number, String.format("讲述（%s篇）", item.getTalk_nums()))
                .setText(R.id.tv_nick, String.format("主持人: %s", item.getUser_nickname()))
                .setOnClickListener(R.id.tv_chat_member, new OnItemChildClickListener())
                .setOnClickListener(R.id.tv_talk_number, new OnItemChildClickListener());

        // The avatar load turns off Glide's fade, and the default avatar stays visible until the
        // image is ready.
        Glide.with(mContext).load(item.getUser_headpic())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        Glide.with(mContext)
                .load(item.getTopic_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(animationDrawable)
                .into((ImageView) helper.getView(R.id.iv_main_pic));

        animationDrawable.start();
    }
}
