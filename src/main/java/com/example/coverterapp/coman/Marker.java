package com.example.coverterapp.coman;

import android.content.Context;
import android.widget.TextView;

import com.example.coverterapp.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Chart marker showing the value of the touched point. Only the line chart is drawn, so the type
 * does not change what is shown.
 */
public class Marker extends MarkerView {
    private TextView markerText;

    public Marker(Context context, String type, int layoutResource) {
        super(context, layoutResource);
        markerText = findViewById(R.id.markerText);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerText.setText(String.valueOf(e.getY()));
    }
}
