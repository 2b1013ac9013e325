/*
 * Lists internet packages in a RecyclerView, one row per element of the list given to the
 * constructor. Binding copies each package's price, time filter, kind and after-tax price into the
 * row through setData, then makes the row's linear layout open the InternetPackageConfirmation
 * screen. The Intent carries no extras, so nothing about the tapped package is passed from here.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.internet.InternetPackageConfirmation;
import com.brisara.mrb.niroocard.models.InternetPackagesList;

import java.util.ArrayList;

public class InternetPackegesAdapter extends RecyclerView.Adapter<InternetPackegesAdapter.ViewHolder> {
    /**
     * Label for the Log.d calls in onBindViewHolder.
     */
    private static final String TAG = "CardTransitionItemsAdap";

    private ArrayList<InternetPackagesList> internetPackagesLists;
    /**
     * Used to start the confirmation activity; since the Intent does not set
     * FLAG_ACTIVITY_NEW_TASK, this should be an Activity context.
     */
    private Context mContext;

    public InternetPackegesAdapter(Context context, ArrayList<InternetPackagesList> internetPackagesLists) {
        this.internetPackagesLists = internetPackagesLists;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.internet_packages_adaptor, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        String price = internetPackagesLists.get(position).getPrice();
        String timeFilter = internetPackagesLists.get(position).getTimeFilter();
        Log.d(TAG, "onBindViewHolder: called." + timeFilter);
        // Reads the holder's time-filter text before setData overwrites it, so on a reused holder
        // it logs the previous row's value.
        Log.d(TAG, "onBindViewHolder: called1." + holder.timeFilter.getText());

        String packageKind = internetPackagesLists.get(position).getPackageKind();
        String priceAfterTax = internetPackagesLists.get(position).getPriceAfterTax();
        holder.setData(price, timeFilter, packageKind, priceAfterTax);

        // A new listener replaces the old one on every bind; it uses no position, so every row
        // opens the same screen.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InternetPackageConfirmation.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return internetPackagesLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView price, timeFilter, packageKind, priceAfterTax;
        LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            this.price = itemView.findViewById(R.id.price);
            this.timeFilter = itemView.findViewById(R.id.timeFilter);
            this.packageKind = itemView.findViewById(R.id.packageKind);
            this.priceAfterTax = itemView.findViewById(R.id.priceAfterTax);
            this.linearLayout = itemView.findViewById(R.id.linearLayout);

        }

        /**
         * Writes all four fields on each call, so no text from a holder's earlier row survives a
         * rebind.
         */
        private void setData(String price, String timeFilter, String packageKind, String priceAfterTax) {
            this.price.setText(price);
            this.timeFilter.setText(timeFilter);
            this.packageKind.setText(packageKind);
            this.priceAfterTax.setText(priceAfterTax);

        }

    }
}
