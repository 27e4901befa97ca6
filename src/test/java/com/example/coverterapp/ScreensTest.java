/*
 * Drives MainActivity's screens under Robolectric against the local server and compares what they
 * show with the rates in the stubserver rates file. Each test starts from TestSupport.reset.
 * Navigation goes through the nav host, and every check waits on the main looper through
 * TestSupport.waitFor, because data arrives asynchronously. The exchange tests change the base by
 * tapping a row and confirming the dialog, then recompute every row as a cross rate from RATES.
 * failThenRetry stops the server to force the error view, then brings the server back and retries.
 */
package com.example.coverterapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.adapters.ExchangeAdapter;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.ui.exchangerate.EchangeHomeFragment;
import com.example.coverterapp.ui.profile.ProfileViewModel;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.LocalServer;

/** Exchange rates, chart, currency profile and news screens inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Maps each code to its rate, read once for the class. The tests take any cross rate as
     * RATES[code] / RATES[base], so all rates share one reference unit.
     */
    private static final Map<String, Double> RATES = new HashMap<>();
    private MainActivity main;

    @BeforeClass
    public static void readRates() {
        // Lines starting with # are skipped. Every other line is split on tabs, with column 0 as
        // the code and column 1 as the rate; a line without a tab would throw here.
        new BufferedReader(new InputStreamReader(ScreensTest.class.getResourceAsStream("/stubserver/rates.tsv"))).lines()
                .filter(l -> !l.startsWith("#")).map(l -> l.split("\t")).forEach(r -> RATES.put(r[0], Double.valueOf(r[1])));
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private Fragment open(int dest) {
        // JUnit makes a new instance per test, so the activity is built on the first open of each
        // test, and later opens navigate inside that same MainActivity.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept so the wait below can tell the new destination from the fragment that is already
        // shown.
        Fragment old = current();
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(dest);
        // The navigation completes asynchronously, so this waits until a different primary
        // fragment with a view exists; otherwise the old screen could be returned.
        TestSupport.waitFor(() -> current() != old && current().getView() != null);
        return current();
    }

    private Fragment current() {
        // The nav host's primary navigation fragment is the screen currently shown. It is read
        // afresh on every call because it changes after each navigation.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(Fragment home, int i) {
        // Indexes the child manager's fragment list; exchangeTab relies on index 0 being Forex and
        // 1 Cripto. The view is null until that page has been created.
        return home.getChildFragmentManager().getFragments().get(i).getView();
    }

    /** Opens Exchange rates from the drawer and returns the view of tab i (0 Forex, 1 Cripto). */
    private View exchangeTab(int i) {
        // Builds a fresh activity, unlike open, and replaces main, so each exchange test starts
        // from the drawer of a new MainActivity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exchange, 0);
        TestSupport.waitFor(() -> current() instanceof EchangeHomeFragment && page(current(), i) != null);
        // Once the tab page exists, the loading overlay must already be hidden.
        assertEquals(View.GONE, current().getView().findViewById(R.id.loadingview).getVisibility());
        return page(current(), i);
    }

    /** Taps the row of the code and confirms the change of base. */
    private static void tapRow(View page, String code) {
        RecyclerView list = page.findViewById(R.id.exchangelist);
        List<CountryClass> rows = ((ExchangeAdapter) list.getAdapter()).list;
        int p = 0;
        while (!rows.get(p).getmCountryCode().equals(code)) p++;
        // Scrolling and idling the looper lay out the row, so a view holder exists for position p
        // even when the row started off screen.
        list.scrollToPosition(p);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(p).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Once the rows have settled, the header, the description and every row belong to the base. */
    private static void assertShowsBase(View page, String base, int count) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.exchangelist);
        TestSupport.waitFor(() -> text(page, R.id.dec).contains("Base Currency " + base)
                && ((ExchangeAdapter) list.getAdapter()).list.size() == count);
        for (int i = 0; i < 30; i++) {                         // lets any late observer run
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The header's code view must show the base itself, not only the description.
        assertEquals(base, text(page, R.id.code));
        assertTrue(text(page, R.id.dec).contains("Base Currency " + base));
        List<CountryClass> rows = ((ExchangeAdapter) list.getAdapter()).list;
        assertEquals(count, rows.size());
        for (CountryClass row : rows) {
            String code = row.getmCountryCode();
            double rate = RATES.get(code) / RATES.get(base);             // the server rounds to 8 digits
            // The failure message names the pair, for example EUR->JPY. The tolerance is an
            // absolute 0.00006 plus a relative 1e-7: for a rate of 150 that is 0.00006 + 0.000015
            // = 0.000075.
            assertEquals(base + "->" + code, rate, Double.parseDouble(row.getPrice()), 0.00006 + rate * 1e-7);
        }
    }

    /** With the server down a new base shows the error text; a retry with the server back hides it. */
    private static void failThenRetry(View page, String base, int count) throws Exception {
        // Starting the server here gives a handle that can be stopped; a null return is reported
        // as the port being held by another process.
        LocalServer server = LocalServer.start();
        assertNotNull("port " + LocalServer.PORT + " is served by another process", server);
        server.stop();
        // The tap happens while the server is down, so loading the new base must fail and show the
        // error view.
        tapRow(page, base);
        TextView error = page.findViewById(R.id.error);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The server is restarted before the error view is clicked, and that click is the retry
        // action.
        LocalServer.start();
        error.performClick();
        assertShowsBase(page, base, count);
        // After a successful retry, the error view must be hidden again.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void forexRatesFollowEachNewBaseAndRetryAfterError() throws Exception {
        View forex = exchangeTab(0);
        // After reset, the forex tab starts on USD and lists 19 rows for every base.
        assertShowsBase(forex, "USD", 19);
        for (String base : new String[]{"EUR", "JPY", "CAD", "GBP", "AUD"}) {
            tapRow(forex, base);
            assertShowsBase(forex, base, 19);
        }
        // CHF is not among the bases tapped above, so this tap really changes the base.
        failThenRetry(forex, "CHF", 19);
    }

    @Test
    public void cryptoRatesUseCryptoBaseFollowNewBaseAndRetry() throws Exception {
        // The preference is set before the activity is built, and with CBasePosition "1" the
        // crypto tab must start on ETH.
        MyLib.getInstance().set_value_pref("CBasePosition", "1");
        View cripto = exchangeTab(1);
        assertShowsBase(cripto, "ETH", 29);
        for (String base : new String[]{"SOL", "BTC"}) {
            tapRow(cripto, base);
            assertShowsBase(cripto, base, 29);
        }
        failThenRetry(cripto, "XRP", 29);
    }

    @Test
    public void chartGetsLineDataWithTimeLabels() {
        View v = open(R.id.nav_chart).getView();
        CombinedChart chart = v.findViewById(R.id.lineChart);
        TestSupport.waitFor(() -> chart.getData() != null && chart.getData().getLineData() != null);
        // There are 30 line entries, so x runs from 0 to 29.
        assertEquals(30, chart.getData().getLineData().getEntryCount());
        XAxis axis = chart.getXAxis();
        // The label for x 0 must be a one- or two-digit number, a colon, a one- or two-digit
        // number, a slash and two digits.
        assertTrue(axis.getValueFormatter().getAxisLabel(0f, axis).matches("\\d{1,2}:\\d{1,2}/\\d\\d"));
        // An x of 30 is one past the last entry (index 29), so the formatter must return an empty
        // label.
        assertEquals("", axis.getValueFormatter().getAxisLabel(30f, axis));
    }

    @Test
    public void profileShowsCurrencyAndUnknownCodeKeepsText() {
        Fragment f = open(R.id.nav_profile);
        TestSupport.waitFor(() -> text(f.getView(), R.id.profile).contains("Country Name"));
        String shown = text(f.getView(), R.id.profile);
        assertTrue(shown, shown.contains("United States") && shown.contains("US Dollar") && shown.contains("$"));
        // The provider is scoped to the fragment, so this returns the same ViewModel the fragment
        // observes.
        ProfileViewModel vm = new ViewModelProvider(f).get(ProfileViewModel.class);
        List<Boolean> loading = new ArrayList<>();
        vm.getLoading().observeForever(loading::add);
        // observeForever delivers the current value at once; clearing the list afterwards keeps
        // only the states caused by the request below.
        loading.clear();
        // Requests the unknown symbol XYZ through the same URL and key resources the app uses.
        vm.getProfile(main.getString(R.string.URL) + "forex/profile?symbol=XYZ&access_key=" + main.getString(R.string.key));
        TestSupport.waitFor(() -> loading.contains(false));
        // A failed lookup must leave the profile text shown before it unchanged.
        assertEquals(shown, text(f.getView(), R.id.profile));
    }

    @Test
    public void newsLoadsSourcePageElseShowsMessage() {
        // The news page is chosen from the BaseCode and Pair1Code preferences, as the expected URL
        // below shows.
        MyLib.getInstance().set_value_pref("BaseCode", "USD");
        MyLib.getInstance().set_value_pref("Pair1Code", "EUR");
        WebView web = open(R.id.nav_news).getView().findViewById(R.id.webview);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://localhost:18080/news/USD-EUR.html", shadowOf(web).getLastLoadedUrl());

        // The second open reuses main and navigates again, so the new news fragment reads the
        // changed base.
        MyLib.getInstance().set_value_pref("BaseCode", "XYZ");
        View v = open(R.id.nav_news).getView();
        TextView msg = v.findViewById(R.id.massage);
        // For a base with no news, the message starts with the pair and a newline, then says no
        // news was found.
        TestSupport.waitFor(() -> msg.getText().toString().startsWith("XYZ/EUR\n"));
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertTrue(msg.getText().toString().contains("No news found"));
    }
}
