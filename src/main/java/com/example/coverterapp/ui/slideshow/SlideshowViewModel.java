/*
 * Exposes a Repository's LiveData for currency rates, a loading flag and a message, all taken once
 * when the view model is constructed. getList(url) asks the repository to fetch, and the result
 * reaches observers of getList().
 */
package com.example.coverterapp.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.api_services.Repository;

import org.json.JSONObject;

public class SlideshowViewModel extends ViewModel {

    private Repository repository;
    private LiveData<JSONObject> list ;
    private LiveData<Boolean> loading;
    private LiveData<String> Massage;


    public SlideshowViewModel(){
        repository = new Repository();
        list = repository.getC_list();
        loading = repository.getLoading();
        Massage = repository.getMassage();
    }

    public LiveData<JSONObject> getList() {
        return list;
    }


    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getMassage() {
        return Massage;
    }

    public void getList(String url) {
        repository.getList(url );
    }
}
