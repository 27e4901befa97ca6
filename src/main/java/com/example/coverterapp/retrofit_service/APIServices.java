/*
 * Declares the Retrofit endpoints as relative paths, so each resolves against whatever base URL
 * the client was built with and one interface can serve several back ends. Most calls are GETs
 * with query parameters; login posts form fields, and the order call sends a JSON body through the
 * client's Gson converter. Each method returns an unexecuted Call that the caller enqueues or
 * executes.
 */
package com.example.coverterapp.retrofit_service;

import com.example.coverterapp.data.PaymentOrder;
import com.example.coverterapp.data.PaymentOrderBody;
import com.example.coverterapp.data.Sliders;
import com.example.coverterapp.data.SocialLinks;
import com.example.coverterapp.data.UserLoginUpdate;
import com.example.coverterapp.data.contact_us;
import com.example.coverterapp.retrofit_service.data.Login;
import com.example.coverterapp.retrofit_service.data.PricePageckage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIServices {

    /**
     * Returns the raw body, so the caller parses it itself instead of going through Gson.
     */
    @GET("live")
    Call<ResponseBody> getLiveForex(@Query("access_key") String access_key, @Query("source") String country);

@GET("sliders.php")
Call<Sliders> getSliders();

    @GET("social_link.php")
    Call<SocialLinks> getSocialLinks();

    @GET("contact_update.php")
    Call<contact_us> getContactUs(@Query("email") String email, @Query("name") String name,@Query("message") String message);

    @GET("price_package.php")
    Call<PricePageckage> getPricePackages();


    /**
     * Form-encoded, so the credentials travel as id and pwd fields in the request body rather than
     * in the URL.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<Login> UserLogin(@Field("id") String id, @Field("pwd") String Password);

    /**
     * Profile values are sent as URL query parameters on a GET request.
     */
    @GET("Profile_Details_update.php?")
    Call<UserLoginUpdate> updateUserLogin(@Query("personname") String PersonName,@Query("personemail") String Personemail, @Query("personmobile") String Personmobile, @Query("personcountry") String Personcountry);



    ///////////////// order id //////////////////////
    @POST("orders")
    Call<PaymentOrder> getOrderId(@Body PaymentOrderBody paymentOrderBody);

}
