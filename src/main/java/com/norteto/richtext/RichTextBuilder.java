/*
 * Renders an HTML string into a TextView whose images load later. from starts a builder, and the
 * flag setters and listener return it for chaining. into runs parse, then show: parse turns the
 * HTML into spans with one placeholder drawable per image. show wires up taps, starts one Glide
 * load per image and sets the text. Each finished load resizes its placeholder and re-sets the
 * view's text so the line heights follow.
 */
package com.norteto.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows HTML in a TextView. Each <img> starts as a grey placeholder and is drawn once Glide has
 * loaded it (scaled to the view's width with autoFix); with clickable, a tap on it goes to the
 * listener with every image url of the text and the tapped one's index.
 */
public class RichTextBuilder {
    private final String html;
    /**
     * All three flags default to false. A bare from(html).into(view) therefore parses on the
     * calling thread, keeps natural image sizes and ignores taps.
     */
    private boolean autoFix, async, clickable;
    /**
     * Read only when clickable is set; each image tap calls it.
     */
    private RichTextListener listener;

    private RichTextBuilder(String html) {
        this.html = html;
    }

    public static RichTextBuilder from(String html) {
        return new RichTextBuilder(html);
    }

    public RichTextBuilder autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichTextBuilder async(boolean async) {
        this.async = async;
        return this;
    }

    public RichTextBuilder clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextBuilder listener(RichTextListener listener) {
        this.listener = listener;
        return this;
    }

    /** With async the HTML is parsed on a background thread and shown from the view's thread. */
    public void into(final TextView textView) {
        // Without async, parsing and showing both run on the calling thread. That must be the
        // view's thread, since show touches the view.
        if (!async) {
            show(textView, parse());
            return;
        }
        // A fresh Thread per call does the parsing. post then hands the parsed text back to the
        // thread the view belongs to, where show has to run.
        new Thread(new Runnable() {
            @Override public void run() {
                final Spanned text = parse();
                textView.post(new Runnable() {
                    @Override public void run() {
                        show(textView, text);
                    }
                });
            }
        }).start();
    }

    private Spanned parse() {
        return Html.fromHtml(html, new Html.ImageGetter() {
            @Override public Drawable getDrawable(String source) {
                ImageDrawable drawable = new ImageDrawable();
                // Every image starts at 200 by 200 pixels, so the text reserves that much room
                // until the real size is known.
                drawable.setBounds(0, 0, 200, 200);
                return drawable;
            }
        }, null);
    }

    private void show(final TextView textView, Spanned html) {
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        // These are the spans fromHtml made for each img tag. Each holds the placeholder from
        // parse and the tag's src as its source.
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // urls is filled before any listener is built, so every tap hands over the full list, and
        // urls.get(i) is always the source of images[i].
        final List<String> urls = new ArrayList<>();
        for (ImageSpan image : images) {
            urls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            // Copied into a final local because the anonymous classes below need a fixed index.
            final int index = i;
            if (clickable) {
                // The clickable span covers the same text range as the image span, so a tap on the
                // picture lands on it.
                text.setSpan(new ClickableSpan() {
                    @Override public void onClick(View widget) {
                        listener.onImageClick(urls, index);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The cast holds because parse gave every image an ImageDrawable.
            final ImageDrawable drawable = (ImageDrawable) images[i].getDrawable();
            Glide.with(textView.getContext()).load(urls.get(i)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    int width = bitmap.getWidth(), height = bitmap.getHeight();
                    int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    // Scaling keeps the aspect ratio using integer arithmetic: a 400 by 300 bitmap
                    // in a view with 1000 pixels of content width becomes 1000 by 750. Images
                    // narrower than the view are enlarged too. When max is 0, as happens before
                    // layout, the natural size is kept.
                    if (autoFix && max > 0) {
                        height = height * max / width;
                        width = max;
                    }
                    drawable.image = new BitmapDrawable(textView.getResources(), bitmap);
                    // Both bounds change: the inner image's bounds for drawing, and the
                    // placeholder's so the span measures the new size.
                    drawable.image.setBounds(0, 0, width, height);
                    drawable.setBounds(0, 0, width, height);
                    // Setting the text again lays the lines out with the image's size.
                    textView.setText(textView.getText());
                }
            });
        }
        if (clickable) {
            // LinkMovementMethod lets the TextView pass touches on to the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Shows the spans with their placeholders now. Each load that finishes later re-sets the
        // view's current text to draw at its new size.
        textView.setText(text);
    }

    /** Grey until its image has loaded, then the image. */
    private static class ImageDrawable extends ColorDrawable {
        /**
         * Set by the Glide callback. While it is null, draw paints the grey fill instead.
         */
        Drawable image;

        ImageDrawable() {
            super(Color.LTGRAY);
        }

        @Override public void draw(Canvas canvas) {
            if (image == null) {
                super.draw(canvas);
            } else {
                image.draw(canvas);
            }
        }
    }
}
