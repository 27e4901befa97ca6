/*
 * Wraps the login and profile-update HTTP calls and publishes their outcome through four LiveData
 * holders that a view model re-exposes. Each request method sets the loading flag to true,
 * enqueues an asynchronous Retrofit call, and clears the flag in both callback branches before
 * posting either a result or a message. The API client is built once per repository from a base
 * URL read from the app's string resources, so MyApp.context must be ready before construction.
 * Retrofit's enqueue callbacks run on the Android main thread, which is why setValue can be used
 * inside them.
 */
package com.example.coverterapp.login.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.R;
import com.example.coverterapp.data.UserLoginUpdate;
import com.example.coverterapp.retrofit_service.APIServices;
import com.example.coverterapp.retrofit_service.RetrofitService;
import com.example.coverterapp.retrofit_service.data.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository {

    private APIServices ApiServices;
    private MutableLiveData<Boolean> Loading = new MutableLiveData<Boolean>();
    private MutableLiveData<Boolean> ProfileUdate = new MutableLiveData<>();
    private MutableLiveData<String> Message = new MutableLiveData<>();
    private MutableLiveData<Login> UserLogin = new MutableLiveData<Login>();

    /**
     * Field initializers run before the constructor body, so this URL is already set when the
     * constructor builds the client.
     */
    String BaseUrl=MyApp.context.getString(R.string.DashBoardBaseUrl);

    public LoginRepository() {
        ApiServices = new RetrofitService().getAPIServices(BaseUrl);
    }

    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<Login> getUserLogin() {
        return UserLogin;
    }

    public MutableLiveData<String> getMessage() {
        return Message;
    }

    public MutableLiveData<Boolean> getProfileUdate() {
        return ProfileUdate;
    }

    /**
     * Overloads the getter name; the result arrives later through UserLogin or Message, never as a
     * return value.
     */
    public void getUserLogin(String userid, String password) {
        Loading.setValue(true);

        ApiServices.UserLogin(userid, password).enqueue(
                new Callback<Login>() {
                    @Override
                    public void onResponse(Call<Login> call, Response<Login> response) {
                        // Cleared before branching so observers stop their progress indicator
                        // whatever the outcome.
                        Loading.setValue(false);
                        // A 2xx status alone is not enough: the body's status flag decides between
                        // publishing the login object and showing the server's own message.
                        if(response!=null&&response.isSuccessful()){
                            if(response.body().status){
                                UserLogin.setValue(response.body());
                            }else{
                                Message.setValue(response.body().message);
                            }
                        }else{
                            // Reached for non-2xx responses, where no Login body is parsed.
                            Message.setValue("Login Failed Check you credential & try again ");
                        }
                    }

                    @Override
                    public void onFailure(Call<Login> call, Throwable throwable) {
                        Loading.setValue(false);
                        // Network and conversion errors land here, and the throwable's text is
                        // shown unchanged.
                        Message.setValue(throwable.getMessage());
                    }
                }
        );
    }
    public void updateUserLogin(String name,String email, String mobile, String country) {
        Loading.setValue(true);
        Log.e("QWE","updateUserLogin");
         ApiServices.updateUserLogin(name,email, mobile, country).enqueue(
                new Callback<UserLoginUpdate>() {
                    @Override
                    public void onResponse(Call<UserLoginUpdate> call, Response<UserLoginUpdate> response) {
                        Loading.setValue(false);
                        Log.e("QWE","onResponse "+response.body());
                        // Unlike login, this path checks the body for null before reading it, and
                        // marks the profile as updated only on success.
                        if(response!=null&&response.isSuccessful()&&response.body()!=null){
                            Message.setValue(response.body().getMessage());
                            ProfileUdate.setValue(true);
                        }else{
                            // Falls back to the HTTP reason phrase of the raw response, such as
                            // "Not Found" for a 404.
                            Message.setValue(response.raw().message());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserLoginUpdate> call, Throwable throwable) {
                        Loading.setValue(false);
                        Log.e("QWE","Failed "+throwable.getMessage());
                        Message.setValue(throwable.getMessage());
                    }
                }
        );
    }
}
