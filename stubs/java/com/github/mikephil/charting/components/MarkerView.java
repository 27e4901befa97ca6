// Stand-in for the MPAndroidChart library (not served here): a view shown over a chart entry, filled from a layout.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {
    private CombinedChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(CombinedChart chartView) {
        this.chartView = chartView;
    }

    public CombinedChart getChartView() {
        return chartView;
    }

    public abstract void refreshContent(Entry e, Highlight highlight);
}
