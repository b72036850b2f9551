package com.belralin.Adapter;

import android.content.Context;

import com.belralin.facechanger.R;

/**
 * The frame list: EffectAdapter with items as tall as rvselect.
 */
public class GalleryAdapter extends EffectAdapter {

    public GalleryAdapter(Context context, String[] assetPaths) {
        super(context, assetPaths, context.getResources().getDimensionPixelSize(R.dimen.select_height));
    }
}
