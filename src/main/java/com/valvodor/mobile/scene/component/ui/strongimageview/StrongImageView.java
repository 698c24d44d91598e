/*
 * An ImageView whose picture comes from a URL: loadImage hands the URL, this view and the shared
 * display options to the Universal Image Loader singleton, which fetches and sets the image
 * itself.
 */
package com.valvodor.mobile.scene.component.ui.strongimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.util.ImageOptions;

/**
 * An ImageView that loads its picture from a URL through the image loader.
 */
public class StrongImageView extends ImageView {
    public StrongImageView(Context context) {
        super(context);
    }

    public StrongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        ImageLoader.getInstance().displayImage(url, this, ImageOptions.getDisplayOptions());
    }
}
