/*
 * Lets the gallery picker show local image files through Glide: each request loads the path as a
 * file URI, skips both caches and draws into the picker's own image view.
 */
package com.norteto.store;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.norteto.R;

public class GlideImageLoader implements ImageLoader {

    /**
     * The default drawable serves as both placeholder and error image, and with caching off every
     * call decodes the file again at the requested size.
     */
    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // Loads the local file at width x height; the target keeps its request in the view's tag
        Glide.with(activity).load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    // Keeping the request under a keyed tag leaves the view's plain tag free for
                    // adapters; Glide reads it back through getRequest to clear an earlier load on
                    // the same view.
                    @Override
                    public void setRequest(com.bumptech.glide.request.Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public com.bumptech.glide.request.Request getRequest() {
                        return (com.bumptech.glide.request.Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
