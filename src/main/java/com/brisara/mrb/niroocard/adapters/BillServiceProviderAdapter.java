/*
 * Feeds an AdapterView from two parallel arrays, where row i shows serviceProviderNames[i] beside
 * the logo resource serviceProviderLogos[i]. The row count comes from the names array, so the
 * logos array must be at least as long for getView to find a logo for every row.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;

public class BillServiceProviderAdapter extends BaseAdapter {

    Context context;
    int[] serviceProviderLogos;
    String[] serviceProviderNames;

    public BillServiceProviderAdapter(Context context, String[] serviceProviderNames, int[] serviceProviderLogos) {
        this.context = context;
        this.serviceProviderLogos = serviceProviderLogos;
        this.serviceProviderNames = serviceProviderNames;
    }

    @Override
    public int getCount() {
        return serviceProviderNames.length;
    }

    /**
     * No item object or id is exposed (null and 0), so selection handlers must work from the
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.bill_service_provider_layout, parent, false);
        ImageView spLogo = view.findViewById(R.id.service_provider_logo);
        TextView spName = view.findViewById(R.id.service_provider_name);
        spLogo.setImageResource(serviceProviderLogos[position]);
        spName.setText(serviceProviderNames[position]);
        // Row 0 shows only its name: its logo is set GONE so it takes no space.
        if (position == 0) {
            spLogo.setVisibility(View.GONE);
        }
        return view;
    }
}
