/*
 * Talks to a payment server through a shared Volley request queue and passes the outcomes to three
 * sets of registered receivers. fetchPaymentData posts a session token and parses the reply into a
 * PaymentResult that carries a TransactionInfo with the amount, shop, keys and saved cards. It
 * reports that result to the PaymentClientListener set and also stores the nonce and logo URL in
 * static fields, which getNonce and getLogoUrl read. submitPayment posts a PaymentRequest, turns
 * the reply into key/value entries in the shared results list and reports to the ResultCallback
 * set. Network failures in either call become numeric codes passed to onError of the same set.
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.PaymentRequest;
import com.telnono.lib.mpl.data.model.PaymentResult;
import com.telnono.lib.mpl.data.model.ResponseData;
import com.telnono.lib.mpl.data.model.CardCache;
import com.telnono.lib.mpl.data.model.TransactionInfo;
import com.telnono.lib.mpl.data.model.SessionToken;
import com.telnono.lib.mpl.payment.listener.CallbackListener;
import com.telnono.lib.mpl.payment.listener.PaymentObserver;
import com.telnono.lib.mpl.payment.listener.ResultCallback;
import com.telnono.lib.mpl.payment.listener.PaymentClientListener;
import com.telnono.lib.mpl.view.CardActionListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the only way to obtain a client. The static
 * instance and request queue are shared by every caller in the process.
 */
public final class PaymentClient {
    private static int lastSlot = 0;
    /**
     * Nonce from the most recent parsed fetchPaymentData reply. It is null until such a reply
     * arrives and "" when the reply's Data has no Nonce.
     */
    private static String nonce = null;
    /**
     * Logo URL from the latest fetchPaymentData reply. It is public and static, so any code can
     * read or overwrite it between fetches.
     */
    public static String logoUrl = null;

    private static int nextSlot = 1;
    /**
     * Character table that decode copies its source text from, starting at params[0].
     */
    private static char[] encodedData = {};
    private Context context;
    private static PaymentClient instance = null;

    /**
     * Created by whichever of getInstance or initialize runs first and reused by every later
     * request. It keeps the Context from that first call.
     */
    private static RequestQueue requestQueue;
    /**
     * One list reused across submitPayment responses: each reply clears and refills it before
     * callbacks are notified.
     */
    ArrayList<KeyValue> results= new ArrayList<>();
    /**
     * Each set is a HashSet, so registering the same object twice keeps one entry, and
     * notification order is unspecified.
     */
    private HashSet<PaymentClientListener> listeners = new HashSet<>();
    private HashSet<ResultCallback> callbacks = new HashSet<>();
    private HashSet<PaymentObserver> observers = new HashSet<>();


    /**
     * Returns the nonce stored by the last parsed fetch reply; it never starts a request.
     */
    public static String getNonce() {
        lastSlot = (nextSlot + 49) % 128;
        String str = nonce;
        if ((nextSlot + 49) % 2 != 0) {
            ((PaymentClient) null).superHashCode();
        }
        return str;
    }

    /**
     * Returns the logo URL stored by the last fetch reply that reached LogoURL, or null before
     * any.
     */
    public static String getLogoUrl() {
        lastSlot = (nextSlot + 81) % 128;
        String str = logoUrl;
        nextSlot = (lastSlot + 3) % 128;
        if ((lastSlot + 3) % 2 == 0) {
            int length = ((Object[]) null).length;
            return str;
        }
        return str;
    }

    private PaymentClient(Context context) {
        this.context = context;
    }

    /**
     * Creates the queue and the client only on first use. Later calls return the same client even
     * when given another Context, so its registered listeners and callbacks persist.
     */
    public static PaymentClient getInstance(Context context) {
        if (requestQueue == null) {
            // HurlStack passes every request URL through ServerSetting.url before opening the
            // connection, so the address contacted is whatever that method returns.
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }

        if (instance == null) {
            instance = new PaymentClient(context);
            lastSlot = (nextSlot + 77) % 128;
        }
        return instance;
    }

    /**
     * Unlike getInstance, this always replaces the client, so receivers registered on the previous
     * instance are no longer reached through getInstance. The request queue is kept.
     */
    public static void initialize(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }

        instance = new PaymentClient(context);
        nextSlot = (lastSlot + 75) % 128;
        if ((lastSlot + 75) % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Listeners added here receive only fetchPaymentData outcomes, through notifyListeners.
     */
    public final void addListener(PaymentClientListener listener) {
        nextSlot = (lastSlot + 99) % 128;
        if ((lastSlot + 99) % 2 != 0) {
            this.listeners.add(listener);
            return;
        }
        this.listeners.add(listener);
        int i = ((Object[]) null).length;
    }

    public final void removeListener(PaymentClientListener listener) {
        nextSlot = (lastSlot + 33) % 128;
        this.listeners.remove(listener);
        nextSlot = (lastSlot + 39) % 128;
        if ((lastSlot + 39) % 2 == 0) {
            int i = 26 / 0;
        }
    }

    /**
     * Sends one event to every listener: onResult with result, message and status when isError is
     * false, otherwise onError with errorCode alone. Null entries are skipped. An exception thrown
     * by one listener propagates and the remaining listeners are not called.
     */
    public final void notifyListeners(PaymentResult paymentResult, String message,
                                      int status, boolean isError, int errorCode) {
        lastSlot = (nextSlot + 99) % 128;
        if ((nextSlot + 99) % 2 != 0) {
            int i = 8 / 0;
        }
        if (this.listeners == null) {
            return;
        }
        Iterator<PaymentClientListener> iterator = this.listeners.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            lastSlot = (nextSlot + 33) % 128;
            PaymentClientListener listener = iterator.next();
            // A delivered success moves on to the next listener, so the error branch below runs
            // only when isError is true.
            if (!isError) {
                if (listener != null) {
                    listener.onResult(paymentResult, message, status);
                    continue;
                }
            }
            if (isError) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
            lastSlot = (nextSlot + 31) % 128;
        }
    }

    /**
     * Callbacks added here receive submitPayment outcomes through notifyCallbacks.
     */
    public final void addCallback(ResultCallback callback) {
        lastSlot = (nextSlot + 21) % 128;
        this.callbacks.add(callback);
        lastSlot = (nextSlot + 103) % 128;
        if ((nextSlot + 103) % 2 != 0) {
            ((PaymentClient) null).superHashCode();
        }
    }

    /**
     * Removal matches by equals against the entries in the ResultCallback set.
     */
    public final void removeCallback(CallbackListener callbackListener) {
        lastSlot = (nextSlot + 123) % 128;
        try {
            this.callbacks.remove(callbackListener);
            if ((nextSlot + 123) % 2 != 0) {
                int i = 30 / 0;
            }
        } catch (java.lang.Exception exception) {
            return;
        }
        nextSlot = (lastSlot + 85) % 128;
    }

    /**
     * Dispatches like notifyListeners, but onResult also receives the key/value list plus isError
     * and errorCode. submitPayment passes the shared results field, so a callback that keeps the
     * list will see it cleared and refilled by the next response.
     */
    public final void notifyCallbacks(PaymentResult paymentResult, String message,
                                      int status, boolean isError, int errorCode, ArrayList<KeyValue> results) {
        if (this.callbacks == null) {
            return;
        }
        lastSlot = (nextSlot + 51) % 128;
        Iterator<ResultCallback> iterator = this.callbacks.iterator();
        nextSlot = (lastSlot + 21) % 128;
        while (true) {
            if (!iterator.hasNext())
                return;
            ResultCallback callback = iterator.next();
            if (!isError) {
                lastSlot = (nextSlot + 63) % 128;
                if (callback != null) {
                    nextSlot = (lastSlot + 45) % 128;
                    if ((lastSlot + 45) % 2 == 0) {
                        callback.onResult(paymentResult, message, status, results, isError, errorCode);
                        int i = ((Object[]) null).length;
                    }else callback.onResult(paymentResult, message, status, results, isError, errorCode);
                    continue;
                }
            }
            if (!isError) {
                continue;
            }
            lastSlot = (nextSlot + 9) % 128;
            if ((nextSlot + 9) % 2 != 0) {
                int i = ((Object[]) null).length;
            }
            if (callback == null) {
                continue;
            }
            nextSlot = (lastSlot + 85) % 128;
            if ((lastSlot + 85) % 2 == 0) {
                callback.onError(errorCode);
                int i = ((Object[]) null).length;
            } else callback.onError(errorCode);
        }
    }

    /**
     * The contains check means an observer already present is left as is.
     */
    public final void addObserver(PaymentObserver observer) {
        if (!this.observers.contains(observer)) {
            nextSlot = (lastSlot + 121) % 128;
            this.observers.add(observer);
            if ((lastSlot + 121) % 2 == 0) {
                int i = 64 / 0;
            }
            nextSlot = (lastSlot + 97) % 128;
        }
    }

    /**
     * Gives each observer the message, a raw data string and status through onResult, or only
     * errorCode through onError. Null observers are skipped.
     */
    public final void notifyObservers(String message, String data,
                                      int status, boolean isError, int errorCode) {
        if (this.observers != null) {
            nextSlot = (lastSlot + 17) % 128;
            Iterator<PaymentObserver> iterator = this.observers.iterator();
            while (iterator.hasNext()) {
                PaymentObserver observer = iterator.next();
                if (!isError) {
                    if (observer != null) {
                        nextSlot = (lastSlot + 115) % 128;
                        if ((lastSlot + 115) % 2 == 0) {
                            observer.onResult(message, data, status);
                            ((PaymentClient) null).superHashCode();
                        }else observer.onResult(message, data, status);
                    }
                }
                if (isError) {
                    lastSlot = (nextSlot + 1) % 128;
                    if ((nextSlot + 1) % 2 != 0) {
                        ((PaymentClient) null).superHashCode();
                    }
                    if (observer == null) {
                        continue;
                    }
                    observer.onError(errorCode);
                }
            }
        }
    }

    /**
     * Sends the token and library version as a JSON body, which makes Volley issue a POST. The
     * reply is handled on Volley's delivery thread, the main thread by default. Outcomes reach
     * only the PaymentClientListener set, never the callbacks.
     */
    public final void fetchPaymentData(SessionToken sessionToken) throws UnsupportedEncodingException {
        final JSONObject payload = new JSONObject();
        try {
            payload.put("Token", sessionToken.getToken());
            payload.put("LibVersion", "2.3.2");
            nextSlot = (lastSlot + 7) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(
                decode(new int[]{}, "").intern(),
                payload, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject responseJson) {
                PaymentResult paymentResult = new PaymentResult();
                TransactionInfo transactionInfo = new TransactionInfo();
                // Message and Status are required. If either is missing, the outer catch reports
                // error 11001 and no result is delivered.
                try {
                    paymentResult.setMessage(responseJson.getString("Message"));
                    paymentResult.setStatus((short) responseJson.getInt("Status"));
                    // A missing or mistyped required Data field throws into the handler below. For
                    // status 0 that becomes error 11001. For any other status, the partly filled
                    // TransactionInfo is still delivered with the server's message and status.
                    try {
                        JSONObject dataJson = responseJson.getJSONObject("Data");
                        try {
                            // Read first and on its own, so the nonce is stored even when a later
                            // required field fails.
                            nonce = dataJson.getString("Nonce");
                        } catch (Exception e) {
                            nonce = "";
                        }
                        transactionInfo.setMethodName(dataJson.getString("MethodName"));
                        transactionInfo.setRsaPublicKey(dataJson.getString("RsaPublicKey"));
                        transactionInfo.setUrl(dataJson.getString("PaymentURL"));
                        transactionInfo.setAmount(dataJson.getString("Amount"));
                        transactionInfo.setNonce(nonce);
                        // Amount and shop name are also copied into CardCache, so they remain
                        // available beyond this result.
                        CardCache.getInstance().setAmount(dataJson.getString("Amount"));
                        transactionInfo.setShopName(dataJson.getString("EShopName"));
                        CardCache.getInstance().setShopName(dataJson.getString("EShopName"));
                        transactionInfo.setOperatorTypeId(dataJson.getInt("OperatorTypeId"));
                        transactionInfo.setForce4Factor(dataJson.getBoolean("Force4Factor"));
                        // FourFactorBins is a string that holds a JSON array. Each element is kept
                        // as text, so "[\"111111\",\"222222\"]" gives a two-item list. Any parse
                        // failure leaves the bins unset without affecting the rest of the reply.
                        try {
                            List<String> list = new ArrayList<>();
                            JSONArray jsonList = new JSONArray(dataJson.getString("FourFactorBins"));
                            int listLen = 0;
                            // An empty array already has length 0, so this check changes nothing
                            // except skipping the call.
                            if (!jsonList.toString().equals("[]")) {
                                listLen = jsonList.length();
                            }
                            for (int i = 0; i < listLen; i++) {
                                list.add(jsonList.getString(i));
                            }
                            transactionInfo.setFourFactorBins(list);
                        } catch (Exception ignored) {
                        }

                        // Read with getString, so a missing LogoURL throws into the Data handler
                        // and the card list is never read.
                        logoUrl = dataJson.getString("LogoURL");
                        // Any failure while reading the card list stops reading further cards.
                        try {
                            JSONArray cardList = new JSONArray(dataJson.getString("CardList"));
                            int listLen = 0;
                            if (!cardList.toString().equals("[]")) {
                                listLen = cardList.length();
                            }
                            for (int i = 0; i < listLen; i++) {
                                JSONObject currJson = cardList.getJSONObject(i);

                                // Entries whose FormatedCardNo is the literal text null are
                                // skipped entirely.
                                if (!"null".equals(currJson.getString("FormatedCardNo"))) {
                                    CardInfo ci = new CardInfo();
                                    ci.setCardNumber(currJson.getString("CardNumber"));
                                    ci.setFormattedCardNo(currJson.getString("FormatedCardNo"));
                                    ci.setCardToken(currJson.getString("CardToken"));
                                    // ExpireDate is split by position: characters 0–1 become the
                                    // month and 2–3 the year, so "0928" gives "09" and "28". A
                                    // value shorter than four characters throws, which ends the
                                    // loop and keeps the cards read so far.
                                    if (!"null".equals(currJson.getString("ExpireDate"))) {
                                        ci.setExpireMonth(currJson.getString("ExpireDate").substring(0, 2));
                                        ci.setExpireYear(currJson.getString("ExpireDate").substring(2, 4));
                                    }
                                    // Each accepted card goes to the static CardStore.cards list
                                    // and to this TransactionInfo. CardStore.cards is only
                                    // appended to here.
                                    CardStore.cards.add(ci);
                                    transactionInfo.addCard(ci);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (paymentResult.getStatus() == 0) {
                            notifyListeners(null, null, -1, true, 11001);
                            return;
                        }
                    }
                    paymentResult.setTransactionInfo(transactionInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyListeners(null, null, -1, true, 11001);
                    return;
                }
                // Exceptions from listener code are swallowed here, so they never reach Volley.
                try {
                    notifyListeners(paymentResult, paymentResult.getMessage(), paymentResult.getStatus(), false, -1);
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {

                // Timeout maps to 2, no connection to 1000, server error to 10101, other network
                // errors to 1002 and anything else to 0. In Volley, NoConnectionError is a
                // subclass of NetworkError, so it must be tested first or it would map to 1002.
                int errorCode = 0;
                if (error instanceof TimeoutError)
                    errorCode = 2;
                else if (error instanceof NoConnectionError)
                    errorCode = 1000;
                else if (error instanceof ServerError)
                    errorCode = 10101;
                else if (error instanceof NetworkError)
                    errorCode = 1002;

                notifyListeners(null, null, -1, true, errorCode);
            }
        });
        // A 35-second timeout with zero retries means each call makes exactly one attempt, so the
        // backoff multiplier has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        PaymentClient.requestQueue.add(request);
    }

    /**
     * Posts to url + "/" + endPoint and reports only to the ResultCallback set. For url "base" and
     * endPoint "pay" the target is "base/pay", and an endPoint that starts with "/" produces a
     * double slash.
     */
    public final void submitPayment(PaymentRequest paymentRequest, String url, String endPoint,
                                    boolean autoConfirm) {

        final String reqUrl = url + "/" + endPoint;

        final JSONObject postParams = new JSONObject();
        try {
            postParams.put("Token", paymentRequest.getToken());
            // The card token is sent only when the static CardActionListener.useCardToken flag is
            // set. Both values are read from that class when this method runs.
            if (CardActionListener.useCardToken) {
                postParams.put("CardToken", CardActionListener.cardToken);
                lastSlot = (nextSlot + 53) % 128;
            }

            // A false autoConfirm adds nothing, so the extra entry appears only when it is true.
            if (autoConfirm) {
                nextSlot = (lastSlot + 43) % 128;
                postParams.put("", autoConfirm);
            }

            postParams.put("PayInfo", paymentRequest.getPayInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JsonObjectRequest request = new JsonObjectRequest(
                reqUrl, postParams, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                PaymentResult paymentResult = new PaymentResult();
                ResponseData responseData = new ResponseData();
                // A missing Message does not fail the reply: it is replaced with placeholder text.
                // A missing Status becomes -1, so such replies still reach onResult.
                try{
                    paymentResult.setMessage(response.getString("Message"));
                }catch (Exception e){
                    try {
                        paymentResult.setMessage("Message Null");
                    }catch (Exception exception){
                        exception.printStackTrace();
                        notifyCallbacks(null, null, -1, true, 1001,results);
                        return;
                    }
                }

                String message;
                try {
                    try {
                        paymentResult.setStatus((short) response.getInt("Status"));
                    }catch (Exception e){
                        paymentResult.setStatus((short)-1);
                    }
                    // Data is optional here and kept as a raw string. Its absence leaves the
                    // result's data unset.
                    try {
                        paymentResult.setData(response.getString("Data"));
                    }catch (Exception ignored){
                    }
                    paymentResult.setResponseData(responseData);
                    message = paymentResult.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyCallbacks(null, null, -1, true, 1001,results);
                    return;
                }
                try {
                    // For a non-zero status, results becomes a single entry with an empty key and
                    // the server message.
                    if (paymentResult.getStatus() != 0) {
                        results.clear();
                        KeyValue keyValue = new KeyValue();
                        keyValue.setKey("");
                        keyValue.setValue(paymentResult.getMessage());
                        results.add(keyValue);
                    } else {
                        // Status 0 requires Data to be a JSON object. If it is not, the exception
                        // skips the rebuilding below and callbacks receive results as it stood.
                        // AutoConfirm defaults to false when absent and is stored in a static
                        // field of CardActionListener.
                        CardActionListener.autoConfirm = response.getJSONObject("Data").optBoolean("AutoConfirm");
                        results.clear();
                        try {
                            // The Message text itself is parsed as a JSON array of key/value
                            // objects, each copied into results in order. An entry with an empty
                            // key also supplies the message. Example:
                            // [{"key":"","value":"Done"},{"key":"Ref","value":"42"}] gives two
                            // entries and message Done.
                            JSONArray jsonArray = new JSONArray(message);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject entry = jsonArray.getJSONObject(i);
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey(entry.getString("key"));
                                keyValue.setValue(entry.getString("value"));
                                try{
                                    if (entry.getString("key").equals("")){
                                        message = entry.getString("value");
                                    }
                                    // The message is swapped for a fixed text chosen by status
                                    // only when it is null.
                                    if (message == null) {
                                        if (paymentResult.getStatus() == 0) {
                                            message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                        } else {
                                            message = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                        }
                                    }
                                }catch (Exception ignored){
                                    if (message == null) {
                                        if (paymentResult.getStatus() == 0) {
                                            message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                        } else {
                                            message = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                        }
                                    }
                                }

                                results.add(keyValue);
                            }
                        }catch (Exception jSONException){
                            if (paymentResult.getStatus() == 0) {
                                try {
                                    KeyValue keyValue = new KeyValue();
                                    keyValue.setKey("");
                                    keyValue.setValue("\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642");
                                    results.add(keyValue);
                                }catch (Exception ignored){
                                }
                                message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                            }else {
                                try {
                                    KeyValue keyValue = new KeyValue();
                                    keyValue.setKey("");
                                    keyValue.setValue("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647");
                                    results.add(keyValue);
                                }catch (Exception ignored){}
                                message = "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                            }
                        }
                    }
                }catch (Exception e){
                }

                // Exceptions from callback code are swallowed. One that is thrown mid-loop skips
                // the callbacks after it.
                try {
                    notifyCallbacks(paymentResult, message, paymentResult.getStatus(), false, -1,results);
                }catch (Exception e){
                }
            }
        },new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {

                // Same mapping as in fetchPaymentData, except that a server error becomes 1001
                // here instead of 10101.
                int errorCode = 0;
                if (error instanceof TimeoutError)
                    errorCode = 2;
                else if (error instanceof NoConnectionError)
                    errorCode = 1000;
                else if (error instanceof ServerError)
                    errorCode = 1001;
                else if (error instanceof NetworkError)
                    errorCode = 1002;

                notifyCallbacks(null, null, -1, true, errorCode,results);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        PaymentClient.requestQueue.add(request);
    }

    /**
     * Decode protected string with transformation method
     * <p>
     * Decode string by few transformations.
     * This decryption does not do security processing but is intended for applying
     * protection on string so that a string does not seen as a plain string, but is only
     * seen coded string.
     * It's use for transform a string like url address and hide it
     *
     * @param params offset and length of the text in the encoded table, the value subtracted
     *               from every char and the length of the rotated part
     * @param encryptString per-char flags of the transformation
     * @return Returns an string not protected from given string
     */
    private static String decode(int[] params, String encryptString) throws UnsupportedEncodingException {
        // ISO-8859-1 maps each char of encryptString to one byte, so byte i is the flag for output
        // char i. Only a byte equal to 1 counts as set, and the string needs at least textLen
        // chars.
        byte[] encryptedStringBytes = encryptString.getBytes("ISO-8859-1");
        // params needs at least four entries, and encodedData must hold textStartPoint + textLen
        // chars, or the access or copy throws.
        int textStartPoint = params[0];
        int textLen = params[1];
        int versionStartPoint = params[2];
        int versionLen = params[3];
        char[] strSource = new char[textLen];
        System.arraycopy(encodedData, textStartPoint, strSource, 0, textLen);
        if (encryptedStringBytes != null) {
            char[] strChanged = new char[textLen];
            char c = '\000';
            // Each output char is twice its source char plus the flag, minus the previous output
            // char (0 for the first). Example: sources 50 and 60 with flags 1 and 0 give 101, then
            // 120 − 101 = 19.
            for (int i = 0; i < textLen; i++) {
                if (encryptedStringBytes[i] == 1) {
                    strChanged[i] = (char) ((strSource[i] << 1) + 1 - c);
                } else {
                    strChanged[i] = (char) ((strSource[i] << 1) - c);
                }
                c = strChanged[i];
                nextSlot = (lastSlot + 53) % 128;
            }
            strSource = strChanged;
        }
        // This rotates left by versionLen: for abcde and versionLen 2 the result is cdeab.
        if (versionLen > 0) {
            char[] arrayOfChar2 = new char[textLen];
            System.arraycopy(strSource, 0, arrayOfChar2, 0, textLen);
            System.arraycopy(arrayOfChar2, 0, strSource, textLen - versionLen, versionLen);
            System.arraycopy(arrayOfChar2, versionLen, strSource, 0, textLen - versionLen);
        }
        char[] arrayOfChar = new char[textLen];
        nextSlot = (lastSlot + 39) % 128;
        // The whole array is then reversed, so cdeab becomes baedc.
        for (int i = 0; i < textLen; i++) {
            arrayOfChar[i] = strSource[textLen - i - 1];
        }
        strSource = arrayOfChar;
        // params[2] is subtracted from every char, and only when it is positive.
        if (versionStartPoint > 0) {
            nextSlot = (lastSlot + 109) % 128;
            for (int i = 0; i < textLen; i++) {
                strSource[i] -= params[2];
                nextSlot = (lastSlot + 91) % 128;
            }
        }
        return new String(strSource);

    }

    /**
     * Returns Object's hashCode for this instance, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }


}
