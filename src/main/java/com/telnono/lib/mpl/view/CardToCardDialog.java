/*
 * Runs a card-to-card transfer as a four-page dialog. The user picks or types a source card, a
 * destination card and an amount, and the destination is inquired. The source card's PIN2, CVV and
 * expiry are then sent for payment, and the result page is shown. Page setup methods bind each
 * page's views. The inquiry and pay clicks RSA-encrypt a JSON payload with the key from
 * CardDataSource and hand it to CardApi, whose callbacks into this dialog move the ViewPager
 * forward one page. Shared state includes the static lock flags for saved cards, the chosen PAN
 * references, the cached expiry and the last inquiry result; the payment page must be bound before
 * the inquiry page's pay click, and the result page before a payment reply arrives.
 */
package com.telnono.lib.mpl.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.CardCache;
import com.telnono.lib.mpl.data.model.CardDataSource;
import com.telnono.lib.mpl.data.model.TransferRequest;
import com.telnono.lib.mpl.data.model.InquiryResult;
import com.telnono.lib.mpl.data.model.TransferResult;
import com.telnono.lib.mpl.data.model.InquiryRequest;
import com.telnono.lib.mpl.payment.CardApi;
import com.telnono.lib.mpl.payment.WalletApi;
import com.telnono.lib.mpl.payment.callback.SourceCardDeleteCallback;
import com.telnono.lib.mpl.payment.callback.DestCardDeleteCallback;
import com.telnono.lib.mpl.payment.callback.PaymentResultCallback;
import com.telnono.lib.mpl.payment.callback.PaymentListener;
import com.telnono.lib.mpl.payment.callback.InquiryCallback;
import com.telnono.lib.mpl.crypto.DynamicPinRequest;
import com.telnono.lib.mpl.crypto.RsaHelper;
import com.telnono.lib.mpl.view.adapter.BankCardAdapter;
import com.telnono.lib.mpl.view.adapter.CardAdapter;
import com.telnono.lib.mpl.view.adapter.ImageAdapter;
import com.telnono.lib.mpl.view.adapter.LayoutPagerAdapter;
import com.telnono.lib.mpl.view.adapter.LoopAdapter;
import com.telnono.lib.mpl.view.adapter.ResponseAdapter;
import com.telnono.lib.mpl.view.customView.CaptchaDialog;
import com.telnono.lib.mpl.view.customView.HarimInfoDialog;
import com.telnono.lib.mpl.view.customView.KeyboardView;
import com.telnono.lib.mpl.view.customView.MessageDialog;
import com.telnono.lib.mpl.view.customView.PinPadDialog;
import com.telnono.lib.mpl.view.customView.listener.CaptchaRefreshListener;
import com.telnono.lib.mpl.view.customView.listener.DynamicPinListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardToCardDialog
		extends Dialog
		implements
		SourceCardDeleteCallback,
		InquiryCallback,
		DestCardDeleteCallback,
		PaymentResultCallback
{
	/**
	 * True while the source field shows a saved card picked from the dropdown. It is static, so
	 * its value is shared by every instance and outlives the dialog. While it is true, the masked
	 * text is not reformatted, sourcePan is sent with requests, and the inquiry limits come from
	 * minAmount and maxAmount.
	 */
	public static boolean sourceCardLocked;
	/**
	 * Destination counterpart of sourceCardLocked. It is set when a saved destination is chosen,
	 * and cleared by the clear button or by clicking or focusing the field.
	 */
	public static boolean destCardLocked;
	public Context context;
	public LinearLayout sharingLayout;
	private int orderId;
	/**
	 * Limits of the saved source card last picked, looked up by its six-digit prefix. The inquiry
	 * check reads them only while sourceCardLocked is true.
	 */
	private int maxAmount;
	private int minAmount;
	private Activity activity;
	private CardDataSource cardDataSource;
	private CardToCardInitiator initiator;
	private CheckMarkView checkMark;
	private ErrorMarkView errorMark;
	private CTCViewPager pager;
	private KeyboardView passKeyboard;
	private CheckBox tspCheckBox;
	private Button exitButton;
	private Button payButton;
	private Button inquiryButton;
	private Button shareButton;
	private Button closeButton;
	private ImageView bankPicView;
	private ImageView backButton;
	private ImageView clearSourceButton;
	private ImageView clearDestButton;
	private ImageView sourceBankIcon;
	private ImageView destBankIcon;
	private EditText ctcPanField;
	private EditText amountField;
	private TextView destPanText;
	private TextView destBankText;
	private TextView destNameText;
	private TextView amountText;
	private TextView resultMessageText;
	private TextView[] dotViews;
	private AutoCompleteTextView sourcePanInput;
	private AutoCompleteTextView destPanInput;
	private LinearLayout dotsLayout;
	private LinearLayout tspLayout;
	private LinearLayout badBankWarning;
	private ListView resultList;
	/**
	 * Layouts of the four pager pages. The array's length also sets how many indicator dots are
	 * drawn.
	 */
	private int[] layoutIds;
	private ProgressBar progressBar;
	private boolean destCardSet = false; // Used to allow or disallow user to edit destCard
	private boolean amountSet = false; // Used to allow or disallow user to edit amount
	private LoopAdapter banksAdapter;
	private ImageAdapter smallBankIconAdapter;
	private LayoutPagerAdapter cardPagerAdapter;
	private BankCardAdapter sourceCardAdapter;
	private CardAdapter destCardAdapter;
	/**
	 * Icon resources shown in the top banks strip. Both strip adapters are built on this same
	 * list, so updateBankList clears and refills it in place rather than replacing it.
	 */
	private ArrayList<Integer> bankIconIds = new ArrayList<>();
	/**
	 * Keyed by the first six digits of a card number. The same key drives the source icon, the
	 * destination icon and the strip; a prefix with no entry falls back to the default bank icon.
	 */
	private HashMap<String, Integer> bankIconByPrefix = new HashMap<>();
	private HashMap<String, String> bankNameByPrefix = new HashMap<>();
	private String requestToken;
	/**
	 * PAN reference of the chosen saved source card. While sourceCardLocked is true it is sent in
	 * requests alongside the payload, because the field then holds only masked digits.
	 */
	private String sourcePan = "";
	private String destPan = "";
	/**
	 * Expiry of the chosen saved source card, copied into the payment keyboard when the pay button
	 * on the inquiry page is clicked. Empty means there is nothing to prefill, and unlocking or
	 * clearing the source field resets both values to empty.
	 */
	private String expiryMonth = "";
	private String expiryYear = "";
	/**
	 * Set only by a successful inquiry. Its amount is read when the dynamic-PIN request is built.
	 */
	private InquiryResult inquiryResult;

	/**
	 * Keeps the caller's context, activity, card data and token, then fills the prefix tables. The
	 * context is later cast to PaymentListener to end the flow, so it must implement that
	 * interface.
	 */
	public CardToCardDialog(
			final Context context,
			final Activity ownerActivity,
			final CardDataSource cardDataSource,
			final String requestToken,
			final int orderId,
			final CardToCardInitiator initiator)
	{
		super(context);

		this.context = context;
		this.activity = ownerActivity;
		this.cardDataSource = cardDataSource;
		this.requestToken = requestToken;
		this.orderId = orderId;
		this.initiator = initiator;


		// Prefix-to-icon table. Several prefixes point to one drawable, so different prefixes can
		// share an icon.
		bankIconByPrefix.put("603799", R.drawable.bank_meli_iran_pec); //meli
		bankIconByPrefix.put("589210", R.drawable.bank_sepah_pec); //sepah
		bankIconByPrefix.put("627648", R.drawable.bank_tosee_saderat_pec); //tosee saderat
		bankIconByPrefix.put("207177", R.drawable.bank_tosee_saderat_pec); //tosee saderat
		bankIconByPrefix.put("627961", R.drawable.bank_sanaat_o_maadan_pec); //sanaat o maadan
		bankIconByPrefix.put("603770", R.drawable.bank_keshavarzi_pec); //keshavrazi
		bankIconByPrefix.put("639217", R.drawable.bank_keshavarzi_pec); //keshavarzi
		bankIconByPrefix.put("628023", R.drawable.bank_maskan_pec); //maskan
		bankIconByPrefix.put("627760", R.drawable.bank_post_nabk_pec); //post bank
		bankIconByPrefix.put("502908", R.drawable.bank_toose_taavon_pec); //tosee taavon
		bankIconByPrefix.put("627412", R.drawable.bank_eghtesad_novin_pec); //eghtesad novin
		bankIconByPrefix.put("622106", R.drawable.bank_parsian_pec); // parsian
		bankIconByPrefix.put("627884", R.drawable.bank_parsian_pec);  // parsian
		bankIconByPrefix.put("639194", R.drawable.bank_parsian_pec);  // parsian
		bankIconByPrefix.put("639347", R.drawable.bank_pasargad_pec); //pasargad
		bankIconByPrefix.put("502229", R.drawable.bank_pasargad_pec); //pasargad
		bankIconByPrefix.put("627488", R.drawable.bank_karafarin_pec); //karafarin
		bankIconByPrefix.put("502910", R.drawable.bank_karafarin_pec); //karafarin
		bankIconByPrefix.put("621986", R.drawable.bank_saman_pec); //saman
		bankIconByPrefix.put("639346", R.drawable.bank_sina_pec); //sina
		bankIconByPrefix.put("639607", R.drawable.bank_sarmaye_pec); //sarmaye
		bankIconByPrefix.put("636214", R.drawable.bank_ayande_pec); //ayande
		bankIconByPrefix.put("502806", R.drawable.bank_shahr_pec); //shahr
		bankIconByPrefix.put("504706", R.drawable.bank_shahr_pec); //shaher
		bankIconByPrefix.put("502938", R.drawable.bank_dey_pec); //dey
		bankIconByPrefix.put("603769", R.drawable.bank_saderat_pec); //saderat
		bankIconByPrefix.put("610433", R.drawable.bank_mellat_pec); //mellat
		bankIconByPrefix.put("991975", R.drawable.bank_mellat_pec); //mellat
		bankIconByPrefix.put("627353", R.drawable.bank_tejarat_pec); //tejarat
		bankIconByPrefix.put("589463", R.drawable.bank_refah_pec); //refah
		bankIconByPrefix.put("627381", R.drawable.bank_ansar_pec); //ansar
		bankIconByPrefix.put("505785", R.drawable.bank_iran_zamin_pec); //iran zamin
		bankIconByPrefix.put("585983", R.drawable.bank_tejarat_pec); //tejarat
		bankIconByPrefix.put("636949", R.drawable.bank_hekmat_pec); //hekmat
		bankIconByPrefix.put("505416", R.drawable.bank_gardeshgari_pec); //gardeshgari
		bankIconByPrefix.put("606373", R.drawable.bank_gh_mehr); //gharzol hasane mehr
		bankIconByPrefix.put("628157", R.drawable.bank_etebarie_tosee_pec); //etebari tosee
		bankIconByPrefix.put("505801", R.drawable.bank_kosar_pec); // etebari kosar
		bankIconByPrefix.put("639370", R.drawable.bank_mehr_pec); //etebari mehr
		bankIconByPrefix.put("639599", R.drawable.bank_ghavamin_pec); //bank ghavamin
		bankIconByPrefix.put("170019", R.drawable.bank_meli_iran_pec); //bank meli

		bankIconByPrefix.put("502937", R.drawable.bank_dey_pec); //bank dey
		bankIconByPrefix.put("504172", R.drawable.bank_resalat_pec); //bank resalat
		bankIconByPrefix.put("505809", R.drawable.bank_khavar_pec); //bank khavar
		bankIconByPrefix.put("606256", R.drawable.bank_melal_pec); //bank melal
		bankIconByPrefix.put("672041", R.drawable.bank_saman_pec); //bank saman


		// Prefix-to-display-name table, built on the same six-digit keys as the icon table.
		bankNameByPrefix.put("603799", "ملی");
		bankNameByPrefix.put("589210", "سپه");
		bankNameByPrefix.put("585983", "تجارت");
		bankNameByPrefix.put("627648", "توسعه صادرات");
		bankNameByPrefix.put("207177", "توسعه صادرات");
		bankNameByPrefix.put("627961", "صنعت و معدن");
		bankNameByPrefix.put("603770", "کشاورزی");
		bankNameByPrefix.put("639217", "کشاورزی");
		bankNameByPrefix.put("628023", "مسکن");
		bankNameByPrefix.put("627760", "پست بانک");
		bankNameByPrefix.put("502908", "توسعه تعاون");
		bankNameByPrefix.put("627412", "اقتصاد نوین");
		bankNameByPrefix.put("622106", "پارسیان");
		bankNameByPrefix.put("627884", "پارسیان");
		bankNameByPrefix.put("639194", "پارسیان");
		bankNameByPrefix.put("639347", "پاسارگاد");
		bankNameByPrefix.put("502229", "پاسارگاد");
		bankNameByPrefix.put("627488", "کارآفرین");
		bankNameByPrefix.put("502910", "کارآفرین");
		bankNameByPrefix.put("621986", "سامان");
		bankNameByPrefix.put("639346", "سینا");
		bankNameByPrefix.put("639607", "سرمایه");
		bankNameByPrefix.put("636214", "آینده");
		bankNameByPrefix.put("502806", "بانک شهر");
		bankNameByPrefix.put("504706", "بانک شهر");
		bankNameByPrefix.put("502938", "دی");
		bankNameByPrefix.put("603769", "صادرات");
		bankNameByPrefix.put("610433", "ملت");
		bankNameByPrefix.put("991975", "ملت");
		bankNameByPrefix.put("627353", "تجارت");
		bankNameByPrefix.put("589463", "رفاه");
		bankNameByPrefix.put("627381", "انصار");
		bankNameByPrefix.put("505785", "ایران زمین");
		bankNameByPrefix.put("636949", "حکمت ایرانیان");
		bankNameByPrefix.put("505416", "گردشگری");
		bankNameByPrefix.put("606373", "قرض الحسنه مهر");
		bankNameByPrefix.put("628157", "اعتباری توسعه");
		bankNameByPrefix.put("505801", "کوثر");
		bankNameByPrefix.put("639370", "اعتباری مهر");
		bankNameByPrefix.put("639599", "قوامین");
		bankNameByPrefix.put("170019", "ملی");
		bankNameByPrefix.put("502937", "دی");
		bankNameByPrefix.put("504172", "رسالت");
		bankNameByPrefix.put("505801", "اعتباری کوثر");
		bankNameByPrefix.put("505809", "خاورمیانه");
		bankNameByPrefix.put("606256", "ملل");
		bankNameByPrefix.put("672041", "سامان");

		// A transparent window background means only the layout's own shapes show around the
		// content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The initiator's progress dialog stays up until this dialog is created, and is dismissed
		// here.
		initiator.progressDialog.dismiss();

		try {
			// Resizing the window for the soft keyboard keeps the lower fields and buttons
			// reachable. A failure here is ignored and the default mode is kept.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (final Exception ignored) {}

		// Window features must be requested before setContentView, so this has to run first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing these flags lets the dialog's text fields take focus and raise the soft
		// keyboard.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and above, the content is laid out behind the system bars.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		setContentView(R.layout.card_to_card_view);

		// Initialize progress bar
		progressBar = this.findViewById(R.id.payment_progress);

		//default back to cancel
		backButton = findViewById(R.id.ctc_backBtn);
		pager = this.findViewById(R.id.view_pager);
		dotsLayout = this.findViewById(R.id.layoutDots);

		// Back works from any later page: it returns to the entry page, hides itself and asks
		// CardApi to cancel its pending request.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pager.setCurrentItem(0);
				backButton.setVisibility(View.INVISIBLE);
				CardApi.getInstance(context).cancelPending();
			}
		});

		layoutIds = new int[]{R.layout.ctc_1, R.layout.ctc_2, R.layout.ctc_3, R.layout.ctc_4};
		// Drawn before the adapter is attached, so the indicator shows page 0 at once. After that,
		// pageListener redraws it on each page change.
		updateDots(0);

		cardPagerAdapter = new LayoutPagerAdapter(context, layoutIds, this);
		pager.setAdapter(cardPagerAdapter);

		pager.addOnPageChangeListener(pageListener);
	}
	/**
	 * Binds the entry page passed as view: the bank strip, the source and destination inputs with
	 * saved-card dropdowns, the amount field and the inquiry button. Choosing a saved card locks
	 * its field, while typed numbers go through PanTextWatcher. The inquiry click validates the
	 * inputs, encrypts them and calls CardApi.inquireCard, whose reply arrives in onInquiry. A
	 * destination or amount preset on CardToCardInitiator is filled in and locked at the end.
	 */
	public void initSourceCard(final View view)
	{
		banksList = this.findViewById(R.id.recycler_view_ctc_banks);

		sourcePanInput = findViewById(R.id.c1_pan);
		destPanInput = findViewById(R.id.c2_pan);

		inquiryButton = view.findViewById(R.id.InquiryBtn);
		sourceBankIcon = view.findViewById(R.id.bank_pic_source);
		destBankIcon = view.findViewById(R.id.bank_pic_dest);
		amountField = view.findViewById(R.id.amount_ctc);
		badBankWarning = view.findViewById(R.id.bad_bank_warning);
		clearSourceButton = this.findViewById(R.id.clear);
		clearDestButton = this.findViewById(R.id.clear_dest);

		amountField.setLongClickable(false);

		// More than five banks get a looping strip that starts scrolled to position 1000 and moves
		// forward every 2 s. Five or fewer get a static strip.
		if (cardDataSource.getBankMap().keySet().size() > 5) {
			banksAdapter = new LoopAdapter(bankIconIds);
			SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(context);
			layoutManager.scrollToPosition(1000);
			banksList.setLayoutManager(layoutManager);
			banksList.setItemAnimator(new DefaultItemAnimator());
			banksList.setAdapter(banksAdapter);

			// Fills bankIconIds from the bank map's prefixes after the adapter already holds that
			// list, then notifies the adapter.
			updateBankList(cardDataSource.getBankMap().keySet());

			// Removing the task first keeps a second call from stacking two auto-advance loops on
			// the same handler.
			handler.removeCallbacks(autoAdvanceTask);
			handler.postDelayed(autoAdvanceTask, 2000);

		} else {
			smallBankIconAdapter = new ImageAdapter(bankIconIds);
			SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(context);
			banksList.setLayoutManager(layoutManager);
			banksList.setItemAnimator(new DefaultItemAnimator());
			banksList.setAdapter(smallBankIconAdapter);

			updateBankList(cardDataSource.getBankMap().keySet());
		}

		// Add suggestions dropdown to source card input field
		sourceCardAdapter = new BankCardAdapter(context, R.layout.dropdown_item, cardDataSource.getSourceCards(), requestToken, this);
		sourcePanInput.setAdapter(sourceCardAdapter);

		// Add suggestions dropdown to destination card input field
		destCardAdapter = new CardAdapter(context, R.layout.destcard_dropdown_item, cardDataSource.getDestCards(), requestToken, this);
		destPanInput.setAdapter(destCardAdapter);

		// Activate the dropdown right after clicking on it
		this.sourcePanInput.setOnClickListener(new SourcePanClickListener());

		// Activate the dropdown when focused
		this.sourcePanInput.setOnFocusChangeListener(new SourcePanFocusListener());

		sourcePanInput.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				// position is used directly as an index into getSourceCards(), so the dropdown's
				// rows must follow that list's order.
				sourcePan = cardDataSource.getSourceCards().get(position).getPan();
				// Set minimum and maximum transfer amount for selected card
				minAmount = cardDataSource.getMinAmounts().get(cardDataSource.getSourceCards().get(position).getNumber().substring(0, 6));
				maxAmount = cardDataSource.getMaxAmounts().get(cardDataSource.getSourceCards().get(position).getNumber().substring(0, 6));
				// Expiry is cached only when the saved card has one; otherwise the previous values
				// stay.
				if (cardDataSource.getSourceCards().get(position).getExpiryMonth() != null) {
					expiryMonth = cardDataSource.getSourceCards().get(position).getExpiryMonth();
					expiryYear = cardDataSource.getSourceCards().get(position).getExpiryYear();
				}

				// The lock is set before setText, so PanTextWatcher returns early and the masked
				// number is shown as it is instead of being reformatted.
				sourceCardLocked = true;
				sourcePanInput.setText(cardDataSource.getSourceCards().get(position).getMaskedNumber());
				sourceBankIcon.setVisibility(View.VISIBLE);

				// For a prefix missing from the table, get returns null and unboxing it throws.
				// The catch then shows the default icon.
				try {
					sourceBankIcon.setImageResource(bankIconByPrefix.get(cardDataSource.getSourceCards().get(position).getNumber().substring(0, 6)));
					cardDataSource.getBankMap().get(cardDataSource.getSourceCards().get(position).getNumber().substring(0, 6));
				} catch (final Exception e) {
					sourceBankIcon.setImageResource(R.drawable.default_bank_pec);
				}

				// The soft keyboard is hidden once a saved card is chosen.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		});

		// Activate the dropdown right after clicking on it
		this.destPanInput.setOnClickListener(new DestPanClickListener());

		// Activate the dropdown when focused
		this.destPanInput.setOnFocusChangeListener(new DestPanFocusListener());

		destPanInput.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				// As with the source, position indexes getDestCards() directly. The stored
				// reference is sent only while destCardLocked is true.
				destPan = cardDataSource.getDestCards().get(position).getPan();

				destCardLocked = true;
				destPanInput.setText(cardDataSource.getDestCards().get(position).getMaskedNumber());
				destBankIcon.setVisibility(View.VISIBLE);

				try {
					destBankIcon.setImageResource(bankIconByPrefix.get(cardDataSource.getDestCards().get(position).getNumber().substring(0, 6)));
				} catch (final Exception e) {
					destBankIcon.setImageResource(R.drawable.default_bank_pec);
				}

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		});

		// The source watcher checks the session's bank map to show the warning and moves focus to
		// the destination at 16 digits. The destination watcher has no map or warning, and moves
		// focus to the amount.
		sourcePanInput.addTextChangedListener(new PanTextWatcher(sourcePanInput, sourceBankIcon, cardDataSource.getBankMap(), badBankWarning, destPanInput));

		destPanInput.addTextChangedListener(new PanTextWatcher(destPanInput, destBankIcon, null, null, amountField));

		amountField.addTextChangedListener(new AmountTextWatcher(amountField));

		// Clearing the source also drops the lock and the cached expiry, so the next inquiry
		// treats the field as typed digits.
		clearSourceButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				sourcePanInput.setText("");
				sourceCardLocked = false;
				expiryYear = "";
				expiryMonth = "";
			}
		});

		clearDestButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				destPanInput.setText("");
				destCardLocked = false;
			}
		});

		// Escape the transfer
		exitButton = view.findViewById(R.id.exitBtn);
		// Leaving from the entry page stops the strip's auto-advance, then reports code 201 with
		// no data to the host through PaymentListener.
		exitButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				handler.removeCallbacks(autoAdvanceTask);
				((PaymentListener) context).finishWithResult(null, null, 201);
			}
		});

		// Inquire the destination card
		inquiryButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				// Dashes added by PanTextWatcher and commas in the amount are removed; for
				// example, "1234-5678-1234-5678" becomes 16 bare digits.
				String pan = sourcePanInput.getText().toString().replace("-", "");
				String destPan = destPanInput.getText().toString().replace("-", "");
				String amount = amountField.getText().toString().replace(",", "");

				// A card field passes either with 16 typed digits or with a saved card locked in,
				// whose masked text has a different length. The amount only has to be non-empty.
				if ((pan.length() == 16 || sourceCardLocked) && (destPan.length() == 16 || destCardLocked) && amountField.getText().length() > 0) {
					// Capping at eight digits keeps the amount at most 99,999,999, below the int
					// limit, so the parseInt calls below cannot overflow.
					if (amount.length() > 8) {
						Toast.makeText(context, "لطفا مبلغ وارد شده را تصحیح کنید", Toast.LENGTH_SHORT).show();
						return;
					}

					// For a typed card, limits come from the maps by six-digit prefix, with max
					// starting at 30000000. If either lookup throws, for example when an unknown
					// prefix gives null that cannot unbox, min is reset to 10000 and max stays
					// 30000000, because max is assigned only after min succeeds. So 5000 on an
					// unknown prefix is refused as too low.
					int min, max;
					if (sourceCardLocked) {
						min = minAmount;
						max = maxAmount;
					} else {
						max = 30000000;
						try {
							min = cardDataSource.getMinAmounts().get(pan.substring(0, 6));
							max = cardDataSource.getMaxAmounts().get(pan.substring(0, 6));
						} catch (Exception e) {
							min = 10000;
						}
					}

					if (Integer.parseInt(amount) < min) {
						Toast.makeText(context, "مبلغ وارد شده کمتر از حد مجاز است", Toast.LENGTH_SHORT).show();
						return;
					}

					if (Integer.parseInt(amount) > max) {
						Toast.makeText(context, "مبلغ وارد شده بیش از حد مجاز است", Toast.LENGTH_SHORT).show();
						return;
					}

					// The payload carries both card numbers and the amount. The remaining keys are
					// sent empty at this step.
					JSONObject object = new JSONObject();
					try {
						object.put("P", pan);
						object.put("D", destPan);
						object.put("A", Integer.parseInt(amount));
						object.put("P2", "");
						object.put("C", "");
						object.put("Y", "");
						object.put("M", "");
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The public key comes as XML from the card data. Its Modulus and Exponent
					// encrypt the whole JSON text as one string.
					AbstractMap<String, String> rsaMap = RsaHelper.parseRsaXml(cardDataSource.getRsaXml());
					final String encryptedString = RsaHelper.encryptRsa(object.toString(), rsaMap.get("Modulus"), rsaMap.get("Exponent"));

					InquiryRequest request = new InquiryRequest();
					request.setRequestToken(requestToken);
					request.setEncryptedData(encryptedString);
					// For a saved card the JSON holds masked digits, so the stored reference is
					// added to the request beside it.
					if (sourceCardLocked) request.setSourcePan(sourcePan);
					// The field is qualified with CardToCardDialog.this because the local destPan
					// above shadows it.
					if (destCardLocked) request.setDestPan(CardToCardDialog.this.destPan);

					// The inputs stay disabled until onInquiry re-enables them, so the values
					// cannot change while the request is out.
					inquiryButton.setEnabled(false);
					amountField.setEnabled(false);
					sourcePanInput.setEnabled(false);
					destPanInput.setEnabled(false);

					inquiryButton.setText("شکیبا باشید");
					exitButton.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);

					// The reply comes back through onInquiry on this dialog.
					CardApi.getInstance(context).inquireCard(request, CardToCardDialog.this);
				} else {
					Toast.makeText(context, "لطفا اطلاعات را کامل وارد کنید", Toast.LENGTH_SHORT).show();
				}
			}
		});

		try {
			// Returning false from onCreateActionMode stops the copy and paste menu from opening.
			// Together with setLongClickable(false), this keeps pasted text out of the amount
			// field.
			amountField.setCustomSelectionActionModeCallback(new ActionMode.Callback()
			{
				public boolean onCreateActionMode(final ActionMode mode, final Menu menu)
				{
					return false;
				}

				public boolean onPrepareActionMode(final ActionMode mode, final Menu menu)
				{
					return false;
				}

				public boolean onActionItemClicked(final ActionMode mode, final MenuItem item)
				{
					return false;
				}

				public void onDestroyActionMode(final ActionMode mode) {}
			});
		} catch (final Exception e) {
		}

		// If destination card was set externally
		if (!CardToCardInitiator.destinationCard.equals("")) {
			destPanInput.setText(CardToCardInitiator.destinationCard);
			destPanInput.setEnabled(false);
			clearDestButton.setEnabled(false);

			destCardSet = true;
			destPanInput.setAdapter(null);

			destBankIcon.setVisibility(View.VISIBLE);

			try {
				destBankIcon.setImageResource(bankIconByPrefix.get(CardToCardInitiator.destinationCard.substring(0, 6)));
			} catch (final Exception e) {
				destBankIcon.setImageResource(R.drawable.default_bank_pec);
			}

			// Dashed text already matches the watcher's own formatting, so the watcher leaves it
			// alone; for example, 1234567812345678 is shown as 1234-5678-1234-5678.
			destPanInput.setText(CardToCardInitiator.destinationCard.substring(0, 4) + "-" + CardToCardInitiator.destinationCard.substring(4, 8) + "-" +
					CardToCardInitiator.destinationCard.substring(8, 12) + "-" + CardToCardInitiator.destinationCard.substring(12, 16));
		}

		// If amount was set externally
		if (CardToCardInitiator.amount != -1) {
			amountField.setText(CardToCardInitiator.amount + "");

			amountField.setEnabled(false);

			amountSet = true;
		}
	}

	/**
	 * Binds the page that shows the inquiry result, and the button that moves on to payment. Its
	 * text views are filled later by onInquiry. The pay click writes into views bound by
	 * initPayCard, so the payment page must be set up before that click.
	 */
	public void initDestCard(final View view)
	{
		destPanText = CardToCardDialog.this.findViewById(R.id.destPanCTC_2);
		destBankText = CardToCardDialog.this.findViewById(R.id.destBankCTC);
		destNameText = CardToCardDialog.this.findViewById(R.id.destNameCTC);
		amountText = CardToCardDialog.this.findViewById(R.id.amountCTC);

		Button exitBtn = view.findViewById(R.id.exitBtn);
		Button payBtn = view.findViewById(R.id.CTCPayBtn);

		exitBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				((PaymentListener) context).finishWithResult(null, null, 201);
			}
		});

		payBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Forward PAN
				ctcPanField.setText(sourcePanInput.getText());

				// Hide TSP option for a saved source card
				if (!sourceCardLocked) {
					tspLayout.setVisibility(View.VISIBLE);
				} else {
					tspLayout.setVisibility(View.GONE);
				}


				// fill cached data to new keyboard
				if (!expiryMonth.equals("")) {
					passKeyboard.setExpiryMonth(expiryMonth);
					passKeyboard.setExpiryYear(expiryYear);
				}

				// Forward bank icon
				bankPicView.setImageDrawable(sourceBankIcon.getDrawable());
				// The pager moves one page on from its current position rather than jumping to a
				// fixed index.
				int current = pager.getCurrentItem() + 1;
				pager.setCurrentItem(current);
			}
		});
	}

	/**
	 * Binds the payment page: the keyboard with PIN2, CVV and expiry fields, the TSP checkbox, the
	 * pay button and the dynamic-PIN button. The pay click requires all four fields and a month
	 * from 1 to 12. It then encrypts them with the PAN and the session nonce and calls
	 * CardApi.requestPayment, whose reply arrives in onPayment.
	 */
	public void initPayCard(final View view)
	{
		Button exitBtn = view.findViewById(R.id.exitBtn);
		passKeyboard = view.findViewById(R.id.PassKey);
		passKeyboard.setKeyboardForCTC();

		ctcPanField = view.findViewById(R.id.pan);
		payButton = view.findViewById(R.id.Paybutton);
		bankPicView = view.findViewById(R.id.bank_pic);
		tspCheckBox = view.findViewById(R.id.user_tsp_ctc);
		tspLayout = view.findViewById(R.id.TSPLayout_ctc);

		exitBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				((PaymentListener) context).finishWithResult(null, null, 201);
			}
		});

		payButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Any empty field stops the click here, before parseInt, so the month parse below
				// never sees empty text.
				if (passKeyboard.expiryYear.getText().toString().equals("") ||
						passKeyboard.expiryMonth.getText().toString().equals("") ||
						passKeyboard.cvv.getText().toString().equals("") ||
						passKeyboard.pin2.getText().toString().equals("")) {
					Toast.makeText(context, "لطفا اطلاعات را کامل وارد کنید", Toast.LENGTH_SHORT).show();
					return;
				}

				// The month must be from 1 to 12, so "13" or "00" is refused. The year gets no
				// range check here.
				if (Integer.parseInt(passKeyboard.expiryMonth.getText().toString()) > 12 || Integer.parseInt(passKeyboard.expiryMonth.getText().toString()) <= 0) {
					Toast.makeText(context, "لطفا تاریخ انقضا کارت را صحیح وارد کنید", Toast.LENGTH_SHORT).show();
					return;
				}

				TransferRequest request = new TransferRequest();
				// A saved source card sends its reference, while the PAN key in the JSON then
				// holds the masked digits.
				if (sourceCardLocked) {
					request.setSourcePan(sourcePan);
				}

				request.setRequestToken(requestToken);
				request.setTsp(tspCheckBox.isChecked());

				JSONObject object = new JSONObject();
				try {
					object.put("PAN", sourcePanInput.getText().toString().replace("-", ""));
					CardCache.getInstance().storePan(sourcePanInput.getText().toString().replace("-", ""));
					object.put("PIN2", passKeyboard.pin2.getText().toString());
					// N carries the session nonce from the card data along with the card fields,
					// all inside one encrypted string.
					object.put("N", cardDataSource.getNonce());
					object.put("CV", passKeyboard.cvv.getText().toString());
					object.put("ExpY", passKeyboard.expiryYear.getText().toString());
					object.put("ExpM", passKeyboard.expiryMonth.getText().toString());
				} catch (final JSONException e) {
					e.printStackTrace();
				}

				AbstractMap<String, String> rsaMap = RsaHelper.parseRsaXml(cardDataSource.getRsaXml());
				final String encryptedString = RsaHelper.encryptRsa(object.toString(), rsaMap.get("Modulus"), rsaMap.get("Exponent"));
				request.setEncryptedData(encryptedString);

				// The keyboard and pay button stay disabled until onPayment restores them,
				// whatever its outcome.
				passKeyboard.setEnabled(false);
				payButton.setText("شکیبا باشید");
				payButton.setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);

				CardApi.getInstance(context).requestPayment(request, CardToCardDialog.this);
			}
		});

		// Attach captcha callbacks
		passKeyboard.captchaButton.setOnClickListener(new DynamicPinHandler());

		// The info dialog is sized after show() to four fifths of the screen width. On APIs below
		// 13, getSize is skipped and size stays at 0.
		final TextView harimInfoBtn = this.findViewById(R.id.harimInfoBtn);
		harimInfoBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				final Dialog dialog = new HarimInfoDialog(context);
				// set width
				dialog.show();
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				Point size = new Point();

				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					display.getSize(size);
				}
				int width = size.x;
				lp.width = (width << 2) / 5;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
			}
		});

		// Each watcher is given the field that follows it; the year watcher also gets the pay
		// button and the activity.
		passKeyboard.cvv.addTextChangedListener(new CvvTextWatcher(passKeyboard.cvv, passKeyboard.expiryMonth));
		passKeyboard.expiryMonth.addTextChangedListener(new ExpiryMonthTextWatcher(passKeyboard.expiryMonth, passKeyboard.expiryYear));
		passKeyboard.expiryYear.addTextChangedListener(new ExpiryYearTextWatcher(passKeyboard.expiryYear, payButton, activity));
	}

	/**
	 * Binds the result page's list, marks, message and buttons, and applies a typeface from the
	 * app's assets to the text. onPayment fills these views, so this page must be bound before a
	 * payment reply arrives.
	 */
	public void initResultView(final View view)
	{
		resultList = view.findViewById(R.id.FinalResponceLists);
		shareButton = view.findViewById(R.id.share_btn);
		closeButton = view.findViewById(R.id.extbtt);
		resultMessageText = view.findViewById(R.id.resultMessage);
		checkMark = view.findViewById(R.id.checkmarks);
		errorMark = view.findViewById(R.id.errormarks);
		sharingLayout = view.findViewById(R.id.sharing_layout);

		// Typeface.createFromAsset throws if the asset is missing from the app.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");

		resultMessageText.setTypeface(tf);
		closeButton.setTypeface(tf);
		shareButton.setTypeface(tf);
	}

	/**
	 * Disables the dynamic-PIN button for two minutes and shows the time left as "mm : ss" on the
	 * keyboard. When the time runs out it restores the label and re-enables the button. onResult
	 * calls it only when the PIN request returns code 0.
	 */
	public void startCountdown()
	{
		passKeyboard.captchaButton.setEnabled(false);

		new CountDownTimer(120000, 1000)
		{
			public void onTick(long millisUntilFinished)
			{
				// For example, 119500 ms gives 119 s, which is 1 minute and 59 seconds, shown as
				// "01 : 59". 65000 ms gives "01 : 05" through the padding branch. Minutes never
				// exceed 2, so the fixed leading zero is enough.
				long seconds = millisUntilFinished / 1000;
				long minutes = seconds / 60;
				seconds = seconds % 60;

				String duration = "0" + minutes + " : " + seconds;
				if (seconds < 10) {
					duration = "0" + minutes + " : " + "0" + seconds;
				}

				passKeyboard.countdownText.setText(duration);
			}

			public void onFinish()
			{
				passKeyboard.countdownText.setText("رمز پویا");
				passKeyboard.captchaButton.setEnabled(true);
			}
		}.start();
	}

	//---------------------------------------------------------------------------------//
	// region SOURCE PAN
	//---------------------------------------------------------------------------------//

	private class SourcePanClickListener
			implements View.OnClickListener, Runnable
	{
		/**
		 * Clicking a locked source field drops the saved card and its expiry so the user starts
		 * over. It also hides the keyboard and restores the inquiry label and exit button that an
		 * inquiry may have changed. run() then opens the dropdown 100 ms later.
		 */
		public void onClick(final View v)
		{
			if (CardToCardDialog.sourceCardLocked) {
				sourcePanInput.setText("");
				CardToCardDialog.sourceCardLocked = false;
				expiryYear = "";
				expiryMonth = "";
			}

			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			inquiryButton.setText(R.string.inq_btn);
			exitButton.setVisibility(View.VISIBLE);

			// Show the dropdown shortly after the click
			new Handler().postDelayed(this, 100);
		}

		public void run()
		{
			sourcePanInput.showDropDown();
		}
	}

	private class SourcePanFocusListener
			implements View.OnFocusChangeListener, Runnable
	{
		/**
		 * Does the same reset as a click, but only when the field gains focus; losing focus does
		 * nothing.
		 */
		public void onFocusChange(final View v, final boolean hasFocus)
		{
			if (hasFocus) {
				if (CardToCardDialog.sourceCardLocked) {
					sourcePanInput.setText("");
					CardToCardDialog.sourceCardLocked = false;
					expiryYear = "";
					expiryMonth = "";
				}

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				inquiryButton.setText(R.string.inq_btn);
				exitButton.setVisibility(View.VISIBLE);

				// Show the dropdown shortly after focusing
				new Handler().postDelayed(this, 100);
			}
		}

		public void run()
		{
			sourcePanInput.showDropDown();
		}
	}

	//---------------------------------------------------------------------------------//
	// region DEST PAN
	//---------------------------------------------------------------------------------//

	private class DestPanClickListener
			implements View.OnClickListener, Runnable
	{
		/**
		 * Destination version of the source click: it unlocks a saved destination, restores the
		 * inquiry label and exit button, and opens the dropdown after 100 ms. No expiry is tied to
		 * a destination.
		 */
		public void onClick(final View v)
		{
			if (CardToCardDialog.destCardLocked) {
				destPanInput.setText("");
				CardToCardDialog.destCardLocked = false;
			}

			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			inquiryButton.setText(R.string.inq_btn);
			exitButton.setVisibility(View.VISIBLE);

			// Show the dropdown shortly after the click
			new Handler().postDelayed(this, 100);
		}

		public void run()
		{
			destPanInput.showDropDown();
		}
	}

	private class DestPanFocusListener
			implements View.OnFocusChangeListener, Runnable
	{
		/**
		 * Runs only when the field gains focus, with the same steps as DestPanClickListener.
		 */
		public void onFocusChange(final View v, final boolean hasFocus)
		{
			if (hasFocus) {
				if (CardToCardDialog.destCardLocked) {
					destPanInput.setText("");
					CardToCardDialog.destCardLocked = false;
				}

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

				inquiryButton.setText(R.string.inq_btn);
				exitButton.setVisibility(View.VISIBLE);

				// Show the dropdown shortly after focusing
				new Handler().postDelayed(this, 100);
			}
		}

		public void run()
		{
			destPanInput.showDropDown();
		}
	}

	// endregion

	//---------------------------------------------------------------------------------//
	// region Card Listener
	//---------------------------------------------------------------------------------//

	private class DynamicPinHandler
			implements View.OnClickListener, DynamicPinListener, CaptchaRefreshListener
	{
		/**
		 * Built in onRefresh and sent by onCaptchaSubmit once the captcha is solved.
		 */
		private DynamicPinRequest request;

		/**
		 * Needs either a saved source card or a complete dashed number: 16 digits plus 3 dashes is
		 * 19 characters. Otherwise the source field shakes and a toast is shown.
		 */
		public void onClick(final View v)
		{
			if (sourceCardLocked || sourcePanInput.getText().length() >= 19) {
				// A 2 or 3 as the eighth digit of a typed card enables the TSP option
				boolean isTsp = false;
				if (!sourceCardLocked) {
					// Index 7 of the dashed text is the seventh digit; for example,
					// "1234-5678-..." gives "7". Only a typed card is checked here, and a saved
					// card passes false.
					String digit = sourcePanInput.getText().toString().substring(7, 8);
					if (digit.equals("2") || digit.equals("3"))
						isTsp = true;
					else
						isTsp = false;
				}

				// The pin pad gets this handler as its listener, which is how onRefresh and the
				// callbacks below are reached.
				Dialog keyboardDialog = new PinPadDialog(context, isTsp, this);

				keyboardDialog.show();

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				final Window window = keyboardDialog.getWindow();
				lp.copyFrom(window.getAttributes());

				Point size = new Point();

				android.view.Display display = ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					display.getSize(size);
				}
				int width = size.x;

				// Sets the width to four fifths of the screen; for example, 1080 px gives (1080 <<
				// 2) / 5 = 864 px.
				lp.width = (width << 2) / 5;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
			} else {
				Toast.makeText(context, "ابتدا شماره کارت را وارد کنید", Toast.LENGTH_SHORT).show();
				sourcePanInput.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wrong_field));
			}
		}

		/**
		 * Builds the dynamic-PIN request from the saved reference or the dash-free typed number,
		 * the token and the inquired amount, then shows a captcha dialog for it. It reads
		 * inquiryResult, so a successful inquiry must have run first.
		 */
		@Override
		public void onRefresh()
		{
			boolean savedCard = sourceCardLocked;

			request = new DynamicPinRequest(
					savedCard,
					savedCard ? sourcePan : sourcePanInput.getText().toString().replaceAll("-", ""),
					requestToken,
					inquiryResult.getAmount());

			final Dialog dialog = new CaptchaDialog(context, request, this);

			// set width
			dialog.show();
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			lp.copyFrom(window.getAttributes());
			Point size = new Point();

			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				display.getSize(size);
			}
			int width = size.x;
			lp.width = (width << 2) / 5;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}

		/**
		 * Shows the server's message in a dialog that back and outside touches cannot close. The
		 * two-minute lockout starts only when code is 0.
		 */
		@Override
		public void onResult(final String result, final int code)
		{
			Dialog dialog = new MessageDialog(context, result);
			dialog.show();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			// set width
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			lp.copyFrom(window.getAttributes());
			Point size = new Point();

			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				display.getSize(size);
			}
			int width = size.x;
			lp.width = (width << 2) / 5;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

			if (code == 0)
			{
				startCountdown();
			}
		}

		/**
		 * An unsolved captcha sends nothing. A solved one sends the request from the last
		 * onRefresh with this handler as the callback, so the reply reaches onResult.
		 */
		@Override
		public void onCaptchaSubmit(final boolean solved, final int code)
		{
			if (solved) {
				WalletApi.getInstance(context).requestDynamicPin(request, this);
			}
		}
	}

	/**
	 * Formats a typed card number as xxxx-xxxx-xxxx-xxxx, shows its bank's logo, warns (given the
	 * session's banks) of a bank the session does not take, and moves on once the number is complete.
	 * A saved card's name, set while its field is locked, is left as it is.
	 */
	private class PanTextWatcher
			implements TextWatcher
	{
		private final AutoCompleteTextView field;
		private final ImageView bankIcon;
		/**
		 * Null for the destination watcher, where badBankWarning is null too and the map is never
		 * read.
		 */
		private final Map<String, ?> bankMap;
		private final LinearLayout badBankWarning;
		private final EditText next;

		PanTextWatcher(final AutoCompleteTextView field, final ImageView bankIcon, final Map<String, ?> bankMap,
				final LinearLayout badBankWarning, final EditText next)
		{
			this.field = field;
			this.bankIcon = bankIcon;
			this.bankMap = bankMap;
			this.badBankWarning = badBankWarning;
			this.next = next;
		}

		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

		public void afterTextChanged(final Editable s)
		{
			// A locked field shows a masked saved number, which must not be reformatted or checked
			// again.
			if (field == sourcePanInput ? sourceCardLocked : destCardLocked) {
				return;
			}
			String digits = s.toString().replace("-", "");
			// The lookahead adds a dash only after a group that is followed by another digit, so
			// "12345" becomes "1234-5" and "1234" gets no trailing dash.
			String formatted = digits.replaceAll("(\\d{4})(?=\\d)", "$1-");
			if (!formatted.equals(s.toString())) {
				// Replacing the text fires afterTextChanged again. Returning here leaves the icon
				// and focus work to that nested call, where the text already matches.
				s.replace(0, s.length(), formatted);
				return;
			}
			// The icon appears once six digits are typed; fewer digits hide it.
			String bin = digits.length() >= 6 ? digits.substring(0, 6) : null;
			bankIcon.setVisibility(bin == null ? View.INVISIBLE : View.VISIBLE);
			if (bin != null) {
				Integer icon = bankIconByPrefix.get(bin);
				bankIcon.setImageResource(icon != null ? icon : R.drawable.default_bank_pec);
			}
			if (badBankWarning != null) {
				// Warns when the typed prefix is not a key of the session's bank map.
				badBankWarning.setVisibility(bin != null && !bankMap.containsKey(bin) ? View.VISIBLE : View.GONE);
			}
			// Focus moves on at exactly 16 digits.
			if (digits.length() == 16) {
				next.requestFocus();
			}
		}
	}

	// endregion

	//---------------------------------------------------------------------------------//
	// region Misc stuff
	//---------------------------------------------------------------------------------//

	private void updateBankList(Set<String> pans)
	{
		// Refills the shared list in place so the attached adapter sees the change. Each key is a
		// six-digit prefix, and prefixes with no icon are skipped.
		this.bankIconIds.clear();
		for (String pan : pans) {
			if (bankIconByPrefix.get(pan) != null) {
				this.bankIconIds.add(bankIconByPrefix.get(pan));
			}
		}

		// Notify whichever adapter was attached to the list
		if (banksAdapter != null) {
			this.banksAdapter.notifyDataSetChanged();
		} else {
			// Reached only when the static strip was set up, since banksAdapter is then null.
			this.smallBankIconAdapter.notifyDataSetChanged();
		}
	}

	private RecyclerView banksList;

	//This will loop the banks top logo list
	private int currentPage = 1005;
	/**
	 * Main-thread handler that owns the strip loop. The loop is removed on exit from the entry
	 * page and after a successful inquiry or payment reply.
	 */
	private Handler handler = new Handler();
	private Runnable autoAdvanceTask = new Runnable()
	{
		@Override
		public void run()
		{
			// Pre-increment makes the first run scroll to 1006, then 1007, one logo per tick. The
			// task posts itself again every 2 s.
			banksList.smoothScrollToPosition(++currentPage);
			handler.postDelayed(autoAdvanceTask, 2000);
		}
	};

	/**
	 * Keeps the dots in step with the page the user lands on.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
	{
		public void onPageScrolled(final int i, final float v, final int i1) {}

		public void onPageSelected(final int position)
		{
			updateDots(position);
		}

		public void onPageScrollStateChanged(final int i) {}
	};

	/**
	 * Rebuilds every dot on each call instead of recoloring the old ones. Both color arrays are
	 * indexed by page, so each needs an entry for all four pages.
	 */
	private void updateDots(int currentPage)
	{
		dotViews = new TextView[layoutIds.length];

		int[] colorActive = context.getResources().getIntArray(R.array.array_dot_active);
		int[] colorInactive = context.getResources().getIntArray(R.array.array_dot_inactive);

		dotsLayout.removeAllViews();
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i] = new TextView(context);
			dotViews[i].setText(Html.fromHtml("&#8226;"));
			dotViews[i].setTextSize(35);
			dotViews[i].setTextColor(colorInactive[currentPage]);
			dotsLayout.addView(dotViews[i]);
		}

		if (dotViews.length > 0) {
			dotViews[currentPage].setTextColor(colorActive[currentPage]);
		}
	}

	/**
	 * Captures a screenshot of the view, saves it to the app's cache folder and shares it through
	 * the app's FileProvider
	 *
	 * @param a the activity that starts the share chooser
	 * @param v needs the parent view in order to accurately capture whole screen
	 */
	public static void shareScreenshot(Activity a, View v)
	{
		//Create a bitmap screen capture
		v.setDrawingCacheEnabled(true);

		// With the cache enabled first, getDrawingCache builds a bitmap of the view as it looks
		// now.
		Bitmap bitmap = v.getDrawingCache();

		// The file name is fixed in the cache folder, so each share overwrites the previous image.
		File imageFile = new File(a.getCacheDir(), "screenshot.png");

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(imageFile);
			// 100 is the highest quality value that compress accepts.
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The authority passed here must match a FileProvider declared by the host app, or
		// getUriForFile throws.
		Uri imageUri = FileProvider.getUriForFile(a, "com.brisara.mrb.niroocard.provider", imageFile);

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// Lets the receiving app read the content URI for this share.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.setType("image/*");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "رسید");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "رسید تراکنش مالی ");
		sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		a.startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	// endregion

	//----------------------------------------------------------------------------------
	// region ALL CALLBACKS
	//----------------------------------------------------------------------------------

	@Override
	public void onInquiry(final InquiryResult result, final int responseCode, final String errorMessage)
	{
		// Runs for every outcome. It re-enables what the inquiry click disabled, except a preset
		// destination or amount, and resets the button label, progress bar and exit button.
		inquiryButton.setEnabled(true);
		if (!amountSet) amountField.setEnabled(true);
		sourcePanInput.setEnabled(true);
		if (!destCardSet) destPanInput.setEnabled(true);

		progressBar.setVisibility(View.INVISIBLE);
		inquiryButton.setText("استعلام");
		exitButton.setVisibility(View.VISIBLE);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Only code 0 stores the result and moves forward. Any other code leaves the user on the
		// entry page and shows the given message in a toast.
		if (responseCode == 0) {
			this.inquiryResult = result;

			this.destPanText.setText(result.getPan());
			this.destBankText.setText(result.getBankName());
			this.destNameText.setText(result.getOwnerName());

			String amount = result.getAmount();
			amount = amount.replaceAll(",", "");
			// Groups thousands from the right: "1500000" becomes "1500,000", then "1,500,000".
			// Working right to left keeps the earlier split points valid as commas are inserted.
			for (int i = amount.length() - 3; i > 0; i -= 3) {
				amount = amount.substring(0, i) + "," + amount.substring(i);
			}

			this.amountText.setText(amount);
			// Back is shown only on later pages, where it returns to the entry page.
			backButton.setVisibility(View.VISIBLE);
			int current = pager.getCurrentItem() + 1;
			pager.setCurrentItem(current);
			// The strip loop stops once the entry page is left.
			handler.removeCallbacks(autoAdvanceTask);
		} else {
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPayment(final TransferResult result, final int responseCode)
	{
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// responseCode reports the call itself, while result.getCode() below is the transfer's own
		// outcome. A failed call keeps the user on the payment page with the inputs enabled again.
		if (responseCode == 0) {
			passKeyboard.setEnabled(true);
			payButton.setText("پرداخت");
			payButton.setEnabled(true);
			progressBar.setVisibility(View.INVISIBLE);

			this.resultMessageText.setText(result.getMessage());

			ResponseAdapter responseAdapter = new ResponseAdapter(getOwnerActivity(), context, result.getItems());
			resultList.setAdapter(responseAdapter);

			// Success shows the check mark and turns on sharing. Any other code hides the list and
			// share button and shows the error mark.
			if (result.getCode() == 0){
				//save receipt
				shareButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(final View v)
					{
						// On API 23 and above, without write permission, the click only requests
						// storage permissions with request code 1. The user has to tap again after
						// granting them to share.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
								&& context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(activity,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
									1);
						} else {
							// Captures sharingLayout, which initResultView bound from the result
							// page.
							shareScreenshot(activity, sharingLayout);
						}
					}
				});

				this.errorMark.setVisibility(View.GONE);
				this.checkMark.setVisibility(View.VISIBLE);
				// The runnable is empty, so nothing more runs when the animation ends.
				this.checkMark.animate(new Runnable() {
					@Override
					public void run() {   }
				});
			} else {
				this.resultList.setVisibility(View.GONE);
				this.shareButton.setVisibility(View.GONE);
				this.checkMark.setVisibility(View.GONE);
				this.errorMark.setVisibility(View.VISIBLE);
				this.errorMark.animate(new Runnable() {
					@Override
					public void run() {   }
				});
			}

			// Finish the transaction
			closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					((PaymentListener) context).finishWithResult(result.getData(), result.getMessage(), result.getCode());
				}
			});

			// Back is hidden on the result page, and the pager moves one more page forward.
			backButton.setVisibility(View.INVISIBLE);
			int current = pager.getCurrentItem() + 1;
			pager.setCurrentItem(current);

			handler.removeCallbacks(autoAdvanceTask);
		} else {
			Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();

			progressBar.setVisibility(View.INVISIBLE);
			payButton.setEnabled(true);
			passKeyboard.setEnabled(true);
			payButton.setText("پرداخت");
		}
	}

	@Override
	public void onSourceCardDeleted(final int responseCode, final int position)
	{
		// Code 0 removes the card at position from the data source, and the dropdown gets a new
		// adapter over the updated list. Any other code shows a toast and changes nothing.
		if (responseCode == 0) {
			cardDataSource.removeSourceCard(position);

			this.sourceCardAdapter = new BankCardAdapter(context, R.layout.dropdown_item, cardDataSource.getSourceCards(), requestToken, this);
			sourcePanInput.setAdapter(sourceCardAdapter);
			sourceCardAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestCardDeleted(final int responseCode, final int position)
	{
		// Same as for the source: code 0 removes the destination at position and attaches a fresh
		// adapter over the updated list. Otherwise only a toast is shown.
		if (responseCode == 0) {
			cardDataSource.removeDestCard(position);

			this.destCardAdapter = new CardAdapter(context, R.layout.destcard_dropdown_item, cardDataSource.getDestCards(), requestToken, this);
			destPanInput.setAdapter(destCardAdapter);
			destCardAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();
		}
	}

	// endregion
}
