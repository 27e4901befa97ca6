// Stand-in for the MPAndroidChart library (not served here): the candle data sets of a chart.
package com.github.mikephil.charting.data;

public class CandleData extends ChartData<CandleDataSet> {
}
