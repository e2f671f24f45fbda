package com.selvaria.mobrecharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: signs a sample user in as LoginActivity stores it, and waits on the stand-in's answers. */
final class Screens {
    static final String DEALER = "9876543210";

    private Screens() {
    }

    /** Stores what a successful login stores: user type, name, mobile number and PIN. */
    static void signIn(String mobile, String pin, String type) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppUtils.UT_PREFERENCE, type).putString(AppUtils.UN_PREFERENCE, type)
                .putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, mobile)
                .putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, pin).commit();
        AppUtils.RECHARGE_REQUEST_MOBILENO = mobile;
        AppUtils.RECHARGE_REQUEST_PIN = pin;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive from background threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            Thread.sleep(50);
        }
    }
}
