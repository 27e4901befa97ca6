package com.example.coverterapp.api_services;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.coverterapp.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one Volley GET and passes the body to the callback as a JSONArray. All instances share
 * one request queue.
 */
public class API_Services {


    private onApiResponse APIresponse;

    public interface onApiResponse {
        void Response(JSONArray response) throws JSONException;
        void ErrorResponse(String msg);

    }
    static RequestQueue queue;

    public API_Services( onApiResponse response) {
        APIresponse = response;
        if (queue == null) queue = Volley.newRequestQueue(MyApp.context);


    }

    /**
     * Only strings[0] is read and any further arguments are ignored; calling with no arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    public void doInBackground(String ... strings) {
        String myURL = strings[0];
        // log the URL without its query so the access key stays out of the log
        int queryStart = myURL == null ? -1 : myURL.indexOf('?');
        Log.e("url","Url = " + (queryStart < 0 ? myURL : myURL.substring(0, queryStart)));
        StringRequest stringRequest = new StringRequest (
                Request.Method.GET,
                myURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        try {
                            Log.e("QA", "Response " + res);
                            JSONArray array = new JSONArray(res);
                            // A JSONException thrown by the callback itself is also caught below,
                            // so the callback is then called a second time with the wrapped body.
                            APIresponse.Response(array);

                        }catch (JSONException jx) {
                            // a single object is wrapped into an array
                            try {
                                // For example, the body {"a":1} becomes [{"a":1}], so callers can
                                // always read getJSONObject(0). A body that is neither an array
                                // nor an object, or a reply the callback cannot read, is reported
                                // to ErrorResponse.
                                JSONArray array = new JSONArray("[" + res + "]");
                                APIresponse.Response(array);
                            }catch (JSONException jxx) {
                                Log.e("AQ", "object can not convert to Array" + jxx.getMessage());
                                APIresponse.ErrorResponse(getObject("object can not convert to Array").toString());
                            }

                        }

                    }

                },

                new Response.ErrorListener() {
                    // Handles errors that occur due to Volley
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("AQ", "VolleyError Error log " + error.getMessage());
                        APIresponse.ErrorResponse( getObject(error.getMessage() ).toString() );
                    }
                }) ;
        queue.add(stringRequest);
    }


    /**
     * Builds a fixed error object with status "405", the text under the key "massage" and an empty
     * body. Double quotes are removed so the text cannot end the JSON string early. A null message
     * becomes "unKnown Error". Returns null if the text still fails to parse.
     */
    public  JSONObject getObject(String massage) {
        try {
            if(massage==null) massage = "unKnown Error";
            massage = massage.replaceAll("\"","");
            String msgRaw = "{" +
                    "    \"status\": \"405\"," +
                    "    \"massage\": \""+ massage+"\"," +
                    "    \"body\": {}" +
                    "}";

            return new JSONObject(msgRaw);
        } catch (JSONException e) {
            e.getStackTrace();
            Log.e("AQ", " JSONException Error log get Massage  " + e.getMessage());
        }
        return null;
    }

}
