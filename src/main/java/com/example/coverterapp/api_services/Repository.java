/*
 * Fetches forex and crypto rates through API_Services, publishes them as LiveData and stores each
 * rate in Room. Each public fetch sets the shared Loading flag, issues one GET, and its callback
 * parses element 0 of the reply: the "response" object of code-to-price pairs and, for the base
 * code, the "info" object. getList publishes the raw rate object, while getExchangeList and
 * getCriptoList turn every pair into a CountryClass with flag and name from MyLib and publish that
 * list. Errors clear Loading and go to Massage, ForexError or CrytoError depending on the fetch.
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

public class Repository {

    /**
     * Raw "response" object from getList, mapping codes to prices.
     */
    private MutableLiveData<JSONObject> C_list = new MutableLiveData<>();
    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    /**
     * Error text from getList and getExchangeList, as a JSON string built by
     * API_Services.getObject.
     */
    private MutableLiveData<String> Massage = new MutableLiveData<>();;

    /**
     * CrytoError is set only by getCriptoList and ForexError only by getExchangeList, so
     * observers can tell which request failed.
     */
    private MutableLiveData<String> CrytoError = new MutableLiveData<>();;
    private MutableLiveData<String> ForexError = new MutableLiveData<>();;
    /**
     * Filled only by getExchangeList; CriptoList below is filled only by getCriptoList, so the two
     * fetches never overwrite each other's list.
     */
    private MutableLiveData<List<CountryClass>> countryList = new MutableLiveData<>();

    private MutableLiveData<List<CountryClass>> CriptoList = new MutableLiveData<>();

    private MyLib myLib = new MyLib();

    public MutableLiveData<String> getCrytoError() {
        return CrytoError;
    }

    public MutableLiveData<String> getForexError() {
        return ForexError;
    }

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

    public MutableLiveData<List<CountryClass>> getCriptoList() {
        return CriptoList;
    }

    /**
     * Same flow as CriptoRepository.getList, but each rate is written to the ForexPrice table through
     * InsertForexRecord.
     */
    public void getList( String url) {
        Loading.setValue(true);

        new API_Services( new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray array) throws JSONException {

                // If the body was an array and this throws, API_Services retries with the body
                // wrapped in another array, whose element 0 is not an object, so the failure ends
                // in ErrorResponse.
                JSONObject jObj = array.getJSONObject(0);
                JSONObject response     = jObj.getJSONObject("response");

                // The data is published and Loading cleared before the inserts start. An error
                // clears Loading too.
                C_list.setValue(response);
                Loading.setValue(false);

                Iterator<String> it = response.keys();

                String date = myLib.getDate();
                String base = jObj.getJSONObject("info").getString("base");
                while (it.hasNext()) {
                    String key = it.next();
                    // optDouble yields NaN for a missing or non-numeric value, and that NaN is
                    // stored as the price.
                    double value = response.optDouble(key);

                    f_module c =  new f_module();
                    // The key is base plus code, e.g. "EUR" and "USD" give "EURUSD", so a pair
                    // fetched again maps to the same primary key.
                    c.setKeys(base+key);
                    c.setBase(base);
                    c.setCode(key);
                    c.setPrice(value);
                    c.setLastupdate(date);

                    RoomDB RoomDB = com.example.coverterapp.database.RoomDB.getInstance(MyApp.context);
                    new RoomDB.InsertForexRecord(RoomDB).execute(c);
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

    public void getExchangeList( String url) {

        Loading.setValue(true);

        new API_Services(new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray array) throws JSONException {
                JSONObject jObj = array.getJSONObject(0);
                JSONObject response = jObj.getJSONObject("response");

                JSONObject jObjInfo = jObj.getJSONObject("info");
                // Unlike getList, base is read before any item is built, so a reply without "info"
                // publishes nothing.
                String base = jObjInfo.getString("base");

                List<CountryClass> clist = new ArrayList<>();
                Iterator<String> it = response.keys();

                String date = myLib.getDate();
                while (it.hasNext()) {
                    String key = it.next();
                    double value = response.optDouble(key);
                    // Here the whole key is the code, unlike CriptoRepository.getExchangeList
                    // which drops a three-character prefix; the flag lookup takes it in lower
                    // case, the name lookup as received.
                    int flagid  = myLib.getCountryByFlag(key.toLowerCase());
                    String countryName = myLib.getCountryByName(key);
                    CountryClass cc = new CountryClass(countryName, key,flagid);
                    cc.setPrice(value+"");
                    // All items and rows of one reply share the single date read before the loop.
                    cc.setDate(date);
                    clist.add(cc);

                    f_module c =  new f_module();
                    c.setKeys(base+key);
                    c.setBase(base);
                    c.setCode(key);
                    c.setPrice(value);
                    c.setLastupdate(date);

                    RoomDB RoomDB = com.example.coverterapp.database.RoomDB.getInstance(MyApp.context);
                    new RoomDB.InsertForexRecord(RoomDB).execute(c);
                }
                // The list is published only after every pair has its row queued, then Loading is
                // cleared.
                countryList.setValue(clist);
                Loading.setValue(false);
            }

            @Override
            public void ErrorResponse(String msg) {
                Log.e("ErrorResponse","Volley Background Service Error " + msg);
                Loading.setValue(false);
                Massage.setValue(msg);
                // A forex error is reported both on Massage and on ForexError.
                ForexError.setValue(msg);
            }
        } ).doInBackground(url);
    }

    /**
     * Crypto variant. Rows go to the CriptoPrice table through InsertCriptoRecord, and errors are
     * reported only on CrytoError, not on Massage.
     */
    public void getCriptoList( String url) {

        // Loading is shared with the other fetches, so when getCriptoList and getExchangeList run
        // together the first reply clears the flag while the other is still pending.
        Loading.setValue(true);

        new API_Services(new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray array) throws JSONException {
                JSONObject jObj = array.getJSONObject(0);
                JSONObject response = jObj.getJSONObject("response");

                JSONObject jObjInfo = jObj.getJSONObject("info");
                String base = jObjInfo.getString("base");

                List<CountryClass> clist = new ArrayList<>();
                Iterator<String> it = response.keys();

                String date = myLib.getDate();



                while (it.hasNext()) {
                    String key = it.next();
                    double value = response.optDouble(key);
                    int flagid  = myLib.getCountryByFlag(key.toLowerCase());
                    String countryName = myLib.getCountryByName(key);
                    CountryClass cc = new CountryClass(countryName, key,flagid);
                    cc.setPrice(value+"");
                    cc.setDate(date);
                    clist.add(cc);
                    // The same pair feeds both the CountryClass item and a CriptoPrice row keyed
                    // by base plus code.
                    c_module c =  new c_module();
                    c.setKeys(base+key);
                    c.setBase(base);
                    c.setCode(key);
                    c.setPrice(value);
                    c.setLastupdate(date);

                    RoomDB RoomDB = com.example.coverterapp.database.RoomDB.getInstance(MyApp.context);
                    new RoomDB.InsertCriptoRecord(RoomDB).execute(c);
                }
                CriptoList.setValue(clist);
                Loading.setValue(false);


            }

            @Override
            public void ErrorResponse(String msg) {
                Log.e("ErrorResponse","Volley Background Service Error " + msg);
                Loading.setValue(false);
                CrytoError.setValue(msg);
            }
        } ).doInBackground(url);
    }


}
