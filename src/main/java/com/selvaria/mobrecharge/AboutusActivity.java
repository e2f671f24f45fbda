/*
 * Shows the about screen and, when the user leaves by the back image or the back key, sends them
 * to the home screen for their stored user type. Both exits read the same preference key, apply
 * the same case-insensitive match and finish this activity before starting the target, so any
 * change to the routing has to be made in both places.
 */
package com.selvaria.mobrecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

public class AboutusActivity extends Activity {
    private ImageView imageViewback ;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutuspopup);
        // findViewById returns null if the aboutuspopup layout has no view with this id, and
        // setting the listener below would then throw.
        imageViewback = (ImageView)findViewById(R.id.imageViewback);
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Return to the home screen that matches the stored user type
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutusActivity.this);
                String ut = sharedPreferences.getString(AppUtils.UT_PREFERENCE, "");
                // Dealer and user share one home screen. Example: a stored value of "FOS" matches
                // the fos branch, while a missing key yields the default "" and falls through to
                // the distributor screen, like any other unmatched value.
                if (ut.toLowerCase().equalsIgnoreCase("dealer") || ut.toLowerCase().equalsIgnoreCase("user")) {
                    // finish is called before startActivity so this screen leaves the back stack,
                    // and the back key on the target screen does not return here.
                    finish();
                    Intent intent =new Intent(AboutusActivity.this,HomeScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                }
                else if (ut.toLowerCase().equalsIgnoreCase("fos")) {
                    finish();
                    Intent intent =new Intent(AboutusActivity.this,FOSScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                }
                else {
                    finish();
                    Intent intent =new Intent(AboutusActivity.this,DistributorScreenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutusActivity.this);
        String ut = sharedPreferences.getString(AppUtils.UT_PREFERENCE, "");
        if (ut.toLowerCase().equalsIgnoreCase("dealer") || ut.toLowerCase().equalsIgnoreCase("user")) {
            finish();
            startActivity(new Intent(AboutusActivity.this, HomeScreenActivity.class));
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        }
        else if (ut.toLowerCase().equalsIgnoreCase("fos")) {
            finish();
            startActivity(new Intent(AboutusActivity.this, FOSScreenActivity.class));
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        }
        else {
            finish();
            startActivity(new Intent(AboutusActivity.this, DistributorScreenActivity.class));
            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
        }
    }
}
