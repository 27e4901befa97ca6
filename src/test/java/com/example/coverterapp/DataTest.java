/*
 * Checks the layers below the screens against the local server. It covers the label format
 * ChartRepositiry gives each chart period, how API_Services turns object replies, error codes and
 * non-JSON bodies into listener calls, whether the forex and crypto repositories clear their
 * loading flag, and how the Room DAO replaces, filters and deletes rows. Database writes go
 * through bg, so they finish off the main thread before the test reads, and LiveData reads go
 * through await, which keeps an observer attached until the expected row count appears.
 */
package com.example.coverterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.android.volley.NetworkDispatcher;
import com.example.coverterapp.api_services.API_Services;
import com.example.coverterapp.api_services.CriptoRepository;
import com.example.coverterapp.api_services.Repository;
import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.coman.Chart_Entry;
import com.example.coverterapp.coman.Favorite;
import com.example.coverterapp.database.DatabaseDao;
import com.example.coverterapp.database.RoomDB;
import com.example.coverterapp.ui.chart.ChartRepositiry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/** Rules under the screens: chart period labels, API_Services reply shapes, the Room DAO. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * Base of the API paths below; each call appends the path and query string the server answers
     * to.
     */
    private final String url = "http://localhost:18080/api/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void chartLabelsFollowPeriodFormat() {
        // Each pair is a period and the pattern its labels must match: a time for 15m, a time with
        // a day for 5h, and two two-digit fields for 1w and 1M.
        String[][] cases = {{"15m", "\\d\\d:\\d\\d"}, {"5h", "\\d{1,2}:\\d{1,2}/\\d\\d"},
                {"1w", "\\d\\d/\\d\\d"}, {"1M", "\\d\\d/\\d\\d"}};
        for (String[] c : cases) {
            // A new repository for each period, so candles left by one period cannot satisfy the
            // next wait.
            ChartRepositiry repo = new ChartRepositiry();
            repo.getData(url + "forex/history?symbol=USD/EUR&period=" + c[0] + "&access_key=k");
            TestSupport.waitFor(() -> repo.getCandle().getValue() != null);
            Set<String> labels = new HashSet<>();
            for (Chart_Entry e : repo.getChartList()) {
                assertTrue(c[0] + " " + e.getTm(), e.getTm().matches(c[1]));
                labels.add(e.getTm());
            }
            // dd/MM for weeks and MM/yy for months both give distinct labels; swapped they would repeat
            assertTrue(c[0] + " " + labels, labels.size() > 20);
        }
    }

    @Test
    public void apiServicesWrapsObjectAndReportsErrorObject() throws Exception {
        // One-element arrays let the anonymous listener store results that the test thread then
        // polls.
        JSONArray[] got = new JSONArray[1];
        String[] error = new String[1];
        API_Services.onApiResponse listener = new API_Services.onApiResponse() {
            public void Response(JSONArray response) {
                got[0] = response;
            }

            public void ErrorResponse(String msg) {
                error[0] = msg;
            }
        };
        new API_Services(listener).doInBackground(url + "forex/profile?symbol=EUR&access_key=k");
        TestSupport.waitFor(() -> got[0] != null);
        // A reply that is a JSON object arrives wrapped in a one-element array, so the listener
        // receives a JSONArray in that case too.
        assertEquals(1, got[0].length());
        assertEquals("Euro", got[0].getJSONObject(0).getJSONArray("response").getJSONObject(0).getString("name"));

        new API_Services(listener).doInBackground("http://localhost:18080/missing");
        TestSupport.waitFor(() -> error[0] != null);
        // A failing path yields an error string that is itself JSON, with status 405, the text
        // under massage and an empty body object.
        JSONObject e = new JSONObject(error[0]);
        assertEquals("405", e.getString("status"));
        assertEquals("unKnown Error", e.getString("massage"));
        assertEquals(0, e.getJSONObject("body").length());
        // Cleared so the next wait sees only the reply to the next request.
        error[0] = null;
        new API_Services(listener).doInBackground("http://localhost:18080/news/USD-EUR.html");  // not JSON
        TestSupport.waitFor(() -> error[0] != null);
        assertEquals("405", new JSONObject(error[0]).getString("status"));
        // getObject turns the plain text say "hi" into an object whose massage is say hi, without
        // the quotes.
        assertEquals("say hi", new API_Services(listener).getObject("say \"hi\"").getString("massage"));
        // Volley starts four NetworkDispatcher threads per request queue by default, so at most
        // four means all the calls above shared one queue.
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        assertTrue("network threads: " + dispatchers, dispatchers <= 4);   // one queue for all calls

        // the repositories clear Loading on a reply and on a refused code
        Repository forex = new Repository();
        CriptoRepository cripto = new CriptoRepository();
        forex.getExchangeList(url + "forex/base_latest?symbol=EUR&access_key=k");
        TestSupport.waitFor(() -> !forex.getLoading().getValue());
        // The EUR reply lists 20 currencies.
        assertEquals(20, forex.getCountryList().getValue().size());
        forex.getCriptoList(url + "crypto/base_latest?symbol=BTC&access_key=k");
        TestSupport.waitFor(() -> !forex.getLoading().getValue());
        cripto.getExchangeList(url + "crypto/base_latest?symbol=BTC&access_key=k");
        TestSupport.waitFor(() -> !cripto.getLoading().getValue());
        // An unknown symbol gets a refused status, and the wait checks that loading is cleared in
        // that case too.
        cripto.getList(url + "crypto/base_latest?symbol=XYZ&access_key=k");
        TestSupport.waitFor(() -> !cripto.getLoading().getValue());
    }

    private static void bg(Runnable r) throws Exception {
        // Blocks on get() until the task ends, so the writes are done before any read; Room
        // rejects queries on the main thread by default.
        Executors.newSingleThreadExecutor().submit(r).get();
    }

    private static <T> void await(LiveData<List<T>> data, int size) {
        // The observer stays attached for the rest of the test, because Room's LiveData only
        // queries while observed.
        data.observeForever(x -> { });
        TestSupport.waitFor(() -> data.getValue() != null && data.getValue().size() == size);
    }

    private static f_module rate(String base, String code, double price) {
        f_module f = new f_module();
        f.setKeys(base + code);
        f.setBase(base);
        f.setCode(code);
        f.setPrice(price);
        // Any text works here; these DAO tests never read it.
        f.setLastupdate("now");
        return f;
    }

    private static Favorite fav(String pair) {
        Favorite f = new Favorite();
        f.setPairs(pair);
        return f;
    }

    @Test
    public void daoReplacesByKeyFiltersByBaseAndDeletes() throws Exception {
        DatabaseDao dao = RoomDB.getInstance().userDao();
        bg(() -> {
            // Two USDEUR rows priced 1 and then 2 must leave one row holding 2, and the EURUSD row
            // must not appear under base USD; the repeated USDEUR favourite must also collapse,
            // leaving two favourites.
            dao.insertForexo(rate("USD", "EUR", 1));
            dao.insertForexo(rate("USD", "EUR", 2));
            dao.insertForexo(rate("EUR", "USD", 3));
            dao.insertFavorite(fav("USDEUR"));
            dao.insertFavorite(fav("USDEUR"));
            dao.insertFavorite(fav("USDGBP"));
        });
        LiveData<List<f_module>> usd = dao.getAllForexRocord("USD");
        await(usd, 1);
        assertEquals(2, usd.getValue().get(0).getPrice(), 0);
        LiveData<List<Favorite>> favs = dao.getAllFav();
        await(favs, 2);
        // deleterow removes the favourite with that pair text, leaving only USDGBP.
        bg(() -> dao.deleterow("USDEUR"));
        TestSupport.waitFor(() -> favs.getValue().size() == 1);
        assertEquals("USDGBP", favs.getValue().get(0).getPairs());
        // deleteAll empties the favourite list, which the wait below observes.
        bg(dao::deleteAll);
        TestSupport.waitFor(() -> favs.getValue().isEmpty());
    }
}
