// Stand-in for the MPAndroidChart library (not served here): a chart view that keeps its data, axes and settings but draws nothing beyond a plain View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private CombinedData data;
    private MarkerView marker;
    /**
     * Starts empty here, whereas MPAndroidChart's chart shows a default no-data message.
     */
    private String noDataText = "";
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean autoScaleMinMax;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the data; MPAndroidChart's setData also recomputes ranges and notifies the chart
     * to redraw.
     */
    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    // No renderer here: viewport moves and animations have nothing to act on.
    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    public void moveViewToX(float xValue) {
    }

    public void animateX(int durationMillis) {
    }
}
