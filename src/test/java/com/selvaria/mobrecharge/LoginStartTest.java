/*
 * Robolectric tests of what LoginActivity does when it starts: it compares the installed version
 * name with the store's and requests runtime permissions. The version test signs in with
 * "rememberme" set, so a launch with matching versions goes straight to HomeScreenActivity. A
 * launch with an older installed version shows the Update dialog first. The permission tests read
 * the last request from the activity's shadow and answer it with a result Intent built like the
 * platform's reply. PermissionManager's result handling is also called directly with a hand-made
 * answer. Launching and inspecting the next activity go through LoginActivityTest's helpers.
 */
package com.selvaria.mobrecharge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What LoginActivity does on its own at start: the store version check and the permission requests. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {
    /**
     * The order the activity asks in; answer() and handleResult pair each result code with the
     * permission at the same index.
     */
    private static final String[] ALL = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE};
    /**
     * Short names for the result codes passed to answer() and handleResult, so a call reads like
     * G, D, D, G.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    /**
     * Saves a dealer sign-in plus "rememberme", so a launch with no update dialog continues to
     * HomeScreenActivity; commit() writes the flag synchronously before the next launch reads it.
     */
    private static void remembered() {
        Screens.signIn(Screens.DEALER, "1234", "Dealer");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("rememberme", true).commit();
    }

    private static Dialog updateDialog() throws Exception {
        // The Update dialog shows only after the version check has answered, so this polls until
        // the latest dialog has BTN_OK1 instead of reading it at once.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.textViewtitle1)).getText().toString());
        return dialog;
    }

    private static String[] requested(LoginActivity login) {
        ShadowActivity.PermissionsRequest last = shadowOf(login).getLastRequestedPermission();
        // Returns null when the activity has asked for nothing, which the rationale test relies
        // on.
        return last == null ? null : last.requestedPermissions;
    }

    /** Answers the last permission request as the system does, granting the permissions marked G. */
    private static void answer(LoginActivity login, int... results) {
        // asked must be non-null and at least as long as results; for example G, D, D, G against
        // ALL grants READ_CONTACTS and READ_PHONE_STATE only.
        String[] asked = requested(login);
        for (int i = 0; i < results.length; i++) {
            if (results[i] == G) {
                // Granting before the reply is delivered keeps the app's own permission checks in
                // line with the result codes it receives.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            }
        }
        // Carries the asked names and their per-permission codes under the platform's extra keys,
        // as the system permission dialog's result does.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(login).receiveResult(new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .setPackage("org.robolectric.permissioncontroller"), Activity.RESULT_OK, data);
    }

    private static void allow() {
        // Taps the positive button on whichever AlertDialog was shown last, then drains the main
        // looper so work posted by the click, such as a new request, runs before the caller
        // asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeVersionDecidesBetweenUpdateDialogAndLogin() throws Exception {
        remembered();
        LoginActivity same = LoginActivityTest.launch();
        // With the stored version equal to the store's, the launch goes straight home and no
        // Update dialog exists.
        assertEquals(".HomeScreenActivity", LoginActivityTest.started(same));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertNull(latest == null ? null : latest.findViewById(R.id.BTN_OK1));

        // Lowers the installed version name to 1.1, below the store's 1.2, so every launch after
        // this shows the Update dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        LoginActivity older = LoginActivityTest.launch();
        Dialog dialog = updateDialog();
        assertEquals("Your Application Running Old Version (1.1). So Please Update To Newer Version (1.2) For Better Operations.",
                ((TextView) dialog.findViewById(R.id.textViewmsg1)).getText().toString());
        // While the dialog is open nothing has been started.
        assertNull(LoginActivityTest.next(older));
        // Cancel dismisses the dialog and lets the remembered login continue to home.
        dialog.findViewById(R.id.BTN_CANCEL1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(".HomeScreenActivity", LoginActivityTest.started(older));

        LoginActivity again = LoginActivityTest.launch();
        dialog = updateDialog();
        // OK sends the user to the store page for this package instead of logging in.
        dialog.findViewById(R.id.BTN_OK1).performClick();
        assertEquals("market://details?id=com.selvaria.mobrecharge", LoginActivityTest.next(again));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deniedPermissionsAreAskedAgainAfterAllow() {
        LoginActivity login = LoginActivityTest.launch();
        assertArrayEquals(ALL, requested(login));
        // Grants contacts and phone state and denies storage and SMS, which brings up the "not
        // allowed" dialog.
        answer(login, G, D, D, G);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You haven't allowed all permission requested by TopUp Hub", shadowOf(dialog).getMessage().toString());
        allow();
        // Allow asks again only for the two denied permissions, keeping their original order.
        assertArrayEquals(new String[] {ALL[1], ALL[2]}, requested(login));
    }

    @Test
    public void rationaleShowsTheAskAgainDialogFirst() {
        // With a rationale due for SEND_SMS, the activity shows its explanation dialog before
        // asking, so no request exists yet.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        LoginActivity login = LoginActivityTest.launch();
        assertNull(requested(login));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Application really needs this permission to run all function properly, Allow this permission?",
                shadowOf(dialog).getMessage().toString());
        allow();
        assertArrayEquals(ALL, requested(login));
    }

    @Test
    public void handleResultSortsTheAnswersIntoFourLists() {
        LoginActivity login = LoginActivityTest.launch();
        // Answering everything granted raises no dialog at all.
        answer(login, G, G, G, G);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Only SEND_SMS has a rationale, so of the two denials below WRITE_EXTERNAL_STORAGE lands
        // in the deniedForever list and SEND_SMS does not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        final List<List<PermissionEnum>> lists = new ArrayList<List<PermissionEnum>>();
        ArrayList<PermissionEnum> all = new ArrayList<PermissionEnum>(Arrays.asList(PermissionEnum.values()));
        // The callback copies the four lists in the order granted, denied, deniedForever, asked,
        // which the assertions index 0 to 3.
        PermissionManager.with(login).permissions(all).callback(new FullCallback() {
            @Override
            public void result(ArrayList<PermissionEnum> granted, ArrayList<PermissionEnum> denied,
                               ArrayList<PermissionEnum> deniedForever, ArrayList<PermissionEnum> asked) {
                lists.addAll(Arrays.asList(granted, denied, deniedForever, asked));
            }
        });
        // Uses the request code of the request just made, so handleResult matches it to the
        // callback above.
        PermissionManager.handleResult(shadowOf(login).getLastRequestedPermission().requestCode, ALL, new int[] {G, D, D, G});
        assertEquals(Arrays.asList(PermissionEnum.READ_CONTACTS, PermissionEnum.READ_PHONE_STATE), lists.get(0));
        assertEquals(Arrays.asList(PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.SEND_SMS), lists.get(1));
        assertEquals(Arrays.asList(PermissionEnum.WRITE_EXTERNAL_STORAGE), lists.get(2));
        assertEquals(all, lists.get(3));
    }
}
