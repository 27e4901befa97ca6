// Stand-in for the MPAndroidChart library (not served here): a preset color list.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {0xFFE74C3C, 0xFF28B463, 0xFF3498DB, 0xFFE69E39, 0xFF8E44AD};
}
