/*
 * Exposes ProfileRepository's HTML profile text and loading flag as read-only LiveData and
 * forwards getProfile URLs to it. The repository is created with the view model, so its results
 * last as long as the view model does.
 */
package com.example.coverterapp.ui.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class ProfileViewModel extends ViewModel {

    private ProfileRepository repository = new ProfileRepository();

    private LiveData<String> Data = repository.getData();
    private LiveData<Boolean> Loading = repository.getLoading();

    public LiveData<String> getData() {
        return Data;
    }

    public LiveData<Boolean> getLoading() {
        return Loading;
    }

    public void getProfile(String url) {
        repository.getProfile(url);
    }

}
