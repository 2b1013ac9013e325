package com.brisara.mrb.niroocard.api;

import com.brisara.mrb.niroocard.models.TicketMasterData;
import com.brisara.mrb.niroocard.tools.G;

import retrofit2.Call;
import retrofit2.http.GET;

/** The support tickets sent (POST UrlAddress.Tickets), listed on the app's Retrofit (UrlAddress.pre). */
public class RetrofitTicketApi {
    public interface Service {
        @GET("tickets")
        Call<TicketMasterData> getTicketMasterData();
    }

    public static Service getService() {
        return G.tools.getRetrofit().create(Service.class);
    }
}
