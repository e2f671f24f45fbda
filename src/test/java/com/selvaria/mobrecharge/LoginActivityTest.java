package com.selvaria.mobrecharge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void blankFieldsAreNamed() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Button ok = login.findViewById(R.id.btn_login);
        ok.performClick();
        assertEquals("Mobile No field is blank.", ShadowToast.getTextOfLatestToast());
    }
}
