/*
 * Fetches rate lists through API_Services and exposes the outcome to observers as LiveData: a
 * loading flag, the raw rate object, a list of CountryClass items and an error message. Each
 * public fetch sets Loading to true, issues one GET and lets its callback fill the matching
 * LiveData and clear Loading. getList also writes each rate into the CriptoPrice table through
 * RoomDB. Volley delivers both callbacks on the main thread, which setValue needs.
 */
package com.example.coverterapp.api_services;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.MyApp;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.database.RoomDB;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CriptoRepository {

    /**
     * Set to true when a fetch starts and set to false by either callback of that fetch;
     * overlapping fetches share this one flag.
     */
    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    private MutableLiveData<JSONObject> C_list = new MutableLiveData<>();
    /**
     * Holds the error text built by API_Services.getObject, a JSON object string with status,
     * massage and body fields.
     */
    private MutableLiveData<String> Massage = new MutableLiveData<>();;
    private MutableLiveData<List<CountryClass>> countryList = new MutableLiveData<>();
    private MyLib myLib = new MyLib();




    public LiveData<String> getMassage() {
        return Massage;
    }

    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<JSONObject> getC_list() {
        return C_list;
    }

    public LiveData<List<CountryClass>> getCountryList() {
        return countryList;
    }

    /**
     * Expects element 0 to hold a "response" object mapping codes to prices and an "info" object
     * with "base". A missing key throws JSONException back into API_Services. Loading is cleared
     * on success and on error.
     */
    public void getList( String url) {
        Loading.setValue(true);

        new API_Services( new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray array) throws JSONException {

                JSONObject jObj = array.getJSONObject(0);
                JSONObject response     = jObj.getJSONObject("response");

                // C_list is published and Loading cleared before the rows are built, so if "info"
                // lacks "base" the exception comes after C_list is already set.
                C_list.setValue(response);
                Loading.setValue(false);

                Iterator<String> it = response.keys();

                String date = myLib.getDate();
                String base = jObj.getJSONObject("info").getString("base");
                while (it.hasNext()) {
                    String key = it.next();
                    // optDouble gives NaN for a value that is missing or not numeric, and that NaN
                    // is stored as the price.
                    double value = response.optDouble(key);

                    c_module c =  new c_module();
                    // The primary key joins base and code, e.g. base "USD" and key "BTC" give
                    // "USDBTC", so rows for the same pair share a key.
                    c.setKeys(base+key);
                    c.setBase(base);
                    c.setCode(key);
                    c.setPrice(value);
                    c.setLastupdate(date);

                    RoomDB RoomDB = com.example.coverterapp.database.RoomDB.getInstance(MyApp.context);
                    new RoomDB.InsertCriptoRecord(RoomDB).execute(c);
                }


            }

            @Override
            public void ErrorResponse(String msg) {
                Log.e("ErrorResponse","Volley Background Service Error " + msg);
                Loading.setValue(false);
                Massage.setValue(msg);
            }
        } ).doInBackground(url);
    }

    /**
     * Publishes only a CountryClass list and clears Loading. It stores no rows.
     */
    public void getExchangeList( String url) {

        Loading.setValue(true);

        new API_Services(new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray array) throws JSONException {
                JSONObject jObj = array.getJSONObject(0);
                JSONObject response = jObj.getJSONObject("response");

                List<CountryClass> clist = new ArrayList<>();
                Iterator<String> it = response.keys();

                String date = myLib.getDate();
                while (it.hasNext()) {
                    String key = it.next();
                    double value = response.optDouble(key);
                    // Drops the first three characters of each key, e.g. "USDEUR" gives "EUR",
                    // which then drives the flag and name lookups; a key shorter than three
                    // characters throws StringIndexOutOfBoundsException.
                    String code = key.substring(3);
                    int flagid  = myLib.getCountryByFlag(code.toLowerCase());
                    String countryName = myLib.getCountryByName(code);
                    CountryClass cc = new CountryClass(countryName, code,flagid);
                    cc.setPrice(value+"");
                    clist.add(cc);
                }
                countryList.setValue(clist);
                Loading.setValue(false);


            }

            @Override
            public void ErrorResponse(String msg) {
                Log.e("ErrorResponse","Volley Background Service Error " + msg);
                Loading.setValue(false);
                Massage.setValue(msg);
            }
        } ).doInBackground(url);
    }
}
