/*
 * Sits between ChartFragment and ChartRepositiry. It forwards request URLs to its own repository,
 * exposes the repository's candle and no-data LiveData, and turns the fetched lists into styled
 * chart data. Candle data is published through Candledata, while line data is returned directly to
 * the caller. Both data sets are bound to the right y-axis.
 */
package com.example.coverterapp.ui.chart;

import android.graphics.Color;
import android.graphics.Paint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.coverterapp.coman.Chart_Entry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

public class ChartViewModel extends ViewModel {

    private LiveData<List<CandleEntry>> Candle_list;
    private LiveData<String> NoData;
    private ChartRepositiry repositiry;
    private MutableLiveData<CandleData> Candledata = new MutableLiveData<>();

    public ChartViewModel() {
        if (repositiry == null) {
            repositiry = new ChartRepositiry();
        }
        // Candle_list and NoData are the repository's own LiveData objects, so values set there
        // reach the fragment's observers directly.
        Candle_list = repositiry.getCandle();
        NoData = repositiry.getNoData();
    }

    public void getChart(String URL) {
        repositiry.getData(URL);
    }

    public LiveData<List<CandleEntry>> getCandle_list() {
        return Candle_list;
    }

    public MutableLiveData<CandleData> getCandleData() {
        return Candledata;
    }

    public LiveData<String> getNoData() {
        return NoData;
    }

    /**
     * Returns the repository's list itself, which is refilled in place on every successful
     * response.
     */
    public List<Chart_Entry> getList() {
        return repositiry.getChartList();
    }

    /**
     * Styles candles: filled green when rising, filled red when falling, blue when neutral, with
     * no value labels. It publishes them with setValue, which LiveData requires on the main thread
     * and which notifies active observers immediately.
     */
    public void generateCandleData(List<CandleEntry> CandleList) {
        CandleDataSet dataSet = new CandleDataSet(CandleList, "Date");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        dataSet.setColor(Color.parseColor("#E74C3C"));
        dataSet.setShadowWidth(0.8f);
        dataSet.setShadowColor(Color.parseColor("#E69E39"));
        dataSet.setNeutralColor(Color.parseColor("#3498DB"));
        dataSet.setValueTextColor(Color.rgb(255, 255, 255));
        dataSet.setIncreasingColor(Color.parseColor("#28B463"));
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setDecreasingColor(Color.parseColor("#E74C3C"));
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        CandleData candleData = new CandleData();
        candleData.addDataSet(dataSet);
        Candledata.setValue(candleData);
    }

    /**
     * Wraps the repository's close-price entries in one filled cubic line of the given hex color,
     * for example #3498DB. Color.parseColor throws IllegalArgumentException on a malformed string.
     */
    public LineData generateLineData(String color) {
        List<Entry> LineList = repositiry.getLineList();
        LineDataSet set1 = new LineDataSet(LineList, "Date");
        set1.setColor(Color.parseColor(color));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        set1.setDrawFilled(true);
        LineData d = new LineData();
        d.addDataSet(set1);
        return d;
    }
}
