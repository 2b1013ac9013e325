/*
 * Binds a list of OffersItems, or of a subclass such as TicketDataItems, to rows inflated from
 * offers_adapter_layout. Each row shows the item's title and description in two text views.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.OffersItems;

import java.util.List;

/**
 * One row per offer (or ticket: TicketAdapter): its title and description.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {
    Context context;
    /**
     * The wildcard lets TicketAdapter hand in its List<TicketDataItems> without copying it.
     */
    List<? extends OffersItems> items;

    public OffersAdapter(Context context, List<? extends OffersItems> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.offers_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        holder.description.setText(items.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, description;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder, so binding a recycled row needs no further
            // lookups.
            title = itemView.findViewById(R.id.offerTitle);
            description = itemView.findViewById(R.id.offerDescription);
        }
    }
}
