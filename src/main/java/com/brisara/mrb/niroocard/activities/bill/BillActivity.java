/*
 * Lists the bill payments saved in a local file and runs the payment of one bill. onCreate reads
 * the saved records into paymentList and shows them in a RecyclerView. btnPay asks the server for
 * a payment token for the bill and pay IDs typed in the two fields, then starts PaymentInitiator
 * with it. onActivityResult reads the outcome, and on success appends a record and writes the
 * whole list back to the same file. The fields are read again when the result arrives, so the
 * saved IDs are whatever the fields hold at that moment.
 */
package com.brisara.mrb.niroocard.activities.bill;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.BillPaymentAdapter;
import com.brisara.mrb.niroocard.models.BillPayment;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.models.Token;
import com.brisara.mrb.niroocard.tools.FileReadWriterBill;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.WebRequest;
import com.telnono.lib.mpl.view.PaymentInitiator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillActivity extends AppCompatActivity {

    /**
     * Filled in onCreate and given to the adapter; onActivityResult later adds to this same list
     * and serializes it back to the file.
     */
    List<BillPayment> paymentList;
    List<BillPayment> billPayments = new ArrayList<>();
    BillPaymentAdapter bpAdapter;
    RecyclerView billPaymentsRecyclerView;
    Button btnPay;
    EditText editBillId;
    EditText editePayId;
    /**
     * Kept as a field so the same reader/writer used in onCreate also does the write in
     * onActivityResult.
     */
    FileReadWriterBill fileReadWriterBill;
    /**
     * Created in btnPay and dismissed at the start of the response callback, whatever the response
     * is.
     */
    ProgressDialog progDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);

        editBillId = findViewById(R.id.EditeBillId);
        editePayId = findViewById(R.id.EditePayId);
        btnPay = findViewById(R.id.btnPay);

        fileReadWriterBill = new FileReadWriterBill();
        Gson gson = new Gson();
        // Read returns the stored JSON array text; Gson yields null when that text is null or
        // empty, which the check below handles by leaving the list empty.
        BillPayment[] billPayment = gson.fromJson(fileReadWriterBill.Read(this), BillPayment[].class);

        // A growable ArrayList, so the add in onActivityResult works on the list the adapter
        // already holds.
        paymentList = new ArrayList<>();
        if (billPayment != null && billPayment.length != 0) {
            for (int i = 0; i < billPayment.length; i++) {
                paymentList.add(billPayment[i]);
            }
        }


        billPaymentsRecyclerView = findViewById(R.id.bill_payments_recyclerview);
        bpAdapter = new BillPaymentAdapter(this, paymentList);

        billPaymentsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        billPaymentsRecyclerView.setAdapter(bpAdapter);
    }

    /**
     * Only opens the bill-type screen; no result comes back to this activity.
     */
    public void onNewBillBtnClick(View view) {
        Intent payBillIntent = new Intent(this, PayBillActivity.class);
        startActivity(payBillIntent);
    }

    public void btnPay(View view) {
        FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();
        Gson gson = new Gson();
        // The stored profile must exist, since its Password goes into the request URL below.
        ProfileInfo profileInfo = gson.fromJson(fileReadWriterProfile.Read(BillActivity.this), ProfileInfo.class);
        // Indeterminate and cancelable, so the user can dismiss it before the response arrives.
        progDailog = ProgressDialog.show(BillActivity.this, "",
                "درحال ارسال درخواست...", true, true);
        progDailog.show();


        // Each path segment is encoded separately, so a space or slash typed in a field stays
        // inside its segment, e.g. bill ID "12 3" becomes "12%203".
        WebRequest request = new WebRequest("post", "https://app.example/api/Bill/GetToken/"
                + Uri.encode(editBillId.getText().toString()) + "/"
                + Uri.encode(editePayId.getText().toString()) + "/"
                + Uri.encode(String.valueOf(profileInfo.Password)), new WebRequest.RequestResult() {
            @Override
            public void Result(WebRequest.ResponseData responseData) {
                progDailog.dismiss();
                // A null response or a status outside 200–299 ends here with only the dialog
                // dismissed; code()/100 == 2 holds for 200 through 299, e.g. 204 / 100 = 2.
                if (responseData != null) {
                    if (responseData.Response.code() / 100 == 2) {
                        if (responseData.Response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                // If the body is not a Token with Data set, the exception lands in
                                // the catch, which reads the same body as an error object with
                                // Message and Status fields.
                                Token token = gson.fromJson(responseData.GetText(), Token.class);
                                Intent intent = new Intent(BillActivity.this, PaymentInitiator.class);
                                intent.putExtra("Type", "2");
                                intent.putExtra("Token", token.Data.Token);
                                // Request code 1 is passed, but onActivityResult branches only on
                                // resultCode.
                                startActivityForResult(intent, 1);
                            } catch (Exception e) {
                                try {
                                    JSONObject errorJson = new JSONObject(responseData.GetText());
                                    String message = errorJson.getString("Message");
                                    // A Status of -127 shows a fixed message; any other status
                                    // shows the server's Message.
                                    if (Integer.parseInt(errorJson.getString("Status")) == -127) {
                                        Toast.makeText(BillActivity.this, "درگاه بانک مشغول است، لطفا بعدا تلاش نمائید", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(BillActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });


        // These settings must come before Run, which sends the request with them.
        request.TrustEverySSL = false;
        request.SetJson("{ssdfdf:fdfdf}");
        request.Run();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("result", resultCode + "");

        // Result codes from the payment screen: 3 carries a status extra; 4 and 6 show error
        // toasts and close; any other code does nothing and the activity stays open.
        switch (resultCode) {
            case 3:
                Log.e("enData", data.getStringExtra("enData"));
                Log.e("message", data.getStringExtra("message"));
                Log.e("status", String.valueOf(data.getIntExtra("status", 0)));


                int status = data.getIntExtra("status", 0);
                // Status 0 is the only value treated as paid; any other status, including a
                // missing extra (default 0 aside), shows the error toast.
                if (status == 0) {


                    Toast.makeText(getApplicationContext(), "قبض با موفقیت پرداخت شد", Toast.LENGTH_LONG).show();
                    // IDs come from the fields as they are now, not as they were when the token
                    // was requested.
                    BillPayment billPayment = new BillPayment();
                    billPayment.setBillId(editBillId.getText().toString());
                    billPayment.setPayId(editePayId.getText().toString());
                    billPayment.setStatus("موفق");
                    paymentList.add(billPayment);

                    Gson gson = new Gson();

                    // The whole list is rewritten as a JSON array, the same shape onCreate reads,
                    // so earlier records are kept along with the new one.
                    fileReadWriterBill.Write(gson.toJson(paymentList.toArray()), BillActivity.this);

                    // The updated list is not shown here; it appears the next time this screen is
                    // created and reads the file.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "خطا در پرداخت قبض،  لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();

                    finish();
                }
                break;
            case 4:
                Toast.makeText(getApplicationContext(), "خطا در پرداخت قبض،  لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();

                finish();
                break;

            case 6:
                Toast.makeText(getApplicationContext(), "خطای داخلی", Toast.LENGTH_LONG).show();

                finish();
                break;
            default:
                break;

        }
    }
}
