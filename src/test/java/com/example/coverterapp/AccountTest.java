/*
 * Robolectric tests that drive the contact, login and profile screens through their real views
 * against the local stub server, plus HomeViewModel's sliders call. The helpers type into and
 * click views of a shown fragment. Network replies arrive off the main thread, so each test polls
 * with TestSupport.waitFor before asserting. Toast text is read from ShadowToast, which keeps the
 * latest toast until it is reset.
 */
package com.example.coverterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.data.Sliders;
import com.example.coverterapp.login.LoginFragment;
import com.example.coverterapp.ui.contact.ContactUsFragment;
import com.example.coverterapp.ui.home.HomeViewModel;
import com.example.coverterapp.ui.updateprofile.UpdateProfile_fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocalServer;

/** Contact form, login, profile update and the sliders call, each against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Needs the fragment's view to exist and the id to name an EditText, or this throws.
     */
    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    /**
     * Covers a missing email, an email without @, a valid send, and state kept across activity
     * recreation.
     */
    @Test
    public void contactFormChecksEmailAndShowsServerReply() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Navigation.findNavController(c.get(), R.id.nav_host_fragment).navigate(R.id.ContactUsFragment);
        Fragment contact = TestSupport.shown(c.get(), R.id.nav_host_fragment, ContactUsFragment.class);
        TextView reply = contact.getView().findViewById(R.id.Responseemessage);
        type(contact, R.id.fullname, "Ann");
        type(contact, R.id.mesaage, "Hello");
        click(contact, R.id.btnSend);
        assertEquals("Please Enter Valid Email Address", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion proves a second toast was shown, not the first one still
        // stored.
        ShadowToast.reset();
        type(contact, R.id.emailaddress, "ann.example.com");
        click(contact, R.id.btnSend);
        assertEquals("Please Enter Valid Email Address", ShadowToast.getTextOfLatestToast());
        // No request went out, so the reply view stays empty.
        assertEquals("", reply.getText().toString());

        type(contact, R.id.emailaddress, "ann@example.com");
        click(contact, R.id.btnSend);
        TestSupport.waitFor(() -> reply.getText().length() > 0);
        assertTrue(reply.getText().toString(), reply.getText().toString().startsWith("Thank you Ann, your message #"));
        assertTrue(reply.getText().toString().endsWith("we will reply to ann@example.com."));
        // The message field is emptied after a successful send.
        assertEquals("", text(contact, R.id.mesaage));
        type(contact, R.id.mesaage, "One more thing");                  // then a rotation
        // recreate destroys and rebuilds the activity as a rotation would; the new
        // ContactUsFragment must keep the unsent text and the earlier reply.
        Fragment turned = TestSupport.shown(c.recreate().get(), R.id.nav_host_fragment, ContactUsFragment.class);
        // Runs queued main-looper work so the restored state is in the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("One more thing", text(turned, R.id.mesaage));
        assertEquals(reply.getText().toString(), text(turned, R.id.Responseemessage));
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void loginRefusesWrongPasswordThenStoresIdAndCloses() throws Exception {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        Fragment login = TestSupport.shown(activity, R.id.nav_login_fragment, LoginFragment.class);
        type(login, R.id.loginId, "demo@example.com");
        type(login, R.id.password, "wrong");
        // Starting and then stopping leaves nothing listening on LocalServer.PORT, so the login
        // call fails and its error, which names the port, becomes the toast.
        LocalServer.start().stop();                               // no connection: the failure is told
        click(login, R.id.btnLogin);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(String.valueOf(LocalServer.PORT)));
        ShadowToast.reset();
        LocalServer.start();
        click(login, R.id.btnLogin);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid login id or password", ShadowToast.getTextOfLatestToast());
        // A refused login neither finishes the activity nor stores an id.
        assertFalse(activity.isFinishing());
        assertEquals("", MyLib.getInstance().get_value(MyLib.LoginKey));

        type(login, R.id.password, "demo123");
        click(login, R.id.btnLogin);
        // Polls until the success path calls finish on the activity.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("demo@example.com", MyLib.getInstance().get_value(MyLib.LoginKey));
    }

    @Test
    public void signUpNeedsNameThenUpdatesProfileAndStartsMain() {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        click(TestSupport.shown(activity, R.id.nav_login_fragment, LoginFragment.class), R.id.signup);
        Fragment profile = TestSupport.shown(activity, R.id.nav_login_fragment, UpdateProfile_fragment.class);
        // System.nanoTime makes the address differ on every run.
        String email = "ann" + System.nanoTime() + "@example.com";
        type(profile, R.id.emailaddress, email);
        type(profile, R.id.phonenumber, "5550100");
        click(profile, R.id.siginup);
        assertEquals("Please Enter Full Name", ShadowToast.getTextOfLatestToast());
        // Without a full name, no activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        type(profile, R.id.fullname, "Ann Lee");
        click(profile, R.id.siginup);
        // showedToast matches any toast shown since the last reset, not only the latest one.
        TestSupport.waitFor(() -> ShadowToast.showedToast("Profile created"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Calls HomeViewModel directly with no screen; the sliders reply is published through
     * getPackages, and loading ends as false.
     */
    @Test
    public void getSlidersPublishesServerSliders() {
        HomeViewModel model = new HomeViewModel();
        model.getSliders();
        TestSupport.waitFor(() -> model.getPackages().getValue() != null);
        Sliders sliders = model.getPackages().getValue();
        assertTrue(sliders.isStatus());
        assertEquals(3, sliders.getSlides().size());
        assertEquals("Live forex rates", sliders.getSlides().get(0).getTitle());
        assertEquals(false, model.getLoading().getValue());
    }
}
