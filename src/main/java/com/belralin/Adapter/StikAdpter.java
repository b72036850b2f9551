/*
 * Backs a grid of stickers from a TypedArray of drawable resources. Count, item and view all index
 * the same array by position, and views are recycled through convertView.
 */
package com.belralin.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belralin.facechanger.R;

/**
 * The sticker grid: one item per drawable of the array.
 */
public class StikAdpter extends BaseAdapter {
    private final Context context;
    private final TypedArray stickers;

    public StikAdpter(Context context, TypedArray stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer, or -1 when the entry at that position holds
        // no resource reference.
        return stickers.getResourceId(position, -1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a new item on each scroll. The drawable is replaced
        // below in either case.
        ImageView view = (ImageView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
        view.setImageDrawable(stickers.getDrawable(position));
        return view;
    }
}
