/*
 * Tests the login screen: input checks and length limits, landing on the home screen for each user
 * type, the stored login preferences, the backend's error message, remember-me auto-login until
 * back is pressed, and forgot-PIN with the new PIN read from the SMS log. Helpers are shared with
 * other tests: back is used on the about-us screen and next skips permission-request intents.
 */
package com.selvaria.mobrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Used only by the forgot-PIN test, whose PIN gets reset.
     */
    private static final String SPARE = "9876543219";

    static LoginActivity launch() {
        // Starts the login screen with the app's launcher intent, as the launcher would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    private static void type(Activity screen, String mobile, String pin) {
        ((EditText) screen.findViewById(R.id.et_un)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_pw)).setText(pin);
        screen.findViewById(R.id.btn_login).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The next screen or page started from the activity, past the system's permission request. */
    static String next(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        // Null when nothing was started, the data string for an intent with no component,
        // otherwise a short name such as ".HomeScreenActivity".
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName();
    }

    static String started(Activity from) throws Exception {
        // A one-element array lets the lambda store the value it found.
        final String[] next = new String[1];
        Screens.waitFor(() -> (next[0] = next(from)) != null);
        return next[0];
    }

    /** The back key, pressed and released. */
    static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void blankFieldsAndLengthLimits() {
        LoginActivity login = launch();
        type(login, "", "");
        // With both fields blank, the mobile check comes first.
        assertEquals("Mobile No field is blank.", ShadowToast.getTextOfLatestToast());
        type(login, Screens.DEALER, "");
        assertEquals("PIN field is blank.", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_un)).setText("987654321012");
        ((EditText) login.findViewById(R.id.et_pw)).setText("123456");
        // The filters cut the mobile to 10 digits and the PIN to 4.
        assertEquals("9876543210", text(login, R.id.et_un));
        assertEquals("1234", text(login, R.id.et_pw));
        ((EditText) login.findViewById(R.id.et_pw)).append("5");
        // Appending past 4 digits is refused as well.
        assertEquals("1234", text(login, R.id.et_pw));
        EditText atLeastTwo = new EditText(login);
        atLeastTwo.setText("123");
        // Set after the text, so setText itself is not filtered.
        atLeastTwo.setFilters(new android.text.InputFilter[] {new InputFilterMinMaxLength(2, 4)});
        // Deleting 2 of "123" would leave 1 character, below the minimum of 2, so the edit is
        // refused and the text stays "123".
        atLeastTwo.getText().delete(0, 2);
        assertEquals("123", atLeastTwo.getText().toString());
    }

    @Test
    public void userTypesLandOnTheirHomeScreens() throws Exception {
        // Each entry is mobile, PIN, expected screen, stored user type and stored name.
        String[][] users = {{Screens.DEALER, "1234", ".HomeScreenActivity", "Dealer", "Ravi Telecom"},
                {"9876543211", "2345", ".FOSScreenActivity", "FOS", "Sunil Field Officer"},
                {"9876543212", "3456", ".DistributorScreenActivity", "Distributor", "Metro Distributors"},
                {"9876543213", "4567", ".DistributorScreenActivity", "MDS", "Prime Master Distributor"}};
        for (String[] u : users) {
            LoginActivity login = launch();
            type(login, u[0], u[1]);
            assertEquals(u[2], started(login));
            assertEquals("Welcome To TopUp Hub", ShadowToast.getTextOfLatestToast());
            assertTrue(login.isFinishing());
            // The login answer is stored in the default preferences under these four keys.
            assertEquals(u[3], prefs().getString("ut_type", ""));
            assertEquals(u[4], prefs().getString("un_name", ""));
            assertEquals(u[0], prefs().getString("username", ""));
            assertEquals(u[1], prefs().getString("pin", ""));
        }
    }

    @Test
    public void wrongPinShowsTheBackendsMessage() throws Exception {
        LoginActivity login = launch();
        type(login, Screens.DEALER, "9999");
        // The answer arrives later, so this waits for a toast.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Mobile No or PIN.", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen.
        assertNull(next(login));
    }

    @Test
    public void rememberMeFillsAndLogsInUntilBackIsPressed() throws Exception {
        LoginActivity login = launch();
        ((CheckBox) login.findViewById(R.id.chkbxremember)).setChecked(true);
        type(login, Screens.DEALER, "1234");
        assertEquals(".HomeScreenActivity", started(login));
        LoginActivity again = launch();
        assertEquals(Screens.DEALER, text(again, R.id.et_un));
        assertEquals("1234", text(again, R.id.et_pw));
        assertTrue(((CheckBox) again.findViewById(R.id.chkbxremember)).isChecked());
        // With remember-me set, a new launch fills the fields and logs in without a click.
        assertEquals(".HomeScreenActivity", started(again));
        LoginActivity third = launch();
        back(third);
        assertTrue(third.isFinishing() && shadowOf(third).isTaskMovedToBack());
        // Defaults to true, so false proves back wrote the flag off.
        assertFalse(prefs().getBoolean("rememberme", true));
        LoginActivity fourth = launch();
        assertEquals("", text(fourth, R.id.et_un));
        assertFalse(((CheckBox) fourth.findViewById(R.id.chkbxremember)).isChecked());
    }

    @Test
    public void forgotPinSendsANewPinBySms() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.txtforgetpin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_frgtmobile)).setText("987654321");
        dialog.findViewById(R.id.btn_frgtsubmit).performClick();
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());
        // A nine-digit mobile is refused locally and the dialog stays open.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_frgtmobile)).setText(SPARE);
        dialog.findViewById(R.id.btn_frgtsubmit).performClick();
        Screens.waitFor(() -> ("PIN reset successful.</br>Your new PIN has been sent by SMS to " + SPARE + ".")
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        String pin = null;
        for (String sms : Files.readAllLines(Paths.get("target/stubs/sms.log"))) {
            // The loop keeps the last matching line, so the newest PIN sent to this mobile wins.
            pin = sms.contains("\t" + SPARE + "\t") ? sms.replaceAll(".*new PIN is (\\d{4}).*", "$1") : pin;
        }
        type(login, SPARE, pin);
        assertEquals(".HomeScreenActivity", started(login));
        // This mobile is stored with type "User" and still lands on the home screen.
        assertEquals("User", prefs().getString("ut_type", ""));
    }
}
