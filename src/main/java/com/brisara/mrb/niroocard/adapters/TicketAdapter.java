package com.brisara.mrb.niroocard.adapters;

import android.content.Context;

import com.brisara.mrb.niroocard.models.TicketDataItems;

import java.util.List;

/** One row per ticket: its title and description, as an offer's. */
public class TicketAdapter extends OffersAdapter {
    public TicketAdapter(Context context, List<TicketDataItems> items) {
        super(context, items);
    }
}
