package com.selvaria.mobrecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    private static void type(LoginActivity login, String mobile, String pin) {
        ((EditText) login.findViewById(R.id.et_un)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pw)).setText(pin);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void blankFieldsAreNamed() {
        LoginActivity login = launch();
        type(login, "", "");
        assertEquals("Mobile No field is blank.", ShadowToast.getTextOfLatestToast());
        type(login, Screens.DEALER, "");
        assertEquals("PIN field is blank.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dealerLandsOnHomeScreen() throws Exception {
        final LoginActivity login = launch();
        type(login, Screens.DEALER, "1234");
        final Intent[] started = new Intent[1];
        Screens.waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(HomeScreenActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void wrongPinShowsTheBackendsMessage() throws Exception {
        LoginActivity login = launch();
        type(login, Screens.DEALER, "9999");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Mobile No or PIN.", ShadowToast.getTextOfLatestToast());
    }
}
