/*
 * Binds each talk in a list to one row: title, author, counts, text summary, avatar, and the pin
 * and delete controls. convert casts every item to TalkinfoBean and calls bindTalk. Pin and delete
 * taps go to the list's item-child click handling.
 */
package com.norteto.ui.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.response.TalkTodayList;

import java.util.List;

public class TalkTodayAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTalk(helper, (TalkTodayList.TalkinfoBean) item);
    }

    /**
     * The raw List accepts any items, but convert requires TalkinfoBean, so any other type throws
     * ClassCastException when its row is bound.
     */
    public TalkTodayAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindTalk(BaseViewHolder helper, TalkTodayList.TalkinfoBean bean) {
        // getUserinfo must not return null, since the nickname and head picture are read through
        // it.
        helper.setText(R.id.tv_title, bean.getTalk_title())
                .setText(R.id.tv_nick, bean.getUserinfo().getNickname())
                .setText(R.id.tv_comment, bean.getComment_nums())
                .setText(R.id.tv_watched, bean.getBrowse_nums())
                .setText(R.id.tv_content, bean.getTalk_content_txt())

                .setOnClickListener(R.id.tv_top, new OnItemChildClickListener())
                .setOnClickListener(R.id.tv_delete, new OnItemChildClickListener());


        Glide.with(mContext)
                .load(bean.getUserinfo().getHeadpic())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(((ImageView) helper.getView(R.id.iv_avatar)));

        // is_top must be non-null because it is compared against "1"; a pinned talk shows the pin
        // icon.
        helper.getView(R.id.iv_top).setVisibility(bean.getIs_top().equals("1") ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_delete).setVisibility(bean.getIs_delete() == 1 ? View.VISIBLE : View.GONE);
        TextView tv_top = (TextView) helper.getView(R.id.tv_top);
        // The pin toggle is only shown when pinning is allowed
        if (bean.getTop_enable() == 1) {
            tv_top.setVisibility(View.VISIBLE);
            // The label offers the opposite action: cancel_top for a pinned talk, set_top
            // otherwise.
            tv_top.setText(bean.getIs_top().equals("1") ? mContext.getString(R.string.cancel_top) : mContext.getString(R.string.set_top));
        } else {
            // Hiding it in this branch stops a recycled row from a pinnable talk keeping the
            // toggle.
            tv_top.setVisibility(View.GONE);
        }
    }
}
