/*
 * Specializes StickerView with an ImageView as its content, filled from a drawable resource.
 */
package com.belralin.StickerUtill;

import android.content.Context;
import android.widget.ImageView;

/**
 * A sticker holding a picture.
 */
public class StickerimageView extends StickerView {
    private final ImageView image;

    public StickerimageView(Context context) {
        super(context);
        image = new ImageView(context);
        setContent(image);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}
