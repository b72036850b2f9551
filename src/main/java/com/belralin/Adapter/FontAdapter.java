/*
 * Backs a RecyclerView list of font samples. Each item is an item_font TextView drawn in the
 * typeface at its position, and a tap reports that item's current adapter position to the listener
 * given at construction. The list is read when items are bound and counted, so changes to the
 * ArrayList show only after the adapter is notified.
 */
package com.belralin.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralin.facechanger.R;

import java.util.ArrayList;

/**
 * One item per typeface, showing a sample in it; a tap hands the item's index to the listener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Typeface> fonts;
    private final CurrentCollageIndexChangedListener listener;

    public interface CurrentCollageIndexChangedListener {
        void onIndexChanged(int newIndex);
    }

    public FontAdapter(Context context, ArrayList<Typeface> fonts, CurrentCollageIndexChangedListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ((TextView) holder.itemView).setTypeface(fonts.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // if items move; it is -1 (NO_POSITION) while the holder has no position. The
                // listener must not be null, since it is called unchecked.
                listener.onIndexChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list as it stands when asked.
        return fonts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
