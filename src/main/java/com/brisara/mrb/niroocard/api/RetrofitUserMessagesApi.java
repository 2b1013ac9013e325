/*
 * Declares GET messages, whose JSON array body is parsed into a list of MessagesModel. The service
 * is built on the Retrofit held by G.tools.
 */
package com.brisara.mrb.niroocard.api;

import com.brisara.mrb.niroocard.models.MessagesModel;
import com.brisara.mrb.niroocard.tools.G;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/** The user's messages, on the app's Retrofit (UrlAddress.pre). */
public class RetrofitUserMessagesApi {
    public interface Service {
        @GET("messages")
        Call<List<MessagesModel>> getMessagesModel();
    }

    public static Service getService() {
        return G.tools.getRetrofit().create(Service.class);
    }
}
