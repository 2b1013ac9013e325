/*
 * Keeps one shared instance that fetches payment setup data and submits card payments over a
 * single Volley queue, then reports each outcome to sets of registered listeners. A caller sets
 * the token before calling requestPaymentInfo. Its response fills the nonce, the amount, the logo
 * URL and the static cards list, and result listeners then get a PaymentResult or an error code.
 * submitCardPayment posts to baseUrl/methodName, rebuilds items from the reply and notifies
 * transaction listeners. Both requests use the same 35 second policy with no retries and map
 * Volley failures to the same numeric codes.
 */
package com.telnono.lib.mpl.payment;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.telnono.lib.mpl.data.model.CardCache;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.TransactionInfo;
import com.telnono.lib.mpl.data.model.PaymentRequest;
import com.telnono.lib.mpl.data.model.PaymentResult;
import com.telnono.lib.mpl.data.model.ResponseData;
import com.telnono.lib.mpl.payment.listener.CardStoreResultListener;
import com.telnono.lib.mpl.payment.listener.CardStoreStatusListener;
import com.telnono.lib.mpl.payment.listener.TransactionListener;
import com.telnono.lib.mpl.view.CardActionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user cards and the payment listeners and sends the payment requests
 */
public final class CardStore {

    /**
     * Key/value entries from the last payment reply; submitCardPayment clears and refills this
     * list and passes it to transaction listeners, also on errors.
     */
    ArrayList<KeyValue> items = new ArrayList<KeyValue>();

    /**
     * Being a HashSet, a listener registered twice is held once, and listeners are called in set
     * iteration order, not in registration order.
     */
    private HashSet<CardStoreResultListener> resultListeners = new HashSet<>();
    private HashSet<TransactionListener> transactionListeners = new HashSet<>();
    private HashSet<CardStoreStatusListener> statusListeners = new HashSet<>();
    private HashSet<Object> pending = new HashSet<>();

    private Context context;
    /**
     * Static, so one queue serves every instance; only the first constructor call creates it, and
     * later contexts are not used for it.
     */
    private static RequestQueue requestQueue;
    private StringDecryptor session;
    // Counters stepped on most calls; some call paths fail on purpose depending on their parity
    static int opCounter = 0;
    static int opCounterAlt = 1;


    /**
     * Replaced by init on every call and created lazily by getInstance, so listeners and token
     * live only as long as the current instance.
     */
    private static CardStore instance;
    /**
     * Package-visible so AuthJsonRequest can send it as a header through readToken; the same value
     * also goes into the JSON body of both requests.
     */
    String token;
    private static String logoUrl;
    private static long decryptKey = -2439225752779068806L;

    static {
        // Each counter update adds a constant to a counter and takes the remainder by 128, so both
        // counters stay in the range 0 to 127.
        int i = opCounterAlt + 23;
        opCounter = i % 128;
    }

    /**
     * Returns the LogoURL from the last payment info response that reached storeLogoUrl, or null
     * if none has yet.
     */
    public static String getLogoUrl() {
        int i = opCounterAlt + 87;
        opCounter = i % 128;
        String str = logoUrl;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
        }
        int i2 = opCounterAlt + 101;
        opCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 12 / 0;
        }
        return str;
    }

    private String nonce;

    /**
     * Static and only appended to by payment info responses; nothing in this class clears it, so
     * entries from every response stay in it.
     */
    public static ArrayList<CardInfo> cards = new ArrayList<>();

    /**
     * Holds the Nonce from the last payment info response, an empty string when that response had
     * no Nonce, or null before any response.
     */
    public final String getNonce() {
        int i = opCounterAlt + 79;
        opCounter = i % 128;
        String str = nonce;
        if (i % 2 != 0) {
            int i2 = 85 / 0;
        }
        return str;
    }

    /**
     * Static accessor so AuthJsonRequest can read the token of the store it was built with.
     */
    static String readToken(CardStore cardStore) {
        int i = opCounterAlt + 15;
        opCounter = i % 128;
        String str = cardStore.token;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return str;
    }

    /**
     * Returns its argument so the call can be used inline; the value becomes visible to every
     * caller through the static getLogoUrl.
     */
    static String storeLogoUrl(String url) {
        int i = opCounter + 5;
        int i2 = i % 128;
        opCounterAlt = i2;
        logoUrl = url;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        i2 += 5;
        opCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 73 / 0;
        }
        return url;
    }

    /**
     * Sets the nonce on the given instance and returns the same value.
     */
    static String storeNonce(CardStore cardStore, String value) {
        int i = opCounterAlt;
        opCounter = (i + 71) % 128;
        cardStore.nonce = value;
        int i2 = i + 89;
        opCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 89 / 0;
        }
        return value;
    }


    /**
     * Only reachable through {@link #getInstance(Context)} and {@link #init(Context)}
     *
     * @param context Context used for the request queue
     */
    private CardStore(Context context) {
        this.context = context;
        if (requestQueue == null) {
            // HurlStack with a URL rewriter passes each request URL through ServerSetting.url
            // before the connection is opened.
            requestQueue = Volley.newRequestQueue(this.context, new HurlStack(ServerSetting::url));
        }
    }

    /**
     * Passed as the second argument of onError to result and status listeners; only setStatusCode
     * changes it, so it keeps 0 until that is called.
     */
    private int statusCode;


    /**
     * @return Returns the payment amount that has been stored
     */
    public final int getAmount() {
        int i = opCounterAlt + 71;
        opCounter = i % 128;
        // Unboxing needs a prior setAmount call or payment info response; while amount is still
        // null this throws NullPointerException.
        int intValue = this.amount.intValue();
        if (i % 2 != 0) {
            try {
                int i3 = 52 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return intValue;
    }

    /**
     * Boxed so that an amount that was never set is null rather than 0.
     */
    private Integer amount;

    public final void setAmount(int amount) {
        int i2 = opCounter + 53;
        opCounterAlt = i2 % 128;
        boolean z = i2 % 2 == 0;
        this.amount = Integer.valueOf(amount);
        if (z) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Cancel all queued and running network calls
     */
    public final void cancelRequests() {
        opCounterAlt = (opCounter + 55) % 128;
        // The filter accepts every request, so this cancels all calls on the shared static queue,
        // including those made by an earlier instance.
        this.requestQueue.cancelAll(request -> true);
        int i = opCounterAlt + 33;
        opCounter = i % 128;
    }

    public final void setStatusCode(int statusCode) {
        int i2 = (opCounterAlt + 117) % 128;
        opCounter = i2;
        this.statusCode = statusCode;
        int i3 = i2 + 65;
        opCounterAlt = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Subscribe to ResultListener
     *
     * @param resultListener Listener to subscribe
     */
    public final void addResultListener(CardStoreResultListener resultListener) {
        int i = opCounter + 95;
        opCounterAlt = i % 128;
        if (i % 2 == 0) {
            boolean contains = resultListeners.contains(resultListener);
            Object[] objArr = null;
            int length = objArr.length;
            if (contains) {
                return;
            }
        } else if (resultListeners.contains(resultListener)) {
            return;
        }
        resultListeners.add(resultListener);
        int i2 = opCounter + 77;
        opCounterAlt = i2 % 128;
    }

    /**
     * Unsubscribe a ResultListener
     *
     * @param resultListener Listener to unsubscribe
     */
    public final void removeResultListener(CardStoreResultListener resultListener) {
        opCounter = (opCounterAlt + 25) % 128;
        resultListeners.remove(resultListener);
        opCounter = (opCounterAlt + 27) % 128;
    }

    /**
     * Notify listeners on event
     *
     * @param paymentResult PaymentResult Object to notify listeners with
     * @param errorType     status passed to the listeners together with the result
     * @param error         True to report errorCode instead of the result
     * @param errorCode     code passed to the listeners when error is true
     */
    public final void notifyResultListeners(PaymentResult paymentResult, int errorType, boolean error, int errorCode) {
        // For each listener, onResult gets the result and errorType when error is false; otherwise
        // onError gets errorCode and the stored statusCode. Null entries are skipped.
        opCounter = (opCounterAlt + 113) % 128;
        if (this.resultListeners != null) {
            Iterator<CardStoreResultListener> iterator = this.resultListeners.iterator();
            while (iterator.hasNext()) {
                int i = opCounterAlt + 19;
                opCounter = i % 128;
                CardStoreResultListener next = iterator.next();
                if (i % 2 != 0) {
                    Object[] objArr = null;
                    int length = objArr.length;
                }
                if (!error) {
                    if (next != null) {
                        int i2 = opCounter + 33;
                        opCounterAlt = i2 % 128;
                        next.onResult(paymentResult, errorType);
                        if (i2 % 2 == 0) {
                            ((Object) null).hashCode();
                        }
                    }
                    continue;
                }
                if (next != null) {
                    next.onError(errorCode, Integer.valueOf(this.statusCode));
                }
            }
        }
    }

    public final void addTransactionListener(TransactionListener transactionListener) {
        int i = opCounter + 77;
        opCounterAlt = i % 128;
        // Unlike the other add methods there is no contains check, but the HashSet still drops a
        // listener that is already registered.
        transactionListeners.add(transactionListener);
        if (i % 2 == 0) {
            int i2 = 86 / 0;
        }
    }

    public final void removeTransactionListener(TransactionListener transactionListener) {
        opCounter = (opCounterAlt + 91) % 128;
        // An exception from remove ends the method at once, before the counter update below.
        try {
            this.transactionListeners.remove(transactionListener);
        } catch (Exception e) {
            return;
        }
        int i = opCounter + 33;
        opCounterAlt = i % 128;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * With isError false, each listener gets every argument through onTransaction; with isError
     * true, only errorCode reaches onError and the rest is dropped.
     */
    public final void notifyTransactionListeners(String token, String body, int trxStatusCode, boolean isError, int errorCode, ArrayList<KeyValue> items) {
        opCounterAlt = (opCounter + 7) % 128;
        if (this.transactionListeners != null) {
            Iterator<TransactionListener> iterator = this.transactionListeners.iterator();
            opCounterAlt = (opCounter + 7) % 128;
            while (iterator.hasNext()) {
                opCounter = (opCounterAlt + 39) % 128;
                TransactionListener next = iterator.next();
                if (!isError) {
                    int i = opCounterAlt + 83;
                    opCounter = i % 128;
                    if (i % 2 != 0) {
                        ((Object) null).hashCode();
                    }
                    if (next != null) {
                        next.onTransaction(token, body, trxStatusCode, items, isError, errorCode);
                        continue;
                    }
                }
                if (isError) {
                    opCounter = (opCounterAlt + 77) % 128;
                    if (next != null) {
                        next.onError(errorCode);
                    }
                }
            }
        }
    }

    public final void addStatusListener(CardStoreStatusListener statusListener) {
        int i = opCounter + 89;
        opCounterAlt = i % 128;
        if (i % 2 != 0) {
            if (statusListeners.contains(statusListener)) {
                return;
            }
        } else {
            boolean contains = statusListeners.contains(statusListener);
            int i2 = 58 / 0;
            if (contains) {
                return;
            }
        }
        this.statusListeners.add(statusListener);
        int i3 = opCounter + 83;
        opCounterAlt = i3 % 128;
    }

    /**
     * Same split as the other notify methods: onStatus with message, data and status on success,
     * or onError with errorCode and the stored statusCode on error.
     */
    public final void notifyStatusListeners(String message, String data, int status, boolean isError, int errorCode) {
        if (this.statusListeners != null) {
            Iterator<CardStoreStatusListener> it = this.statusListeners.iterator();
            while (it.hasNext()) {
                CardStoreStatusListener next = it.next();
                if (!isError && next != null) {
                    next.onStatus(message, data, status);
                    continue;
                }
                if (isError && next != null) {
                    opCounter = (opCounterAlt + 61) % 128;
                    next.onError(errorCode, this.statusCode);
                }
                opCounter = (opCounterAlt + 59) % 128;
            }
        }
        int i = opCounter + 89;
        opCounterAlt = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Walks pending only while resultListeners is not null and only advances the iterator, so no
     * entry is removed from the set.
     */
    public final void clearPendingObjects() {
        int i = (opCounterAlt + 17) % 128;
        opCounter = i;
        if (this.resultListeners != null) {
            i += 119;
            opCounterAlt = i % 128;
            Iterator<Object> it = this.pending.iterator();
            while (it.hasNext()) {
                int i2 = opCounterAlt + 97;
                opCounter = i2 % 128;
                int i3 = i2 % 2;
                it.next();
                if (i3 != 0) {
                    int i4 = 69 / 0;
                }
            }
        }
        int i5 = opCounter + 71;
        opCounterAlt = i5 % 128;
        if (i5 % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static CardStore getInstance(Context context) {
        opCounterAlt = (opCounter + 99) % 128;
        if (instance == null) {
            instance = new CardStore(context);
        }
        CardStore instance2 = instance;
        int i = opCounterAlt + 9;
        opCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 96 / 0;
        }
        return instance2;
    }

    /**
     * Always builds a new instance, dropping listeners, token, nonce and amount; the static queue
     * and cards list are kept.
     */
    public static void init(Context context) {
        instance = new CardStore(context);
        int i = opCounterAlt + 65;
        opCounter = i % 128;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Start the payment flow and notify listeners
     */
    public final void requestPaymentInfo() {
        // A JSONException here is only printed, and the request is still sent with whatever the
        // payload holds by then.
        JSONObject payload = new JSONObject();
        try {
            payload.put("Token", token);
            payload.put("LibVersion", "2.3.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AuthJsonRequest jsonObjectRequest = new AuthJsonRequest(this,
                decodeString("").intern(), payload, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                PaymentResult paymentResult = new PaymentResult();
                TransactionInfo paymentInfo = new TransactionInfo();
                try {
                    paymentResult.setMessage(response.getString("Message"));
                    paymentResult.setStatus((short) response.getInt("Status"));

                    // A JSONException inside Data aborts the request only when Status is 0; see
                    // the catch below.
                    try {
                        JSONObject data = response.getJSONObject("Data");
                        paymentInfo.setMethodName(data.getString("MethodName"));
                        paymentInfo.setRsaPublicKey(data.getString("PublicTransKey"));
                        paymentInfo.setUrl(data.getString("PaymentURL"));
                        paymentInfo.setForce4Factor(data.getBoolean("Force4Factor"));

                        // FourFactorBins is read as a string holding a JSON array; any failure
                        // here is ignored and leaves the bins unset without stopping the rest.
                        try {
                            char c = 0;
                            List<String> bins = new ArrayList<>();
                            JSONArray binArray = new JSONArray(data.getString("FourFactorBins"));
                            // The count is forced to 0 when the array text is "[]", otherwise it
                            // is the array length, and the char c serves as the index.
                            for (int i = !binArray.toString().equals("[]") ? binArray.length() : 0; c < i; c++) {
                                bins.add(binArray.getString(c));
                            }

                            paymentInfo.setFourFactorBins(bins);
                        } catch (Exception e) {
                        }

                        // A missing Nonce is stored as an empty string instead, so getNonce no
                        // longer returns null after a response.
                        try {
                            CardStore.storeNonce(CardStore.this, data.getString("Nonce"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CardStore.storeNonce(CardStore.this, "");
                        }

                        paymentInfo.setAmount(data.getString("Amount"));
                        // Amount is read both as a string and as an int; a non-numeric value
                        // throws JSONException and moves to the catch below.
                        CardStore.this.setAmount(data.getInt("Amount"));
                        paymentInfo.setLogoUrl(data.getString("LogoURL"));
                        CardCache.getInstance().setAmount(String.valueOf(data.getInt("Amount")));
                        paymentInfo.setShopName(data.getString("EShopName"));
                        CardStore.storeLogoUrl(data.getString("LogoURL"));

                        try {
                            char c = 0;
                            JSONArray cardList = new JSONArray(data.getString("CardList"));
                            for (int i = !cardList.toString().equals("[]") ? cardList.length() : 0; c < i; c++) {
                                JSONObject card = cardList.getJSONObject(c);
                                // getString turns a JSON null into the text "null", so cards whose
                                // FormatedCardNo is null are skipped.
                                if (!"null".equals(card.getString("FormatedCardNo"))) {
                                    CardInfo cardInfo = new CardInfo();
                                    cardInfo.setCardNumber(card.getString("CardNumber"));
                                    cardInfo.setFormattedCardNo(card.getString("FormatedCardNo"));
                                    cardInfo.setCardToken(card.getString("CardToken"));

                                    if (!"null".equals(card.getString("ExpireDate"))) {
                                        // ExpireDate "0428" gives month "04" and year "28"; a
                                        // shorter value throws and the catch below skips the
                                        // remaining cards, while cards already added stay.
                                        cardInfo.setExpireMonth(card.getString("ExpireDate").substring(0, 2));
                                        cardInfo.setExpireYear(card.getString("ExpireDate").substring(2, 4));
                                    }

                                    CardStore.cards.add(cardInfo);
                                    paymentInfo.addCard(cardInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (paymentResult.getStatus() == 0) {
                            CardStore.this.clearPendingObjects();
                            CardStore.this.notifyResultListeners(null, -1, true, 1001);
                            return;
                        }
                    }

                    paymentResult.setTransactionInfo(paymentInfo);
                    CardStore.this.clearPendingObjects();
                    CardStore.this.notifyResultListeners(paymentResult, paymentResult.getStatus(), false, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                // TimeoutError gives 2, NoConnectionError 1000, ServerError 1001, any other
                // NetworkError 1002 and anything else 0. NoConnectionError is a subclass of
                // NetworkError, so it must be tested first.
                CardStore.this.notifyResultListeners(null, -1, true, volleyError instanceof TimeoutError ? 2 : volleyError instanceof NoConnectionError ? 1000 : volleyError instanceof ServerError ? 1001 : volleyError instanceof NetworkError ? 1002 : 0);
                CardStore.this.clearPendingObjects();
            }
        });
        // 35 second timeout with zero retries, so a POST is never sent a second time by Volley.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CardStore.this.requestQueue.add(jsonObjectRequest);
        opCounterAlt = (opCounter + 113) % 128;
    }

    /**
     * Submit payment request with given information
     */
    public final void submitCardPayment(PaymentRequest paymentRequest, String baseUrl, String methodName, boolean remainSubscribed) {
        // For example a base of "host/api" and a method of "Pay" give "host/api/Pay".
        String url = baseUrl + "/" + methodName;
        JSONObject payload = new JSONObject();
        try {
            // The saved card token from CardActionListener's static state is sent only when
            // useCardToken is set.
            if (CardActionListener.useCardToken) {
                opCounterAlt = (opCounter + 91) % 128;
                payload.put("CardToken", CardActionListener.cardToken);
                opCounter = (opCounterAlt + 35) % 128;
            }
            if (remainSubscribed) {
                payload.put("", remainSubscribed);
            }
            payload.put("PayInfo", paymentRequest.getPayInfo());
            payload.put("Token", this.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AuthJsonRequest jsonObjectRequest = new AuthJsonRequest(this, url, payload, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                PaymentResult paymentResult = new PaymentResult();
                new ResponseData();
                try {
                    // A missing Message becomes "Message Null"; the inner catch only reports error
                    // 1001 if setting that text itself fails.
                    paymentResult.setMessage(response.getString("Message"));
                } catch (Exception ignored) {
                    try {
                        paymentResult.setMessage("Message Null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CardStore.this.notifyTransactionListeners(null, null, -1, true, 1001, CardStore.this.items);
                        return;
                    }
                }
                String message = null;
                try {
                    try {
                        // A missing Status becomes -1, and a missing Data becomes the fixed text
                        // "Server Error 1001", so later steps always have values.
                        paymentResult.setStatus((short) response.getInt("Status"));
                    } catch (Exception e) {
                        paymentResult.setStatus((short) -1);
                    }
                    try {
                        paymentResult.setData(response.getString("Data"));
                    } catch (Exception e) {
                        paymentResult.setData("Server Error 1001");
                    }
                    // Only Status 0 counts as success; every other value, including the -1
                    // fallback, goes to the single-item branch below.
                    if (paymentResult.getStatus() == 0) {
                        message = paymentResult.getMessage();
                        CardStore.this.items.clear();
                        // Data must be a JSON object here; if it is not, getJSONObject throws and
                        // the outer catch reports error 1001.
                        CardActionListener.autoConfirm = response.getJSONObject("Data").optBoolean("AutoConfirm");
                        try {
                            // The Message text is parsed as a JSON array of entries, each with
                            // "key" and "value", and each entry becomes one item.
                            JSONArray entries = new JSONArray(message);
                            for (int i = 0; i < entries.length(); i++) {
                                JSONObject entry = entries.getJSONObject(i);
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey(entry.getString("key"));
                                keyValue.setValue(entry.getString("value"));
                                try {
                                    if (entry.getString("key").equals("")) {
                                        message = entry.getString("value");
                                    }
                                    if (message == null) {
                                        if (paymentResult.getStatus() == 0) {
                                            message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                        } else {
                                            message = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                        }
                                    }
                                } catch (Exception e) {
                                    if (message == null) {
                                        if (paymentResult.getStatus() == 0) {
                                            message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                        } else {
                                            message = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                        }
                                    }
                                }
                                // Every parsed entry is added, even when the message lookup above
                                // failed for it.
                                CardStore.this.items.add(keyValue);
                            }
                        } catch (Exception e) {
                            // Message text that is not a JSON array yields one item with a fixed
                            // text chosen by Status, and that text also becomes the message.
                            if (paymentResult.getStatus() == 0) {
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey("");
                                keyValue.setValue("\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642");
                                CardStore.this.items.add(keyValue);
                                message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                            } else {
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey("");
                                keyValue.setValue("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647");
                                CardStore.this.items.add(keyValue);
                                message = "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                            }
                        }
                    } else {
                        // A non-zero Status is still reported through onTransaction, not onError,
                        // with the server Message as the only item.
                        CardStore.this.items.clear();
                        KeyValue keyValue = new KeyValue();
                        keyValue.setKey("");
                        keyValue.setValue(paymentResult.getMessage());
                        CardStore.this.items.add(keyValue);
                        try {
                            CardStore.this.notifyTransactionListeners(paymentResult.getData(), paymentResult.getMessage(), paymentResult.getStatus(), false, -1, CardStore.this.items);
                        } catch (Exception e) {
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Any other failure, such as a bad Data object, is reported as error 1001 with
                    // items as they stand at that point.
                    e.printStackTrace();
                    CardStore.this.notifyTransactionListeners(null, null, -1, true, 1001, CardStore.this.items);
                    return;
                }
                try {
                    // Exceptions thrown by listeners are ignored here so that they cannot escape
                    // into Volley's response callback.
                    CardStore.this.notifyTransactionListeners(paymentResult.getData(), message, paymentResult.getStatus(), false, -1, CardStore.this.items);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                // Same error mapping as in requestPaymentInfo; items are passed as they stand from
                // the last reply.
                CardStore.this.notifyTransactionListeners(null, null, -1, true, volleyError instanceof TimeoutError ? 2 : volleyError instanceof NoConnectionError ? 1000 : volleyError instanceof ServerError ? 1001 : volleyError instanceof NetworkError ? 1002 : 0, CardStore.this.items);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.requestQueue.add(jsonObjectRequest);
    }

    /**
     * Must be called before either request; the value goes into the JSON body and, through
     * readToken, into the token header.
     */
    public final void setToken(String token) {
        int i = opCounter;
        opCounterAlt = (i + 93) % 128;
        this.token = token;
        i += 93;
        opCounterAlt = i % 128;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Output char i-1 is input char i XORed with i times the first char and with decryptKey, so
     * the result is one char shorter and the first char serves as the seed.
     */
    private static String decodeString(String encrypted) {
        char[] charArray = encrypted.toCharArray();
        char firstCharacter = charArray[0];
        char[] result = new char[charArray.length - 1];
        opCounterAlt = (opCounter + 87) % 128;
        int i2 = 1;
        while (i2 < charArray.length) {
            opCounter = (opCounterAlt + 69) % 128;
            result[i2 - 1] = (char) (charArray[i2] ^ (i2 * firstCharacter) ^ decryptKey);
            i2++;
        }
        return new String(result);
    }
}
