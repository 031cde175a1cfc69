/*
 * Binds the rows of the choice detail list, each a ChoiceBean, to recycled row views. convert
 * hands every row to bindChoice. bindChoice resets the views that rows share, branches on the
 * row's which value to set the label, texts and image, and ends with the bindings common to all
 * rows. A tap on a YULU or TALK image moves the bean's type from collapsed to expanded and asks
 * the adapter to rebind that position, so the click handlers and the next bind share state through
 * that type field. Long presses pass an image URL to the PictureSaver given at construction.
 */
package com.norteto.ui.choice;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norteto.R;
import com.norteto.data.response.ChoiceBean;
import com.norteto.richtext.RichTextBuilder;
import com.norteto.store.PictureSaver;

import java.util.List;

/**
 * choices adapter
 * */

public class DetailChoiceAdapter extends BaseQuickAdapter<ChoiceBean> {

    /**
     * Receives the long-press save prompts. The first argument is always null here, and the second
     * is the picture URL.
     */
    private final PictureSaver picListener;

    /**
     * Called for each row. All binding logic sits in bindChoice.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChoiceBean item) {
        bindChoice(helper,item);
    }

    /**
     *
     * @param layoutResId  layout
     * @param data         choices data
     * @param picListener save pictures
     * */
    public DetailChoiceAdapter(int layoutResId, List<ChoiceBean> data, PictureSaver picListener) {
        // One layout serves every kind of row, which is why bindChoice has to show and hide views
        // itself on each bind.
        super(layoutResId, data);
        // Kept for the long-press listeners set in bindChoice. A null saver would only fail on the
        // first long press.
        this.picListener = picListener;

    }

    /**
     * Views are recycled between rows, so tv_more, tv_member and tv_content are set back to
     * VISIBLE first. Without this, a view last used by the BEST row would keep them hidden. The
     * which value must be non-null, because equals is called on it.
     */
    protected void bindChoice(BaseViewHolder helper, ChoiceBean choice) {
        // A fresh loading animation is made for every bind. It is handed to each Glide request
        // below and started at the end of this method.
        final AnimationDrawable mAnimDrawable = (AnimationDrawable) ContextCompat.getDrawable(mContext, R.drawable.progress_loading);
        helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_member).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        // Each of the three branches below either sets or clears both the click and the long-click
        // listener on this view, so handlers left from the row it last showed are replaced.
        final ImageView choiceImage = helper.getView(R.id.iv_choice);
        // The which values are "BEST", "YULU" and "TALK", set by ChoicePresenter. A row with any
        // other value gets only the shared bindings at the end.
        if (choice.getWhich().equals(ChoiceBean.BEST)) {
            helper.setText(R.id.tv_choice_detail, "昨日最佳");
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            helper.getView(R.id.tv_member).setVisibility(View.GONE);
            // tv_title is not part of the reset above, so the YULU and TALK branches make it
            // visible again themselves.
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
            choiceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Clearing the listeners stops a view recycled from a YULU or TALK row from expanding
            // that row or offering its picture.
            choiceImage.setOnClickListener(null);
            choiceImage.setOnLongClickListener(null);
            // The image is sized to the cover dimensions sent by the server.
            Glide.with(helper.getConvertView().getContext()).load(choice.getCover_pic()).override(choice.getCover_pic_width(),choice.getCover_pic_height()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(mAnimDrawable).into(choiceImage);
        }
        // These are separate ifs, not else-ifs. Since which holds a single value, at most one
        // branch runs.
        if (choice.getWhich().equals(ChoiceBean.YULU)) {
            helper.setText(R.id.tv_choice_detail, "精选语录");
            // A YULU row shows a title and the image but no content text.
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
            TextView title  = helper.getView(R.id.tv_title);
            title.setVisibility(View.VISIBLE);
            title.setText(choice.getTitle());
            // FIT_XY is reset on every bind, because a loaded image switches this view to
            // FIT_CENTER.
            choiceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Type 0 is the collapsed state and shows the cover; any other type shows the master
            // picture. The width always comes from the master picture. Only the master height is
            // capped: 6500 becomes 4000, while 3000 stays 3000.
            String picUrl = choice.getType() == ChoiceBean.NORMAL? choice.getCover_pic(): choice.getMaster_pic();
            // the full picture's height is capped at 4000
            Glide.with(mContext).load(picUrl)
                    .placeholder(mAnimDrawable)
                    .override(choice.getMaster_pic_width(),
                            choice.getType() == ChoiceBean.NORMAL? choice.getCover_pic_height() : choice.getMaster_pic_height() > 4000? 4000 : choice.getMaster_pic_height())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(new GlideDrawableImageViewTarget(choiceImage) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // FIT_XY stretches the loading animation to fill the view. Once the
                            // real image arrives, FIT_CENTER keeps its aspect ratio.
                            choiceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // The parent call puts the drawable into the view. The scale type is
                            // changed first, so the real image is never drawn stretched.
                            super.onResourceReady(resource, glideAnimation);
                        }

                        // Only delegates to the parent.
                        @Override
                        protected void setResource(GlideDrawable resource) {
                            super.setResource(resource);
                        }
                    });
            // A tap only expands, moving type from 0 to 1, and there is no way back. Position 1 is
            // the YULU row because the presenter always builds BEST, YULU, TALK in that order. The
            // rebind swaps in the master picture and the close label.
            choiceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once type is MORE, further taps do nothing, so the row cannot be collapsed
                    // from this image.
                    if(choice.getType() == ChoiceBean.NORMAL){
                        choice.setType(ChoiceBean.MORE);
                        notifyItemChanged(1);
                    }
                }
            });

            // picUrl is captured at bind time. It is the cover while type is 0 and becomes the
            // master picture after the expanding rebind.
            choiceImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    picListener.promptSave(null,picUrl);
                    return true;
                }
            });

        }
        if (choice.getWhich().equals(ChoiceBean.TALK)) {
            // No target here switches the view to FIT_CENTER, so the loaded cover stays stretched
            // as well, not only the loading animation.
            choiceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            TextView content = helper.getView(R.id.tv_content);
            TextView title = helper.getView(R.id.tv_title);
            title.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_choice_detail, "精华讲述");
            // Type 0 shows the short cover remark, and an expanded row shows the full content. The
            // text is rendered asynchronously into the view.
            RichTextBuilder.from(choice.getType() == ChoiceBean.NORMAL? choice.getChoice_cover_remark() : choice.getChoice_content()).autoFix(true).async(true).into(content);
            title.setText(choice.getTitle());
            // Fake bold is set on the view's paint and persists on the recycled view.
            title.getPaint().setFakeBoldText(true);
            // Copied into a final local so the listener below can use it. The cover is offered for
            // saving whether the row is collapsed or expanded.
            final String coverPic = choice.getCover_pic();
            // Unlike the YULU row there is no size override, so Glide sizes the cover to the view.
            // ALL keeps both the source and the resized image in the disk cache.
            Glide.with(helper.getConvertView().getContext()).load(choice.getCover_pic()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(mAnimDrawable).into(choiceImage);
            choiceImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    picListener.promptSave(null,coverPic);
                    return true;
                }
            });

            // Position 2 is the TALK row. As with YULU, the change only goes from collapsed to
            // expanded.
            choiceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(choice.getType() == ChoiceBean.NORMAL){
                        choice.setType(ChoiceBean.MORE);
                        notifyItemChanged(2);
                    }
                }
            });

        }

        // Started after the requests so the loading animation runs while images load.
        mAnimDrawable.start();
        ((TextView) helper.getView(R.id.tv_more)).setText(choice.getType() == ChoiceBean.NORMAL? mContext.getString(R.string.more) : mContext.getString(R.string.close_more));
        // These child clicks go to the adapter's item-child click handling. tv_member shows the
        // browse count, which the BEST row never sets; that row hides tv_member anyway.
        helper.setOnClickListener(R.id.tv_member, new OnItemChildClickListener())
                .setOnClickListener(R.id.iv_share,new OnItemChildClickListener())
                .setOnClickListener(R.id.iv_love, new OnItemChildClickListener())
                .setOnClickListener(R.id.tv_more, new OnItemChildClickListener())

                .setText(R.id.tv_like,choice.getPraisenums())
                .setText(R.id.tv_member,choice.get_browsenums());
        ((ImageView) helper.getView(R.id.iv_love)).setImageResource(choice.getIs_praise() == 1? R.drawable.loved:R.drawable.unlove);
    }
}
