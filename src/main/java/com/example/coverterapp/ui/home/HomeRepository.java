/*
 * Loads slider data through a Retrofit service and exposes it as LiveData, along with a loading
 * flag and a failure message. getSliders sets Loading true, and the callback then clears it and
 * fills either Packages or Message.
 */
package com.example.coverterapp.ui.home;

import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.R;
import com.example.coverterapp.data.Sliders;
import com.example.coverterapp.retrofit_service.APIServices;
import com.example.coverterapp.retrofit_service.RetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRepository {

    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    private MutableLiveData<String> Message = new MutableLiveData<>();
    private MutableLiveData<Sliders> Packages = new MutableLiveData<>();

    /**
     * This is built when the repository is created, from the DashBoardBaseUrl string read through
     * MyApp.context, so that context must already be set by then.
     */
    private APIServices ApiServices = new RetrofitService().getAPIServices(MyApp.context.getString(R.string.DashBoardBaseUrl));

    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<Sliders> getPackages() {
        return Packages;
    }

    public MutableLiveData<String> getMessage() {
        return Message;
    }

    public void getSliders() {

        Loading.setValue(true);
        ApiServices.getSliders().enqueue(new Callback<Sliders>() {
            @Override
            public void onResponse(Call<Sliders> call, Response<Sliders> response) {

                Loading.setValue(false);
                // Packages is set only for a 2xx reply with a body whose isStatus() is true. Any
                // other reply puts the HTTP reason phrase into Message, e.g. a reply with reason
                // "Not Found" gives "Failed to load Packages Not Found".
                if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                    Packages.setValue(response.body());
                } else
                    Message.setValue("Failed to load Packages " + response.message());
            }

            @Override
            public void onFailure(Call<Sliders> call, Throwable t) {
                Loading.setValue(false);
                // Concatenating with "" turns a null exception message into the text "null" rather
                // than passing null on.
                Message.setValue(""+t.getMessage());
            }
        });

    }

    public void getExpendText(){

    }
}
