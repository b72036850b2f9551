/*
 * Lists every Tool constant as a tappable item_tool row labelled with the constant's name, and
 * reports the tapped Tool to the listener given at construction.
 */
package com.belralin.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralin.facechanger.R;

/**
 * One item per text tool; a tap hands the tool to the listener.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private final OnItemSelected listener;

    public interface OnItemSelected {
        void onToolSelected(Tool tool);
    }

    public MyAdapter(OnItemSelected listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position maps straight to the constant's ordinal, so the order and length of the
        // list follow Tool's declaration.
        final Tool tool = Tool.values()[position];
        ((TextView) holder.itemView.findViewById(R.id.txtTool)).setText(tool.name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must not be null; it is called without a check.
                listener.onToolSelected(tool);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Tool.values().length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
