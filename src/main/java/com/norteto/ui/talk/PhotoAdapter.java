/*
 * Binds photo items into a list. Real photos load from their file path, and a placeholder item
 * shows a built-in image for adding photos. Clicks on the placeholder's image and on every row's
 * close button are routed to the adapter's child-click listener.
 */
package com.norteto.ui.talk;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norteto.R;

import java.util.List;

public class PhotoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    public PhotoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, Object item) {
        // Items must be PhotoInfo objects, or the cast throws.
        convertPhoto(holder, (cn.finalteam.galleryfinal.model.PhotoInfo) item);
    }

    protected void convertPhoto(com.chad.library.adapter.base.BaseViewHolder holder, cn.finalteam.galleryfinal.model.PhotoInfo item) {
        // an id of -1 marks the add-photo placeholder, whose path holds a drawable resource id
        if (item.getPhotoId() == -1) {
            holder.setOnClickListener(R.id.iv_pic, new OnItemChildClickListener());
            ((ImageView) holder.getView(R.id.iv_pic)).setImageResource(Integer.parseInt(item.getPhotoPath()));
        }  else {
            // Glide's disk cache is bypassed for these local file loads.
            Glide.with(holder.getConvertView().getContext()).load(item.getPhotoPath())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into((ImageView) holder.getView(R.id.iv_pic));
        }
        // Placeholder rows hide the close button, so only real photos show a way to be removed.
        holder.getView(R.id.iv_close).setVisibility(item.getPhotoId() == -1 ? View.GONE : View.VISIBLE);
        holder.setOnClickListener(R.id.iv_close, new OnItemChildClickListener());
    }
}
