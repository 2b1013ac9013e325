/*
 * Lists the entries of a transaction response, one row per element of its data list. Each bind
 * turns the entry's server date-time string into a long Persian date and time for the date field
 * and copies the type, price, card number, terminal field and balance strings into their views
 * unchanged. The response object is held by reference, and getItemCount reads the size of its data
 * list, so both must be non-null.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.Transaction;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserTransitionAdapter extends RecyclerView.Adapter<UserTransitionAdapter.ViewHolder> {
    Context context;
    Transaction gsonAPI;


    public UserTransitionAdapter(Context context, Transaction gsonAPI) {
        this.context = context;
        this.gsonAPI = gsonAPI;
    }

    @Override
    public UserTransitionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_transition_adapter_layout, parent, false);
        return new UserTransitionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserTransitionAdapter.ViewHolder holder, final int position) {
        Log.e("fdsfsdf", gsonAPI.getData().get(position).getServerDateTime());
        PersianCalendar persianCalendar = new PersianCalendar();
        // The pattern requires a text form such as year-month-day followed by 24-hour hours,
        // minutes and seconds; SimpleDateFormat reads it in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The parsed instant is moved into a Persian calendar, which then formats it as a long
            // date with the time.
            Date d = sdf.parse(gsonAPI.getData().get(position).getServerDateTime());
            persianCalendar.setTimeInMillis(d.getTime());
            holder.date.setText(persianCalendar.getPersianLongDateAndTime());
        } catch (Exception ex) {
            Log.e("Exception", ex.getLocalizedMessage());
        }
        // Set on every bind, so the fade replays whenever a recycled row is bound again.
        holder.itemView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_hide_to_show));
        holder.type.setText(gsonAPI.getData().get(position).getTrnType());
        holder.price.setText(gsonAPI.getData().get(position).getPrice());
        holder.cardNumber.setText(gsonAPI.getData().get(position).getNumber());
        holder.payNumber.setText(gsonAPI.getData().get(position).getPos());
        holder.balance.setText(gsonAPI.getData().get(position).getBalance());
    }

    @Override
    public int getItemCount() {
        return gsonAPI.getData().size();
    }


    /**
     * Looks the six text views up once per inflated row so that binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, price, date, cardNumber, payNumber, balance;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            price = itemView.findViewById(R.id.price);
            date = itemView.findViewById(R.id.date);
            cardNumber = itemView.findViewById(R.id.cardNumber);
            payNumber = itemView.findViewById(R.id.payNumber);
            balance = itemView.findViewById(R.id.balance);
        }
    }
}
