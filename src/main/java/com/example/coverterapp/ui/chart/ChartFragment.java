/*
 * Shows a history chart for a currency pair chosen with two spinners (base and quote) and a row of
 * period tabs, and reloads it whenever any of the three changes. Each change clears the chart and
 * builds a request URL from the base code, the quote code and the period text. It hands the URL to
 * ChartViewModel, and blockRequests then refuses further changes for three seconds. Results come
 * back through LiveData observers registered in Drow_Chart: a new candle list triggers line and
 * candle data generation, and the candle data observer sets the axis range and draws the chart in
 * ChartTye. The NoData observer shows the message text and hides the progress bar.
 */
package com.example.coverterapp.ui.chart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.R;
import com.example.coverterapp.adapters.CountryAdapter;
import com.example.coverterapp.coman.Chart_Entry;
import com.example.coverterapp.coman.Marker;
import com.example.coverterapp.coman.MyLib;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends Fragment {

    /**
     * Entries of the last loaded result, read by myLabels to turn x positions into time labels. It
     * is the repository's own list, fetched again each time candle data arrives.
     */
    List<Chart_Entry> list;
    private CombinedChart Chart;
    private TabLayout Period;
    private CountryAdapter mAdapter;
    /**
     * One CountryClass per code in the c_all string array, in array order. Both spinners share one
     * adapter over it, so a saved position picks the same currency in either spinner.
     */
    public ArrayList<CountryClass> mList = new ArrayList<>();
    private ProgressBar Chartloading;
    XAxis xAxis;
    XAxis bottomaxis;
    private MyLib myLib;
    private String Type = "Line";
    /**
     * Period sent with each request; it is replaced by the label of the selected tab.
     */
    private String Time = "1h";
    private CountryClass Pair1;
    private Spinner Pairspinner;
    private Spinner Basespinner;
    private CountryClass Base;
    private ChartViewModel chartView;
    private LineData lineData;
    private Marker mv;
    private CandleData candleData;
    /**
     * False while the three-second block from blockRequests is running. Every selection listener
     * checks it before requesting.
     */
    private boolean isrequest = true;
    /**
     * Position of the last period tab that started a request, restored when a tab is picked during
     * the block. It starts at 3 to match the tab preselected in onCreateView.
     */
    int priv = 3;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chart, container, false);
        myLib = MyLib.getInstance();

        Period = view.findViewById(R.id.tabs);
        Pairspinner = view.findViewById(R.id.pairSpinner);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
        // initList must run before the adapter is built, because it fills mList and sets the first
        // Base and Pair1.
        initList();

        String Base_position = myLib.get_value("BasePosition");
        // An empty stored value means no saved choice, so the base spinner starts at position 0.
        // Any other stored value must parse as an int.
        int BP = Integer.parseInt(Base_position.equals("") ? "0" : Base_position);
        Basespinner = view.findViewById(R.id.baseSpinner);
        mAdapter = new CountryAdapter(requireContext(), mList);
        Basespinner.setAdapter(mAdapter);
        Basespinner.setSelection(BP);
        Basespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Base = (CountryClass) adapterView.getItemAtPosition(i);
                // The symbol is the base code, a slash, then the quote code; for example, USD and
                // EUR give USD/EUR.
                String Pair = Base.getmCountryCode() + "/" + Pair1.getmCountryCode();
                // While requests are blocked, the new selection is still kept in Base, but no
                // request is made for it.
                if (isrequest) {
                    ClearCahrt();
                    getLiveChartData(Pair, Time);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        String Pair_position = myLib.get_value("Pair1");
        // Without a saved value the pair spinner starts at position 1, so base and quote differ on
        // first use.
        int Pos = Integer.parseInt(Pair_position.equals("") ? "1" : Pair_position);
        Pairspinner.setAdapter(mAdapter);
        Pairspinner.setSelection(Pos);
        Pairspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Pair1 = (CountryClass) adapterView.getItemAtPosition(i);
                String Pair = Base.getmCountryCode() + "/" + Pair1.getmCountryCode();
                if (isrequest) {
                    ClearCahrt();
                    getLiveChartData(Pair, Time);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        Chartloading = view.findViewById(R.id.chartloading);
        Chart = view.findViewById(R.id.lineChart);
        Chart.setNoDataText("Loading...");
        // Fall back to USD and EUR if either field is still null here.
        if (Base == null) {
            Base = new CountryClass("United-state dollar", "USD", R.raw.usd);
        }
        if (Pair1 == null) {
            Pair1 = new CountryClass("Eur eur", "EUR", R.raw.eur);
        }
        // Tab 3 is selected before the listener is added, so this preselection starts no request.
        Period.selectTab(Period.getTabAt(3));
        Period.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final String Pair = Base.getmCountryCode() + "/" + Pair1.getmCountryCode();
                Log.e("QWE", "Loading Chart pair = " + Pair);
                // The tab's label text becomes the period parameter of the request.
                Time = tab.getText().toString();
                if (isrequest) {
                    ClearCahrt();
                    getLiveChartData(Pair, Time);
                    // priv changes only when a request actually starts, so the else branch can
                    // return to the period that is currently loading.
                    priv = tab.getPosition();
                } else {
                    // A request is still pending: go back to the previously selected period
                    Period.selectTab(Period.getTabAt(priv));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setSubtitle("");
        // getLiveChartData calls chartView, so Drow_Chart must have run before any selection
        // callback requests data.
        Drow_Chart();

        return view;
    }

    /**
     * Reads the codes from c_all, builds the shared list, and sets Pair1 and Base from the
     * positions stored under Pair1 and BasePosition. Each code is used as the name of a string
     * resource for the display name, and in lower case as the name of a raw resource for the flag.
     */
    private void initList() {
        String[] name = requireContext().getResources().getStringArray(R.array.c_all);
        String Base_Position = myLib.get_value("BasePosition");
        // This Base is a local code string; the field is set through this.Base below.
        String Base = name[Integer.parseInt(Base_Position.equals("") ? "0" : Base_Position)];
        String Pair_Position = myLib.get_value("Pair1");
        String Pair = name[Integer.parseInt(Pair_Position.equals("") ? "0" : Pair_Position)];
        Pair1 = new CountryClass(getCountryByName(Pair), Pair, getCountryByFlag(Pair));
        this.Base = new CountryClass(getCountryByName(Base), Base, getCountryByFlag(Base));

        for (String p : name) {
            CountryClass CC = new CountryClass(getCountryByName(p), p, getCountryByFlag(p));
            mList.add(CC);
        }
    }

    /**
     * Looks up the string resource named by the code; for example, USD resolves the string named
     * USD. getIdentifier returns 0 when no resource has that name.
     */
    private String getCountryByName(String p) {
        String Name = requireContext().getPackageName();
        int id = getResources().getIdentifier(p, "string", Name);
        return getString(id);
    }

    /**
     * Returns the raw resource id of the flag for a code, or 0 from getIdentifier when none
     * matches. For example, JPY maps to jpy_ and EUR maps to eur.
     */
    private int getCountryByFlag(String p) {
        String imageName = p.toLowerCase();
        // These flag resources are stored with a trailing underscore
        if (imageName.equals("jpy") || imageName.equals("try")) {
            imageName = imageName + "_";
        }
        String Name = requireContext().getPackageName();
        return getResources().getIdentifier(imageName, "raw", Name);
    }

    // Blocks new requests and the spinners for three seconds
    private void blockRequests() {
        isrequest = false;
        Basespinner.setEnabled(false);
        Pairspinner.setEnabled(false);
        // Looper.myLooper() ties the delayed reset to the calling thread's looper, which here is
        // the thread running the UI listeners.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isrequest = true;
                Period.setEnabled(true);
                Basespinner.setEnabled(true);
                Pairspinner.setEnabled(true);
                Period.setClickable(true);
            }
        }, 3000);
    }

    /**
     * Shows the progress bar and empties the chart so stale data is not shown while the next
     * request runs. invalidate redraws the chart with the Loading text.
     */
    public void ClearCahrt() {
        Chartloading.setVisibility(View.VISIBLE);
        Chart.setNoDataText("Loading...");
        Chart.setData(null);
        Chart.invalidate();
    }

    /**
     * Sends one history request through chartView and then blocks requests for three seconds. With
     * no connection it only shows a message, and no block starts. For example, pair USD/EUR and
     * period 1h give the base URL followed by forex/history?symbol=USD/EUR&period=1h&access_key=
     * and then the key string.
     */
    private void getLiveChartData(String Pair, String t) {
        Log.e("QWE", "pair " + Pair);
        if (myLib.check_internet()) {
            String K = getResources().getString(R.string.key);
            String URL = getResources().getString(R.string.URL);
            String Data_URL = URL + "forex/history?symbol=" + Pair + "&period=" + t + "&access_key=" + K;
            chartView.getChart(Data_URL);
            blockRequests();
        } else {
            Chart.setNoDataText("No Internet Connection");
            Chartloading.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the ViewModel scoped to this fragment and wires a two-step pipeline: the candle list
     * arrives, line and candle data are generated, then the candle data observer draws. Observers
     * are bound to the view lifecycle, so they stop with the view. Axes and zoom are configured
     * once here.
     */
    public void Drow_Chart() {
        chartView = new ViewModelProvider(this).get(ChartViewModel.class);
        chartView.getCandle_list().observe(getViewLifecycleOwner(), new Observer<List<CandleEntry>>() {
            @Override
            public void onChanged(List<CandleEntry> candleEntries) {
                // list and lineData must be refreshed before generateCandleData. Its setValue runs
                // the candle data observer at once, and that observer reads both fields through
                // myLabels and ChartTye.
                list = chartView.getList();
                lineData = chartView.generateLineData("#3498DB");
                chartView.generateCandleData(candleEntries);
            }
        });
        chartView.getNoData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // The message replaces Loading... as the empty-chart text; ClearCahrt already
                // removed the old data before the request.
                Chart.setNoDataText(error);
                Chart.invalidate();
                Chartloading.setVisibility(View.GONE);
            }
        });

        YAxis leftAxis = Chart.getAxisLeft();
        // The left axis is hidden entirely; both data sets are bound to the right axis, which
        // keeps its labels.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setXOffset(1f);

        YAxis rightAxis = Chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setXOffset(1f);

        bottomaxis = Chart.getXAxis();
        bottomaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomaxis.setCenterAxisLabels(true);
        bottomaxis.setDrawLabels(true);
        bottomaxis.setDrawGridLines(false);

        // xAxis is fetched with the same getXAxis call as bottomaxis. The minimum of -1 leaves a
        // slot before the first entry at x 0, and granularity 1 keeps labels on whole indices that
        // myLabels can look up.
        xAxis = Chart.getXAxis();
        xAxis.setAxisMinimum(-1);
        xAxis.setGranularity(1f);

        Chart.getLegend().setEnabled(false);
        Chart.getDescription().setEnabled(false);
        Chart.setScaleXEnabled(true);
        Chart.setScaleYEnabled(false);
        // The chart starts zoomed six times along x so only part of the series fits; ChartTye then
        // scrolls to the last entry.
        Chart.zoom(6, 0, 0, 0);
        // Y scaling by touch is off, so the y range is refitted to the visible entries as the user
        // scrolls.
        Chart.setAutoScaleMinMaxEnabled(true);
        chartView.getCandleData().observe(getViewLifecycleOwner(), new Observer<CandleData>() {
            @Override
            public void onChanged(CandleData cData) {
                // A new formatter is set for each result; it reads the field list, which by now
                // holds this result's entries.
                bottomaxis.setValueFormatter(new myLabels());
                // The maximum is the entry count, one slot past the last index. For example, 24
                // entries sit at x 0 to 23 on an axis from -1 to 24.
                xAxis.setAxisMaximum(cData.getEntryCount());
                candleData = cData;
                ChartTye();
            }
        });
    }

    /**
     * Builds a CombinedData holding the line data from the latest result and shows it with a line
     * marker. candleData only supplies the entry count used to scroll to the end.
     */
    public void ChartTye() {
        CombinedData data = new CombinedData();
        data.clearValues();

        mv = new Marker(requireContext(), "Line", R.layout.line_marker);
        data.setData(lineData);
        mv.setChartView(Chart);
        Chart.setMarker(mv);

        Chart.setData(data);
        // Moving to the entry count scrolls the zoomed view to the newest entries at the right
        // end.
        Chart.moveViewToX(candleData.getEntryCount());
        Chart.setData(data);
        Chart.invalidate();
        Chart.animateX(1000);
        Chartloading.setVisibility(View.GONE);
    }

    /**
     * Maps an x-axis value to the formatted time of the entry at that index, truncating fractions;
     * for example, 2.0 shows entry 2's time. Values outside 0 to list size minus 1, such as the
     * axis minimum -1, get an empty label.
     */
    public class myLabels extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (value >= list.size() || value < 0) return "";
            else {
                super.getAxisLabel(value, axis);
                return list.get((int) value).getTm();
            }
        }
    }
}
