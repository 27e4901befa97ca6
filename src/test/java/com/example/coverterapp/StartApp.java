/*
 * Replays the app's start under Robolectric and prints results instead of asserting them. It
 * starts the server, runs the launcher activity, builds MainActivity from the intent the launcher
 * started, then polls until the forex page shows a converted value.
 */
package com.example.coverterapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.coverterapp.ui.converter.forex.ForexFragment;
import com.example.coverterapp.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.LocalServer;

/**
 * The start: does the Android host's part under Robolectric. Starts the local server, launches the
 * launcher activity, follows the intent it starts into MainActivity and prints what the screen shows.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 2.1 s, so anything the splash posted with a delay up
        // to that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // A null intent means the splash started nothing, and the next line then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash started: " + next.getComponent().getClassName());
        // Passing the splash's intent means MainActivity is built with the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ForexFragment forex = null;
        for (int i = 0; i < 500 && (forex == null || "0".equals(text(forex, R.id.values))); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            // find searches nested child managers, so the fragment is found at any depth below the
            // activity.
            forex = TestSupport.find(main.getSupportFragmentManager(), ForexFragment.class);
        }
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Destination: " + nav.getCurrentDestination().getLabel()
                + " (" + main.getResources().getResourceEntryName(nav.getCurrentDestination().getId()) + ")");
        System.out.println("Title: " + toolbar.getTitle() + " | Subtitle: " + toolbar.getSubtitle());
        Spinner base = forex.getView().findViewById(R.id.coutrySpinner);
        Spinner pair = forex.getView().findViewById(R.id.coutrySpinner2);
        System.out.println("Forex: " + text(forex, R.id.baseCurrency) + " "
                + ((CountryClass) base.getSelectedItem()).getmCountryCode() + " = "
                + text(forex, R.id.values) + " " + ((CountryClass) pair.getSelectedItem()).getmCountryCode());
    }

    private static String text(Fragment f, int id) {
        // A missing view counts as "0", the same as an unconverted value, so the polling loop
        // keeps waiting.
        return f.getView() == null ? "0" : ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
