/*
 * Fetches the social links from the dashboard API and reports through three LiveData. Loading is
 * true while the request of getSocialLinks is in flight, Message gets error text when the request
 * fails, and Links gets the result. Screens call getSocialLinks and observe the getters. The
 * mutable fields stay private, so only this class sets their values.
 */
package com.example.coverterapp.coman;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.R;
import com.example.coverterapp.data.SocialLinks;
import com.example.coverterapp.retrofit_service.APIServices;
import com.example.coverterapp.retrofit_service.RetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Social links for the drawer. getLinks() only ever carries non-null values; a failed request
 * publishes an empty SocialLinks (status false).
 */
public class ComanViewModel extends ViewModel {

    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    private MutableLiveData<String> Message = new MutableLiveData<>();
    private MutableLiveData<SocialLinks> Links = new MutableLiveData<>();

    /**
     * Built once per ViewModel from the DashBoardBaseUrl string resource, so MyApp.context must be
     * set before the ViewModel is created.
     */
    private APIServices ApiServices = new RetrofitService().getAPIServices(MyApp.context.getString(R.string.DashBoardBaseUrl));

    public LiveData<Boolean> getLoading() {
        return Loading;
    }

    public LiveData<String> getMessage() {
        return Message;
    }

    public LiveData<SocialLinks> getLinks() {
        return Links;
    }

    public void getSocialLinks() {
        // setValue may only be called on the main thread. Retrofit on Android delivers enqueue
        // callbacks on the main thread, so the callbacks below can call it too.
        Loading.setValue(true);
        ApiServices.getSocialLinks().enqueue(new Callback<SocialLinks>() {
            @Override
            public void onResponse(Call<SocialLinks> call, Response<SocialLinks> response) {
                Loading.setValue(false);
                if (response.isSuccessful() && response.body() != null) {
                    Links.setValue(response.body());
                } else {
                    // response.message() is the HTTP status text, for example "Not Found" for a
                    // 404.
                    Message.setValue("Failed to load Social Links " + response.message());
                    Links.setValue(new SocialLinks());
                }
            }

            @Override
            public void onFailure(Call<SocialLinks> call, Throwable t) {
                Loading.setValue(false);
                Message.setValue("" + t.getMessage());
                Links.setValue(new SocialLinks());
            }
        });
    }
}
