// Stand-in for the MPAndroidChart library (not served here): a chart part that keeps its settings.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;
    private float xOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }
}
