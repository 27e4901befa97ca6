/*
 * Drives the converter screens of MainActivity under Robolectric and checks the figures they show
 * against the rates the local server returns. It covers forex and crypto results for a typed
 * amount, the keypad calculator's left-to-right chaining, division by zero, stored rates when
 * offline, the three-column multi-currency screen across a rotation and a failed refresh, the tip
 * split, and the favourites popup. Most tests build their activity through startOn, which also
 * keeps it in the main field, so later navigation in the same test reaches the same NavController.
 * Views are driven only through click, spinner and text, and every click batch ends by idling the
 * main looper, so the shown text is settled before it is read.
 */
package com.example.coverterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.coman.Favorite;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.database.RoomDB;
import com.example.coverterapp.ui.converter.cripto.CriptoFragment;
import com.example.coverterapp.ui.converter.forex.ForexFragment;
import com.example.coverterapp.ui.gallery.GalleryFragment;
import com.example.coverterapp.ui.gallery.GalleryViewModel;
import com.example.coverterapp.ui.gallery.MultiRepository;
import com.example.coverterapp.ui.slideshow.SlideshowFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.LocalServer;

/** The converter screens (forex, crypto, multi-currency, tip) and the favourites dialog, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * Activity from the latest startOn call; tests that navigate after startOn use it to find the
     * NavController, so startOn must run before those calls.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the expected figures below assume the state this reset leaves.
        TestSupport.reset();
    }

    @Test
    public void forexShowsTypedAmountTimesServerRate() {
        Fragment forex = startOn(0, ForexFragment.class);
        // With no amount typed, the result shows the rate for one unit, 0.9200 for USD to EUR, so
        // this wait ends once the first server rate has arrived.
        TestSupport.waitFor(() -> text(forex, R.id.values).equals("0.9200"));
        // Keys 1, 0, 0 build the amount 100, and 100 × 0.92 gives 92.0000, shown to four decimals.
        click(forex, R.id.btn1, R.id.btn0, R.id.btn0);
        assertEquals("100", text(forex, R.id.baseCurrency));
        assertEquals("92.0000", text(forex, R.id.values));
    }

    @Test
    public void forexCalculatorChainsOperatorsAndSwapRefetchesForNewBase() {
        Fragment forex = startOn(0, ForexFragment.class);
        TestSupport.waitFor(() -> text(forex, R.id.values).equals("0.9200"));
        // The calculator chains left to right with no precedence: 5 + 3 = 8, then 8 × 2 = 16, and
        // 16 × 0.92 = 14.7200.
        click(forex, R.id.btn5, R.id.plus, R.id.btn3, R.id.multi, R.id.btn2, R.id.equil);
        assertEquals("16.0", text(forex, R.id.baseCurrency));
        assertEquals("14.7200", text(forex, R.id.values));
        // Swap exchanges the two spinner positions, making EUR the base; the expected 17.3913 is
        // the kept amount 16 at the inverse rate, 16 / 0.92.
        click(forex, R.id.swipe);
        assertEquals(1, spinner(forex, R.id.coutrySpinner).getSelectedItemPosition());
        assertEquals(0, spinner(forex, R.id.coutrySpinner2).getSelectedItemPosition());
        TestSupport.waitFor(() -> text(forex, R.id.values).equals("17.3913"));
        // 5 + 5 = 10, then × 2 = 20, so a second operand equal to the first must still be taken as
        // a new operand.
        click(forex, R.id.clr, R.id.btn5, R.id.plus, R.id.btn5, R.id.multi, R.id.btn2, R.id.equil);
        assertEquals("20.0", text(forex, R.id.baseCurrency));       // a typed operand equal to the first
        // 6 followed by + and then × leaves only × in force, so 6 × 2 = 12.
        click(forex, R.id.clr, R.id.btn6, R.id.plus, R.id.multi, R.id.btn2, R.id.equil);
        assertEquals("12.0", text(forex, R.id.baseCurrency));       // two operators in a row: the last counts
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_slideshow);
        Fragment tip = TestSupport.shown(main, R.id.nav_host_fragment, SlideshowFragment.class);
        ((TextView) tip.getView().findViewById(R.id.Amount)).setText("100");
        spinner(tip, R.id.coutrySpinner).setSelection(0);              // USD after the converter's EUR rates
        // The expected 101.0000 is 100 plus a 1% tip, at a rate of 1 for the selected currency.
        TestSupport.waitFor(() -> text(tip, R.id.values).equals("101.0000"));
    }

    @Test
    public void forexCalculatorRefusesDivisionByZero() {
        Fragment forex = startOn(0, ForexFragment.class);
        // 8 ÷ 0 shows a toast and leaves the pending expression 8/ in the calculation line instead
        // of evaluating it.
        click(forex, R.id.btn8, R.id.div, R.id.btn0, R.id.equil);
        assertEquals("Can Not Divide with (0) Zero", ShadowToast.getTextOfLatestToast());
        assertEquals("8/", text(forex, R.id.calculation));
        // After clr the calculator works again: 10 ÷ 2 = 5.0.
        click(forex, R.id.clr, R.id.btn1, R.id.btn0, R.id.div, R.id.btn2, R.id.equil);
        assertEquals("5.0", text(forex, R.id.baseCurrency));
    }

    @Test
    public void forexOfflineUsesStoredRates() throws Exception {
        // Inserts a USD→EUR row at price 0.5 on a worker thread and joins it, so the row exists
        // before the fragment reads the database.
        Thread t = new Thread(() -> {
            f_module row = new f_module();
            row.setKeys("USDEUR");
            row.setBase("USD");
            row.setCode("EUR");
            row.setPrice(0.5);
            row.setLastupdate("01 Jan 2024 10:00 AM");
            RoomDB.getInstance(MyApp.context).userDao().insertForexo(row);
        });
        t.start();
        t.join();
        ConnectivityManager cm = (ConnectivityManager) MyApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must take the stored 0.5 instead of the server's 0.92,
        // so typing 4 gives 4 × 0.5 = 2.0000.
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment forex = startOn(0, ForexFragment.class);
        TestSupport.waitFor(() -> text(forex, R.id.values).equals("0.5000"));
        click(forex, R.id.btn4);
        assertEquals("2.0000", text(forex, R.id.values));
    }

    @Test
    public void cryptoShowsCryptoAndFiatResults() {
        // Both pair preferences are set before startOn so the crypto screen opens on those pairs.
        MyLib.getInstance().set_value_pref("CPair1", "1");
        MyLib.getInstance().set_value_pref("CPair2", "1");
        Fragment cripto = startOn(0, CriptoFragment.class);
        // values1 holds the fiat result, 59817.9450 for one unit, so typing 2 doubles it to
        // 119635.8900, while values shows the crypto-side result 37.1521.
        TestSupport.waitFor(() -> text(cripto, R.id.values1).equals("59817.9450"));
        click(cripto, R.id.btn2);
        assertEquals("37.1521", text(cripto, R.id.values));
        assertEquals("119635.8900", text(cripto, R.id.values1));
        click(cripto, R.id.clr, R.id.btn5, R.id.plus, R.id.btn5, R.id.multi, R.id.btn2, R.id.equil);
        assertEquals("20.0", text(cripto, R.id.baseCurrency));
        // 3 ÷ 0.5 = 6.0: a divisor that starts with 0 but has a decimal part is not refused as
        // zero.
        click(cripto, R.id.clr, R.id.btn3, R.id.div, R.id.btn0, R.id.point, R.id.btn5, R.id.equil);
        assertEquals("6.0", text(cripto, R.id.baseCurrency));
    }

    @Test
    public void multiCurrencyShowsThreeResultsForOneAmount() throws Exception {
        // Built directly rather than through startOn because the ActivityController is needed to
        // recreate the activity below.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Navigation.findNavController(c.get(), R.id.nav_host_fragment).navigate(R.id.nav_gallery);
        GalleryFragment eur = TestSupport.shown(c.get(), R.id.nav_host_fragment, GalleryFragment.class);
        // Any four-decimal value means the first rates arrived; the exact figure is not checked
        // here.
        TestSupport.waitFor(() -> text(eur, R.id.values).matches("\\d+\\.\\d{4}"));
        click(eur, R.id.clr, R.id.btn1);
        assertEquals("0.9200", text(eur, R.id.values));
        spinner(eur, R.id.coutrySpinner).setSelection(1);                  // base EUR, then a rotation
        TestSupport.waitFor(() -> text(eur, R.id.values).equals("1.0000"));
        // After EUR becomes the base, 600 ms of main-looper time lets the second column update
        // before values1 is read: one EUR gives 0.8587.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("0.8587", text(eur, R.id.values1));
        // recreate() rebuilds the activity as a rotation would; the spinner must keep position 1
        // and the rates must remain, so 2 gives 2 × 0.8587 = 1.7174.
        GalleryFragment turned = TestSupport.shown(c.recreate().get(), R.id.nav_host_fragment, GalleryFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, spinner(turned, R.id.coutrySpinner).getSelectedItemPosition());
        click(turned, R.id.clr, R.id.btn2);
        assertEquals("1.7174", text(turned, R.id.values1));
        // The expected values below are USD based again, which shows the screen no longer starts
        // from the EUR state above.
        MultiRepository.repository = null;                                 // a fresh start below
        Fragment gallery = startOn(R.id.nav_gallery, GalleryFragment.class);
        TestSupport.waitFor(() -> text(gallery, R.id.values).matches("\\d+\\.\\d{4}"));
        // Typing 2 gives 2 × 0.92 = 1.8400, 2 × 0.79 = 1.5800 and 2 × 83.2 = 166.4000 in the three
        // result columns.
        click(gallery, R.id.clr, R.id.btn2);
        assertEquals("1.8400", text(gallery, R.id.values));
        assertEquals("1.5800", text(gallery, R.id.values1));
        assertEquals("166.4000", text(gallery, R.id.values2));
        click(gallery, R.id.clr, R.id.btn5, R.id.plus, R.id.btn5, R.id.multi, R.id.btn2, R.id.equil);
        assertEquals("20.0", text(gallery, R.id.baseCurrency));

        LocalServer.start().stop();                               // a refresh that fails stops the spinner
        click(gallery, R.id.refresh);
        View refresh = gallery.getView().findViewById(R.id.refresh);
        // The refresh view is animated while loading; waiting for getAnimation() to return null
        // checks that the animation is cleared on failure, and the view model's error must then
        // carry the 405 status.
        TestSupport.waitFor(() -> refresh.getAnimation() == null);
        assertTrue(new ViewModelProvider(gallery).get(GalleryViewModel.class).getError().getValue().contains("405"));
    }

    @Test
    public void tipCalculatorSplitsBillAndConvertsShare() throws Exception {
        Thread t = new Thread(() -> {                                     // a stored EUR rate, then offline
            f_module row = new f_module();
            row.setKeys("EURGBP");
            row.setBase("EUR");
            row.setCode("GBP");
            row.setPrice(0.5);
            row.setLastupdate("01 Jan 2024 10:00 AM");
            RoomDB.getInstance(MyApp.context).userDao().insertForexo(row);
        });
        t.start();
        t.join();
        // Pair1 set to 2 opens the converter on USD→GBP at 0.79, the rate the tip screen reuses
        // once offline.
        MyLib.getInstance().set_value_pref("Pair1", "2");
        Fragment forex = startOn(0, ForexFragment.class);
        TestSupport.waitFor(() -> text(forex, R.id.values).equals("0.7900"));
        ConnectivityManager cm = (ConnectivityManager) MyApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_slideshow);
        Fragment off = TestSupport.shown(main, R.id.nav_host_fragment, SlideshowFragment.class);
        ((TextView) off.getView().findViewById(R.id.Amount)).setText("10");
        // 10 plus a 1% tip is 10.1, and 10.1 × 0.79 = 7.9790.
        assertEquals("7.9790", text(off, R.id.values));                  // 10.1 USD in GBP
        spinner(off, R.id.coutrySpinner).setSelection(1);
        // Position 1 is EUR; offline, the stored EUR→GBP 0.5 applies: 10.1 × 0.5 = 5.0500.
        TestSupport.waitFor(() -> text(off, R.id.values).equals("5.0500"));  // 10.1 EUR in GBP
        click(off, R.id.clear);
        ((TextView) off.getView().findViewById(R.id.Amount)).setText("100");
        // After clear, 100 gives a total of 101.0, so clear keeps a 1% tip in place.
        assertEquals("101.0", text(off, R.id.tAmount));
        ((TextView) off.getView().findViewById(R.id.tipPrecent)).setText("0");
        // A 0% tip gives a tip of 0.0 and a total equal to the amount.
        assertEquals("0.0", text(off, R.id.tipAmount));
        assertEquals("100.0", text(off, R.id.tAmount));
        // Network back, Pair1 = 1 for USD→EUR and Per% = 7 before a fresh start, so the new tip
        // screen opens with 7 in its tip field.
        shadowOf(cm).setActiveNetworkInfo(online);
        MyLib.getInstance().set_value_pref("Pair1", "1");
        MyLib.getInstance().set_value_pref("Per%", "7");               // the settings' default tip
        Fragment tip = startOn(R.id.nav_slideshow, SlideshowFragment.class);
        TestSupport.waitFor(() -> text(tip, R.id.values).equals("0.0000"));
        assertEquals("7", text(tip, R.id.tipPrecent));
        ((TextView) tip.getView().findViewById(R.id.Amount)).setText("100");
        ((TextView) tip.getView().findViewById(R.id.person)).setText("2");
        // 100 at 7% is a tip of 7.0, and (100 + 7) / 2 people = 53.5 each.
        assertEquals("7.0", text(tip, R.id.tipAmount));
        assertEquals("53.5", text(tip, R.id.tAmount));
        ((TextView) tip.getView().findViewById(R.id.Amount)).setText("200");
        ((TextView) tip.getView().findViewById(R.id.tipPrecent)).setText("10");
        ((TextView) tip.getView().findViewById(R.id.person)).setText("4");
        // 200 at 10% is 20.0, (200 + 20) / 4 people = 55.0 each, and 55 × 0.92 = 50.6000 in EUR.
        assertEquals("20.0", text(tip, R.id.tipAmount));
        assertEquals("55.0", text(tip, R.id.tAmount));
        assertEquals("50.6000", text(tip, R.id.values));
    }

    @Test
    public void favouriteIsStoredListedReselectedAndCleared() {
        Fragment forex = startOn(0, ForexFragment.class);
        TestSupport.waitFor(() -> text(forex, R.id.values).equals("0.9200"));
        LiveData<List<Favorite>> favs = RoomDB.getInstance(MyApp.context).userDao().getAllFav();
        // Room's LiveData only queries while it has an active observer, so this empty one keeps
        // favs current for the waits below.
        favs.observeForever(list -> { });
        // Adding a favourite stores the current spinner pair as one row with pairs USDEUR.
        favMenu(forex, R.id.addfav);
        TestSupport.waitFor(() -> favs.getValue() != null && favs.getValue().size() == 1);
        assertEquals("USDEUR", favs.getValue().get(0).getPairs());

        // The spinners are moved away first, so choosing the stored favourite visibly sets them
        // back to 0 and 1 and closes the dialog.
        spinner(forex, R.id.coutrySpinner).setSelection(5);
        spinner(forex, R.id.coutrySpinner2).setSelection(6);
        favMenu(forex, R.id.favlist);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView rows = dialog.findViewById(R.id.favlist);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertEquals(0, spinner(forex, R.id.coutrySpinner).getSelectedItemPosition());
        assertEquals(1, spinner(forex, R.id.coutrySpinner2).getSelectedItemPosition());
        assertFalse(dialog.isShowing());
        TestSupport.waitFor(() -> text(forex, R.id.values).equals("0.9200"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Changing only the second spinner keeps base USD; picking the favourite again must
        // restore the USD→EUR result 0.9200.
        spinner(forex, R.id.coutrySpinner2).setSelection(6);      // same base, another pair
        shadowOf(Looper.getMainLooper()).idle();
        favMenu(forex, R.id.favlist);
        RecyclerView rows2 = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.favlist);
        TestSupport.waitFor(() -> rows2.getChildCount() == 1);
        rows2.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.9200", text(forex, R.id.values));

        favMenu(forex, R.id.favlist);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the favourites dialog clears every stored favourite.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> favs.getValue().isEmpty());
    }

    /** Starts MainActivity, opens the destination (0 = stay on nav_home) and waits for the fragment's view. */
    private <T extends Fragment> T startOn(int destination, Class<T> type) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 0 skips navigation; the 600 ms idle lets the start-destination fragments and their
        // delayed work run before the search.
        if (destination != 0) Navigation.findNavController(main, R.id.nav_host_fragment).navigate(destination);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The fragment may be attached only after further main-looper work, so it is waited for
        // and then looked up again to return it.
        TestSupport.waitFor(() -> TestSupport.find(main.getSupportFragmentManager(), type) != null);
        return TestSupport.find(main.getSupportFragmentManager(), type);
    }

    /** Opens the popup of the fav button and picks an item of it. */
    private static void favMenu(Fragment f, int item) {
        click(f, R.id.fav);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup menu is shown as a ListView inside the latest PopupWindow; items are matched
        // by menu id rather than by position.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item)
                list.performItemClick(null, i, item);
        // Idles again so the chosen item's handler, and any dialog it opens, has run before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Fragment f, int... ids) {
        // Clicks run in the given order and one idle follows the whole batch, so work the handlers
        // post runs only after the last click.
        for (int id : ids) f.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Spinner spinner(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
