/*
 * Shows the home layout with a customer mobile field prefilled from default shared preferences. It
 * wires five buttons, and each one saves the field's trimmed text under the same key before
 * opening its screen.
 */
package com.selvaria.mobrecharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

// The screen a user lands on after login; FOS and distributor screens share it
public class HomeScreenActivity extends Activity {
    private EditText edtcustmobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen);
        edtcustmobile = (EditText) findViewById(R.id.edtcustmobile);
        // The empty default leaves the field blank until a number has been saved once.
        edtcustmobile.setText(PreferenceManager.getDefaultSharedPreferences(this).getString(AppUtils.VALIDATE_MOB_PREF, ""));
        opens(R.id.btnrecharge, RechargeActivity.class);
        opens(R.id.btnutility, UtilityActivity.class);
        opens(R.id.btnmoneytransfer, FragmentDMTBenifiList.class);
        opens(R.id.btnaddbeneficiary, FragmentDMTAddBenificery.class);
        opens(R.id.btnaboutus, AboutusActivity.class);
    }

    /**
     * The listener reads edtcustmobile at click time, so opens must run after onCreate has
     * assigned the field.
     */
    private void opens(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            // Each click overwrites the stored number with the current field text, even when the
            // field is empty. commit writes synchronously, so the value is stored before the new
            // screen starts.
            @Override
            public void onClick(View v) {
                // the money-transfer screens read the customer's mobile number from here
                PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this).edit()
                        .putString(AppUtils.VALIDATE_MOB_PREF, edtcustmobile.getText().toString().trim()).commit();
                startActivity(new Intent(HomeScreenActivity.this, screen));
            }
        });
    }
}
