/*
 * Gives a RecyclerView an item count of Integer.MAX_VALUE and maps each position back into a list
 * of drawable ids by modulo, so scrolling repeats the images in order without end.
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

public final class LoopAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so the cycle length follows the list's current size at bind time.
     */
    private ArrayList<Integer> items;
    public LoopAdapter(ArrayList<Integer> array) {
        items = array;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ctc_banklist_item, parent, false);
        return new LoopViewHolder(v);
    }
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LoopViewHolder loopViewHolder = (LoopViewHolder)holder;
        // With 3 images, position 7 shows items[7 % 3], which is items[1]. The list must not be
        // empty, because a size of 0 makes the modulo throw ArithmeticException.
        int image=items.get(position % items.size());
        loopViewHolder.bankImage.setImageResource(image);
    }
    // Effectively endless list that cycles through the images
    @Override
    public final int getItemCount() {
        return Integer.MAX_VALUE;
    }
    public final class LoopViewHolder extends RecyclerView.ViewHolder {
        public ImageView bankImage;

        public LoopViewHolder(View itemView) {
            super(itemView);
            bankImage = itemView.findViewById(R.id.bankImg);
        }
    }
}
