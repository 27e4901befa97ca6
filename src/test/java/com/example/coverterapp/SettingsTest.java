/*
 * Opens the app settings destination in a fresh MainActivity before each test. Each test clicks
 * rows, picks items in the list dialogs they open, then checks MyLib preferences, row views and
 * the JobScheduler's pending jobs. A stored value is not always the picked index: the decimal
 * choice is kept as a format string, the tip choice as a percent and the interval as its label
 * plus index.
 */
package com.example.coverterapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.example.coverterapp.coman.MyLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** App settings screen: dialogs, update interval job, switch rows and reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private View root;
    private final MyLib lib = MyLib.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_app_settings);
        // Waits until the Reset view exists, meaning the settings fragment has inflated. root is
        // then widened to the window's root view so any settings row can be found.
        TestSupport.waitFor(() -> (root = main.findViewById(R.id.Reset)) != null);
        root = root.getRootView();
    }

    private static ListView list() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void choose(int item) {
        ListView lv = list();
        // Builds the item view from the adapter and passes the index as both position and id, so
        // the dialog's item listener runs as it would for a tap.
        lv.performItemClick(lv.getAdapter().getView(item, null, lv), item, item);
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        // Idling lets the dialog open and posted updates finish before anything is asserted.
        shadowOf(getMainLooper()).idle();
    }

    private List<JobInfo> jobs() {
        return main.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    @Test
    public void decimalDialogStoresFormatOnly() {
        tap(R.id.decimal);
        // Index 2 is three decimals: it is stored as "%.3f" and shown as 3.
        choose(2);
        assertEquals("%.3f", lib.get_value("Decimal"));
        // Per% stays empty, so the decimal choice writes no other key.
        assertEquals("", lib.get_value("Per%"));
        assertEquals("3", ((TextView) root.findViewById(R.id.noOfdecimal)).getText().toString());
    }

    @Test
    public void tipDialogPreselectsStoredValueAndRoundModeStoresIndex() {
        lib.set_value_pref("Per%", "5");
        tap(R.id.percentvalue);
        // A stored "5" preselects index 4, and index 6 stores "7": in both cases the index is the
        // value minus one.
        assertEquals(4, list().getCheckedItemPosition());
        choose(6);
        assertEquals("7", lib.get_value("Per%"));
        tap(R.id.roundMode);
        choose(1);
        // RoundMode keeps the index itself as a string, and reopening the dialog preselects it.
        assertEquals("1", lib.get_value("RoundMode"));
        tap(R.id.roundMode);
        assertEquals(1, list().getCheckedItemPosition());
        choose(0);
        assertEquals("0", lib.get_value("RoundMode"));
    }

    @Test
    public void oneHourIntervalSchedulesJobOfSixtyMinutes() {
        tap(R.id.update_interval);
        choose(5);
        // Index 5 is one hour, stored as label and index. It also turns the interval switch on and
        // leaves exactly one pending job.
        assertEquals("1h,5", lib.get_value("period"));
        assertTrue(((Switch) root.findViewById(R.id.interval)).isChecked());
        assertEquals(1, jobs().size());
        // One hour is 60 × 60 × 1000 = 3,600,000 ms of minimum latency.
        assertEquals(60 * 60 * 1000L, jobs().get(0).getMinLatencyMillis());
        tap(R.id.update_interval);
        // Index 0 cancels the pending job.
        choose(0);
        assertTrue(jobs().isEmpty());
    }

    @Test
    public void switchRowTogglesAndResetRestoresDefaults() {
        Switch info = root.findViewById(R.id.CheckInfo);
        // The info switch starts checked after reset.
        assertTrue(info.isChecked());
        tap(R.id.roundinfo);
        assertFalse(info.isChecked());
        assertFalse(lib.get_bolean_value("roundinfo"));
        tap(R.id.decimal);
        // Non-default decimal and interval choices are made first, so the reset has something to
        // undo.
        choose(0);
        tap(R.id.update_interval);
        choose(1);
        tap(R.id.Reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(lib.get_bolean_value("roundinfo"));
        assertEquals("", lib.get_value("Decimal"));
        // After the reset the interval flag is off and no job is pending.
        assertFalse(lib.get_bolean_value_ef_false("isInterval"));
        assertTrue(jobs().isEmpty());
    }
}
