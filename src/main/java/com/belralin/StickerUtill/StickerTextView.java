/*
 * Specializes StickerView with an AutofitTextView as its content: white, centred, at most two
 * lines, starting at 60sp. The autofit widget shrinks the text as the sticker is resized. The
 * setters forward straight to that view.
 */
package com.belralin.StickerUtill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import me.grantland.widget.AutofitTextView;

/**
 * A sticker holding text, shrunk to fit the sticker's size.
 */
public class StickerTextView extends StickerView {
    private final AutofitTextView text;

    public StickerTextView(Context context) {
        super(context);
        text = new AutofitTextView(context);
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(2);
        // 60sp is the starting size; the autofit view lowers it until the text fits the space it
        // is given.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        text.setTextColor(Color.WHITE);
        setContent(text);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setmyTextColor(int color) {
        text.setTextColor(color);
    }

    public void setmyTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }
}
