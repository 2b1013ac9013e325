package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.AirportDataItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over airports whose rows can be narrowed by a text query. Clicks report the item from
 * the filtered list, not from the full one.
 */
public class AirportAdapter extends RecyclerView.Adapter<AirportAdapter.ViewHolder> implements Filterable {
    Context context;
    /**
     * gsonAPI holds every item and filteredGsonAPI holds what is shown. Both start as the same
     * list object.
     */
    List<AirportDataItems> gsonAPI, filteredGsonAPI;
    private CustomItemClickListener customItemClickListener;

    public AirportAdapter(Context context, List<AirportDataItems> gsonAPI, CustomItemClickListener customItemClickListener) {
        this.context = context;
        this.gsonAPI = gsonAPI;
        this.filteredGsonAPI = gsonAPI;
        this.customItemClickListener = customItemClickListener;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView persianName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.persianName = itemView.findViewById(R.id.persianName);
        }
    }

    @Override
    public AirportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.airport_adapter_layout, parent, false);
        final ViewHolder myViewHolder = new ViewHolder(view);
        // The listener is set once per created holder. The position is read at click time, so a
        // reused holder reports the row it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position indexes filteredGsonAPI, so the callback gets the item as
                // displayed after filtering.
                customItemClickListener.onItemClick(filteredGsonAPI.get(myViewHolder.getAdapterPosition()), myViewHolder.getAdapterPosition());
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding reads the filtered list so positions agree with getItemCount.
        holder.persianName.setText(filteredGsonAPI.get(position).getNameFa());
    }

    @Override
    public int getItemCount() {
        return filteredGsonAPI.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is left alone until
                // publishResults. An empty query restores the full list itself, not a copy.
                List<AirportDataItems> filtered;
                if (charString.isEmpty()) {
                    filtered = gsonAPI;
                } else {
                    ArrayList<AirportDataItems> tempFilteredList = new ArrayList<>();
                    // Only the item's name is lowercased, and the query is used as typed. A match
                    // anywhere in the name keeps the item.
                    for (AirportDataItems airport : gsonAPI) {

                        // checking if the entered string matched with any item of our recycler view.
                        if (airport.getNameFa().toLowerCase().contains(charString)) {
                            // if the item is matched we are
                            // adding it to our filtered list.
                            tempFilteredList.add(airport);
                        }
                    }
                    // after checking all the items in our recycler view.
                    // we are adding our filtered list to
                    // our filtered gson API
                    filtered = tempFilteredList;

                }
                // The chosen list is assigned in publishResults, on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // at last we are passing updated list to our adapter class.
                filteredGsonAPI = (ArrayList<AirportDataItems>) filterResults.values;
                // below line is to notify our adapter
                // as change in recycler view data.
                notifyDataSetChanged();
            }
        };
    }
}
