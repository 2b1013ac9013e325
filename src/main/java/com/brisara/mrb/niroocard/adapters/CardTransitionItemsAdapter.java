/*
 * Feeds a RecyclerView from a list of BankCircleList entries. Each row is inflated from
 * card_transition_items and shows its entry's drawable resource. The constructor keeps the
 * caller's list reference, so later changes to that list appear only after the adapter is
 * notified.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.BankCircleList;

import java.util.ArrayList;

/**
 * One bank logo per row of the card-to-card form's horizontal list.
 */
public class CardTransitionItemsAdapter extends RecyclerView.Adapter<CardTransitionItemsAdapter.ViewHolder> {
    Context context;
    ArrayList<BankCircleList> bankCircleLists;

    public CardTransitionItemsAdapter(Context context, ArrayList<BankCircleList> bankCircleLists) {
        this.context = context;
        this.bankCircleLists = bankCircleLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_transition_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getBnkImg is used directly as a drawable resource id.
        holder.bankImage.setImageResource(bankCircleLists.get(position).getBnkImg());
    }

    @Override
    public int getItemCount() {
        return bankCircleLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bankImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of card_transition_items to be an ImageView with no
            // wrapper layout; otherwise building the holder throws ClassCastException.
            bankImage = (ImageView) itemView;
        }
    }
}
