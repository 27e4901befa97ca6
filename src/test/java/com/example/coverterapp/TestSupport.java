package com.example.coverterapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.example.coverterapp.database.RoomDB;
import com.example.coverterapp.retrofit_service.data.Palans;

import org.robolectric.Robolectric;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;

/** Shared test setup: the local server, a clean slate of the app's statics, and waiting on the main looper. */
public final class TestSupport {

    /** Starts the local server, lets queued Room inserts finish and clears what a previous test left in the app's static state. */
    public static void reset() throws Exception {
        LocalServer.start();
        FutureTask<Void> inserted = new FutureTask<>(() -> null);      // the inserts still queued run first
        AsyncTask.SERIAL_EXECUTOR.execute(inserted);
        inserted.get(10, TimeUnit.SECONDS);
        if (RoomDB.Roomdb != null) RoomDB.Roomdb.close();
        RoomDB.Roomdb = null;
        Global.Flist = null;
        Global.Crlist = null;
        Global.FPosition = -1;
        Global.Position = -1;
        Global.date = null;
        Global.isPurchase = false;
        Global.slectedItem = new Palans();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Opens a destination of MainActivity's graph and returns the fragment shown there. */
    public static <T extends Fragment> T openInMain(int destination, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(destination);
        return shown(main, R.id.nav_host_fragment, type);
    }

    /** Waits until the nav host shows a fragment of the given class with its view, and returns it. */
    public static <T extends Fragment> T shown(FragmentActivity activity, int host, Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(() -> type.isInstance(f[0] = activity.getSupportFragmentManager().findFragmentById(host)
                .getChildFragmentManager().getPrimaryNavigationFragment()) && f[0].getView() != null);
        return type.cast(f[0]);
    }

    /** The first fragment of the given class that has its view, searched through nested fragment managers. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
