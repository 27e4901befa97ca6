// Stand-in for the MPAndroidChart library (not served here): one candle (its y is the close).
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, close);
    }
}
