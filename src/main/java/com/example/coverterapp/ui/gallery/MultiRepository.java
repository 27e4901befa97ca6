/*
 * Fetches a JSON array from a URL through API_Services and publishes the first element's
 * "response" object, a loading flag and error text as LiveData. Callers share one instance from
 * getInstance, so every observer of these LiveData sees the results of every getmultiList call.
 * Loading goes true when a request starts and false in either callback. The error callback also
 * sets Error to the text it receives.
 */
package com.example.coverterapp.ui.gallery;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.api_services.API_Services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiRepository {
    public static MultiRepository repository;
    private MutableLiveData<JSONObject> Pair1list = new MutableLiveData<>();
    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    private MutableLiveData<String> Error = new MutableLiveData<>();

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized MultiRepository getInstance() {
        if (repository == null)
            repository = new MultiRepository();
        return repository;
    }

    public MutableLiveData<JSONObject> getPair1list() {
        return Pair1list;
    }

    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<String> getError() {
        return Error;
    }

    public void getmultiList(String url) {
        Loading.setValue(true);
        API_Services.onApiResponse listener = new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray response) throws JSONException {

                // Only the first element's "response" object is kept. An empty array or a missing
                // key throws JSONException, which comes back as ErrorResponse.
                JSONObject object = response.getJSONObject(0).getJSONObject("response");

                Pair1list.setValue(object);
                Loading.setValue(false);

            }

            @Override
            public void ErrorResponse(String response) {
                Log.e("ErrorResponse", "Volley Background Service Error " + response);
                // Loading is cleared before Error is set, so an observer reacting to Error already
                // sees loading as finished.
                Loading.setValue(false);
                Error.setValue(response);
            }
        };

        API_Services m = new API_Services(listener);
        m.doInBackground(url);
    }

}
