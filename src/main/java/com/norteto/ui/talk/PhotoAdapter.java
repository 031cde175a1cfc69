package com.norteto.ui.talk;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.norteto.R;

import java.util.List;

/**
 * Shows the picked photos. An item with id -1 is the add-photo placeholder rather than a real
 * photo.
 */
public class PhotoAdapter extends com.chad.library.a.a.a_2 {

    public PhotoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override protected void b(com.chad.library.a.a.b_2 holder, Object item) {
        convertPhoto(holder, (cn.finalteam.galleryfinal.b.b_2) item);
    }

    protected void convertPhoto(com.chad.library.a.a.b_2 holder, cn.finalteam.galleryfinal.b.b_2 item) {
        // an id of -1 marks the add-photo placeholder, whose path holds a drawable resource id
        if (item.b() == -1) {
            holder.a(R.id.iv_pic, new com.chad.library.a.a.a_2.a_3());
            ((ImageView) holder.a(R.id.iv_pic)).setImageResource(Integer.parseInt(item.a()));
        }  else {
            // Real photos are loaded from their file path.
            i_2.c(holder.a().getContext()).a(item.a())
                    .a(com.bumptech.glide.load.b.b_2.NONE)
                    .a((ImageView) holder.a(R.id.iv_pic));
        }
        // The placeholder gets no close button, because there is nothing to remove.
        holder.a(R.id.iv_close).setVisibility(item.b() == -1 ? View.GONE : View.VISIBLE);
        holder.a(R.id.iv_close, new com.chad.library.a.a.a_2.a_3());
    }
}
