/*
 * Fetches a currency profile through API_Services and turns the first response entry into an HTML
 * summary published in Data. Loading marks the request: it is posted true before the request
 * starts and posted false in each callback branch, whether status is true or false or
 * ErrorResponse runs.
 */
package com.example.coverterapp.ui.profile;

import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.api_services.API_Services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRepository {
    MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    MutableLiveData<String> Data = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return Loading;
    }

    public MutableLiveData<String> getData() {
        return Data;
    }

    public void getProfile(String url) {
        API_Services server = new API_Services(new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray response) throws JSONException {
                // When status is false or ErrorResponse runs, Data is not touched, so the view
                // keeps showing the previous profile.
                JSONObject obj = response.getJSONObject(0);
                if (obj.getBoolean("status")==true) {
                    JSONArray array = obj.getJSONArray("response");
                    JSONObject jsonObject = array.getJSONObject(0);

                        // getString throws JSONException if any of the five fields is missing, and
                        // in that case neither Data nor Loading is set here.
                        String info = "<b>Country Name </b> : " + jsonObject.getString("country") + "<br/><br/>" +
                                "<b> Currency Name </b> : " + jsonObject.getString("name") + "<br/><br/>" +
                                "<b>Symble </b> : " + jsonObject.getString("symbol") + "<br/><br/>" +
                                "<b>bBank Notes</b> : " + jsonObject.getString("banknotes_2") + "<br/><br/>" +
                                "<b>Coins</b> : " + jsonObject.getString("coins_2");


                    Data.setValue(info);
                    // postValue queues the change for the main thread, so the Data set just above
                    // with setValue reaches observers before this Loading update.
                    Loading.postValue(false);
                } else {
                    Loading.postValue(false);
                }

            }

            @Override
            public void ErrorResponse(String response) {
                Loading.postValue(false);
            }
        });

        Loading.postValue(true);
        server.doInBackground(url);
    }

}
