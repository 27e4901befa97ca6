/*
 * Passes the shared MultiRepository's rate, loading and error LiveData to the fragment. Fetches
 * start through getList(url), and the results arrive on the list LiveData, not as return values.
 */
package com.example.coverterapp.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import org.json.JSONObject;

public class GalleryViewModel extends ViewModel {
    private MultiRepository repository;
    private LiveData<String> Error;
    private LiveData<JSONObject> list;
    private LiveData<Boolean> loading ;
public GalleryViewModel() {
    repository = MultiRepository.getInstance();
    list = repository.getPair1list();
    loading = repository.getLoading();
    Error = repository.getError();
}

/**
 * Takes a URL and returns nothing; only the repository call runs here.
 */
public void getList(String url) {
    repository.getmultiList(url);
}



    public LiveData<JSONObject> getList() {
        return list;
    }


    public LiveData<String> getError() {
        return Error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }
}
