// Stand-in for the MPAndroidChart library (not served here): the data of a combined chart (here its line part).
package com.github.mikephil.charting.data;

public class CombinedData {
    private LineData lineData;

    public void clearValues() {
        lineData = null;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
