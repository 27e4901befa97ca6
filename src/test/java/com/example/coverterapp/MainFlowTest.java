/*
 * Checks app start-up and the main screen under Robolectric. It covers where the splash screen
 * leads and the install flag it sets with and without a purchase, the two converter tabs after the
 * view is rebuilt, the drawer opening the app info screen, the social links filled once across an
 * activity restart, the exit dialog on back, and the rule that drops an expired purchase when
 * MainActivity starts. The purchase case writes the purchase flag, time and plan into preferences
 * through MyLib and reads the outcome from Global.isPurchase.
 */
package com.example.coverterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.retrofit_service.data.Palans;
import com.example.coverterapp.ui.appinfo.AppInfoFragment;
import com.example.coverterapp.ui.converter.HomeFragment;
import com.example.coverterapp.ui.splash.SplashActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Start, main screen, drawer, exit dialog and the purchase expiry rule. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    /**
     * One day in milliseconds, 86,400,000; the purchase ages below are built from it.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Nothing is started at once; after 2.1 s of main-looper time the splash must have started its
     * next activity and be finishing, and the class name of that activity is returned.
     */
    private static String splashTarget(SplashActivity splash) {
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void splashNotPurchasedGoesThroughOpenAdToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), splashTarget(splash));
        // isIntall is set on the path without a purchase and stays false when purchased.
        assertTrue(MyLib.getInstance().get_bolean_defFalse("isIntall"));
    }

    @Test
    public void splashPurchasedStartsMainDirectly() {
        MyLib.getInstance().set_boolean_pref(MyLib.isPurchase, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), splashTarget(splash));
        assertFalse(MyLib.getInstance().get_bolean_defFalse("isIntall"));
    }

    @Test
    public void homeShowsForexAndCriptoTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TabLayout tabs = TestSupport.shown(main, R.id.nav_host_fragment, HomeFragment.class).getView().findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Forex", tabs.getTabAt(0).getText().toString());
        assertEquals("Cripto", tabs.getTabAt(1).getText().toString());
        NavController controller = Navigation.findNavController(main, R.id.nav_host_fragment);
        controller.navigate(R.id.nav_appinfo);                      // away and back: the view is made again
        shadowOf(Looper.getMainLooper()).idle();
        controller.popBackStack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The rebuilt view must again hold exactly two tabs in the same order, not added ones.
        TabLayout again = TestSupport.shown(main, R.id.nav_host_fragment, HomeFragment.class).getView().findViewById(R.id.tab);
        assertEquals(2, again.getTabCount());
        assertEquals("Cripto", again.getTabAt(1).getText().toString());
    }

    @Test
    public void drawerItemOpensAppInfoWithVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the menu action as a tap would, so the drawer's navigation handling is exercised.
        nav.getMenu().performIdentifierAction(R.id.nav_appinfo, 0);
        shadowOf(Looper.getMainLooper()).idle();
        NavController controller = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.nav_appinfo, controller.getCurrentDestination().getId());
        TextView version = TestSupport.shown(main, R.id.nav_host_fragment, AppInfoFragment.class).getView().findViewById(R.id.version);
        // The version text must equal BuildConfig.VERSION_NAME.
        assertEquals(BuildConfig.VERSION_NAME, version.getText().toString());
    }

    @Test
    public void socialLinksFillDrawerOnceAcrossRestarts() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        final LinearLayout social = c.get().SocialLinks;
        // SocialLinks is filled some time after setup, hence the wait before counting.
        TestSupport.waitFor(() -> social.getChildCount() > 0);
        assertEquals(4, social.getChildCount());
        assertEquals("Facebook", ((TextView) social.getChildAt(0).findViewById(R.id.title)).getText().toString());
        final View first = social.getChildAt(0);
        c.pause().stop().start().resume();
        // After the restart the first child is a new view, yet the count stays 4, so the links are
        // rebuilt rather than appended.
        TestSupport.waitFor(() -> social.getChildAt(0) != first || social.getChildCount() != 4);
        assertEquals(4, social.getChildCount());
    }

    @Test
    public void backOnConverterAsksBeforeExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_converter);
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the converter destination does not finish at once; it shows a dialog with Cancel
        // as neutral and Rate Us as negative, and only the positive button finishes the activity.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Rate Us", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** A purchase is kept while its age in whole days does not exceed the plan's Plan_validity_days. */
    @Test
    public void purchaseExpiresAfterPlanValidity() {
        // 30 days and one hour is 30 whole days, within 30, so the purchase is kept; 31 days and
        // one hour is 31 whole days, over 30, so it is dropped and the stored flag is cleared as
        // well.
        assertTrue(purchaseKeptAfter(30 * DAY + DAY / 24));
        assertFalse(purchaseKeptAfter(31 * DAY + DAY / 24));
        assertFalse(MyLib.getInstance().get_bolean_defFalse(MyLib.isPurchase));
    }

    private static boolean purchaseKeptAfter(long age) {
        MyLib lib = MyLib.getInstance();
        lib.set_boolean_pref(MyLib.isPurchase, true);
        // The purchase time is set age milliseconds before now, so the activity sees exactly that
        // age.
        lib.set_value_long(MyLib.purchaseTime, Global.getCurrrentDate() - age);
        Palans plan = new Palans();
        plan.setPlan_validity_days(30);
        // The plan is stored as Gson JSON under paymentItem, with a validity of 30 days.
        lib.set_value_pref(MyLib.paymentItem, new Gson().toJson(plan));
        // Starting MainActivity runs the expiry check, whose result is read back from
        // Global.isPurchase.
        Robolectric.buildActivity(MainActivity.class).setup();
        return Global.isPurchase;
    }
}
