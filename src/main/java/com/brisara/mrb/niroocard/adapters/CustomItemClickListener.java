/*
 * Receives the airport item and adapter position of a row tapped in AirportAdapter.
 */
package com.brisara.mrb.niroocard.adapters;

import com.brisara.mrb.niroocard.models.AirportDataItems;

public interface CustomItemClickListener {
        void onItemClick(AirportDataItems airportDataItem, int position);
}
