/*
 * Turns message-board entries into list rows. convert passes each item to bindMessage, which marks
 * the topic host and shows the entry's text, time and avatar. hostUserId is shared state read on
 * every bind, so rows bound before setHostUserId is called stay unmarked until they are bound
 * again.
 */
package com.norteto.ui.topic;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.response.MsgBoard;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.List;

public class MessageBoardAdapter extends BaseQuickAdapter<MsgBoard.BbsListBean> {

    private String hostUserId;

    public MessageBoardAdapter(int layoutResId, List<MsgBoard.BbsListBean> data) {
        super(layoutResId, data);
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }


    @Override
    protected void convert(BaseViewHolder helper, MsgBoard.BbsListBean item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, MsgBoard.BbsListBean item) {
        TextView tvNick = helper.getView(R.id.tv_nick);
        // The entry counts as the host's only when its user id is non-null and equals hostUserId.
        // A null user id or a null hostUserId gives the grey color, and equals on the item id
        // never throws for a null host id.
        int color = item.getUser_id() != null && item.getUser_id().equals(hostUserId)
                ? ContextCompat.getColor(mContext, R.color.colorAccent)
                : ContextCompat.getColor(mContext, R.color.color_bfbfbf);
        tvNick.setTextColor(color);

        // A null nickname is shown as a fixed placeholder text instead.
        tvNick.setText(item.getUser_nickname() == null ? "每当用户" : item.getUser_nickname());
        ImageView ivCorner = helper.getView(R.id.iv_corner);
        // The corner badge follows the same host test as the nickname color, so the two always
        // agree.
        ivCorner.setVisibility(item.getUser_id() != null && item.getUser_id().equals(hostUserId)
                ? View.VISIBLE : View.GONE);

        // createtime must hold a numeric string, because Long.parseLong throws on null or
        // non-numeric text. The avatar listener reports taps as item-child clicks to the adapter's
        // listener.
        helper.setText(R.id.tv_comment, EaseSmileUtils.getSmiledText(mContext, item.getMessage()))
                .setText(R.id.tv_time, TimeUtil.getTime(Long.parseLong(item.getCreatetime())))
                .setOnClickListener(R.id.iv_avatar, new BaseQuickAdapter.OnItemChildClickListener());
        Glide.with(mContext)
                .load(item.getUser_headpic())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
