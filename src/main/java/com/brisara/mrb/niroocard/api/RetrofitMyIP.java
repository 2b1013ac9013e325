package com.brisara.mrb.niroocard.api;

import com.brisara.mrb.niroocard.models.ShowMyIPModel;
import com.brisara.mrb.niroocard.tools.G;

import retrofit2.Call;
import retrofit2.http.GET;

/** The caller's IP address as the server sees it, on the app's Retrofit (UrlAddress.pre). */
public class RetrofitMyIP {
    public interface Service {
        @GET("myip")
        Call<ShowMyIPModel> getShowMyIPModel();
    }

    public static Service getService() {
        return G.tools.getRetrofit().create(Service.class);
    }
}
