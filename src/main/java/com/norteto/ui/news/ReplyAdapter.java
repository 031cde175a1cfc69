package com.norteto.ui.news;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.norteto.R;
import com.norteto.data.db.bean.Reply;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.List;

/**
 * Binds one Reply per row: nick, time, comment, unread badge and avatar.
 */
public class ReplyAdapter extends a_2 {
    public ReplyAdapter(int layoutResId, List<Reply> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void b(b_2 baseViewHolder, Object item) {
        bindReply(baseViewHolder, (Reply) item);
    }

    protected void bindReply(b_2 helper, Reply item){
        // create_time holds epoch seconds as a string, and times 1000 gives milliseconds, e.g.
        // "1500000000" becomes 1500000000000. A null or non-numeric value throws
        // NumberFormatException.
        helper.a(R.id.name, item.getNick())
                .a(R.id.time, TimeUtil.getCharTime(Long.parseLong(item.getCreate_time())*1000))
                .a(R.id.message,item.getComment());
        // The badge shows only for replies flagged new when they were fetched.
        helper.a(R.id.unread_msg_number).setVisibility(item.getIsNew() ? View.VISIBLE : View.GONE);
        i_2.c(b).a(item.getAvatar())
                .a(com.bumptech.glide.load.b.b_2.ALL)
                .a(R.drawable.default_avatar)
                .d()
                .a((ImageView) helper.a(R.id.iv_avatar));
    }
}
