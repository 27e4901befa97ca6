// Stand-in for the MPAndroidChart library (not served here): the candles of one series with their style settings.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    private float shadowWidth;
    private int shadowColor;
    private int neutralColor;
    private int increasingColor;
    private int decreasingColor;
    private Paint.Style increasingPaintStyle;
    private Paint.Style decreasingPaintStyle;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Stores the width as given; MPAndroidChart converts it from dp to pixels.
     */
    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setNeutralColor(int neutralColor) {
        this.neutralColor = neutralColor;
    }

    public void setIncreasingColor(int increasingColor) {
        this.increasingColor = increasingColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    public void setDecreasingColor(int decreasingColor) {
        this.decreasingColor = decreasingColor;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }
}
