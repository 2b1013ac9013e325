/*
 * Displays flight availability entries in a RecyclerView, one row per element of the list handed
 * to the constructor. Each row inflates available_15_days_adapter once in onCreateViewHolder, and
 * onBindViewHolder then fills its six text views from the element at the bound position.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.AvailableDataItems;

import java.util.List;

public class Available15DaysAdapter extends RecyclerView.Adapter<Available15DaysAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, not copied: getItemCount and binding read it directly, so a caller that
     * changes the list must also call a notify method for the rows to follow.
     */
    List<AvailableDataItems> gsonAPI;

    public Available15DaysAdapter(Context context, List<AvailableDataItems> gsonAPI) {
        this.context = context;
        this.gsonAPI = gsonAPI;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView airline, price_final, date_flight, time_flight, capacity, type_flight;


        public ViewHolder(View itemView) {
            super(itemView);
            this.airline = itemView.findViewById(R.id.airline);
            this.price_final = itemView.findViewById(R.id.price_final);
            this.date_flight = itemView.findViewById(R.id.date_flight);
            this.time_flight = itemView.findViewById(R.id.time_flight);
            this.capacity = itemView.findViewById(R.id.capacity);
            this.type_flight = itemView.findViewById(R.id.type_flight);
        }
    }

    @Override
    public Available15DaysAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_15_days_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.airline.setText(gsonAPI.get(position).getAirline());
        // Price and capacity go through String.valueOf so setText always gets text; if either were
        // an int, setText(int) would instead look it up as a string resource id.
        holder.price_final.setText(String.valueOf(gsonAPI.get(position).getPriceFinal()));
        holder.date_flight.setText(gsonAPI.get(position).getDateFlight());
        holder.time_flight.setText(gsonAPI.get(position).getTimeFlight());
        holder.capacity.setText(String.valueOf(gsonAPI.get(position).getCapacity()));
        holder.type_flight.setText(gsonAPI.get(position).getTypeFlight());
    }

    @Override
    public int getItemCount() {
        return gsonAPI.size();
    }

}
