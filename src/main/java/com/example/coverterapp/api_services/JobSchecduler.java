/*
 * Runs as a scheduled job that fetches the latest forex rates for the base code saved under
 * "BaseCode" and writes each rate to the ForexPrice table. onStartJob stores the JobParameters and
 * a MyLib instance in fields because the Volley callbacks run after it returns and need both. On
 * success the job asks MyLib to schedule the next run and then calls jobFinished; on error it
 * finishes without scheduling.
 */
package com.example.coverterapp.api_services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.example.coverterapp.R;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.database.RoomDB;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job that fetches the latest forex rates for the saved "BaseCode", stores them in the ForexPrice table
 * and then schedules the next run.
 */
public class JobSchecduler extends JobService {
    private MyLib myLib ;
    private JobParameters params;
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("JOB","onStartJob");
        this.params = params;
        // MyLib is built here with this service as its context, before the request, since the
        // callbacks read the date through it.
        myLib = new MyLib(this);
        String baseCode = myLib.get_value("BaseCode");
        getPriceRequest(baseCode);
        // Returning true keeps the job running while the Volley request is in flight; both
        // callbacks end it with jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("JOB","onStopJob");
        // Returning false tells the system not to retry this run if it is stopped early.
        return false;
    }

    private void getPriceRequest(String BaseCode) {
        // The URL carries the access key from resources; API_Services logs only the part before
        // the query.
        String createURL  =   getString(R.string.URL)+"forex/base_latest?type=forex&symbol="+ BaseCode +
                "&access_key="+getString(R.string.key);
        getListBackgound(createURL);
    }

    public void getListBackgound( String url) {
        new API_Services(new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray array) throws JSONException {

                JSONObject jObj = array.getJSONObject(0);
                JSONObject response     = jObj.getJSONObject("response");

                Iterator<String> it = response.keys();

                String date = myLib.getDate();
                String base = jObj.getJSONObject("info").getString("base");
                while (it.hasNext()) {
                    String key = it.next();
                    double value = response.optDouble(key);
                    f_module f =  new f_module();
                    f.setKeys(base+key);
                    f.setBase(base);
                    f.setCode(key);
                    f.setPrice(value);
                    f.setLastupdate(date);

                    RoomDB RoomDB = com.example.coverterapp.database.RoomDB.getInstance(JobSchecduler.this);
                    new RoomDB.InsertForexRecord(RoomDB).execute(f);
                }
                // Runs before jobFinished, after every insert has been handed to its task.
                myLib.ScheduleInterval();
                    Log.e("JOB","Record Insert Complete");
                jobFinished(params, false);
            }

            @Override
            public void ErrorResponse(String msg) {
                Log.e("ErrorResponse","Volley Background Service Error " + msg);
                // stopSelf is called before jobFinished, and jobFinished passes false, so this run
                // is not retried.
                JobSchecduler.this.stopSelf();
                jobFinished(params, false);
            }
        } ).doInBackground(url);



    }

}
