/*
 * Shows saved Card records as rows with the masked number, the owner name and a bank logo taken
 * from the first six characters of the number. Each row has a delete button that opens a confirm
 * dialog. On confirm, a nested listener builds a CardDeleteRequest from the card's pan, the
 * adapter's token and the row index, and sends it to CardApi.deleteDestCard with the
 * CardToCardDialog. The constructor copies the card list and fills the logo map, and getCount,
 * getItem and getView all read that copy.
 */
package com.telnono.lib.mpl.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.Card;
import com.telnono.lib.mpl.data.model.CardDeleteRequest;
import com.telnono.lib.mpl.payment.CardApi;
import com.telnono.lib.mpl.view.CardToCardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CardAdapter extends ArrayAdapter {

    /**
     * Row layout inflated when getView is given no view to reuse; it must contain crd_no,
     * bank_logo, owner_name and delete_card_btn.
     */
    private final int layoutResId;
    /**
     * getView casts this to Activity to get an inflater, and it is also used for the dialog and
     * for CardApi.
     */
    private final Context context;
    /**
     * The adapter's own copy of the cards; rows are bound from this list, not from the one handed
     * to super.
     */
    private final List<Card> cards;

    // Maps the six-digit card prefix to the issuing bank's logo
    private final HashMap<String, Integer> bankLogos = new HashMap<>();
    /**
     * Sent with every delete request; it is set only in the constructor.
     */
    private String token;
    /**
     * Receives the result of deleteDestCard.
     */
    private CardToCardDialog callback;

    public CardAdapter(Context context, int layoutResourceId, List<Card> cards, String token, CardToCardDialog callback) {

        super(context, layoutResourceId, cards);

        this.context = context;
        this.layoutResId = layoutResourceId;
        // Copying means cards added or removed by the caller afterwards are not shown by this
        // adapter.
        this.cards = new ArrayList<>(cards);
        this.token=token;
        this.callback=callback;

        // Logs the size of the list passed in, once for each adapter created.
        Log.d("!!!!!!!!!", cards.size()+"");

        // Each key is matched as an exact six-character string. For example, a number starting
        // 610433 or 991975 shows bank_mellat_pec, and any prefix not listed falls back to the
        // default logo in getView.
        bankLogos.put("603799", R.drawable.bank_meli_iran_pec);  // MELLI_BANK
        bankLogos.put("589210", R.drawable.bank_sepah_pec);  //  SEPAH_BANK
        bankLogos.put("627648", R.drawable.bank_tosee_saderat_pec);  //  BANK_TOSEE_SADERAT_PEC
        bankLogos.put("207177", R.drawable.bank_tosee_saderat_pec);  // BANK_TOSEE_SADERAT_PEC
        bankLogos.put("627961", R.drawable.bank_sanaat_o_maadan_pec);  //  BANK_SANAAT_O_MAADAN_PEC
        bankLogos.put("603770", R.drawable.bank_keshavarzi_pec);  //   BANK_KESHAVARI_PEC
        bankLogos.put("639217", R.drawable.bank_keshavarzi_pec);  // BANK_KESHAVARI_PEC
        bankLogos.put("628023", R.drawable.bank_maskan_pec);  //   BANK_MASKAN_PEC
        bankLogos.put("627760", R.drawable.bank_post_nabk_pec);  //BANK_POST_BANK_IRAN
        bankLogos.put("502908", R.drawable.bank_toose_taavon_pec);  // BANK_TOOSE_TAAVON_PEC
        bankLogos.put("627412", R.drawable.bank_eghtesad_novin_pec);  // BANK_EGHTESAD_NOVIN
        bankLogos.put("622106", R.drawable.bank_parsian_pec);  // BANK_PRSIAN_PEC
        bankLogos.put("627884", R.drawable.bank_parsian_pec);  //BANK_PRSIAN_PEC
        bankLogos.put("639194", R.drawable.bank_parsian_pec);  //  BANK_PRSIAN_PEC
        bankLogos.put("639347", R.drawable.bank_pasargad_pec);  // BANK_PASARGAD_PEC
        bankLogos.put("502229", R.drawable.bank_pasargad_pec);  // BANK_PASARGAD_PEC
        bankLogos.put("627488", R.drawable.bank_karafarin_pec);  // BANK_KARAFARIN_PEC
        bankLogos.put("502910", R.drawable.bank_karafarin_pec);  //  BANK_KARAFARIN_PEC
        bankLogos.put("621986", R.drawable.bank_saman_pec);  // BANK_SAMAN_PEC
        bankLogos.put("639346", R.drawable.bank_sina_pec);  // BANK SINA
        bankLogos.put("639607", R.drawable.bank_sarmaye_pec);  // BANK SARMAYE
        bankLogos.put("636214", R.drawable.bank_ayande_pec);  // BANK AYANDE
        bankLogos.put("502806", R.drawable.bank_shahr_pec);  //  BANK_SHAHR_PEC
        bankLogos.put("504706", R.drawable.bank_shahr_pec);  //  BANK_SHAHR_PEC
        bankLogos.put("502938", R.drawable.bank_dey_pec);  //BANK_DEY_PEC
        bankLogos.put("603769", R.drawable.bank_saderat_pec);  //  BANK_SADERAT_PEC
        bankLogos.put("610433", R.drawable.bank_mellat_pec);  // MELLAT_BANK
        bankLogos.put("991975", R.drawable.bank_mellat_pec);  //  MELLAT_BANK
        bankLogos.put("627353", R.drawable.bank_tejarat_pec);  // BANK_TEJARAT_PEC
        bankLogos.put("589463", R.drawable.bank_refah_pec);  // BANK_REFAH_PEC
        bankLogos.put("627381", R.drawable.bank_ansar_pec);  // BANK_ANSAR_PEC
        bankLogos.put("505785", R.drawable.bank_iran_zamin_pec);  // BANK_IRAN_ZAMIN_PEC
        bankLogos.put("585983", R.drawable.bank_tejarat_pec);  // BANK_TEJARAT_PEC
        bankLogos.put("636949", R.drawable.bank_hekmat_pec);  // BANK_HEKMAT_PEC
        bankLogos.put("505416", R.drawable.bank_gardeshgari_pec);  // BANK_GARDESHGARI_PEC
        bankLogos.put("606373", R.drawable.bank_gh_mehr);  // BANK Qadr_HASANE_PEC
        bankLogos.put("628157", R.drawable.bank_etebarie_tosee_pec);  // BANK ETEBARIE_TOSSE
        bankLogos.put("505801", R.drawable.bank_kosar_pec);  // BANK KOSAR
        bankLogos.put("639370", R.drawable.bank_mehr_pec);  // BANK MEHR
        bankLogos.put("639599", R.drawable.bank_ghavamin_pec);  // BANK GHAVAMIN
        bankLogos.put("170019", R.drawable.bank_meli_iran_pec); // BANK_MELI_IRAN_PEC
        bankLogos.put("502937", R.drawable.bank_dey_pec); //BANK_DEY_PEC
        bankLogos.put("504172", R.drawable.bank_resalat_pec); // BANK_RESALAT_PEC
        bankLogos.put("505809", R.drawable.bank_khavar_pec); // BANK_KHAVAR_PEC
        bankLogos.put("606256", R.drawable.bank_melal_pec); // BANK_MELAL_PEC
        bankLogos.put("672041", R.drawable.bank_saman_pec); // BANK_SAMAN_PEC

    }

    @Override
    public int getCount() {
        // Reads the copy, so the count stays at the size the list had when the adapter was built.
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        try {
            // Inflate only for a new row; a reused row has every field rebound below, so no value
            // from its previous card stays.
            if (view == null) {
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                view = layoutInflater.inflate(layoutResId, viewGroup, false);
            }

            // An out-of-range index throws here and is caught at the end of the method.
            final Card card = cards.get(i);

            TextView maskedNumber = view.findViewById(R.id.crd_no);
            ImageView bankLogo = view.findViewById(R.id.bank_logo);
            // Unlike the CardInfo rows, these rows also show the owner's name.
            TextView ownerName = view.findViewById(R.id.owner_name);

            ImageView deleteButton = view.findViewById(R.id.delete_card_btn);

            maskedNumber.setText(card.getMaskedNumber());

            // Needs a card number of at least six characters. An unknown prefix shows the default
            // bank logo.
            Integer logo = bankLogos.get(card.getNumber().substring(0, 6));
            bankLogo.setImageResource(logo != null ? logo : R.drawable.default_bank_pec);
            // The owner name comes straight from the model, with no fallback for a missing value.
            ownerName.setText(card.getOwnerName());

            // One object acts as the row button's listener and also as the dialog's confirm
            // listener, carrying the card and bind-time position between them.
            class CardDeleteListener implements DialogInterface.OnClickListener, View.OnClickListener {
                private Card card;
                private CardAdapter adapter;
                private int position;

                CardDeleteListener(CardAdapter adapter, Card card, int position) {
                    this.adapter = adapter;
                    this.card = card;
                    this.position = position;
                }

                @Override
                public void onClick(View view) {
                    // The positive button only dismisses the dialog. The negative button is given
                    // this listener, so pressing it is what starts the delete. The masked number
                    // follows the message after a blank line.
                    new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle).setTitle("هشدار").setMessage("آیا مایل به حذف کارت به شماره زیر از لیست مخاطبین خود هستید؟\n\n" + card.getMaskedNumber())
                            .setPositiveButton("انصراف", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton("ادامه", this)
                            .show();
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Sends the card id, the adapter's token and the bind-time position. The result
                    // goes to the CardToCardDialog callback; this adapter does not remove the row
                    // itself.
                    final CardDeleteRequest request = new CardDeleteRequest();

                    // The id comes from getPan, while the logo lookup above uses getNumber.
                    request.setCardId( card.getPan());
                    request.setToken( adapter.token);
                    request.setPosition(position);

                    // Uses deleteDestCard, whereas the CardInfo adapter uses deleteSourceCard.
                    CardApi.getInstance(adapter.context).deleteDestCard(request, adapter.callback);
                }
            }

            // A fresh listener for each bind replaces whatever listener a recycled row still
            // carried.
            deleteButton.setOnClickListener(new CardDeleteListener(this, card, i));

        } catch (Exception e) {
            // Exceptions are printed and the view is still returned; if inflation failed, that
            // view is null.
            e.printStackTrace();
        }

        return view;
    }

}
