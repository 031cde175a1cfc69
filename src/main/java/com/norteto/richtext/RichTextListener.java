/*
 * Separates a plain tap from a long press on an image; both calls carry the same ordered url list
 * and the position.
 */
package com.norteto.richtext;

import java.util.List;

/**
 * Told about taps on the images of a text built by RichTextBuilder; imagePaths holds every image url
 * of the text in order, and the int is the tapped one's index.
 */
public interface RichTextListener {
    void onImageClick(List<String> imagePaths, int index);

    void onImageLongClick(List<String> imageUrls, int index);
}
