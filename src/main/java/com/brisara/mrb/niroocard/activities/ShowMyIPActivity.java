/*
 * Fetches a model from a web service through a Retrofit client when the button is tapped, and
 * shows its data string in a text view. The click calls getIP, which enqueues the request
 * asynchronously. The success callback writes into the view and logs the response. A transport
 * failure shows the exception message as a short toast.
 */
package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.api.RetrofitMyIP;
import com.brisara.mrb.niroocard.models.ShowMyIPModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowMyIPActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    Button btnShowMyIP;
    TextView tvShowMyIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_my_i_p);

        // init
        btnShowMyIP = findViewById(R.id.btnShowMyIP);

        // init
        tvShowMyIP = findViewById(R.id.tvShowMyIP);

        // ClickListener
        btnShowMyIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // load data from web service
                getIP();

            }
        });

    }

    /**
     * Builds a fresh call on every tap, so repeated taps send separate requests, and each one
     * updates the view when it returns.
     */
    private void getIP(){
        Call<ShowMyIPModel> call = RetrofitMyIP.getService().getShowMyIPModel();

        // Retrofit on Android delivers these callbacks on the main thread, so the text view can be
        // set directly.
        call.enqueue(new Callback<ShowMyIPModel>() {
            @Override
            public void onResponse(Call<ShowMyIPModel> call, Response<ShowMyIPModel> response) {
                ShowMyIPModel myIP = response.body();
                // An error status has no parsed body; the TextView keeps what it showed.
                if (myIP != null)
                    tvShowMyIP.setText(myIP.getData());


                Log.d(TAG, "onResponse: " + response);
            }

            @Override
            public void onFailure(Call<ShowMyIPModel> call, Throwable t) {
                // Reached for network or parsing failures, not for HTTP error statuses, which go
                // to onResponse.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
