// Stand-in for the MPAndroidChart library (not served here): the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets = new ArrayList<>();

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
