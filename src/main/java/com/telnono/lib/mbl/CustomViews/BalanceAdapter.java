/*
 * Turns a list of Option entries into RecyclerView rows, each showing a label beside an amount in
 * rials. onCreateViewHolder inflates item_balance_details and wraps it in BalanceItemViewHolder,
 * which finds the two text views once. onBindViewHolder then fills them from the entry at the
 * given position. The list is kept as passed, not copied, so getItemCount reports its current
 * size.
 */
package com.telnono.lib.mbl.CustomViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.model.Option;
import com.telnono.lib.mbl.watcher.DigitConverter;

import java.util.List;

public final class BalanceAdapter extends RecyclerView.Adapter {
    private List<Option> items;
    private Context context;

    public BalanceAdapter(List<Option> list, Context context) {
        super();
        this.items = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_balance_details, parent, false);
        return new BalanceItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BalanceItemViewHolder balanceItemViewHolder = (BalanceItemViewHolder) holder;
        // The value is turned into a string and only then passed through toPersianDigits, so only
        // the number is converted and the currency word is appended afterwards. No thousands
        // separators are added here.
        balanceItemViewHolder.valueView.setText(DigitConverter.getInstance()
                .toPersianDigits(String.valueOf(items.get(position).getValue())) + " ریال");
        balanceItemViewHolder.keyView.setText(items.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class BalanceItemViewHolder extends RecyclerView.ViewHolder {
        public TextView keyView, valueView;

        public BalanceItemViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.itemKey);
            valueView = itemView.findViewById(R.id.itemValue);
        }
    }
}
