/*
 * Talks to a payment server over a Volley request queue and hands the parsed results to registered
 * observers. requestPaymentInfo posts a session token, builds a TransactionInfo from the reply
 * (shop data, server key, payment URL and saved cards) and hands it to PaymentServiceListener
 * objects. requestPayment posts the payment itself to a caller-supplied URL, turns the reply into
 * key/value items and hands them to ResultHandler objects. Both share one static request queue and
 * one singleton instance, so getInstance or initialize must run before either request method. HTTP
 * failures are mapped to numeric error codes and delivered through the same observer sets.
 */
package com.telnono.lib.mpl.payment;

import android.content.Context;
import android.util.Log;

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
import com.cipher.core.CipherUtil;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.CardCache;
import com.telnono.lib.mpl.data.model.TransactionInfo;
import com.telnono.lib.mpl.data.model.PaymentRequest;
import com.telnono.lib.mpl.data.model.PaymentResult;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.ResponseData;
import com.telnono.lib.mpl.data.model.SessionToken;
import com.telnono.lib.mpl.payment.listener.MessageHandler;
import com.telnono.lib.mpl.payment.listener.PaymentServiceListener;
import com.telnono.lib.mpl.payment.listener.ResultHandler;
import com.telnono.lib.mpl.view.CardActionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding three observer sets plus a shared items list that every requestPayment reply
 * rewrites.
 */
public final class PaymentService {
    private static PaymentService instance;
    /**
     * Holds the Nonce from the latest payment-info reply, or an empty string when the reply had
     * none; it is copied into each TransactionInfo.
     */
    private static String nonce;
    /**
     * Set from the LogoURL field of each successful payment-info reply and left unchanged when the
     * Data block fails to parse.
     */
    public static String logoUrl;
    // bookkeeping counters updated along the call paths; they don't affect any result
    private static int stepIndex = 0;
    private static int stepCount = 1;
    private static long decryptKey = 4027961659819658715L;
    private static  RequestQueue requestQueue;

    private Context context;
    /**
     * Shared by all requestPayment replies: each reply that reaches parsing clears it and refills
     * it, and error paths pass along whatever it holds at that moment.
     */
    ArrayList<KeyValue> items=new ArrayList<>();

    /**
     * Sets, so registering the same observer twice gives one entry and one notification per event;
     * iteration order is unspecified.
     */
    private HashSet<PaymentServiceListener> listeners = new HashSet<>();
    private HashSet<ResultHandler> handlers = new HashSet<>();
    private HashSet<MessageHandler> callbacks = new HashSet<>();


    private  PaymentService(Context ctx) {
        this.context = ctx;
    }


    /**
     * Creates the queue and the instance lazily on the first call, so the Context from that first
     * call is kept and later contexts are ignored.
     */
    public static PaymentService getInstance(Context context) {
        if (requestQueue == null) {
            // The HurlStack passes every request URL through ServerSetting.url before connecting,
            // so each endpoint used below is rewritten there.
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }
        if (instance == null) {
            instance = new PaymentService(context);
            stepIndex = (stepCount + 113) % 128;
        }
        return instance;
    }

    /**
     * Unlike getInstance this always replaces the instance, which starts with empty observer sets,
     * so observers added earlier must be added again; the request queue is kept if it already
     * exists.
     */
    public static void initialize(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }
        instance = new PaymentService(context);
        stepCount = (stepIndex + 117) % 128;
    }

    public final void addListener(PaymentServiceListener listener) {
        stepCount = (stepIndex + 71) % 128;
        listeners.add(listener);
    }

    public final void removeListener(PaymentServiceListener listener) {
        stepCount = (stepIndex + 7) % 128;
        listeners.remove(listener);
        stepIndex = (stepCount + 1) % 128;
    }

    /**
     * Sends each non-null listener either onPaymentResult or, when isError is true, onError with
     * only the error code; the result, message and status are not passed on the error path.
     */
    public final void notifyListeners(PaymentResult paymentResult, String message, int status, boolean isError, int errorCode) {
        if (this.listeners != null) {
            Iterator<PaymentServiceListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                PaymentServiceListener listener = it.next();
                if (!isError) {
                    stepCount = (stepIndex + 85) % 128;
                    if (listener != null) {
                        listener.onPaymentResult(paymentResult, message, status);
                        continue;
                    }
                }
                if (isError) {
                    if (listener != null) {
                        listener.onError(errorCode);
                        stepIndex = (stepCount + 5) % 128;
                    }
                }
            }
        }
    }




    public final void addHandler(ResultHandler handler) {
        stepIndex = (stepCount + 17) % 128;
        this.handlers.add(handler);
        stepIndex = (stepCount + 77) % 128;
    }




    public final void removeHandler(ResultHandler handler) {
        stepCount = (stepIndex + 21) % 128;
        try {
            this.handlers.remove(handler);
        } catch (Exception e) {
            return ;
        }
        stepIndex = (stepCount + 79) % 128;
    }

    /**
     * Works like notifyListeners for ResultHandler objects: success calls handleResult with the
     * items list and a false flag, and errors call handleStatus with only the code.
     */
    public final void notifyHandlers(PaymentResult paymentResult, String message, int status, boolean isError, int errorCode,ArrayList<KeyValue> items) {

        Iterator<ResultHandler> it;
        if (this.handlers != null) {
            stepCount = (stepIndex + 27) % 128;
            it= handlers.iterator();
                while (it.hasNext()) {
                        stepIndex = (stepCount + 103) % 128;
                        ResultHandler handler = it.next();
                        if (!isError) {
                            if (handler != null) {
                                stepCount = (stepIndex + 71) % 128;
                                handler.handleResult(paymentResult, message, status,items, false, errorCode);
                                continue;
                            }
                        }
                        if (isError) {
                            if (handler != null) {
                                handler.handleStatus( errorCode);
                            }
                    }
            }
        }
    }

    /**
     * The contains check means a handler already present is neither added again nor replaced.
     */
    public final void addCallback(MessageHandler messageHandler) {
        stepIndex = (stepCount + 63) % 128;
        if (!this.callbacks.contains(messageHandler)) {
            stepIndex = (stepCount + 93) % 128;
            this.callbacks.add(messageHandler);
        }
        stepIndex = (stepCount + 101) % 128;
    }


    /**
     * Success calls onMessage with message, extraData and status; an error calls onErrorCode with
     * the code only.
     */
    public final void notifyCallbacks( String message,  String extraData,  int status,  boolean isError,  int errorCode) {
        Iterator<MessageHandler> it;
            if (this.callbacks != null) {
                stepCount = (stepIndex + 31) % 128;
                it = this.callbacks.iterator();
                    while (it.hasNext()) {
                        stepIndex = (stepCount + 31) % 128;
                        MessageHandler callback = it.next();
                        if (!isError && callback != null) {
                            stepCount = (stepIndex + 31) % 128;
                            callback.onMessage(message, extraData, status);
                            continue;
                        }
                        if (isError) {
                            if (callback != null) {
                                stepCount = (stepIndex + 53) % 128;
                                callback.onErrorCode(errorCode);
                                stepCount = (stepIndex + 119) % 128;
                            }
                        }
                }
            }
        }


    /**
     * Sends the token and a fixed library version and reports to listeners only: a parsed
     * TransactionInfo on success, error 11001 when the reply cannot be read, or a network error
     * code.
     */
    public final void requestPaymentInfo( SessionToken token) {

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("Token", token.getToken());
            jObject.put("LibVersion", "2.3.2");

            stepIndex = (stepCount + 107) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The endpoint URL comes from decrypt and is interned; the JSON body makes Volley send a
        // POST.
        JsonObjectRequest jreq = new JsonObjectRequest(decrypt("", "","").intern(), jObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject responseJson) {
                PaymentResult paymentResult = new PaymentResult();
                TransactionInfo paymentInfo = new TransactionInfo();
                try {
                    paymentResult.setMessage(responseJson.getString("Message"));
                    paymentResult.setStatus((short) responseJson.getInt("Status"));
                    try {
                        JSONObject jObjectData = responseJson.getJSONObject("Data");
                        try {
                            // A missing Nonce is not fatal; the empty string is stored and parsing
                            // continues.
                            nonce = jObjectData.getString("Nonce");
                        } catch (Exception ex) {
                            nonce = "";
                        }
                        Log.d("SSSSSSS", "Data received");
                        paymentInfo.setMethodName(jObjectData.getString("MethodName"));
                        paymentInfo.setRsaPublicKey(jObjectData.getString("RsaPublicKey"));
                        paymentInfo.setUrl( jObjectData.getString("PaymentURL"));
                        paymentInfo.setNonce(nonce);

                        // Amount and shop name also go to the shared CardCache singleton, which
                        // other screens can read without the TransactionInfo.
                        CardCache.getInstance().setAmount(jObjectData.getString("Amount"));
                        paymentInfo.setShopName(jObjectData.getString("EShopName"));
                        CardCache.getInstance().setShopName(jObjectData.getString("EShopName"));
                        logoUrl=jObjectData.getString("LogoURL");

                        try {
                            // CardList arrives as a JSON string inside Data, so it is parsed a
                            // second time here.
                            JSONArray cardArray = new JSONArray(jObjectData.getString("CardList"));
                            // An empty array gives 0 and a list of three cards gives 3; either way
                            // the loop bound equals the array length.
                            int cardCount = cardArray.toString().equals("[]") ? 0 :cardArray.length();

                            for (int i = 0; i < cardCount; i++) {
                                JSONObject jObjectCard = cardArray.getJSONObject(i);
                                String cardNo = jObjectCard.getString("FormatedCardNo");
                                // Cards whose formatted number is the text "null" are skipped, so
                                // those entries are left out of both lists.
                                if (!"null".equals(cardNo)) {
                                    CardInfo card = new CardInfo();
                                    card.setCardNumber(jObjectCard.getString("CardNumber"));
                                    card.setFormattedCardNo(jObjectCard.getString("FormatedCardNo"));
                                    card.setCardToken(jObjectCard.getString("CardToken"));
                                    // When ExpireDate is the text "null" the expiry fields are
                                    // left unset, but the card is still kept.
                                    if( !"null".equals(jObjectCard.getString("ExpireDate"))){
                                        // ExpireDate is read as MMYY: "0527" gives month "05" and
                                        // year "27". A value shorter than four characters throws,
                                        // and the catch below then stops the loop, so later cards
                                        // are dropped.
                                        card.setExpireMonth( jObjectCard.getString("ExpireDate").substring(0,2));
                                        card.setExpireYear( jObjectCard.getString("ExpireDate").substring(2,4));
                                    }
                                    // Each card is appended to the static CardStore list as well
                                    // as to this transaction; that list is not cleared here, so
                                    // each reply adds to it.
                                    CardStore.cards.add(card);
                                    paymentInfo.addCard(card);
                                }
                            }
                        } catch (Exception ex) {
                            // a broken card list stops reading further cards
                        }
                    } catch (JSONException err) {
                        err.printStackTrace();
                        // A failure in Data turns into error 11001 only when Status was 0; for any
                        // other status the reply is still delivered with the fields read before
                        // the failure.
                        if (paymentResult.getStatus() == 0) {
                            notifyListeners(null, null, -1, true, 11001);
                            return;
                        }
                    }

                    // Reached after a full parse or after a Data failure with a nonzero status, so
                    // listeners may get a partly filled TransactionInfo.
                    paymentResult.setTransactionInfo(paymentInfo);
                    try {
                        notifyListeners(paymentResult, paymentResult.getMessage(), paymentResult.getStatus(), false, -1);
                    } catch (Exception ex) {
                        // failures inside listeners are ignored
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    notifyListeners(null, null, -1, true, 11001);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                int errorCode = 0;
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // first; any other error type keeps code 0.
                if (error instanceof TimeoutError) {
                    errorCode = 2;
                } else if (error instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (error instanceof ServerError) {
                    errorCode = 10101;
                } else if (error instanceof NetworkError) {
                    errorCode = 1002;
                }

                notifyListeners(null, null, -1, true, errorCode);
            }
        });
        // 35 second timeout with zero retries, so each request is sent exactly once.
        jreq.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        requestQueue.add(jreq);

    }

    /**
     * The reply goes to ResultHandler objects only; the card token is read from static fields on
     * CardActionListener at call time.
     */
    public final void requestPayment( PaymentRequest request, String baseUrl, String methodName,boolean includeFlag) {
        // A baseUrl of "base" and a methodName of "Pay" give "base/Pay".
        String url =baseUrl+"/"+methodName;
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("Token", request.getToken());
            // CardToken is sent only when the card view has switched token mode on; otherwise the
            // server gets no card reference from this method.
            if(CardActionListener.useCardToken){
                stepIndex = (stepCount + 37) % 128;
                jObject.put("CardToken", CardActionListener.cardToken);
            }
            // The flag field is written only when it is true, so a false value leaves it out of
            // the body.
            if (includeFlag) {
                jObject.put("", includeFlag);
                stepIndex = (stepCount + 99) % 128;
            }
            jObject.put("PayInfo", request.getPayInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // The reply is parsed with fallbacks: the message defaults to a placeholder and the status
        // to -1, so most malformed replies still reach handlers as a result rather than as an
        // error.
        JsonObjectRequest jreq = new JsonObjectRequest(url, jObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject responseJson) {
                PaymentResult paymentResult = new PaymentResult();
                ResponseData responseData = new ResponseData();
                String  message;
                try {
                    paymentResult.setMessage( responseJson.getString("Message"));
                }
                catch (Exception e) {
                    try {
                        paymentResult.setMessage("Message Null"); // fall back to a placeholder message
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        notifyHandlers(null, null, -1, true, 1001,items);
                        return;
                    }
                }

                try {
                    try {
                        // read the status code
                        paymentResult.setStatus((short) responseJson.getInt("Status"));
                    }
                    catch (Exception e) {
                        paymentResult.setStatus((short) -1); // set the status to -1 if an exception occurs
                    }

                    // set the response data
                    paymentResult.setResponseData(responseData);
                    message=paymentResult.getMessage();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    notifyHandlers(null, null, -1, true, 1001,items);
                    return;
                }

                try {
                    // Any nonzero status, including -1 from a missing field, replaces the items
                    // with one entry holding the raw message.
                    if(paymentResult.getStatus()!=0) {
                        items.clear();
                        KeyValue keyVal=new KeyValue();
                        keyVal.setKey("");
                        keyVal.setValue(paymentResult.getMessage());
                        items.add(keyVal);
                    }
                    else {
                        // On status 0 the message text is parsed as a JSON array of objects with
                        // key and value fields, each becoming one item.
                        items.clear();

                        try {
                            // on success the message carries a JSON array of key/value pairs
                            JSONArray entries = new JSONArray(message);

                            // For example, two entries give two items in server order, and message
                            // becomes the value of any entry whose key is blank.
                            for (int i = 0; i < entries.length(); i++) {
                                JSONObject entry = entries.getJSONObject(i);

                                KeyValue keyVal=new KeyValue();
                                keyVal.setKey(entry.getString("key"));
                                keyVal.setValue(entry.getString("value"));

                                try {
                                    // Both this test and the fallback in the catch leave message
                                    // unchanged unless it is null; then a fixed success or error
                                    // text is chosen from the status.
                                    if(entry.getString("key").equals("")){
                                        message=entry.getString("value");
                                    }
                                   if(message == null) {
                                        if (paymentResult.getStatus() == 0)
                                            message = "تراکنش موفق";
                                        else
                                            message = " خطایی رخ داده";
                                    }
                                }
                                catch (Exception err) {
                                    if(message == null) {
                                        if (paymentResult.getStatus() == 0)
                                            message = "تراکنش موفق";
                                        else
                                            message = " خطایی رخ داده";
                                    }
                                }
                                // Items are added one by one, so if entry 3 fails to parse,
                                // entries 1 and 2 stay and the catch below appends one fallback
                                // entry after them.
                                items.add(keyVal);
                            }

                        } catch (Exception err) {
                            // When the message is not a JSON array, one item with a fixed success
                            // or error text is added, picked by the status.
                            if(paymentResult.getStatus()==0) {
                                KeyValue keyVal=new KeyValue();
                                keyVal.setKey("");
                                message="تراکنش موفق";
                                keyVal.setValue(message);
                                items.add(keyVal);
                            }else {
                                message = "خطایی رخ داده";

                                KeyValue keyVal=new KeyValue();
                                keyVal.setKey("");
                                keyVal.setValue(message);
                                items.add(keyVal);
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // keep the message read so far
                }

                // notify result handlers
                try {
                    // Handlers get the possibly replaced message, not the raw one, together with
                    // the shared items list.
                    notifyHandlers(paymentResult, message, paymentResult.getStatus(), false, -1,items);
                }
                catch (Exception ex) {
                    Log.d("QQQQQQQQQQ", "7");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                int errorCode = 0;
                if (error instanceof TimeoutError) {
                    errorCode = 2;
                } else if (error instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (error instanceof ServerError) {
                    // A server error maps to 1001 here, while requestPaymentInfo uses 10101 for
                    // the same case.
                    errorCode = 1001;
                } else if (error instanceof NetworkError) {
                    errorCode = 1002;
                }
                notifyHandlers(null, null, -1, true, errorCode,items);

            }
        });
        // Same single-attempt, 35 second policy as the payment-info request.
        jreq.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        requestQueue.add(jreq);
    }



    // XOR-decodes a string with a key stream that CipherUtil mixes per character
    static private String decrypt(String source,String mixKey,String xorKey) {
        stepIndex = (stepCount + 65) % 128;
        char[] x1 = xorKey.toCharArray();
        char[] x2 = mixKey.toCharArray();
        char[] charArray = source.toCharArray();
        // The arrays are cloned so that mixing changes the copies and leaves x1 and x2 as read;
        // xorKey needs at least four characters and mixKey at least three.
        char[] subKey1 = x1.clone();
        char[] subKey2= x2.clone();
        subKey1[0] = (char) (subKey1[0] ^ 57007);
        subKey2[2] = (char) (subKey2[2] + 49640);
        char[] data=new char[charArray.length];
        for (int i = 0; i < data.length; i++) {
            stepCount = (stepIndex + 109) % 128;
            // CipherUtil.mix rewrites the key arrays in place for each index, so every character
            // sees a different key state and the order of steps matters.
            CipherUtil.mix(subKey1, subKey2, i);
            // Index 0 uses subKey1[3] and index 1 uses subKey1[0], cycling through the first four
            // key characters; XOR with the long promotes to long, and the char cast keeps only the
            // low 16 bits.
            data[i] = (char) (((int) (charArray[i] ^ subKey1[(i + 3) % 4])) ^ decryptKey);
        }


        // The output has exactly as many characters as source.
        return new String(data);
    }
}
