/*
 * Binds Reply rows into a list layout. convert casts each raw item to Reply, so an item of any
 * other type throws ClassCastException. bindReply then fills the name, time and comment text, an
 * unread badge and the avatar.
 */
package com.norteto.ui.news;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.db.bean.Reply;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter {
    public ReplyAdapter(int layoutResId, List<Reply> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindReply(baseViewHolder, (Reply) item);
    }

    protected void bindReply(BaseViewHolder helper, Reply item){
        // create_time holds seconds as a string and is scaled to milliseconds, e.g. "1500000000"
        // becomes 1500000000000. A non-numeric value throws NumberFormatException.
        helper.setText(R.id.name, item.getNick())
                .setText(R.id.time, TimeUtil.getCharTime(Long.parseLong(item.getCreate_time())*1000))
                .setText(R.id.message,item.getComment());
        // GONE rather than INVISIBLE, so read replies leave no empty space where the badge would
        // be.
        helper.getView(R.id.unread_msg_number).setVisibility(item.getIsNew() ? View.VISIBLE : View.GONE);
        // Shows the default avatar until the image loads, caches it on disk, and shows it without
        // a transition.
        Glide.with(mContext).load(item.getAvatar())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
