/*
 * Checks that the home screen's buttons open their screens and hand the typed customer mobile to
 * the beneficiary screens, and that the about-us screen's back image and back key both return to
 * the home screen for the stored user type. Each button click is followed by building the activity
 * its intent names.
 */
package com.selvaria.mobrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final String CUSTOMER = "9000000001";

    /** Clicks the button and builds the screen it starts. */
    private static Activity click(Activity from, int button) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component, so any target screen can be built.
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class is turned into a test failure.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeButtonsOpenTheirScreensWithTheCustomersMobile() throws Exception {
        Screens.signIn(Screens.DEALER, "1234", "Dealer");
        // The beneficiary list is fetched directly to learn how many rows the screen should show.
        JSONObject listed = new JSONObject(CustomHttpClient.executeHttpGet("https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo="
                + Screens.DEALER + "&PinNo=1234&MobileNumber=" + CUSTOMER)).getJSONObject("Data");
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class);
        ((EditText) home.findViewById(R.id.edtcustmobile)).setText(CUSTOMER);
        assertTrue(click(home, R.id.btnrecharge) instanceof RechargeActivity);
        assertTrue(click(home, R.id.btnutility) instanceof UtilityActivity);
        assertTrue(click(home, R.id.btnaboutus) instanceof AboutusActivity);
        assertEquals(CUSTOMER, text(click(home, R.id.btnaddbeneficiary), R.id.dmtedtmobilenoadd));

        Activity list = click(home, R.id.btnmoneytransfer);
        assertEquals(CUSTOMER, text(list, R.id.dmtedtmobilenoaddbb));
        ListView rows = (ListView) list.findViewById(R.id.lvbenilist);
        // A status other than "True" means no rows are expected.
        int count = listed.getString("Status").equals("True") ? listed.getJSONArray("Data").length() : 0;
        // The list loads after a delay, so this waits for the expected row count.
        Screens.waitFor(() -> rows.getAdapter().getCount() == count);
        // Opening home again shows the customer mobile still filled in.
        assertEquals(CUSTOMER, text(Screens.open(HomeScreenActivity.class), R.id.edtcustmobile));
    }

    @Test
    public void aboutUsReturnsToTheStoredUsersHome() {
        String[][] homes = {{"Dealer", "HomeScreenActivity"}, {"FOS", "FOSScreenActivity"}, {"MDS", "DistributorScreenActivity"}};
        for (String[] type : homes) {
            Screens.signIn(Screens.DEALER, "1234", type[0]);
            Activity home = Screens.open(HomeScreenActivity.class);
            Activity about = click(home, R.id.btnaboutus);
            assertEquals(type[1], click(about, R.id.imageViewback).getClass().getSimpleName());
            assertTrue(about.isFinishing());
            about = click(home, R.id.btnaboutus);
            LoginActivityTest.back(about);
            // The short class name begins with a dot, which substring(1) drops.
            assertEquals(type[1], shadowOf(about).getNextStartedActivity().getComponent().getShortClassName().substring(1));
            assertTrue(about.isFinishing());
        }
    }
}
