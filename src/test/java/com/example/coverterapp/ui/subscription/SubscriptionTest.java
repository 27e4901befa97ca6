/*
 * Runs the subscription destination against the local server's four plans. setUp waits until all
 * four rows are in the list, and choose forces a layout so view holders exist before a row is
 * tapped. The tests check the info text per plan, and that subscribing without a login opens
 * Login_activity. They also check that subscribing with a login ends in the server's unpaid error,
 * and how a plan price becomes the Amount string.
 */
package com.example.coverterapp.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.Global;
import com.example.coverterapp.Login_activity;
import com.example.coverterapp.R;
import com.example.coverterapp.TestSupport;
import com.example.coverterapp.coman.MyLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Subscription screen in MainActivity: plans from the local server, login gate, order and unpaid checkout. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private Subscription_Fragment subs;
    private RecyclerView offers;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        subs = TestSupport.openInMain(R.id.nav_Subscription, Subscription_Fragment.class);
        offers = subs.getView().findViewById(R.id.offers);
        // Every test needs all four plans loaded; waitFor fails after 10 s otherwise.
        TestSupport.waitFor(() -> offers.getAdapter().getItemCount() == 4);
    }

    private void choose(int row) {
        // Measuring and laying out at 1000 × 4000 px gives each row a view holder; without a
        // layout, findViewHolderForAdapterPosition finds none.
        offers.measure(0, 0);
        offers.layout(0, 0, 1000, 4000);
        offers.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private String info() {
        return ((TextView) subs.getView().findViewById(R.id.info)).getText().toString();
    }

    @Test
    public void subscribeNeedsLoginThenOrdersAndCheckoutAnswersUnpaid() {
        assertEquals("Removes ads for 30 days", info());
        choose(1);
        assertEquals("Live crypto rates for 30 days", info());

        subs.getView().findViewById(R.id.btnSubsCribe).performClick();
        // Without a login, the tap only starts Login_activity.
        assertEquals(Login_activity.class.getName(),
                shadowOf(subs.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // Storing an email under LoginKey counts as being logged in for the second tap.
        MyLib.getInstance().set_value_pref(MyLib.LoginKey, "demo@example.com");
        subs.getView().findViewById(R.id.btnSubsCribe).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Error Code"));
        assertEquals("Error Code = 1 Messade = Payment not available", ShadowToast.getTextOfLatestToast());
        // The reference stored is the order note the billing stand-in echoed: the chosen plan's name.
        assertEquals("Crypto Rates", MyLib.getInstance().get_value("Reference"));
        // An unpaid checkout must leave both the global flag and the stored isPurchase preference
        // false.
        assertFalse(Global.isPurchase);
        assertFalse(MyLib.getInstance().get_bolean_defFalse(MyLib.isPurchase));
    }

    @Test
    public void planPriceBecomesOrderAmountInHundredths() {
        // Before a plan is tapped the amount is the default plan's ("1 ", no decimal point).
        assertEquals("1 00", subs.Amount);
        choose(0);
        // Plan 0 gives "099" and plan 3 gives "1450": the decimal point is dropped and the
        // remaining digits are the amount in hundredths.
        assertEquals("099", subs.Amount);
        choose(3);
        assertEquals("1450", subs.Amount);
    }
}
