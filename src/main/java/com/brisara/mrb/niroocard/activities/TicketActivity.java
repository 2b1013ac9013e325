/*
 * Shows the ticket list from a Retrofit service in a recycler view and sends new tickets as JSON
 * through WebRequest. onCreate opens a progress dialog and calls getList. sendTicket reuses the
 * same dialog and, on a 2xx reply, clears the inputs and calls getList again to reload. The call
 * field holds the latest list request so onDestroy can cancel it, which needs getList to have run
 * in onCreate.
 */
package com.brisara.mrb.niroocard.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.TicketAdapter;
import com.brisara.mrb.niroocard.api.RetrofitTicketApi;
import com.brisara.mrb.niroocard.models.TicketMasterData;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.brisara.mrb.niroocard.tools.WebRequest;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketActivity extends AppCompatActivity {

    private static final String TAG = "TicketActivity";

    RecyclerView recyclerView;
    Button sendTickets;
    Button ticketsLoad;
    EditText title;
    EditText desc;
    /**
     * Shared by load and send; each flow shows it, and each callback dismisses it only if it is
     * still showing.
     */
    ProgressDialog progDailog;
    Call<TicketMasterData> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        // init
        recyclerView = findViewById(R.id.ticketsLoadRecyclerview);

        // init
        sendTickets = findViewById(R.id.sendTickets);

        // init
        title = findViewById(R.id.title);

        // init
        desc = findViewById(R.id.desc);

        // init
        progDailog = ProgressDialog.show(TicketActivity.this, "", "درحال دریافت اطلاعات کاربری...", true, true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // sendTickets click listener
        sendTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTicket();
            }
        });

        // load data from web service
        getList();
    }

    private void getList() {

        // The dialog was created cancelable in onCreate; this stops a back press from dismissing
        // it while the request runs.
        progDailog.show();
        progDailog.setCancelable(false);

        // Replaces the field with a new call on each load, so onDestroy cancels only the most
        // recent one.
        call = RetrofitTicketApi.getService().getTicketMasterData();

        call.enqueue(new Callback<TicketMasterData>() {
            @Override
            public void onResponse(Call<TicketMasterData> call, Response<TicketMasterData> response) {
                TicketMasterData ticketMasterData = response.body();
                // A new adapter replaces the list on every load, so after a send the screen shows
                // the refreshed tickets. An error status has no parsed body and keeps the list.
                if (ticketMasterData != null)
                    recyclerView.setAdapter(new TicketAdapter(TicketActivity.this, ticketMasterData.getData()));

                // Logs every response, successful or not.
                Log.d(TAG, "onResponse: " + response);

                if (progDailog.isShowing())
                    progDailog.dismiss();
            }

            @Override
            public void onFailure(Call<TicketMasterData> call, Throwable t) {
                // A call cancelled in onDestroy ends here too; the screen is gone then.
                if (call.isCanceled())
                    return;
                if (progDailog.isShowing())
                    progDailog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendTicket() {
        progDailog.show();
        progDailog.setCancelable(false);

        WebRequest webRequest = new WebRequest("POST", UrlAddress.Tickets, new WebRequest.RequestResult() {
            @Override
            public void Result(WebRequest.ResponseData response) {
                if (progDailog.isShowing())
                    progDailog.dismiss();
                // Success needs a non-null response with a status from 200 to 299. For example,
                // 201 / 100 is 2, while 404 / 100 is 4.
                if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                    Toast.makeText(TicketActivity.this, "تیکت با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
                    // Clears the inputs through the UI thread, whichever thread Result runs on.
                    TicketActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            title.setText("");
                            desc.setText("");
                        }
                    });
                    // Shows the dialog again and reloads the list so the new ticket appears.
                    getList();
                } else {
                    Toast.makeText(TicketActivity.this, "ارسال تیکت در حال حاضر امکان پذیر نیست", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The body and the TrustEverySSL flag are both set before Run starts the request.
        webRequest.SetJson(createTicketJson());
        webRequest.TrustEverySSL = false;
        webRequest.Run();

    }

    /**
     * Client and ticket type are fixed at 1. A title Hi with an empty description gives
     * {"client_id":1,"ticket_type_id":1,"title":"Hi","description":""}.
     */
    private String createTicketJson() {
        // user input is quoted and escaped so it cannot break the JSON structure
        return "{\"client_id\":1,\"ticket_type_id\":1,\"title\":" + JSONObject.quote(title.getText().toString()) + ",\"description\":" + JSONObject.quote(desc.getText().toString()) + "}";
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the pending list callback from updating views after the activity is
        // torn down.
        call.cancel();
        progDailog.dismiss();
        super.onDestroy();
    }
}
