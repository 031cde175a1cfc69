package com.norteto.store;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.i_2;
import com.norteto.R;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // Loads the local file at width x height; the target keeps its request in the view's tag
        i_2.a(activity).a("file://" + path)
                .a(defaultDrawable)
                .b(defaultDrawable)
                .a(width, height)
                .a(com.bumptech.glide.load.b.b_2.NONE)
                .a(true)
                .a(new com.bumptech.glide.g.b.e<com.bumptech.glide.load.resource.a.b_2>(imageView) {
                    @Override
                    protected void a(com.bumptech.glide.load.resource.a.b_2 resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void a(com.bumptech.glide.g.b_2 request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public com.bumptech.glide.g.b_2 c() {
                        return (com.bumptech.glide.g.b_2) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
