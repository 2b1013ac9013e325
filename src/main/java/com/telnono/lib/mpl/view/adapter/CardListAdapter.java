/*
 * Shows a list of saved bank cards, each row with its masked number, a logo picked from the first
 * six characters of the card number, and a delete button. getView binds a row and attaches a
 * DeleteCardListener holding that row's card and position; tapping the button opens a confirmation
 * dialog, and confirming builds a CardDeleteRequest with the adapter's token and hands it to
 * WalletApi after registering the adapter's CardActionListener there. getCount, getItem and
 * getView read the adapter's own copy of the card list, so later changes to the list passed in
 * don't change the rows they report.
 */
package com.telnono.lib.mpl.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.CardDeleteRequest;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.payment.WalletApi;
import com.telnono.lib.mpl.view.CardActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter to show list of bank cards
 */
public final class CardListAdapter extends ArrayAdapter {

    /**
     * Keys are six-character prefixes matched against the start of a card's number, and values are
     * drawable ids. Several prefixes share one drawable, and a prefix missing here falls back to
     * the default logo in getView.
     */
    private final HashMap<String, Integer> bankLogos = new HashMap<String, Integer>();
    /**
     * Must be an Activity, because getView casts it to get a layout inflater; the delete dialog
     * and the WalletApi calls also use it.
     */
    private final Context context;
    private final int itemLayout;
    /**
     * Copy made in the constructor; the positions passed to getView, getItem and the delete
     * listener index this list.
     */
    private final List<CardInfo> cards;
    /**
     * Sent as the token of every delete request built by DeleteCardListener.
     */
    private String token;
    /**
     * Added to WalletApi by DeleteCardListener before each delete request.
     */
    private CardActionListener listener;

    public CardListAdapter(Context context,
                           int resource,
                           List<CardInfo> cards,
                           String token,
                           CardActionListener listener) {

        super(context, resource, cards);
        this.context = context;
        this.itemLayout = resource;
        this.cards = new ArrayList<>(cards);
        this.token = token;
        this.listener = listener;

        bankLogos.put("603799", R.drawable.bank_meli_iran_pec);
        bankLogos.put("589210", R.drawable.bank_sepah_pec);
        bankLogos.put("627648", R.drawable.bank_tosee_saderat_pec);
        bankLogos.put("207177", R.drawable.bank_tosee_saderat_pec);
        bankLogos.put("627961", R.drawable.bank_sanaat_o_maadan_pec);
        bankLogos.put("603770", R.drawable.bank_keshavarzi_pec);
        bankLogos.put("639217", R.drawable.bank_keshavarzi_pec);
        bankLogos.put("628023", R.drawable.bank_maskan_pec);
        bankLogos.put("627760", R.drawable.bank_post_nabk_pec);
        bankLogos.put("502908", R.drawable.bank_toose_taavon_pec);
        bankLogos.put("627412", R.drawable.bank_eghtesad_novin_pec);
        bankLogos.put("622106", R.drawable.bank_parsian_pec);
        bankLogos.put("627884", R.drawable.bank_parsian_pec);
        bankLogos.put("639194", R.drawable.bank_parsian_pec);
        bankLogos.put("639347", R.drawable.bank_pasargad_pec);
        bankLogos.put("502229", R.drawable.bank_pasargad_pec);
        bankLogos.put("627488", R.drawable.bank_karafarin_pec);
        bankLogos.put("502910", R.drawable.bank_karafarin_pec);
        bankLogos.put("621986", R.drawable.bank_saman_pec);
        bankLogos.put("639346", R.drawable.bank_sina_pec);
        bankLogos.put("639607", R.drawable.bank_sarmaye_pec);
        bankLogos.put("636214", R.drawable.bank_ayande_pec);
        bankLogos.put("502806", R.drawable.bank_shahr_pec);
        bankLogos.put("504706", R.drawable.bank_shahr_pec);
        bankLogos.put("502938", R.drawable.bank_dey_pec);
        bankLogos.put("603769", R.drawable.bank_saderat_pec);
        bankLogos.put("610433", R.drawable.bank_mellat_pec);
        bankLogos.put("991975", R.drawable.bank_mellat_pec);
        bankLogos.put("627353", R.drawable.bank_tejarat_pec);
        bankLogos.put("589463", R.drawable.bank_refah_pec);
        bankLogos.put("627381", R.drawable.bank_ansar_pec);
        bankLogos.put("505785", R.drawable.bank_iran_zamin_pec);
        bankLogos.put("585983", R.drawable.bank_tejarat_pec);
        bankLogos.put("636949", R.drawable.bank_hekmat_pec);
        bankLogos.put("505416", R.drawable.bank_gardeshgari_pec);
        bankLogos.put("606373", R.drawable.bank_gh_mehr);
        bankLogos.put("628157", R.drawable.bank_etebarie_tosee_pec);
        bankLogos.put("505801", R.drawable.bank_kosar_pec);
        bankLogos.put("639370", R.drawable.bank_mehr_pec);
        bankLogos.put("639599", R.drawable.bank_ghavamin_pec);
        bankLogos.put("170019", R.drawable.bank_meli_iran_pec);
        bankLogos.put("502937", R.drawable.bank_dey_pec);
        bankLogos.put("504172", R.drawable.bank_resalat_pec);
        bankLogos.put("505809", R.drawable.bank_khavar_pec);
        bankLogos.put("606256", R.drawable.bank_melal_pec);
        bankLogos.put("672041", R.drawable.bank_saman_pec);
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so row 3 has id 3.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Any exception while binding is printed, and the row is returned as it stands. An example
        // is a number shorter than six characters; a prefix not in bankLogos shows the default
        // bank logo.
        try {
            // A recycled row is reused as given; only a null view is inflated, with parent passed
            // for layout params but not attached to it.
            if (view == null) {
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                view = layoutInflater.inflate(itemLayout, parent, false);
            }
            final CardInfo card = cards.get(position);
            TextView maskedNumber = view.findViewById(R.id.crd_no);
            ImageView bankLogo = view.findViewById(R.id.bank_logo);
            ImageView deleteButton = view.findViewById(R.id.delete_card_btn);

            maskedNumber.setText(card.getMaskedNumber());
            // The logo key comes from getNumber(), not from the masked text. For
            // "6037991234567890" the key is "603799", which bankLogos contains.
            Integer logo = bankLogos.get(card.getNumber().substring(0, 6));
            bankLogo.setImageResource(logo != null ? logo : R.drawable.default_bank_pec);
            // A new listener is set on every bind and replaces the one a recycled row carried, so
            // the button refers to the card now shown at this position.
            deleteButton.setOnClickListener(
                    new CardListAdapter.DeleteCardListener(
                            this, card, position
                    )
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Serves both as the row button's click listener, which opens the confirmation, and as the
     * dialog button listener, which sends the delete request. The card and position are fixed when
     * the row is bound.
     */
    private final class DeleteCardListener implements DialogInterface.OnClickListener, View.OnClickListener {

        private CardListAdapter adapter;
        private CardInfo card;
        private int position;

        DeleteCardListener(CardListAdapter adapter, CardInfo card, int position) {
            this.adapter = adapter;
            this.card = card;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // Only the negative button runs this object's dialog callback. The positive button's
            // listener is empty, so choosing it just closes the dialog.
            new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle)
                    .setTitle("هشدار")
                    .setMessage("آیا مایل به حذف کارت به شماره زیر از تمامی درگاه های آلفا هستید؟\n\n" + card.getMaskedNumber())
                    .setPositiveButton("انصراف", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButton("ادامه", this)
                    .show();

        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The request carries the full card number, the adapter's token and the bind-time row
            // position.
            CardDeleteRequest request = new CardDeleteRequest();
            request.setCardId(card.getNumber());
            request.setToken(adapter.token);
            request.setPosition(position);

            WalletApi.init(adapter.context);
            // The adapter's listener is added before deleteCard, so it is registered when the
            // result arrives.
            WalletApi.getInstance(adapter.context).addListener(adapter.listener);
            WalletApi.getInstance(adapter.context).deleteCard(request);
        }
    }
}
