/*
 * Declares GET offers as a Retrofit service returning an Offers body, built on the shared Retrofit
 * held by G.tools.
 */
package com.brisara.mrb.niroocard.api;

import com.brisara.mrb.niroocard.models.Offers;
import com.brisara.mrb.niroocard.tools.G;

import retrofit2.Call;
import retrofit2.http.GET;

/** The discount offers, on the app's Retrofit (UrlAddress.pre). */
public class RetrofitOffresApi {
    public interface Service {
        @GET("offers")
        Call<Offers> getOffers();
    }

    public static Service getService() {
        // G.tools is set in G.onCreate, so this works only after the Application has started.
        return G.tools.getRetrofit().create(Service.class);
    }
}
