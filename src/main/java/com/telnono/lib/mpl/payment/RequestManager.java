/*
 * Sends the library's HTTP requests through one shared Volley queue and passes the parsed outcomes
 * to registered listeners. Callers must get the singleton through getInstance or init first,
 * because both request methods add to the static queue those create. requestConfig posts a session
 * token and turns the reply into a TransactionInfo; on the way it also fills the static nonce and
 * logo URLs, CardCache and CardStore, then reports through dispatchResult. sendPayment posts to a
 * caller-given URL and method and reports through notifyCallbacks, with the shared resultList.
 * Both requests use a 35-second timeout with no retries and map Volley failures to integer error
 * codes.
 */
package com.telnono.lib.mpl.payment;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.crypto.util.CipherUtil;
import com.telnono.lib.mpl.data.model.CardCache;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.PaymentRequest;
import com.telnono.lib.mpl.data.model.PaymentResult;
import com.telnono.lib.mpl.data.model.ResponseData;
import com.telnono.lib.mpl.data.model.SessionToken;
import com.telnono.lib.mpl.data.model.TransactionInfo;
import com.telnono.lib.mpl.payment.listener.CallbackListener;
import com.telnono.lib.mpl.payment.listener.CardListener;
import com.telnono.lib.mpl.payment.listener.ResultListener;
import com.telnono.lib.mpl.view.CardActionListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton: listener sets and resultList live on the instance, while the queue,
 * nonce and logo URLs are static and so survive when init replaces the instance.
 */
public final class RequestManager {
    /**
     * Created at most once and shared by every instance; its HurlStack passes each outgoing URL
     * through ServerSetting.url before connecting.
     */
    private static RequestQueue requestQueue;
    private static RequestManager instance;

    /**
     * Holds the context given when the instance was built; getInstance ignores any context passed
     * after that.
     */
    private Context context;

    /**
     * Set only by a requestConfig response; it stays null until one arrives, and falls back to an
     * empty string when the reply has no Nonce.
     */
    private static String nonce;

    /**
     * Mixed into every character that decryptString produces.
     */
    private static final char DECRYPT_KEY = '\ucc97';

    public static String getNonce() {
        return nonce;
    }

    /**
     * This and the two bill-organisation URLs below are filled by the most recent requestConfig
     * response and read through the static getters.
     */
    public static String logoUrl;

    public static String billOrgLogoUrl;

    public static String billOrgLogoAltUrl;

    /**
     * Reused by every sendPayment call; it is cleared as each successful response is parsed, and
     * error callbacks get whatever it holds at that moment.
     */
    ArrayList<KeyValue> resultList = new ArrayList<>();

    /**
     * Being a HashSet, adding the same listener twice has no effect, and dispatch order is
     * unspecified.
     */
    private HashSet<ResultListener> listeners = new HashSet<>();

    private HashSet<CallbackListener> callbacks = new HashSet<>();
    private HashSet<CardListener> cardListeners = new HashSet<>();



    public static String getLogoUrl() {
        return logoUrl;
    }

    public static String getBillOrgLogoAltUrl() {
        return billOrgLogoAltUrl;
    }

    public static String getBillOrgLogoUrl() {
        return billOrgLogoUrl;
    }



    private RequestManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the queue and the instance; the first caller's context is the one used for
     * both.
     */
    public static RequestManager getInstance(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * Unlike getInstance, this always builds a new instance, so listeners registered on the old
     * one are no longer reached by later requests.
     */
    public static void init(Context context){
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }
        instance = new RequestManager(context);
    }

    public final void addListener(ResultListener resultListener) {
        this.listeners.add(resultListener);
    }

    public final void removeListener(ResultListener resultListener) {
        this.listeners.remove(resultListener);
    }

    /**
     * Sends each non-null listener either onResult or onError, depending on isError; the set is
     * iterated directly, so listeners should not add or remove themselves from inside these
     * callbacks.
     */
    public final void dispatchResult(PaymentResult paymentResult, String message, int status, boolean isError, int errorCode) {
        HashSet<ResultListener> observers = this.listeners;
        if (observers == null) {
            return;
        }
        for (ResultListener next : observers) {
            if (!isError && next != null) {
                next.onResult(paymentResult, message, status);
                continue;
            }
            if (isError && next != null) {
                next.onError(errorCode);
            }
        }
    }



    public final void addCallback(CallbackListener callbackListener) {
        this.callbacks.add(callbackListener);
    }

    public final void removeCallback(CallbackListener callbackListener) {
        this.callbacks.remove(callbackListener);
    }

    /**
     * Works like dispatchResult for CallbackListeners, but passes the full result, the key/value
     * list and the error flag to onResult.
     */
    public final void notifyCallbacks(PaymentResult paymentResult, String message, int status, boolean isError, int errorCode, ArrayList<KeyValue> resultList) {
        HashSet<CallbackListener> observers = this.callbacks;
        if (observers == null) {
            return;
        }
        for (CallbackListener callback : observers) {
            if (!isError) {
                if (callback != null) {
                    callback.onResult(paymentResult, message, status, resultList, isError, errorCode);
                }
                continue;
            }
            if (callback != null) {
                callback.onError(errorCode);
            }
        }
    }



    /**
     * The contains check keeps a listener from being added twice, which the HashSet would also
     * prevent.
     */
    public final void addCardListener(CardListener cardListener) {
        if (!this.cardListeners.contains(cardListener)) {
            this.cardListeners.add(cardListener);
        }
    }

    /**
     * Nothing in this class calls this; it reports card updates to CardListeners in the same
     * success/error split as dispatchResult.
     */
    public final void notifyCardListeners(String message, String data, int status, boolean isError, int errorCode) {
        if (this.cardListeners == null) {
            return;
        }
        for (CardListener cardListener : this.cardListeners) {
            if (!isError && cardListener != null) {
                cardListener.onCardsUpdated(message, data, status);
            } else if (isError && cardListener != null) {
                cardListener.onError(errorCode);
            }
        }
    }

    /**
     * Posts the token and library version, then builds a PaymentResult from the reply. A missing
     * Message or Status gives error 1001. A failure inside Data gives error 1001 only when Status
     * is 0, otherwise the result goes out with a partly filled TransactionInfo.
     */
    public final void requestConfig(final SessionToken sessionToken) {
        final RequestManager manager = this;
        // A JSON problem here is only logged, so the request is sent with whatever fields were
        // added.
        JSONObject payload = new JSONObject();
        try {
            payload.put("Token", sessionToken.getToken());
            payload.put("LibVersion", "2.3.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Volley sends a JsonObjectRequest that has a body as a POST.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(decryptString("", "\0\0\0\0", "").intern(), payload,


                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PaymentResult paymentResult = new PaymentResult();
                        TransactionInfo transactionInfo = new TransactionInfo();
                        try {

                            paymentResult.setMessage(response.getString("Message"));
                            paymentResult.setStatus((short) response.getInt("Status"));
                            try {
                                JSONObject dataObj = response.getJSONObject("Data");

                                // A missing Nonce is tolerated here, unlike the fields that
                                // follow, which jump to the catch below and end the parsing of
                                // Data.
                                try {
                                    nonce = dataObj.getString("Nonce");
                                } catch (Exception ex) {
                                    nonce = "";
                                    transactionInfo.setNonce("");
                                }
                                transactionInfo.setMethodName(dataObj.getString("MethodName"));
                                transactionInfo.setRsaPublicKey(dataObj.getString("RsaPublicKey"));
                                transactionInfo.setUrl(dataObj.getString("URL"));
                                transactionInfo.setAmount(dataObj.getString("Amount"));
                                // Amount and shop name are also copied into the CardCache
                                // singleton so other parts of the library can reach them without
                                // this result.
                                CardCache.getInstance().setAmount(dataObj.getString("Amount"));
                                transactionInfo.setShopName(dataObj.getString("EShopName"));
                                CardCache.getInstance().setShopName(dataObj.getString("EShopName"));
                                transactionInfo.setUtilityTypeId(dataObj.getString("UtilityTypeId"));


                                // Force4Factor sits outside the inner try blocks, so if it is
                                // missing the bins, logos and cards are never read.
                                transactionInfo.setForce4Factor(dataObj.getBoolean("Force4Factor"));
                                try{
                                    List<String> fourFactorBins = new ArrayList<String>();
                                    // The bins arrive as a string holding a JSON array, not as a
                                    // nested array; any parse error is swallowed and the bin list
                                    // is left unset.
                                    JSONArray binArray = new JSONArray(dataObj.getString("FourFactorBins"));
                                    int binsLen = binArray.toString().equals("[]") ? 0 :  binArray.length();
                                    for (int i = 0; i < binsLen; i++) {
                                        fourFactorBins.add(binArray.getString(i));
                                    }
                                    transactionInfo.setFourFactorBins(fourFactorBins);
                                }catch (Exception ex){}



                                // Logos are stored statically, before the card list is read, so
                                // they stay set even if card parsing fails.
                                logoUrl=dataObj.getString("LogoURL");
                                String billOrgLogoUrl = dataObj.getString("BillOrgLogoUrl");
                                // The field may hold a main and an alternate URL joined by "@@":
                                // "a.png@@b.png" gives "a.png" and "b.png", while "a.png" gives
                                // "a.png" and a null alternate.
                                String[] logoPaths = billOrgLogoUrl.split("@@");
                                RequestManager.billOrgLogoUrl=logoPaths[0];
                                RequestManager.billOrgLogoAltUrl=logoPaths.length > 1 ? logoPaths[1] : null;
                                try{
                                    // The card list is also a JSON array sent as a string; any
                                    // error inside it stops the loop and keeps the cards added so
                                    // far.
                                    JSONArray cards = new JSONArray(dataObj.getString("CardList"));
                                    int len = cards.toString().equals("[]") ? 0 :  cards.length();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject card = cards.getJSONObject(i);
                                        String formatedCardNo= card.getString("FormatedCardNo");
                                        // Cards whose formatted number is the literal text "null"
                                        // are skipped entirely.
                                        if(!"null".equals(formatedCardNo)) {
                                            CardInfo cardInfo = new CardInfo();
                                            cardInfo.setCardNumber(card.getString("CardNumber"));
                                            cardInfo.setFormattedCardNo(card.getString("FormatedCardNo"));
                                            cardInfo.setCardToken(card.getString("CardToken"));
                                            if (!"null".equals(card.getString("ExpireDate"))) {
                                                // ExpireDate is read as MMYY, so "0527" gives month
                                                // "05" and year "27"; a value shorter than four
                                                // characters throws and ends the loop.
                                                cardInfo.setExpireMonth(card.getString("ExpireDate").substring(0, 2));
                                                cardInfo.setExpireYear(card.getString("ExpireDate").substring(2, 4));
                                            }

                                            // Each card goes both into the static CardStore list
                                            // and into this transaction's own list.
                                            CardStore.cards.add(cardInfo);
                                            transactionInfo.addCard(cardInfo);
                                        }
                                    }

                                }catch (Exception ex){}

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Only a reply reporting Status 0 with unreadable Data counts as a
                                // failure; any other status still reaches listeners as a normal
                                // result.
                                if (paymentResult.getStatus() == 0) {
                                    manager.dispatchResult(null, null, -1, true, 1001);
                                    return;
                                }
                            }
                            paymentResult.setTransactionInfo(transactionInfo);
                            manager.dispatchResult(paymentResult, paymentResult.getMessage(), paymentResult.getStatus(), false, -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            manager.dispatchResult(null, null, -1, true, 1001);

                        }
                    }
                }


                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error types that match none of the checks below, such as ParseError, are
                // reported as 0.
                int errorCode = 0;

                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested before NetworkError or it would get 1002.
                if (error instanceof TimeoutError)
                    errorCode = 2;
                else if (error instanceof NoConnectionError)
                    errorCode = 1000;
                else if (error instanceof ServerError)
                    errorCode = 1001;
                else if (error instanceof NetworkError)
                    errorCode = 1002;
                manager.dispatchResult(null, null, -1, true, errorCode);
            }
        });

        // 35000 ms per attempt, with 0 retries, so the backoff multiplier never comes into play.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the request to the queue
        requestQueue.add(jsonRequest);
    }

    /**
     * Posts the payment to url + "/" + methodName; with "base" and "Pay" the target is "base/Pay".
     * The reply's Message becomes both the status text and, on success, a list of key/value rows
     * in resultList.
     */
    public final void sendPayment(final PaymentRequest paymentRequest, String url, String methodName, boolean autoConfirm) {
        final RequestManager manager = this;
        final String paymentUrl = url + "/" + methodName;
        JSONObject payload = new JSONObject();
        try {


            payload.put("Token", paymentRequest.getToken());
            // The card token is taken from the static CardActionListener flags, which a card
            // screen must set before this call.
            if (CardActionListener.useCardToken) {
                payload.put("CardToken", CardActionListener.cardToken);
            }
            if (autoConfirm) {
                payload.put("", autoConfirm);
            }
            payload.put("PayInfo", paymentRequest.getPayInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(paymentUrl, payload,


                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        // Holds the text passed to callbacks; it starts as the reply's Message and
                        // may be replaced while the rows are parsed.
                        String statusMessage;
                        PaymentResult paymentResult = new PaymentResult();
                        ResponseData responseData = new ResponseData();
                        try {


                            // Each top-level field has its own fallback: "Message Null" for
                            // Message, -1 for Status, and no data for Data, so a sparse reply
                            // still reaches the callbacks.
                            try {
                                paymentResult.setMessage(response.getString("Message"));
                            } catch (Exception e) {
                                paymentResult.setMessage("Message Null");
                            }
                            try {

                                paymentResult.setStatus((short) response.getInt("Status"));
                            } catch (Exception e) {
                                paymentResult.setStatus((short) -1);
                            }


                            try {
                                paymentResult.setData(response.getString("Data"));
                            } catch (Exception e) {
                            }
                            paymentResult.setResponseData(responseData);

                            statusMessage = paymentResult.getMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyCallbacks(null, null, -1, true, 1001, resultList);
                            return;
                        }

                        try {


                            // On a non-zero status, resultList holds exactly one row carrying the
                            // server's message.
                            if (paymentResult.getStatus() != 0) {
                                resultList.clear();
                                KeyValue kv = new KeyValue();
                                kv.setKey("");
                                kv.setValue(paymentResult.getMessage());
                                resultList.add(kv);


                            } else {
                                // On success, Data must be an object; if it is not, the catch
                                // below swallows the error and resultList keeps its earlier
                                // contents.
                                JSONObject data = response.getJSONObject("Data");
                                // optBoolean gives false when AutoConfirm is absent; the value is
                                // stored in a static field that other code reads.
                                CardActionListener.autoConfirm = data.optBoolean("AutoConfirm");
                                resultList.clear();
                                try {
                                    // On success, the Message text itself is parsed as a JSON
                                    // array of objects with "key" and "value"; each one becomes a
                                    // row.
                                    JSONArray jsonArray = new JSONArray(statusMessage);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        KeyValue kv = new KeyValue();
                                        kv.setKey(jsonObject.getString("key"));
                                        kv.setValue(jsonObject.getString("value"));
                                        try {
                                            // A row whose key matches the one used for
                                            // single-message rows also becomes the status text
                                            // passed to callbacks.
                                            if (jsonObject.getString("key").equals("")) {
                                                statusMessage = jsonObject.getString("value");

                                            }
                                            // Only a row with a null value could leave
                                            // statusMessage null; the message is then replaced by
                                            // fixed status text.
                                            if (statusMessage == null) {
                                                if (paymentResult.getStatus() == 0)
                                                    statusMessage = "تراکنش موفق";
                                                else
                                                    statusMessage = " خطایی رخ داده";
                                            }

                                        } catch (Exception e) {
                                            if (statusMessage == null) {
                                                if (paymentResult.getStatus() == 0)
                                                    statusMessage = "تراکنش موفق";
                                                else
                                                    statusMessage = " خطایی رخ داده";
                                            }
                                        }


                                        // The row is added even when the check above threw, as
                                        // long as both key and value could be read.
                                        resultList.add(kv);
                                    }
                                } catch (Exception e) {
                                    // If Message is not a JSON array, a single row with fixed
                                    // status text is added, and the same text becomes the callback
                                    // message.
                                    if (paymentResult.getStatus() == 0) {
                                        KeyValue kv = new KeyValue();
                                        kv.setKey("");
                                        kv.setValue("تراکنش موفق");
                                        statusMessage = "تراکنش موفق";
                                        resultList.add(kv);
                                    } else {
                                        statusMessage = "خطایی رخ داده";
                                        KeyValue kv = new KeyValue();
                                        kv.setKey("");
                                        kv.setValue("خطایی رخ داده");
                                        resultList.add(kv);
                                    }

                                }


                            }

                        } catch (Exception e) {
                        }
                        // Callbacks run after every parse path apart from the one that returns
                        // early above; exceptions thrown by the callbacks themselves are
                        // swallowed.
                        try {
                            notifyCallbacks(paymentResult, statusMessage, paymentResult.getStatus(), false, -1, resultList);
                        } catch (Exception e) {
                        }
                    }
                }


                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses the same error codes as requestConfig; the error is sent with the shared
                // list as it stands.
                int errorCode = 0;

                if (error instanceof TimeoutError)
                    errorCode = 2;
                else if (error instanceof NoConnectionError)
                    errorCode = 1000;
                else if (error instanceof ServerError)
                    errorCode = 1001;
                else if (error instanceof NetworkError)
                    errorCode = 1002;

                manager.notifyCallbacks(null, null, -1, true, errorCode, manager.resultList);
            }
        }) {

            // Decodes the body using the charset named in the response headers, then parses it as
            // one JSON object, keeping Volley's cache headers.
            @Override
            protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                try {
                    String jsonString =
                            new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                    return com.android.volley.Response.success(new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // Bad encodings and bad JSON both become a ParseError, which the error
                    // listener above reports as code 0.
                    return com.android.volley.Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return com.android.volley.Response.error(new ParseError(je));
                }
            }

        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the request to the queue
        requestQueue.add(jsonRequest);
    }

    // Decodes an encrypted string constant
    private static String decryptString(String data, String key, String seed) {
        char[] seedChars = seed.toCharArray();
        char[] keyChars = key.toCharArray();
        char[] dataChars = data.toCharArray();
        // Works on copies so the caller's arrays are left unchanged; seed must have at least four
        // characters and key at least three, since indexes up to 3 and 2 are used.
        char[] state = seedChars.clone();
        char[] keyState = keyChars.clone();
        // Both working arrays are altered once before the loop, so the same inputs always give the
        // same output.
        state[0] ^= 0x36de;
        keyState[2] += 36199;
        int length = dataChars.length;
        char[] decoded = new char[length];
        // The output has exactly as many characters as data.
        for (int i = 0; i < length; i++) {
            // CipherUtil.scramble updates the working state before each character, so the output
            // at position i depends on every earlier step.
            CipherUtil.scramble(state, keyState, i);
            // Each output character is the input XORed with one slot of the state, cycling through
            // slots 3, 0, 1 and 2, and then with DECRYPT_KEY.
            decoded[i] = (char) ((dataChars[i] ^ state[(i + 3) % 4]) ^ DECRYPT_KEY);
        }
        return new String(decoded);
    }


}
