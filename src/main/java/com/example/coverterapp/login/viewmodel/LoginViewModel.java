/*
 * Holds a LoginRepository for the lifetime of the view model and hands its holders to the UI typed
 * as read-only LiveData, forwarding login and profile-update requests unchanged. Because these
 * fields alias the repository's holders, any value the repository posts reaches observers of these
 * getters directly.
 */
package com.example.coverterapp.login.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.login.repository.LoginRepository;
import com.example.coverterapp.retrofit_service.data.Login;

public class LoginViewModel extends ViewModel {


    /**
     * Must be initialized first, because the fields below read from it in declaration order.
     */
    private LoginRepository repository= new LoginRepository();
    private LiveData< Boolean> Loading  = repository.getLoading();
    private LiveData< Login> UserLogin  = repository.getUserLogin();
    private LiveData< String> Message = repository.getMessage();
    private LiveData<Boolean> ProfileUpdate = repository.getProfileUdate();
    public LiveData< Boolean>getLoading() {
        return Loading;
    }
    public LiveData< String>getMessage() {
        return Message;
    }

    public LiveData<Login> getUserLogin() {
        return UserLogin;
    }
    public LiveData<Boolean> getProfileUpdate() {
        return ProfileUpdate;
    }

    public void  getUserLogin(String userid,String password){

        repository.getUserLogin(userid,password);
    }
    public  void  updateUserLogin(String name,String email,String mobile,String country){
        Log.e("QWE","updateUserLogin");
        repository.updateUserLogin(name, email, mobile, country);
    }




}
