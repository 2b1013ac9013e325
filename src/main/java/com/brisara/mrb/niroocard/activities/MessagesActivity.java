/*
 * Fetches a list of messages over Retrofit when the screen is created and shows them in a vertical
 * RecyclerView. onCreate binds the list and sets its layout manager, then getList queues the
 * request. The adapter is only attached once the response arrives, so the list stays empty until
 * then.
 */
package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.UserMessageAdapter;
import com.brisara.mrb.niroocard.api.RetrofitUserMessagesApi;
import com.brisara.mrb.niroocard.models.MessagesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesActivity extends AppCompatActivity {

    private static final String TAG = "MessagesActivity";
    RecyclerView messages_recycler_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        messages_recycler_view=findViewById(R.id.messages_recycler_view);
        // LinearLayoutManager lays the rows out in a single vertical column; it is set here,
        // before any adapter exists.
        messages_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getList();
    }

    private void getList() {
        Call<List<MessagesModel>> call= RetrofitUserMessagesApi.getService().getMessagesModel();

        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it, which is what lets both callbacks touch views directly.
        call.enqueue(new Callback<List<MessagesModel>>() {
            @Override
            public void onResponse(Call<List<MessagesModel>> call, Response<List<MessagesModel>> response) {
                // body() holds the parsed list only for a successful status; it is handed to the
                // adapter as is.
                List<MessagesModel> messagesModel = response.body();

                messages_recycler_view.setAdapter(new UserMessageAdapter(getApplicationContext(),messagesModel));

                Log.d(TAG, "onResponse: "+response);
            }

            @Override
            public void onFailure(Call<List<MessagesModel> > call, Throwable t) {
                // A network or parsing error shows the throwable's message in a short toast, and
                // nothing is retried.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
