package com.selvaria.mobrecharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: signs a sample user in as LoginActivity stores it, and waits on the stand-in's answers. */
final class Screens {
    static final String DEALER = "9876543210";

    private Screens() {
    }

    /**
     * The application Robolectric starts for each test (robolectric.properties). It keeps two rules of the
     * phone that the JDK's HTTP client here does not: an app that targets SDK 28+ sends no cleartext HTTP,
     * and a request made on the main thread while it handles a message or a tap fails (it would hang the
     * screen). The tests' own calls to the stand-in are neither.
     */
    public static class Phone extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            if (!(ProxySelector.getDefault() instanceof PhoneRules)) {
                ProxySelector.setDefault(new PhoneRules(ProxySelector.getDefault()));
            }
        }
    }

    private static final class PhoneRules extends ProxySelector {
        private final ProxySelector jdk;

        PhoneRules(ProxySelector jdk) {
            this.jdk = jdk;
        }

        @Override
        public List<Proxy> select(URI uri) {
            if ("http".equals(uri.getScheme())) {
                throw new IllegalStateException("Cleartext HTTP traffic to " + uri.getHost() + " not permitted");
            }
            if (Looper.getMainLooper().isCurrentThread()) {
                for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                    String at = frame.getClassName() + "." + frame.getMethodName();
                    if (at.equals("android.os.Handler.dispatchMessage") || at.equals("android.view.View.performClick")) {
                        throw new IllegalStateException("network call on the main thread: " + uri);
                    }
                }
            }
            return jdk.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException failure) {
            jdk.connectFailed(uri, address, failure);
        }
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
