package com.example.coverterapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.coverterapp.database.RoomDB;
import com.example.coverterapp.retrofit_service.data.Palans;

import java.util.function.BooleanSupplier;

import stubserver.LocalServer;

/** Shared test setup: the local server, a clean slate of the app's statics, and waiting on the main looper. */
public final class TestSupport {

    /** Starts the local server and clears what a previous test left in the app's static state. */
    public static void reset() throws Exception {
        LocalServer.start();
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
}
