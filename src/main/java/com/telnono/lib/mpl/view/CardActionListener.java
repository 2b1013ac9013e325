package com.telnono.lib.mpl.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.payment.listener.StatusListener;
import com.telnono.lib.mpl.view.adapter.CardListAdapter;

import java.util.List;

/**
 * The pay page's saved cards, offered under its card field: a card picked there is paid by its
 * token, a card whose deletion was answered leaves the list, and a failed deletion is said so.
 */
public class CardActionListener implements StatusListener, AdapterView.OnItemClickListener {
    /** The pay request names the picked saved card by its token. */
    public static boolean useCardToken;
    public static String cardToken;
    /** The last pay reply's Data.AutoConfirm. */
    public static boolean autoConfirm;
    private final AutoCompleteTextView field;
    private final List<CardInfo> cards;
    private final String token;

    public CardActionListener(AutoCompleteTextView field, List<CardInfo> cards, String token) {
        this.field = field;
        this.cards = cards;
        this.token = token;
        useCardToken = false;
        cardToken = null;
        field.setOnItemClickListener(this);
        field.setAdapter(new CardListAdapter(field.getContext(), R.layout.dropdown_item, cards, token, this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        useCardToken = true;
        cardToken = cards.get(position).getPan();
        field.setText(cards.get(position).getMaskedNumber());
    }

    /** The card at this row was deleted, so the list is offered again without it. */
    @Override
    public void onCardDeleted(int position) {
        cards.remove(position);
        field.setAdapter(new CardListAdapter(field.getContext(), R.layout.dropdown_item, cards, token, this));
    }

    /** The deletion failed, so the card stays in the list. */
    @Override
    public void onError(int errorCode) {
        Toast.makeText(field.getContext(), "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();
    }
}
