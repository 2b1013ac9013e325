/*
 * Binds a list of Config transactions to item_turnover rows, showing amount, title and date with
 * Persian digits. An icon colour and arrow, plus an optional deposit tag, are chosen from the sign
 * of the amount and the document type. TransactionViewHolder finds the row's views once per
 * inflated row, and onBindViewHolder rewrites the fields it uses for each position, because
 * RecyclerView reuses holders across positions. The list is kept as passed, and getItemCount reads
 * its current size.
 */
package com.telnono.lib.mbl.CustomViews;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.model.Config;
import com.telnono.lib.mbl.watcher.DigitConverter;

import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter {
    private List<Config> items;
    private Context context;

    public TransactionAdapter(List<Config> list, Context context) {
        super();
        this.items = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_turnover, parent, false);
        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        // The absolute value is shown, so -25000 and 25000 print the same digits and the direction
        // is carried only by the icon. Here the currency word is part of the string passed to
        // toPersianDigits, unlike in BalanceAdapter.
        transactionViewHolder.amountView.setText(DigitConverter.getInstance()
                .toPersianDigits(Math.abs(items.get(position).getAmount()) + " ریال"));
        transactionViewHolder.descView.setText(DigitConverter.getInstance()
                .toPersianDigits(items.get(position).getTitle()));
        transactionViewHolder.dateView.setText(DigitConverter.getInstance()
                .toPersianDigits(items.get(position).getDate()));
        // This is reset on every bind because holders are recycled. A row that last showed a
        // deposit tag would otherwise keep it for an entry whose branch below leaves the tag
        // untouched, such as type 1, or type 4 with an empty card number.
        transactionViewHolder.depositTagLayout.setVisibility(View.GONE);
        // Trace for amount -5000 with type 1: this branch picks the fail colour and the down
        // arrow, then the type 1 branch below sets the success colour and the up arrow, while the
        // amount reads 5000.
        if (items.get(position).getAmount() < 0) {
            Log.d("Adapter : ", position + "   " + items.get(position).getAmount());
            transactionViewHolder.typeIcon
                    .setColorFilter(ContextCompat.getColor(context, R.color.fail));
            transactionViewHolder.typeIcon.setImageResource(R.drawable.price_down_arrow);

        } else {
            transactionViewHolder.typeIcon
                    .setColorFilter(ContextCompat.getColor(context, R.color.success));
            transactionViewHolder.typeIcon.setImageResource(R.drawable.price_change_arrow);

        }
        // The document type is checked after the sign, so its colour and icon replace the ones just
        // chosen.
        if (items.get(position).getType() == 1) {
            transactionViewHolder.typeIcon
                    .setColorFilter(ContextCompat.getColor(context, R.color.success));
            transactionViewHolder.typeIcon.setImageResource(R.drawable.price_change_arrow);
        } else if (items.get(position).getType() == 4 || items.get(position).getType() == 72) {
            transactionViewHolder.typeIcon
                    .setColorFilter(ContextCompat.getColor(context, R.color.success));
            transactionViewHolder.typeIcon.setImageResource(R.drawable.price_change_arrow);
            // The deposit card number must not be null. An empty one leaves the deposit tag hidden.
            if (!items.get(position).getDepositCardNumber().equals("")) {
                transactionViewHolder.depositView.setText("شماره کارت شارژ کننده :");
                transactionViewHolder.depositTagLayout.setVisibility(View.VISIBLE);
                transactionViewHolder.depositCardNumberView.setText(items.get(position).getDepositCardNumber());
            }
        } else if (items.get(position).getType() == 96) {
            transactionViewHolder.typeIcon
                    .setColorFilter(ContextCompat.getColor(context, R.color.success));
            transactionViewHolder.typeIcon.setImageResource(R.drawable.price_change_arrow);
            //Shaba Id
            transactionViewHolder.depositView.setText("شماره شبا شارژ کننده :");
            transactionViewHolder.depositTagLayout.setVisibility(View.VISIBLE);
            // The description must be at least 55 characters long, or substring throws. The part
            // shown is 27 characters.
            transactionViewHolder.depositCardNumberView.setText(items.get(position).getDescription().substring(28, 55));
        } else {
            // Any other document type is shown as a debit, whatever the sign of the amount.
            transactionViewHolder.depositTagLayout.setVisibility(View.GONE);
            transactionViewHolder.typeIcon.setColorFilter(ContextCompat.getColor(context, R.color.fail));
            transactionViewHolder.typeIcon.setImageResource(R.drawable.price_down_arrow);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's child views so that binding needs no lookups. onBindViewHolder reads the
     * public fields directly.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView descView;
        public TextView dateView;
        public TextView amountView;
        public AppCompatImageView typeIcon;
        public LinearLayout depositTagLayout;
        public TextView depositCardNumberView;
        public TextView depositView;
        private TextView dateRangeView;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.desc);
            dateView = itemView.findViewById(R.id.date);
            amountView = itemView.findViewById(R.id.amount);
            typeIcon = itemView.findViewById(R.id.type);
            depositTagLayout = itemView.findViewById(R.id.deposit_tag);
            depositCardNumberView = itemView.findViewById(R.id.depositCardNumber);
            depositView = itemView.findViewById(R.id.deposit);
            dateRangeView = itemView.findViewById(R.id.txt_from_to_date);
        }
    }
}
