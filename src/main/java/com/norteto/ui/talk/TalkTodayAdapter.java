package com.norteto.ui.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.norteto.R;
import com.norteto.data.response.TalkTodayList;

import java.util.List;

/**
 * List adapter for talks. Every item is cast to TalkTodayList.TalkinfoBean.
 */
public class TalkTodayAdapter extends a_2 {
    @Override
    protected void b(b_2 helper, Object item) {
        bindTalk(helper, (TalkTodayList.TalkinfoBean) item);
    }

    public TalkTodayAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * getUserinfo() must not be null, because it supplies both the nickname and the avatar URL.
     */
    protected void bindTalk(b_2 helper, TalkTodayList.TalkinfoBean bean) {
        helper.a(R.id.tv_title, bean.getTalk_title())
                .a(R.id.tv_nick, bean.getUserinfo().getNickname())
                .a(R.id.tv_comment, bean.getComment_nums())
                .a(R.id.tv_watched, bean.getBrowse_nums())
                .a(R.id.tv_content, bean.getTalk_content_txt())

                .a(R.id.tv_top, new a_2.a_3())
                .a(R.id.tv_delete, new a_2.a_3());


        i_2.c(b)
                .a(bean.getUserinfo().getHeadpic())
                .a(com.bumptech.glide.load.b.b_2.ALL)
                .a(R.drawable.default_avatar)
                .d()
                .a(((ImageView) helper.a(R.id.iv_avatar)));

        // is_top is compared as the string "1" and must not be null, while is_delete and
        // top_enable are compared as ints.
        helper.a(R.id.iv_top).setVisibility(bean.getIs_top().equals("1") ? View.VISIBLE : View.GONE);
        helper.a(R.id.tv_delete).setVisibility(bean.getIs_delete() == 1 ? View.VISIBLE : View.GONE);
        TextView tv_top = (TextView) helper.a(R.id.tv_top);
        // The pin toggle is only shown when pinning is allowed
        if (bean.getTop_enable() == 1) {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText(bean.getIs_top().equals("1") ? b.getString(R.string.cancel_top) : b.getString(R.string.set_top));
        } else {
            tv_top.setVisibility(View.GONE);
        }
    }
}
