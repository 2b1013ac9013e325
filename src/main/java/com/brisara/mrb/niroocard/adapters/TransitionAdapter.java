/*
 * Binds a list of transition records to rows showing a price, a time and a date.
 * onCreateViewHolder inflates one row layout, the ViewHolder looks its three text views up once,
 * and onBindViewHolder copies the three string fields of the record at that position into them
 * through setData.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.TransitionModel;

import java.util.ArrayList;

public class TransitionAdapter extends RecyclerView.Adapter<TransitionAdapter.ViewHolder> {
    private ArrayList<TransitionModel> transitionModels;
    private Context mContext;

    /**
     * Stores the caller's list without copying it, so later changes to that list show up after the
     * RecyclerView is notified; the list must not be null, because getItemCount reads its size.
     */
    public TransitionAdapter(Context context, ArrayList<TransitionModel> transitionModels) {
        this.transitionModels = transitionModels;
        this.mContext = context;
    }

    @Override
    public TransitionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transtion_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransitionAdapter.ViewHolder holder, final int position) {
        // Each field is read by position on every bind, so a recycled row always shows the record
        // now at that position.
        String price = transitionModels.get(position).getPrice();
        String time = transitionModels.get(position).getTime();
        String date = transitionModels.get(position).getDate();
        holder.setData(price, time, date);
    }

    @Override
    public int getItemCount() {
        return transitionModels.size();
    }


    /**
     * Finds the three text views once per inflated row so that binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView price, time, date;

        public ViewHolder(View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.price);
            time = itemView.findViewById(R.id.time);
            date = itemView.findViewById(R.id.date);

        }

        /**
         * Private, but the enclosing adapter can still call it because it is an inner class.
         */
        private void setData(String priceAdd, String timeAdd, String dateAdd) {
            this.price.setText(priceAdd);
            this.price.setText(priceAdd);
            this.time.setText(timeAdd);
            this.date.setText(dateAdd);
        }
    }
}
