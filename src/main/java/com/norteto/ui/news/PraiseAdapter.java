/*
 * Binds each Praise to one row of a quick-adapter list: the nick, a formatted time, the comment,
 * an unread badge and an avatar image.
 */
package com.norteto.ui.news;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.db.bean.Praise;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.List;

public class PraiseAdapter extends BaseQuickAdapter<Praise> {
    @Override
    protected void convert(BaseViewHolder helper, Praise item) {
        // The base adapter calls convert for each row; binding lives in bindPraise so that a
        // subclass can override it.
        bindPraise(helper, item);
    }

    public PraiseAdapter(int layoutResId, List<Praise> data) {
        super(layoutResId, data);
    }

    protected void bindPraise(BaseViewHolder helper, Praise item) {
        // create_time is a numeric string that is multiplied by 1000 before formatting, so "1500"
        // becomes 1500000. A null or non-numeric value throws NumberFormatException.
        helper.setText(R.id.name, item.getNick()).setText(R.id.time, TimeUtil.getCharTime(
                Long.parseLong(item.getCreate_time())*1000)).setText(R.id.message, item.getComment());
        // The unread badge appears only for praises flagged new, and it is removed from layout
        // otherwise.
        helper.getView(R.id.unread_msg_number).setVisibility(item.getIsNew() ? View.VISIBLE : View.GONE);
        // Glide caches both source and resized images, shows default_avatar while loading, and
        // skips the fade so recycled rows don't flicker.
        Glide.with(mContext).load(item.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_avatar)
                .dontAnimate().into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
