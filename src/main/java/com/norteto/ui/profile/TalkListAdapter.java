/*
 * Binds each talk entry from the user info reply to a list row. The title and content go to their
 * text views, and the topic title is wrapped in "# … #" markers. convert only delegates to
 * convertTalk, so a subclass can override the binding.
 */
package com.norteto.ui.profile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.response.UserInfo;

import java.util.List;
import java.util.Locale;

public class TalkListAdapter extends BaseQuickAdapter<UserInfo.ResultBean.TalkListBean> {

    public TalkListAdapter(int layoutResId, List<UserInfo.ResultBean.TalkListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo.ResultBean.TalkListBean talkListBean) {
        convertTalk(holder, talkListBean);
    }

    protected void convertTalk(BaseViewHolder holder, UserInfo.ResultBean.TalkListBean talkListBean) {
        holder.setText(R.id.tv_title, talkListBean.getTalk_title())
                .setText(R.id.tv_content, talkListBean.getTalk_content())
                .setText(R.id.tv_tag,
                        String.format(Locale.CHINA,"# %s #",talkListBean.getTopic_title()));
    }
}
