/*
 * Loads discount offers from the server and lists them, with a progress dialog shown while the
 * request runs. getList opens the dialog and queues the call, and the callbacks close it and then
 * either fill the RecyclerView from the response's data list or show the error text. The call and
 * the dialog are kept in fields so onDestroy can cancel the request and close the dialog if the
 * screen goes away first.
 */
package com.brisara.mrb.niroocard.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.OffersAdapter;
import com.brisara.mrb.niroocard.api.RetrofitOffresApi;
import com.brisara.mrb.niroocard.models.Offers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersActivity extends AppCompatActivity {
    private static final String TAG = "OffersActivity";
    RecyclerView offersRecyclerview;
  ProgressDialog  progDailog  ;
    /**
     * Kept as a field so onDestroy can cancel it; getList sets it and onCreate always runs
     * getList, so it is assigned by then.
     */
    Call<Offers> call;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        offersRecyclerview=findViewById(R.id.offersRecyclerview);
        offersRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        getList();
    }
    private void getList() {
        progDailog =ProgressDialog.show(OffersActivity.this, "", "درحال دریافت اطلاعات...", true,true);

        // Turns off back-press dismissal, overriding the cancelable flag passed to show, so the
        // dialog stays until a callback or onDestroy closes it.
        progDailog.setCancelable(false);
        progDailog.show();

        call= RetrofitOffresApi.getService().getOffers();

        call.enqueue(new Callback<Offers>() {
            @Override
            public void onResponse(Call<Offers> call, Response<Offers> response) {
                 Offers offers = response.body();
                // The dialog is dismissed before the list is filled, so it disappears as soon as
                // any response is received. An error status has no parsed body and fills nothing.
                progDailog.dismiss();
                if (offers == null)
                    return;
                offersRecyclerview.setAdapter(new OffersAdapter(OffersActivity.this,offers.getData()));
                  // An empty data list still gets an adapter that shows no rows, followed by a
                  // toast saying there are no offers to show.
                  if(offers.getData().size()<1)
                  {
                      Toast.makeText(OffersActivity.this, "تخفیفی برای نمایش یافت نشد", Toast.LENGTH_SHORT).show();
                  }
                Log.d(TAG, "onResponse: "+response);
            }

            @Override
            public void onFailure(Call<Offers> call, Throwable t) {
                // A call cancelled in onDestroy ends here too; the screen is gone then.
                if (call.isCanceled())
                    return;
                progDailog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling first makes the pending callback end in onFailure with isCanceled true, where
        // it returns without touching the dialog or showing a toast.
        call.cancel();
        progDailog.dismiss();
        super.onDestroy();
    }
}
