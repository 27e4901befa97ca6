package com.example.coverterapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.database.RoomDB;
import com.example.coverterapp.ui.profile.ProfileViewModel;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Exchange rates, chart, currency profile and news screens inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private Fragment open(int dest) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment old = current();
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(dest);
        TestSupport.waitFor(() -> current() != old && current().getView() != null);
        return current();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(Fragment home, int i) {
        return home.getChildFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void forexRatesListForBaseAndTapChangesBase() {
        Fragment home = open(R.id.nav_exchange);
        assertEquals(View.GONE, home.getView().findViewById(R.id.loadingview).getVisibility());
        TestSupport.waitFor(() -> page(home, 0) != null);
        View forex = page(home, 0);
        RecyclerView list = forex.findViewById(R.id.exchangelist);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 19 && list.getChildCount() > 0);
        assertEquals("USD", text(forex, R.id.code));
        assertTrue(text(forex, R.id.dec).contains("Base Currency USD"));
        View row = list.getChildAt(0);
        String picked = text(row, R.id.code);
        row.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(picked, text(forex, R.id.code));
        // the new base's rates are fetched and stored (the old base's observer stays: S24, left as is)
        LiveData<List<f_module>> rows = RoomDB.getInstance().userDao().getAllForexRocord(picked);
        rows.observeForever(r -> { });
        TestSupport.waitFor(() -> rows.getValue() != null && rows.getValue().size() == 20);
    }

    @Test
    public void cryptoRatesListUsesCryptoBase() {
        MyLib.getInstance().set_value_pref("CBasePosition", "1");
        Fragment home = open(R.id.nav_exchange);
        TestSupport.waitFor(() -> page(home, 1) != null);
        View cripto = page(home, 1);
        assertEquals("ETH", text(cripto, R.id.code));
        RecyclerView list = cripto.findViewById(R.id.exchangelist);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 29);
        assertTrue(text(cripto, R.id.dec).contains("Base Currency ETH"));
    }

    @Test
    public void chartGetsLineDataWithTimeLabels() {
        View v = open(R.id.nav_chart).getView();
        CombinedChart chart = v.findViewById(R.id.lineChart);
        TestSupport.waitFor(() -> chart.getData() != null && chart.getData().getLineData() != null);
        assertEquals(30, chart.getData().getLineData().getEntryCount());
        XAxis axis = chart.getXAxis();
        assertTrue(axis.getValueFormatter().getAxisLabel(0f, axis).matches("\\d{1,2}:\\d{1,2}/\\d\\d"));
        assertEquals("", axis.getValueFormatter().getAxisLabel(30f, axis));
    }

    @Test
    public void profileShowsCurrencyAndUnknownCodeKeepsText() {
        Fragment f = open(R.id.nav_profile);
        TestSupport.waitFor(() -> text(f.getView(), R.id.profile).contains("Country Name"));
        String shown = text(f.getView(), R.id.profile);
        assertTrue(shown, shown.contains("United States") && shown.contains("US Dollar") && shown.contains("$"));
        ProfileViewModel vm = new ViewModelProvider(f).get(ProfileViewModel.class);
        List<Boolean> loading = new ArrayList<>();
        vm.getLoading().observeForever(loading::add);
        loading.clear();
        vm.getProfile(main.getString(R.string.URL) + "forex/profile?symbol=XYZ&access_key=" + main.getString(R.string.key));
        TestSupport.waitFor(() -> loading.contains(false));
        assertEquals(shown, text(f.getView(), R.id.profile));
    }

    @Test
    public void newsLoadsSourcePageElseShowsMessage() {
        MyLib.getInstance().set_value_pref("BaseCode", "USD");
        MyLib.getInstance().set_value_pref("Pair1Code", "EUR");
        WebView web = open(R.id.nav_news).getView().findViewById(R.id.webview);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://localhost:18080/news/USD-EUR.html", shadowOf(web).getLastLoadedUrl());

        MyLib.getInstance().set_value_pref("BaseCode", "XYZ");
        View v = open(R.id.nav_news).getView();
        TextView msg = v.findViewById(R.id.massage);
        TestSupport.waitFor(() -> msg.getText().toString().startsWith("XYZ/EUR\n"));
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertTrue(msg.getText().toString().contains("No news found"));
    }
}
