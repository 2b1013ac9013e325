/*
 * Talks to a card-payment backend over Volley using a single process-wide instance and one shared
 * RequestQueue, posting JSON bodies and handing parsed results to callbacks. The calls depend on
 * each other in order. fetchSession reads the session data and saved card lists and stores
 * ownerUrl. inquireCard posts to ownerUrl and stores transferUrl. requestPayment posts to
 * transferUrl. Session results go to the Context given at construction, cast to SessionCallback.
 * Every error listener turns Volley failures into the codes 2, 1000, 1001 and 1002.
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
import com.telnono.lib.mpl.data.model.Card;
import com.telnono.lib.mpl.data.model.CardDataSource;
import com.telnono.lib.mpl.data.model.CardDeleteRequest;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.TransferRequest;
import com.telnono.lib.mpl.data.model.ClientInfo;
import com.telnono.lib.mpl.data.model.InquiryResult;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.TransferResult;
import com.telnono.lib.mpl.data.model.InquiryRequest;
import com.telnono.lib.mpl.data.model.PaymentResult;
import com.telnono.lib.mpl.payment.callback.SourceCardDeleteCallback;
import com.telnono.lib.mpl.payment.callback.SessionCallback;
import com.telnono.lib.mpl.payment.callback.DestCardDeleteCallback;
import com.telnono.lib.mpl.payment.callback.PaymentResultCallback;
import com.telnono.lib.mpl.payment.callback.InquiryCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the endpoint URLs learned from earlier responses, so requestPayment only reaches the right
 * endpoint after a successful inquireCard, and inquireCard only after a successful fetchSession.
 */
public final class CardApi {
    /**
     * Replaced unconditionally by initialize and created lazily by getInstance, so the Context of
     * whichever call created it stays in use.
     */
    private static CardApi instance;
    /**
     * Used as the SessionCallback target for fetchSession results; if it does not implement that
     * interface, the cast in the listeners throws ClassCastException on the main thread.
     */
    private Context context;
    /**
     * Stays null until an inquiry response carries all six Data fields; it is then CardTransferURL
     * plus "/" plus MethodName, so "base" and "Pay" give "base/Pay".
     */
    private String transferUrl;
    /**
     * Built the same way from GetCardOwnerURL and MethodName in a session response, and read when
     * inquireCard builds its request.
     */
    private String ownerUrl;
    /**
     * Static, so every instance shares it; the this.requestQueue accesses below resolve to this
     * single field.
     */
    private static RequestQueue requestQueue;
    private StringDecryptor responseBuffer;
    // Shared counters; for some of their parities the guarded branches below throw on purpose.
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * The four keys are passed to the pair decoder in the order A, D, B, C.
     */
    private static char keyA = 30203;
    private static char keyB = 20187;
    private static char keyC = 27479;
    private static char keyD = 56342;

    // Decodes two characters at a time; the first decoded character holds the result length.
    private static String decrypt(String str) {
        counterA = (counterB + 25) % 128;
        char[] charArray = str.toCharArray();
        char[] output = new char[charArray.length];
        char[] pair = new char[2];
        counterB = (counterA + 5) % 128;
        int i2 = 0;
        while (i2 < charArray.length) {
            counterA = (counterB + 3) % 128;
            if (counterA % 2 != 0) {
                pair[0] = charArray[i2];
                pair[1] = charArray[i2 << 0];
                com.cipher.core.CharPairCipher.decode(pair, keyA, keyD, keyB, keyC);
                output[i2] = pair[1];
                output[i2 % 0] = pair[1];
                i2 += 121;
            } else {
                // Each step reads two characters, so the input must have even length; the pair is
                // decoded in place and written back at the same two positions.
                pair[0] = charArray[i2];
                pair[1] = charArray[i2 + 1];
                com.cipher.core.CharPairCipher.decode(pair, keyA, keyD, keyB, keyC);
                output[i2] = pair[0];
                output[i2 + 1] = pair[1];
                i2 += 2;
            }
        }
        // The first decoded character is a count, so a decoded buffer starting with 3 followed by
        // 'a','b','c' yields "abc"; the count must not exceed the length minus one.
        char c = output[0];
        return new String(output, 1, c);
    }

    /**
     * Private so that instances come only from initialize or getInstance.
     */
    private CardApi(Context context) {
        this.context = context;
        // The queue is built once, with the first Context passed in; later instances reuse it. The
        // HurlStack takes ServerSetting::url as a URL rewriter, so every request URL passes
        // through it before the connection opens.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }
    }

    /**
     * Always makes a new instance, even if one exists, and discards the earlier instance's learned
     * URLs.
     */
    public static void initialize(Context context) {
        instance = new CardApi(context);
        counterA = (counterB + 81) % 128;
        if (counterA % 2 != 0) {
            ((CardApi) null).hashCode();
        }
    }

    /**
     * The Context is only used when no instance exists yet; later calls return the existing
     * instance and ignore their argument.
     */
    public static CardApi getInstance(Context context) {
        counterB = (counterA + 105) % 128;
        if (counterB % 2 == 0) {
            int i = 92 / 0;
        }
        if (instance == null) {
            instance = new CardApi(context);
        }
        CardApi cardApi = instance;
        counterA = (counterB + 109) % 128;
        if (counterA % 2 != 0) {
            ((CardApi) null).hashCode();
        }
        return cardApi;
    }

    /**
     * The filter matches every request, so all queued and in-flight requests on the shared queue
     * are cancelled, including those of other instances, and Volley does not deliver their
     * responses to the listeners.
     */
    public final void cancelPending() {
        counterA = (counterB + 43) % 128;
        this.requestQueue.cancelAll(request -> true);
        counterA = (counterB + 3) % 128;
        if (counterA % 2 != 0) {
            int i2 = 42 / 0;
        }
    }

    /**
     * Sends the token and the card id under DestCardToken, then reports the server Status together
     * with the request's list position so the caller knows which row the result belongs to.
     */
    public final void deleteDestCard(final CardDeleteRequest request, final DestCardDeleteCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("Token", request.getToken());
            body.put("DestCardToken", request.getCardId());
            counterA = (counterB + 109) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(decrypt("").intern(), body, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    // A missing Status throws here, and the catch reports (-1, -1), so no position
                    // is returned when the reply cannot be read.
                    callback.onDestCardDeleted(response.getInt("Status"), request.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDestCardDeleted(-1, -1);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // Defaults to -1 for Volley errors not listed. NoConnectionError is a subclass of
                // NetworkError, so it must be tested before NetworkError or a lost connection
                // would be reported as 1002.
                int errorCode = -1;
                if (volleyError instanceof TimeoutError) {
                    errorCode = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (volleyError instanceof ServerError) {
                    errorCode = 1001;
                } else if (volleyError instanceof NetworkError) {
                    errorCode = 1002;
                }
                callback.onDestCardDeleted(errorCode, -1);
            }
        });
        // A 35 second timeout with zero retries means one attempt only, so the backoff multiplier
        // has no effect.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.requestQueue.add(jsonRequest);
    }

    /**
     * Same flow as deleteDestCard, except that the card id goes under the key CardNumber and the
     * result goes to onSourceCardDeleted.
     */
    public final void deleteSourceCard(final CardDeleteRequest request, final SourceCardDeleteCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("Token", request.getToken());
            body.put("CardNumber", request.getCardId());
            counterA = (counterB + 13) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(decrypt("").intern(), body, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    // Status plus the original position on success; a reply without Status gives
                    // (-1, -1) through the catch.
                    callback.onSourceCardDeleted(response.getInt("Status"), request.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onSourceCardDeleted(-1, -1);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // Same mapping as the other listeners, with -1 for unlisted errors such as a parse
                // or auth failure.
                int errorCode = -1;
                if (volleyError instanceof TimeoutError) {
                    errorCode = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (volleyError instanceof ServerError) {
                    errorCode = 1001;
                } else if (volleyError instanceof NetworkError) {
                    errorCode = 1002;
                }
                callback.onSourceCardDeleted(errorCode, -1);
            }
        });
        // One attempt with a 35 second timeout, as for every request here.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.requestQueue.add(jsonRequest);
        counterB = (counterA + 7) % 128;
    }

    /**
     * Builds the payment body: CardToken only when it is not empty, TSPEnabled only when it is
     * true, and PayInfo and Token always. The body is posted to the transferUrl saved by the last
     * inquiry.
     */
    public final void requestPayment(TransferRequest request, final PaymentResultCallback callback) {
        JSONObject body = new JSONObject();
        try {
            if (!request.getCardToken().equals("")) {
                body.put("CardToken", request.getCardToken());
            }
            if (request.isTspEnabled()) {
                counterB = (counterA + 29) % 128;
                body.put("TSPEnabled", request.isTspEnabled());
                if (counterB % 2 == 0) {
                    int i = 20 / 0;
                }
            }
            body.put("PayInfo", request.getPayInfo());
            body.put("Token", request.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // transferUrl is read when the request is built, so an inquiry that finishes later does
        // not redirect this payment.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(this.transferUrl, body, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                String message;
                int i = 0;
                PaymentResult paymentResult = new PaymentResult();
                TransferResult transferResult = new TransferResult();
                ArrayList<KeyValue> items = new ArrayList<>();
                try {
                    // Each field has its own fallback, so a reply without Message still yields a
                    // Status and Data; the fallbacks are "Message Null", -1 and "Server Error
                    // 1001".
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
                        paymentResult.setData("Server Error 1001");
                    }
                    // Status 0 means success, and Message is then read as a JSON array of
                    // key/value objects that become the result's items.
                    if (paymentResult.getStatus() == 0) {
                        message = paymentResult.getMessage();
                        items.clear();
                        try {
                            JSONArray entries = new JSONArray(message);
                            while (i < entries.length()) {
                                JSONObject entry = entries.getJSONObject(i);
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey(entry.getString("key"));
                                keyValue.setValue(entry.getString("value"));
                                try {
                                    // An entry with an empty key also becomes the description. For
                                    // example,
                                    // [{"key":"Amount","value":"1000"},{"key":"","value":"Done"}]
                                    // gives two items and the description "Done".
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
                                // Added whether or not its key is empty, so the description entry
                                // also appears in the item list.
                                items.add(keyValue);
                                i++;
                            }
                        } catch (Exception e) {
                            // Reached when Message is not a JSON array or an entry lacks key or
                            // value. Items parsed before the failure are kept, and one empty-key
                            // item with fixed text is appended, using the status 0 text here.
                            if (paymentResult.getStatus() == 0) {
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey("");
                                keyValue.setValue("\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642");
                                items.add(keyValue);
                                message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                            } else {
                                message = "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                KeyValue keyValue = new KeyValue();
                                keyValue.setKey("");
                                keyValue.setValue("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647");
                                items.add(keyValue);
                            }
                        }
                        // Errors thrown while building or delivering the result, including from
                        // the callback itself, are swallowed, so the callback is not called a
                        // second time.
                        try {
                            transferResult.setData(paymentResult.getData());
                            transferResult.setError(false);
                            transferResult.setErrorCode(-1);
                            transferResult.setKeyValues(items);
                            transferResult.setDescription(message);
                            transferResult.setResultCode(paymentResult.getStatus());
                            callback.onPayment(transferResult, 0);
                        } catch (Exception e) {
                            // failures while delivering the result are ignored
                        }
                        // Leaves the method so that the non-zero-status path below does not also
                        // run.
                        return;
                    }
                    // For a non-zero status the raw Message becomes both the only item and the
                    // description. The error flag stays false, and the server status travels as
                    // resultCode with second argument 0.
                    items.clear();
                    KeyValue keyValue = new KeyValue();
                    keyValue.setKey("");
                    keyValue.setValue(paymentResult.getMessage());
                    items.add(keyValue);
                    try {
                        transferResult.setData(paymentResult.getData());
                        transferResult.setError(false);
                        transferResult.setErrorCode(-1);
                        transferResult.setKeyValues(items);
                        transferResult.setDescription(paymentResult.getMessage());
                        transferResult.setResultCode(paymentResult.getStatus());
                        callback.onPayment(transferResult, 0);
                    } catch (Exception e) {
                        // failures while delivering the result are ignored
                    }
                } catch (Exception e) {
                    // A last resort that marks the result as an error with code 1001 and
                    // resultCode -1, and passes -1 as the second argument.
                    e.printStackTrace();
                    transferResult.setData(null);
                    transferResult.setError(true);
                    transferResult.setErrorCode(1001);
                    transferResult.setKeyValues(items);
                    transferResult.setDescription(null);
                    transferResult.setResultCode(-1);
                    callback.onPayment(transferResult, -1);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other listeners, this defaults to 0, so an unlisted error such as
                // AuthFailureError reaches the callback as errorCode 0 with resultCode -1.
                int errorCode = 0;
                if (volleyError instanceof TimeoutError) {
                    errorCode = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (volleyError instanceof ServerError) {
                    errorCode = 1001;
                } else if (volleyError instanceof NetworkError) {
                    errorCode = 1002;
                }
                TransferResult transferResult = new TransferResult();
                transferResult.setData(null);
                transferResult.setError(true);
                transferResult.setErrorCode(errorCode);
                transferResult.setKeyValues(null);
                transferResult.setDescription(null);
                transferResult.setResultCode(-1);
                callback.onPayment(transferResult, -1);
            }
        });
        // One attempt with a 35 second timeout.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.requestQueue.add(jsonRequest);
        counterB = (counterA + 67) % 128;
    }

    /**
     * Posts the token, both card tokens and the card info to the ownerUrl saved by fetchSession. A
     * successful reply also sets transferUrl for the next requestPayment.
     */
    public final void inquireCard(InquiryRequest request, final InquiryCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("Token", request.getToken());
            body.put("DestCardToken", request.getDestCardToken());
            body.put("SourceCardToken", request.getSourceCardToken());
            body.put("CardInfo", request.getCardInfo());
            counterA = (counterB + 11) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(this.ownerUrl, body, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                PaymentResult paymentResult = new PaymentResult();
                InquiryResult inquiryResult = new InquiryResult();
                try {
                    // Message and Status are required; if either is missing, the outer catch
                    // reports 1001.
                    paymentResult.setMessage(response.getString("Message"));
                    paymentResult.setStatus((short) response.getInt("Status"));
                    try {
                        // transferUrl changes only after all six Data fields are read, so a
                        // partial Data object leaves the earlier URL in place and reports 1001
                        // with the server message.
                        JSONObject data = response.getJSONObject("Data");
                        inquiryResult.setMethodName(data.getString("MethodName"));
                        inquiryResult.setFormatedCardNo(data.getString("FormatedCardNo"));
                        inquiryResult.setBankName(data.getString("BankName"));
                        inquiryResult.setDesName(data.getString("DesName"));
                        inquiryResult.setAmount(data.getString("Amount"));
                        inquiryResult.setCardTransferUrl(data.getString("CardTransferURL"));
                        transferUrl = inquiryResult.getCardTransferUrl() + "/" + inquiryResult.getMethodName();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onInquiry(inquiryResult, 1001, paymentResult.getMessage());
                        return;
                    }
                    paymentResult.setInquiryResult(inquiryResult);
                    // The server's Status is passed through unchanged, so the caller must treat 0
                    // as success.
                    callback.onInquiry(inquiryResult, paymentResult.getStatus(), paymentResult.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onInquiry(inquiryResult, 1001, paymentResult.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // Failures return a null result, the mapped code and a fixed message text, so
                // callers must check for null before reading the result.
                int errorCode = -1;
                if (volleyError instanceof TimeoutError) {
                    errorCode = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (volleyError instanceof ServerError) {
                    errorCode = 1001;
                } else if (volleyError instanceof NetworkError) {
                    errorCode = 1002;
                }
                callback.onInquiry(null, errorCode, "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631");
            }
        });
        // One attempt with a 35 second timeout.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.requestQueue.add(jsonRequest);
    }

    /**
     * Sends the client's token and device details with a fixed library version string. The reply
     * supplies the ownerUrl, the saved source and destination cards, and limits for each bank BIN.
     */
    public final void fetchSession(ClientInfo clientInfo) {
        JSONObject body = new JSONObject();
        try {
            body.put("Token", clientInfo.getToken());
            body.put("LibVersion", "2.3.2");
            body.put("ClientIp", clientInfo.getClientIp());
            body.put("ClientPlatform", clientInfo.getClientPlatform());
            body.put("ClientDeviceId", clientInfo.getClientDeviceId());
            body.put("UserAgent", clientInfo.getUserAgent());
            counterB = (counterA + 65) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(decrypt("").intern(), body, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                // Stays 0 unless BankBinList holds a non-empty array, so the BIN loop is skipped
                // for an empty or unreadable list.
                int bankBinCount = 0;
                PaymentResult paymentResult = new PaymentResult();
                CardDataSource cardData = new CardDataSource();
                try {
                    // Message and Status are required; without them the outer catch reports 1001
                    // with whatever cardData holds at that point.
                    paymentResult.setMessage(response.getString("Message"));
                    paymentResult.setStatus((short) response.getInt("Status"));
                    try {
                        JSONObject data = response.getJSONObject("Data");
                        cardData.setMethodName(data.getString("MethodName"));
                        cardData.setPublicTransKey(data.getString("PublicTransKey"));
                        cardData.setCardOwnerUrl(data.getString("GetCardOwnerURL"));
                        cardData.setNonce(data.getString("Nonce"));
                        // Set before the card lists are parsed, so a later failure in any list
                        // still leaves a usable inquiry URL.
                        ownerUrl = cardData.getCardOwnerUrl() + "/" + cardData.getMethodName();
                        try {
                            // CardList holds JSON array text, not an array, so it is re-parsed. An
                            // empty array gives a length of 0 either way. Each list has its own
                            // try block, so one bad list keeps its cards read so far and does not
                            // stop the next list.
                            JSONArray cards = new JSONArray(data.getString("CardList"));
                            int length = cards.toString().equals("[]") ? 0 : cards.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = cards.getJSONObject(i);
                                // Entries whose FormatedCardNo is the text "null" are skipped.
                                if (!"null".equals(item.getString("FormatedCardNo"))) {
                                    CardInfo cardInfo = new CardInfo();
                                    cardInfo.setCardNumber(item.getString("CardNumber"));
                                    cardInfo.setFormattedCardNo(item.getString("FormatedCardNo"));
                                    cardInfo.setCardToken(item.getString("CardToken"));
                                    // ExpireDate is split by position: the first two characters
                                    // give the month and the next two the year, so "1105" yields
                                    // "11" and "05". A value shorter than four characters throws
                                    // and ends this list.
                                    if (!"null".equals(item.getString("ExpireDate"))) {
                                        cardInfo.setExpireMonth(item.getString("ExpireDate").substring(0, 2));
                                        cardInfo.setExpireYear(item.getString("ExpireDate").substring(2, 4));
                                    }
                                    cardData.addCard(cardInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONArray destCards = new JSONArray(data.getString("DestCardList"));
                            int length2 = destCards.toString().equals("[]") ? 0 : destCards.length();
                            for (int i = 0; i < length2; i++) {
                                JSONObject item = destCards.getJSONObject(i);
                                // Destination cards with the text "null" as FormatedCardNo are
                                // skipped too; the remaining entries need all four fields, or the
                                // loop stops at that entry.
                                if (!"null".equals(item.getString("FormatedCardNo"))) {
                                    Card card = new Card();
                                    card.setDestinationCardNo(item.getString("DestinationCardNo"));
                                    card.setFormatedCardNo(item.getString("FormatedCardNo"));
                                    card.setDestCardToken(item.getString("DestCardToken"));
                                    card.setDestCardName(item.getString("DestCardName"));
                                    cardData.addDestCard(card);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONArray bankBins = new JSONArray(data.getString("BankBinList"));
                            if (!bankBins.toString().equals("[]")) {
                                bankBinCount = bankBins.length();
                            }
                            // Each BIN sets three per-BIN values, such as
                            // {"BankBin":"123456","FourFactor":true,"MaxAmount":500,"MinAmount":10};
                            // a repeated BIN is set again by its later entry.
                            for (int i = 0; i < bankBinCount; i++) {
                                JSONObject item = bankBins.getJSONObject(i);
                                cardData.setFourFactor(item.getString("BankBin"), item.getBoolean("FourFactor"));
                                cardData.setMaxAmount(item.getString("BankBin"), Integer.valueOf(item.getInt("MaxAmount")));
                                cardData.setMinAmount(item.getString("BankBin"), Integer.valueOf(item.getInt("MinAmount")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If Data or one of its four required fields is missing, a status 0 reply
                        // is reported as 1001, while a non-zero status falls through and is
                        // reported as is, along with the partial cardData.
                        if (paymentResult.getStatus() == 0) {
                            ((SessionCallback) CardApi.this.context).onResult(cardData, 1001);
                            return;
                        }
                    }
                    // Delivers the parsed cards together with the server status; on a status 0
                    // reply whose lists could not be parsed, the lists come back empty.
                    paymentResult.setCardData(cardData);
                    ((SessionCallback) CardApi.this.context).onResult(cardData, paymentResult.getStatus());
                } catch (Exception e) {
                    // Reached when Message or Status is missing, and reports 1001.
                    e.printStackTrace();
                    ((SessionCallback) CardApi.this.context).onResult(cardData, 1001);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the callback gets null data and the mapped code, with -1
                // for unlisted errors.
                int errorCode = -1;
                if (volleyError instanceof TimeoutError) {
                    errorCode = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (volleyError instanceof ServerError) {
                    errorCode = 1001;
                } else if (volleyError instanceof NetworkError) {
                    errorCode = 1002;
                }
                ((SessionCallback) CardApi.this.context).onResult(null, errorCode);
            }
        });
        // One attempt with a 35 second timeout.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.requestQueue.add(jsonRequest);
    }
}
