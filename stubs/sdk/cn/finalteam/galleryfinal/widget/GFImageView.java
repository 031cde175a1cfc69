// Stand-in for GalleryFinal's GFImageView (not served by any registry): the picker's ImageView.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {
    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
