/*
 * Binds each topic from the user info reply to a list row. It sets the topic title text and loads
 * the topic image with Glide into the row's image view. convert only delegates to convertTopic,
 * which a subclass can override.
 */
package com.norteto.ui.profile;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.response.UserInfo;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TopicListAdapter extends BaseQuickAdapter<UserInfo.ResultBean.TopicListBean> {

    public TopicListAdapter(int layoutResId, List<UserInfo.ResultBean.TopicListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo.ResultBean.TopicListBean topicListBean) {
        convertTopic(holder, topicListBean);
    }

    protected void convertTopic(BaseViewHolder holder, UserInfo.ResultBean.TopicListBean topicListBean) {
        holder.setText(R.id.tv_topic, topicListBean.getTopic_title());
        // Glide is tied to the row view's context. dontAnimate shows the image without a
        // transition, and DiskCacheStrategy.ALL keeps both the source and the resized image on
        // disk. The cast throws if iv_topic is not an ImageView.
        Glide.with(holder.getConvertView().getContext()).load(topicListBean.getTopic_image())
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.iv_topic));
    }
}
