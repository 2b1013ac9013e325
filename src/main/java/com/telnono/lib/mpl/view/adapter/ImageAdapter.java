/*
 * Binds a list of drawable ids to a RecyclerView, one image per row, with each row inflated from
 * ctc_banklist_item.
 */
package com.telnono.lib.mpl.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnono.lib.mpl.R;

import java.util.ArrayList;

public final class ImageAdapter  extends RecyclerView.Adapter {
    /**
     * This is the caller's list itself, not a copy, so getItemCount and binding follow its current
     * contents.
     */
    private ArrayList<Integer> items;
    public ImageAdapter(ArrayList<Integer> array) {
        items = array;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ctc_banklist_item, parent, false);
        return new ImageViewHolder(v);
    }
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder instances.
        ImageViewHolder imageViewHolder = (ImageViewHolder)holder;
        int image=items.get(position);
        imageViewHolder.bankImage.setImageResource(image);
    }
    @Override
    public final int getItemCount() {
        return items.size();
    }
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView bankImage;
        public ImageViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain an ImageView with id bankImg; otherwise bankImage is
            // null and binding throws.
            bankImage = itemView.findViewById(R.id.bankImg);
        }
    }
}
