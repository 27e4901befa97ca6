// Stand-in for the MPAndroidChart library (not served here): a vertical axis; data sets name the side they are plotted against.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
