/*
 * Backs a RecyclerView list of asset thumbnails. Each item inflates item_thumb, is forced to an
 * itemSize square, and gets its picture at bind time from BitmapLoader, scaled to fit itemSize on
 * both sides. Taps go through the listener field, which is read on each click, so a listener set
 * after binding still receives them.
 */
package com.belralin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belralin.Bitmap.BitmapLoader;
import com.belralin.facechanger.R;

/**
 * Shows each asset thumbnail in a square item of itemSize pixels. A tap hands the item's asset
 * path to the listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
    private final Context context;
    private final String[] assetPaths;
    private final int itemSize;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String assetPath);
    }

    public EffectAdapter(Context context, String[] assetPaths, int itemSize) {
        this.context = context;
        this.assetPaths = assetPaths;
        this.itemSize = itemSize;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        // Overrides whatever size item_thumb declares, so every item is exactly itemSize by
        // itemSize pixels.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The path is captured final so the click handler reports the asset of this binding;
        // rebinding the holder replaces the handler. If loadFromAsset returns null, the item shows
        // no picture.
        final String assetPath = assetPaths[position];
        ((ImageView) holder.itemView).setImageBitmap(BitmapLoader.loadFromAsset(context, new int[]{itemSize, itemSize}, assetPath));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set, or after it is set to null, do nothing.
                if (listener != null) {
                    listener.onItemClick(view, assetPath);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item per path, in array order, so a position indexes assetPaths directly.
        return assetPaths.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
