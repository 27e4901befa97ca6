// Stand-in for the MPAndroidChart library (not served here): the selected point a marker is shown for.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
