/*
 * Exposes a CriptoRepository's rate JSON, loading flag and message as read-only LiveData, forwards
 * URL requests to it, and stores favorites in the Room database. The constructor only wires the
 * fields; the list LiveData gets data only after getList(url) is called.
 */
package com.example.coverterapp.ui.converter.cripto;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.api_services.CriptoRepository;
import com.example.coverterapp.coman.Favorite;
import com.example.coverterapp.database.RoomDB;

import org.json.JSONObject;

public class CriptoViewModel extends ViewModel {

    public CriptoRepository repository;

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


    public CriptoViewModel() {
        repository = new CriptoRepository();
        list = repository.getC_list();
        loading = repository.getLoading();
        Massage = repository.getMassage();
    }

    /**
     * The caller builds the complete request URL; the result arrives through the list, loading and
     * message LiveData, not as a return value.
     */
    public void getList(String url) {
        repository.getList(url);
    }

    public void addFavoritr(Favorite favorite) {
        // The favorite goes straight to the DAO; none of the LiveData exposed here reflects the
        // insert.
        RoomDB.getInstance(MyApp.context).userDao().insertFavorite(favorite);
    }
}
