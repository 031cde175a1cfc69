/*
 * Shows one talk and its comments in a scrolling list. The talk becomes a single header view, and
 * each comment becomes one row. BaseQuickAdapter calls convert for every comment item, which casts
 * it and hands it to bindComment. createTalkHeader is called separately with a TalkinfoBean. Taps
 * on a comment's delete, avatar and like views go through the adapter's OnItemChildClickListener,
 * so the list's child-click handling decides what happens. A header avatar tap opens the author's
 * profile directly, and a header image tap goes to the injected PictureSaver.
 */
package com.norteto.ui.talk;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.response.DetailTalk;
import com.norteto.richtext.RichTextBuilder;
import com.norteto.richtext.RichTextListener;
import com.norteto.store.PictureSaver;
import com.norteto.ui.profile.ProfileActivity;
import com.norteto.widget.FixedTextView;
import com.hyphenate.easeui.utils.TimeUtil;

import java.util.List;
import java.util.Locale;

public class TalkDetailAdapter extends BaseQuickAdapter {

    /**
     * This is the context passed to the constructor, used to inflate the header, start the profile
     * screen and scope Glide loads. It is kept apart from the base adapter's own context.
     */
    private final Context context;
    /**
     * Receives the tapped image path from the header's rich text; comment rows never use it.
     */
    private final PictureSaver pictureSaver;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw-typed base adapter passes Object, so every item must be a CommentinfoBean or
        // this cast throws ClassCastException.
        bindComment(helper, (DetailTalk.ResultBean.CommentinfoBean) item);
    }

    // Builds the talk content view and adds it as the list header
    public void createTalkHeader(DetailTalk.ResultBean.TalkinfoBean talk) {
        // Call once per talk; each call inflates a new header view and passes it to addHeaderView(header).
        View header = LayoutInflater.from(context).inflate(R.layout.item_detailtalk_content, null);

        TextView tv_title = (TextView) header.findViewById(R.id.tv_title);
        TextView tv_nick = (TextView) header.findViewById(R.id.tv_nick);
        TextView tv_watched = (TextView) header.findViewById(R.id.tv_watched);
        FixedTextView tv_content = (FixedTextView) header.findViewById(R.id.tv_content);
        TextView tv_time = (TextView) header.findViewById(R.id.tv_time);

        ImageView iv_avatar = (ImageView) header.findViewById(R.id.iv_avatar);
        // getCreatetime goes straight to TimeUtil here, whereas bindComment first parses its
        // string createtime with Long.parseLong.
        tv_time.setText(TimeUtil.getTime(talk.getCreatetime()));

        // The lambda captures talk, so a tap opens ProfileActivity for this header's author, with
        // username set to the user id and hx set to false.
        iv_avatar.setOnClickListener(view -> {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("username", talk.getUser_id());
            intent.putExtra("hx", false);
            context.startActivity(intent);
        });
        tv_title.setText(talk.getTalk_title());
        tv_nick.setText(talk.getUser_nickname());
        // Formats the browse count as a decimal string, because an integer passed straight to
        // setText would be read as a string resource id.
        tv_watched.setText(String.format(Locale.CHINESE, "%d", talk.getTalk_browsenums()));
        Glide.with(context)
                .load(talk.getUser_headpic())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(iv_avatar);

        // Renders the talk content as clickable rich text into tv_content; image taps report the
        // list of image paths together with the tapped index.
        RichTextBuilder.from(talk.getTalk_content())
                .clickable(true)
                .listener(new RichTextListener() {
                    @Override
                    public void onImageClick(List<String> imagePaths, int index) {
                        // index must be a valid index into imagePaths. Only the tapped path is passed
                        // on, with null as the first argument.
                        pictureSaver.promptSave(null, imagePaths.get(index));
                    }

                    @Override
                    public void onImageLongClick(List<String> imageUrls, int start) {

                    }
                })
                .into(tv_content);
        // Header views sit above the data rows, so the talk appears before its first comment.
        addHeaderView(header);
    }

    /**
     * layoutResId is the row layout inflated for each comment, and it must contain every view id
     * that bindComment looks up.
     */
    public TalkDetailAdapter(int layoutResId, List<DetailTalk.ResultBean.CommentinfoBean> data, Context context, PictureSaver pictureSaver) {
        super(layoutResId, data);
        this.context = context;
        this.pictureSaver = pictureSaver;
    }

    /**
     * Binds one comment row: text fields, avatar, delete and like states, and the optional quoted
     * reply. Each visibility is set in both branches because rows are recycled, so a view hidden
     * for one comment must be shown again for the next one.
     */
    protected void bindComment(BaseViewHolder helper, DetailTalk.ResultBean.CommentinfoBean bean) {
        TextView tv_delete = (TextView) helper.getView(R.id.tv_delete);
        TextView tv_reply = (TextView) helper.getView(R.id.tv_reply);
        TextView tv_like = (TextView) helper.getView(R.id.tv_like);

        // createtime arrives as a string and must parse as a long, or NumberFormatException is
        // thrown while binding. The delete, avatar and like views each get an
        // OnItemChildClickListener, so their taps reach the list's child-click handler.
        helper.setText(R.id.tv_time, TimeUtil.getTime(Long.parseLong(bean.getCreatetime())))
                .setText(R.id.tv_nick, bean.getUser_nickname())
                .setText(R.id.tv_comment, bean.getComment_content())
                .setText(R.id.tv_like, bean.getComment_praise())

                .setOnClickListener(R.id.tv_delete, new OnItemChildClickListener())
                .setOnClickListener(R.id.iv_avatar, new OnItemChildClickListener())
                .setOnClickListener(R.id.tv_like, new OnItemChildClickListener());


        // Shows default_avatar until the image arrives, and caches the download on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(context)
                .load(bean.getUser_headpic())
                .dontAnimate()
                .placeholder(R.drawable.default_avatar)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // An is_delete of 1 shows the delete action; any other value hides it.
        tv_delete.setVisibility(bean.getIs_delete() == 1 ? View.VISIBLE : View.GONE);
        // Only the left drawable is set: liked when is_praise is 1, otherwise like. The three
        // zeros leave the top, right and bottom empty.
        tv_like.setCompoundDrawablesWithIntrinsicBounds(
                bean.getIs_praise() == 1 ? R.drawable.liked : R.drawable.like,
                0, 0, 0);

        // Show the quoted comment when this comment is a reply
        if (bean.getReplyedcommentinfo() != null && bean.getReplyedcommentinfo().getComment_content() != null) {
            tv_reply.setVisibility(View.VISIBLE);
            tv_reply.setText(bean.getReplyedcommentinfo().getComment_content());
        } else {
            // A comment with no quoted reply, or one with null content, hides the quote view so a
            // recycled row does not keep an earlier reply's text.
            tv_reply.setVisibility(View.GONE);
        }

    }
}
