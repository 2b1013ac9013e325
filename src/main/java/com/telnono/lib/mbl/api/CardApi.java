/*
 * Sends the card-service calls (balance, PIN change, deactivation, turnover and IBAN lookup) as
 * JSON POSTs through one Volley queue, and turns each JSON reply into model objects passed to a
 * callback. A single shared instance holds the queue, the endpoint addresses and the Basic-auth
 * credentials. The request subclasses read those credentials when Volley asks for headers, so
 * setCredentials should run before requests are dispatched. Every call builds a body and attaches
 * a success listener that reads Status, Message and Data, plus an error listener for failed
 * exchanges. It then sets a 35-second, no-retry policy and enqueues the request. Volley delivers
 * both listeners on the main thread.
 */
package com.telnono.lib.mbl.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.telnono.lib.callback.CardHandler;
import com.telnono.lib.callback.ErrorHandler;
import com.telnono.lib.callback.ListHandler;
import com.telnono.lib.callback.ResultHandler;
import com.telnono.lib.callback.TransactionHandler;
import com.telnono.lib.mbl.model.Balance;
import com.telnono.lib.mbl.model.Config;
import com.telnono.lib.mbl.model.Contact;
import com.telnono.lib.mbl.model.Details;
import com.telnono.lib.mbl.model.Label;
import com.telnono.lib.mbl.model.Option;
import com.telnono.lib.mbl.model.PinChange;
import com.telnono.lib.mbl.model.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CardApi {
    /**
     * Created lazily by getInstance and kept from then on, so the context it holds is the one
     * given by the first caller.
     */
    private static CardApi mInstance;
    private RequestQueue mRequestQueue;
    private Context context;
    /**
     * These are package-visible so the request classes can build the Authorization header from
     * them. Until setCredentials runs they are null, and string concatenation turns that into the
     * text null inside the header.
     */
    String userName;
    String password;
    private ApiUrls urls;

    private CardApi(Context context) {
        this.context = context;
        // ServerSetting::url is handed to HurlStack as its URL rewriter, so each endpoint address
        // passes through it before a connection is opened.
        this.mRequestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        this.urls = new ApiUrls();
    }

    public static CardApi getInstance(Context context) {
        // The first call creates the instance with its context; later calls return that same
        // instance and ignore their argument.
        if (mInstance == null) mInstance = new CardApi(context);
        return mInstance;
    }

    /**
     * Only stores the values. They are read each time a request's headers are built, so a change
     * affects every request not yet sent.
     */
    public final void setCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public final void getBalance(String pan,String pin2, final TransactionHandler handler) {
        JSONObject jsonBody=new JSONObject();
        // With literal keys and string values, put cannot throw. A null pan or pin2 removes that
        // key, so the body is sent without it.
        try {
            jsonBody.put("Pan",pan);
            jsonBody.put("Pin2",pin2);
        }catch (Exception ignored){

        }

        JsonObjectRequest jsonObjectRequest = new BalanceRequest(this,urls.balanceUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("respo", response.toString());


                        try {
                            // A missing Status, Message or Data key, or a non-integer Amount,
                            // throws into the catch and reports 1000 with no balance.
                            int status = response.getInt("Status");

                            String message = response.getString("Message");

                            // Only status 0 counts as success. Any other value is passed on with a
                            // null balance and the server's own message.
                            if (status == 0) {

                                JSONArray jsonArray = response.getJSONArray("Data");
                                Option option = null;
                                Balance balance = new Balance();
                                int total = 0;
                                // Each Data entry becomes one Option, in array order, holding its
                                // Amount as the value and its AccountTypeName as the label.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    option = new Option();

                                    option.setValue(jsonArray.getJSONObject(i).getInt("Amount"));
                                    option.setLabel(jsonArray.getJSONObject(i).getString("AccountTypeName"));
                                    balance.items.add(option);

                                    total += jsonArray.getJSONObject(i).getInt("Amount");
                                }
                                // The total is set to the sum of all Amounts, for example 100
                                // and 250 give 350. An empty Data array gives 0.
                                balance.setTotal(total);
                                handler.onTransaction(balance, status, message);


                            } else {
                                handler.onTransaction(null, status, message);

                            }
                        } catch (Exception e) {
                            // Code 1000 with a fixed message is used when a reply arrived but
                            // could not be read.
                            handler.onTransaction(null, 1000, "خطای ناشاخته");
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respo", error.toString());

                // Timeouts, lost connections, non-2xx HTTP statuses and bodies that are not valid
                // JSON all arrive here. They are reported with code 1000 and no balance.
                handler.onTransaction(null, 1000,"خطای در برقراری ارتباط");
            }
        });
        // The timeout is 35 seconds with zero retries, so a timed-out POST fails once instead of
        // being resent. The backoff multiplier has no effect without retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Enqueuing returns at once; the outcome only arrives later, through the handler.
        mRequestQueue.add(jsonObjectRequest);
    }


    /**
     * Sends the current second PIN together with the new PIN and its confirmation. The two new
     * values are not compared here; whatever the server decides comes back through onResult.
     */
    public final void changePin(PinChange pinChange, final ResultHandler handler) {
        JSONObject jsonBody=new JSONObject();
        try {
            jsonBody.put("Pan",pinChange.getPan());
            jsonBody.put("Pin2",pinChange.getPin2());
            jsonBody.put("NewSecPin",pinChange.getNewPin());
            jsonBody.put("ConfirmNewSecPin",pinChange.getNewPinConfirmation());

        }catch (Exception ignored){

        }

        JsonObjectRequest jsonObjectRequest = new ChangePinRequest(this,urls.changePinUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("respo", response.toString());


                        try {
                            int status = response.getInt("Status");

                            String message = response.getString("Message");

                                // The server's status and message are passed on unchanged whether
                                // or not the change succeeded, so the handler has to check the
                                // status.
                                handler.onResult(message, status);

                        } catch (Exception e) {
                            handler.onResult("خطای ناشاخته", 1000);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respo", error.toString());

                // Connection failures use the same code 1000 as an unreadable reply, so only the
                // message tells the two apart.
                handler.onResult("خطای در برقراری ارتباط", 1000);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts pan and pin2 to the deactivation endpoint and reports every outcome through the single
     * onError callback.
     */
    public final void deactivateCard(String pan, String pin2, final ErrorHandler handler) {
        JSONObject jsonBody=new JSONObject();
        try {
            jsonBody.put("Pan",pan);
            jsonBody.put("Pin2",pin2);
        }catch (Exception ignored){

        }

        JsonObjectRequest jsonObjectRequest = new DeactivateRequest(this,urls.deactivateUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("respo", response.toString());


                        try {
                            int status = response.getInt("Status");

                            String message = response.getString("Message");

                            // onError is also called on success, with status 0, so the handler
                            // must use the status to tell success from refusal.
                            handler.onError(message, status);

                        } catch (Exception e) {
                            handler.onError("خطای ناشاخته", 1000);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respo", error.toString());

                handler.onError("خطای در برقراری ارتباط", 1000);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Requests the card's transactions between the two dates, which are sent in whatever string
     * form Details returns. Rows come back as Config objects in array order.
     */
    public final void getTurnover(Details details, final ListHandler handler) {
        JSONObject jsonBody=new JSONObject();
        try {
            jsonBody.put("Pan",details.getPan());
            jsonBody.put("Pin2",details.getPin2());
            // Keys are sent exactly as written, including Fromdate with a lower-case d next to
            // ToDate.
            jsonBody.put("Fromdate",details.getFromDate());
            jsonBody.put("ToDate",details.getToDate());

        }catch (Exception ignored){

        }

        JsonObjectRequest jsonObjectRequest = new TurnoverRequest(this,urls.turnoverUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("respo", response.toString());


                        try {
                            int status = response.getInt("Status");
                            String message = response.getString("Message");

                            if(status==0) {

                                JSONArray jsonArray = response.getJSONArray("Data");

                                // An empty Data array gives an empty list, not null.
                                List<Config> turnovers = new ArrayList<Config>();

                                for (int i = 0; i < jsonArray.length(); i++){
                                    // A missing key in any row, or a value that cannot be read as
                                    // the requested type, throws into the catch. The whole list is
                                    // then lost and code 1000 is reported.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Config turnover = new Config();

                                    turnover.setAmount(jsonObject.getInt("Amount"));
                                    turnover.setDate(jsonObject.getString("PersianDateTime"));
                                    // Title and segment are joined with " _ ". For example, Title
                                    // Purchase and SegmentTitle Main give Purchase _ Main.
                                    turnover.setTitle(jsonObject.getString("Title") + " _ " + jsonObject.getString("SegmentTitle"));
                                    turnover.setType(jsonObject.getInt("DocumentType"));
                                    // DocumentID is read as a long; the other numeric fields are
                                    // read as int.
                                    turnover.setDocumentNumber(jsonObject.getLong("DocumentID"));
                                    turnover.setCustomerNumber(jsonObject.getInt("PartyID"));
                                    // PersianDateTime is kept twice, as date and persianDateTime.
                                    turnover.setPersianDateTime(jsonObject.getString("PersianDateTime"));
                                    turnover.setBalance(jsonObject.getInt("BalanceAmount"));
                                    turnover.setCardSegment(jsonObject.getString("SegmentTitle"));
                                    turnover.setDescription(jsonObject.getString("Description"));
                                    // getString turns a JSON null into the text null, which is why
                                    // a literal comparison is used here. The deposit card number
                                    // then becomes empty.
                                    if (!jsonObject.getString("DepositCardNumber").equals("null")){
                                        turnover.setDepositCardNumber(jsonObject.getString("DepositCardNumber"));

                                    }else {
                                        turnover.setDepositCardNumber("");
                                    }

                                    // This check runs after the joined title is set. A JSON null
                                    // Title, which getString reads as the text null, is therefore
                                    // replaced by Description alone and the segment part is
                                    // dropped.
                                    if (jsonObject.getString("Title").equals("null")){
                                        turnover.setTitle(jsonObject.getString("Description"));
                                    }
                                    turnovers.add(turnover);
                                }
                                handler.onList(turnovers, status, message);


                            }else {
                                // A nonzero status gives a null list with the server's status and
                                // message.
                                handler.onList(null, status, message);

                            }
                        } catch (Exception e) {
                            handler.onList(null, 1000,"خطای ناشاخته");
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respo", error.toString());

                handler.onList(null, 1000,"خطای در برقراری ارتباط");
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends the label's card number and reports through onCard. The code is 0 on success, -1 for
     * a server refusal, -2 for an unreadable reply and -3 for a network failure.
     */
    public final void readIban(Label label, final CardHandler handler) {
        JSONObject jsonBody=new JSONObject();
        try {
            // label.cardNumber is the only field in this body.
            jsonBody.put("CardNumber",label.cardNumber);

        }catch (Exception ignored){

        }

        JsonObjectRequest jsonObjectRequest = new ReadIbanRequest(this,urls.readIbanUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("respo", response.toString());


                        try {
                            int status = response.getInt("Status");
                            String message = response.getString("Message");
                            // The record always carries the server's status and message, even
                            // on refusal.
                            Record record = new Record();
                            record.status = status;
                            record.message = message;
                            if(status==0) {
                                // Unlike the balance and turnover replies, Data is read here as a
                                // single object, and its six fields are copied into a Contact.
                                JSONObject userJson=response.getJSONObject("Data");
                                Contact contact = new Contact();
                                contact.familyName = userJson.getString("LastName");
                                contact.ibanStatus = userJson.getString("IbanStatus");
                                contact.iban = userJson.getString("Iban");
                                contact.firstName = userJson.getString("FirstName");
                                contact.cardNumber = userJson.getString("CardNumber");
                                contact.accountNumber = userJson.getString("AccountNumber");

                                record.contact=contact;

                                handler.onCard(record, status, message);


                            }else {
                                // On refusal the record still holds the real server status,
                                // while the handler code is -1.
                                handler.onCard(record, -1, message);

                            }
                        } catch (Exception e) {
                            handler.onCard(null, -2,"خطا در سرور");
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respo", error.toString());

                handler.onCard(null, -3,"خطا در سرور");
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Inner class created once in the CardApi constructor. Its package-visible fields give each
     * call's endpoint address, which the HurlStack rewriter can still change before connecting.
     */
    final class ApiUrls {
        private ApiUrls() {
        }

        String balanceUrl = "https://card-service.example/Api/Card/Balance";
        String changePinUrl = "https://card-service.example/Api/Card/ChangeSecPassword";
        String deactivateUrl = "https://card-service.example/Api/Card/Deactive";
        String turnoverUrl = "https://card-service.example/Api/Card/newturnover2";
        private String renewCardUrl = "https://card-service.example/Api/Card/RenewCard";
        private String chargeCardsUrl = "https://card-service.example/Api/Card/PublicChargeCards";
        String readIbanUrl = "https://card-service.example/Api/Card/ReadIban";
    }
}
