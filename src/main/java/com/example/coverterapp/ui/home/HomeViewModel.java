/*
 * Gives the home screen read-only LiveData views of its own HomeRepository's loading flag, slider
 * data and message, and forwards getSliders to it. The LiveData fields are read once at
 * construction, so they stay the same objects that the repository updates.
 */
package com.example.coverterapp.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.data.Sliders;

public class HomeViewModel extends ViewModel {


    private HomeRepository repository = new HomeRepository();

    private LiveData<Boolean> Loading = repository.getLoading();
    private LiveData<Sliders> packages = repository.getPackages();
    private LiveData<String> Message = repository.getMessage();
    private LiveData<String> ExpendText;

    public LiveData<Boolean> getLoading() {
        return Loading;
    }

    public LiveData<String> getMessage() {
        return Message;
    }

    public LiveData<Sliders> getPackages() {
        return packages;
    }

    public LiveData<String> getExpendText() {
        return ExpendText;
    }

    public void getSliders (){

        repository.getSliders();

    }
}
