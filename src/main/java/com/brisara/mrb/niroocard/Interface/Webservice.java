/*
 * Retrofit service declarations: one form-encoded POST store search carrying an Authorization
 * header and eight form fields, and two parameterless GETs for categories and stores. Each method
 * returns a Call to execute or enqueue.
 */
package com.brisara.mrb.niroocard.Interface;

import com.brisara.mrb.niroocard.retrofit.CategoriesModel;
import com.brisara.mrb.niroocard.retrofit.StoresModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Webservice {

    /**
     * The Java parameter lng is sent as the form field long, and categoryId as psp_category.
     */
    @FormUrlEncoded
    @POST("searchstore")
    Call<StoresModel> getSearchStore(
            @Header("Authorization") String auth,
            @Field("job_title") String searchTitle,
            @Field("filter") int filter,
            @Field("page") int page,
            @Field("lat") double lat,
            @Field("long") double lng,
            @Field("state") String state,
            @Field("city") String city,
            @Field("psp_category") int categoryId
    );

    @GET("categories")
    Call<CategoriesModel> getCategories();

    @GET("stores")
    Call<StoresModel> getStores();
}
