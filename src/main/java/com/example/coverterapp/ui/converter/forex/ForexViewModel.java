/*
 * Exposes a Repository's forex rate JSON, loading flag and message as read-only LiveData, forwards
 * URL fetches to it, and saves favorites through Room. Building the view model only wires the
 * fields; rates arrive after getList(url) is called.
 */
package com.example.coverterapp.ui.converter.forex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.api_services.Repository;
import com.example.coverterapp.coman.Favorite;
import com.example.coverterapp.database.RoomDB;

import org.json.JSONObject;

public class ForexViewModel extends ViewModel {

    public Repository repository;

    private LiveData<JSONObject> list;
    private LiveData<Boolean> loading;
    private LiveData<String> Massage;


    public LiveData<JSONObject> getList() {
        return list;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getMassage() {
        return Massage;
    }


    public ForexViewModel() {
        repository = new Repository();
        list = repository.getC_list();
        loading = repository.getLoading();
        Massage = repository.getMassage();
    }

    /**
     * The URL is passed through unchanged, and the outcome is reported only through the exposed
     * LiveData.
     */
    public void getList(String url) {
        repository.getList(url);
    }

    public void addFavoritr(Favorite favorite) {
        // The insert goes directly to the DAO, and nothing exposed here reports whether it
        // succeeded.
        RoomDB.getInstance(MyApp.context).userDao().insertFavorite(favorite);
    }
}
