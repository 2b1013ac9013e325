package com.brisara.mrb.niroocard.adapters.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for the progress row (R.layout.progressbar) that SearchStoresAdapter draws for a null
 * entry.
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
