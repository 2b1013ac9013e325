package com.brisara.mrb.niroocard.api;

import com.brisara.mrb.niroocard.models.MasterAirportData;
import com.brisara.mrb.niroocard.tools.ServerSetting;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** The airports, on the flights web service (the host of Available15Days), with its own Retrofit. */
public class RetrofitAirportApi {
    public static final String BaseUrl = "https://api.flights.example/api/WebService/";

    public interface Service {
        @GET("Airports")
        Call<MasterAirportData> getMasterAirportData(@Header("Authorization") String token);
    }

    public static Service getService() {
        return new Retrofit.Builder()
                .baseUrl(ServerSetting.url(BaseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }
}
