package com.brisara.mrb.niroocard.models;

/** One support ticket the user sent: id, title and description, as an offer's. */
public class TicketDataItems extends OffersItems {
}
