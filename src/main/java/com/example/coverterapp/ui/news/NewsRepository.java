/*
 * Requests news for a URL through API_Services and publishes a two-element string array. The first
 * slot holds the server's msg text, and the second holds the first response entry's source URL
 * when status is true, or "" otherwise. On an error callback it publishes a fixed message with an
 * empty URL, so observers receive both slots in either case.
 */
package com.example.coverterapp.ui.news;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.api_services.API_Services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsRepository {

    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    private MutableLiveData<String[]> Sourec = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<String[]> getSourec() {
        return Sourec;
    }

    public void getNews(String url) {
        Loading.setValue(true);
        API_Services.onApiResponse listener = new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray response) throws JSONException {
                JSONObject jsonObject = response.getJSONObject(0);
                String[] result = new String[2];
                // optString gives "" when msg is absent, while getBoolean on status throws if
                // status is missing or is not a boolean.
                result[0] = jsonObject.optString("msg");
                result[1] = "";
                if (jsonObject.getBoolean("status")==true){
                    JSONArray jsonArray = jsonObject.getJSONArray("response");
                    JSONObject data = jsonArray.getJSONObject(0);
                    // Only the first entry of the response array is read; an empty array throws
                    // JSONException.
                    result[1] = data.optString("source");
                }

                Sourec.setValue(result);
            }

            @Override
            public void ErrorResponse(String response) {
                Log.e("ErrorResponse", "Volley Background Service Error " + response);
                String[] data={"News Not Found Please Check Connectivity",""};
                Sourec.setValue(data);
            }
        };

        API_Services m = new API_Services(listener);
        m.doInBackground(url);
    }


}
