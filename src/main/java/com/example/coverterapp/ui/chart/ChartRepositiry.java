/*
 * Fetches one history response through API_Services and turns it into chart-ready lists:
 * Chart_Entry items with formatted times, candle entries and close-price line entries, all indexed
 * by position. On each success the three lists are cleared and refilled in place, and only then is
 * the candle list published through Candle. A false or missing status publishes a message on
 * NoData instead, and transport errors go to Error. Loading is true from the request until either
 * callback resets it.
 */
package com.example.coverterapp.ui.chart;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.coverterapp.api_services.API_Services;
import com.example.coverterapp.coman.Chart_Entry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartRepositiry {
    /**
     * Each success publishes the same CandleList instance; observers read the chart and line lists
     * after it fires.
     */
    private MutableLiveData<List<CandleEntry>> Candle = new MutableLiveData<>();
    private MutableLiveData<Boolean> Loading = new MutableLiveData<>();
    private List<CandleEntry> CandleList = new ArrayList<>();
    private List<Chart_Entry> ChartList = new ArrayList<>();
    private List<Entry> LineList = new ArrayList<>();
    private MutableLiveData<String> Error = new MutableLiveData<>();
    private MutableLiveData<String> NoData = new MutableLiveData<>();

    public LiveData<List<CandleEntry>> getCandle() {
        return Candle;
    }

    public LiveData<Boolean> getLoading() {
        return Loading;
    }

    public List<Chart_Entry> getChartList() {
        return ChartList;
    }

    public List<Entry> getLineList() {
        return LineList;
    }

    public MutableLiveData<String> getError() {
        return Error;
    }

    public MutableLiveData<String> getNoData() {
        return NoData;
    }

    public void getData(String URL) {
        API_Services services = new API_Services(new API_Services.onApiResponse() {
            @Override
            public void Response(JSONArray array) throws JSONException {
                // Only the first element of the response array is read, and it must be a JSON
                // object.
                JSONObject object = array.getJSONObject(0);
                if (object != null && object.has("status") && object.getBoolean("status")) {
                    Log.e("QWE", " Response Success ");
                    setValue(object);
                } else {
                    NoData.setValue("No Chart Data Found..");
                    Log.e("QWE", "Object != null " + (object != null) + " Has Status " + object.has("status") + " istatus " + object.optBoolean("status"));
                }
                // Loading is reset here and in ErrorResponse.
                Loading.setValue(false);
            }

            @Override
            public void ErrorResponse(String error) {
                Error.setValue(error);
                Loading.setValue(false);
                Log.e("QWE", "Error Response " + error);
            }
        });
        // Loading is set before the request starts, so it is already true if a callback fires
        // early.
        Loading.setValue(true);
        services.doInBackground(URL);

    }

    /**
     * Expects object.response to map keys to objects with o, h, l, c and tm, plus
     * object.info.period. A missing o, h, l or c becomes NaN through optDouble, while a missing
     * tm, response, info or period throws JSONException.
     */
    private void setValue(JSONObject object) throws JSONException {
        JSONObject Result = object.getJSONObject("response");
        JSONObject object1 = object.getJSONObject("info");
        String Period = object1.getString("period");
        ChartList.clear();
        CandleList.clear();
        LineList.clear();
        Iterator keys = Result.keys();
        // x indices start at 0 and follow key iteration order, so entry i in all three lists
        // describes the same point.
        int i = 0;
        while (keys.hasNext()) {
            String key = (String) keys.next();
            JSONObject obj = Result.getJSONObject(key);
            double o = obj.optDouble("o");
            double h = obj.optDouble("h");
            double l = obj.optDouble("l");
            double c = obj.optDouble("c");
            String time = obj.getString("tm");
            String newTime = convertTime(time, Period);
            Chart_Entry chart_entry = new Chart_Entry();
            chart_entry.setEntry(o, h, l, c, newTime);
            ChartList.add(chart_entry);
            // CandleEntry takes x, high, low, open and close, in that order.
            CandleList.add(new CandleEntry(i, (float) h, (float) l, (float) o, (float) c));
            LineList.add(new Entry(i, (float) c));
            i++;
        }
        Candle.setValue(CandleList);
    }

    /**
     * Parses the time as yyyy-MM-dd HH:mm:ss and reformats it for axis labels; a string that fails
     * to parse yields an empty label.
     */
    private String convertTime(String time, String Period) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = getPeriod(Period);
        Date date = null;
        String date2 = "";
        try {
            date = inputFormat.parse(time);
            date2 = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2;
    }

    /**
     * Chooses a label pattern by period, compared in lower case. Minute periods give HH:mm, hour
     * periods H:m/dd, 1d and 1w dd/MM, and any other value keeps MM/yy. For example, with 1h, hour
     * 9, minute 5 on day 07 gives 9:5/07.
     */
    private SimpleDateFormat getPeriod(String period) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());
        String P = period.toLowerCase();
        if (P.equals("5m") || P.equals("15m") || P.equals("30m")) {
            outputFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else if (P.equals("1h") || P.equals("2h") || P.equals("5h")) {
            outputFormat = new SimpleDateFormat("H:m/dd", Locale.getDefault());
        } else if (P.equals("1d") || P.equals("1w")) {
            outputFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
        }
        return outputFormat;
    }
}
