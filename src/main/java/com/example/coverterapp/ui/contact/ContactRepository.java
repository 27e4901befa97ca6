/*
 * Sends a contact form through the Retrofit API and reports progress and outcome through two
 * LiveData fields, which the view model hands on to the fragment. sendDeatails sets Loading to
 * true and queues the call. The callback sets Loading back to false and posts one message: the
 * server's own text when the body's code is 200, otherwise a failure text.
 */
package com.example.coverterapp.ui.contact;

import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.R;
import com.example.coverterapp.data.contact_us;
import com.example.coverterapp.retrofit_service.APIServices;
import com.example.coverterapp.retrofit_service.RetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactRepository {

    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    private MutableLiveData<String> Message = new MutableLiveData<>();
    private APIServices ApiServices;

    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<String> getMessage() {
        return Message;
    }

    public ContactRepository() {
        // The base URL comes from string resources through MyApp.context, so that context must
        // already be set when a repository is built.
        ApiServices = new RetrofitService().getAPIServices(MyApp.context.getString(R.string.DashBoardBaseUrl));
    }


    public void sendDeatails(String Email, String fullname, String message) {
        // setValue is used here rather than postValue, so sendDeatails has to be called on the
        // main thread.
        Loading.setValue(true);

        ApiServices.getContactUs(Email, fullname, message).enqueue(new Callback<contact_us>() {
            @Override
            public void onResponse(Call<contact_us> call, Response<contact_us> response) {
                Loading.setValue(false);
                if (response.isSuccessful() && response.body() != null) {

                    // A successful HTTP reply still counts as failed unless the body's own code is
                    // 200. For example, HTTP 200 with a body code of 400 shows the failure text.
                    if (response.body().getCode() == 200) {
                        Message.setValue(response.body().getMessage());
                    } else {
                        Message.setValue("Failed to load Packages " + response.message());
                    }
                } else {
                    Message.setValue("Failed to load Packages " + response.message());
                }
            }

            @Override
            public void onFailure(Call<contact_us> call, Throwable t) {
                Loading.setValue(false);
                // Concatenating with "" turns a null throwable message into the text "null"
                // instead of passing null on.
                Message.setValue("" + t.getMessage());
            }
        });

    }

}
