/*
 * Drives the add-beneficiary screen under Robolectric, from the signed-in user's home screen
 * through bank choice, account verification and adding, to the beneficiary list. The static
 * helpers are shared with the beneficiary-list tests. They assume every backend request shows a
 * progress dialog until it is answered, so settle is called after each action that sends one.
 * Banks are picked either through the search dialog or by short code on the spinner, and each
 * bank's detail decides which fields and buttons the screen shows.
 */
package com.selvaria.mobrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DmtAddBeneficiaryTest {

    /** Home screen of the signed-in user: types the customer's mobile, clicks the button, builds the screen it starts. */
    static <T extends Activity> T fromHome(String customer, int button, Class<T> screen) {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class);
        ((EditText) home.findViewById(R.id.edtcustmobile)).setText(customer);
        home.findViewById(button).performClick();
        // Takes the intent the home screen recorded when the button was clicked.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building with the captured intent hands the new screen whatever extras the home screen
        // put in it, such as the customer's mobile.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits until every request started so far has been answered (each shows a progress dialog until then). */
    static void settle() throws Exception {
        // A request that shows no progress dialog would let this return before its answer arrives.
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        // Returns null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the one bank the search dialog's filter leaves, then waits for the bank's detail. */
    static void pickBank(Activity a, int search, String filter) throws Exception {
        a.findViewById(search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditText01)).setText(filter);
        ListView banks = dialog.findViewById(R.id.ListView01);
        // The filter may apply after a delay, so this waits until exactly one bank row is left.
        Screens.waitFor(() -> banks.getAdapter().getCount() == 1);
        // Builds row 0's view from the adapter and clicks it; the click must also close the
        // dialog.
        banks.getAdapter().getView(0, null, banks).findViewById(R.id.spinnerTargetttl).performClick();
        assertFalse(dialog.isShowing());
        // Choosing a bank sends a request for its detail, which decides the fields shown.
        settle();
    }

    static String balance(String mobile, String pin) throws Exception {
        // Fills both placeholders in the balance address and reads Data.Balance as a string, so
        // callers can parse it exactly.
        String res = CustomHttpClient.executeHttpGet(AppUtils.BALANCE_URL.replace("<mob>", mobile).replace("<pin>", pin));
        return new JSONObject(res).getJSONObject("Data").getString("Balance");
    }

    private static FragmentDMTAddBenificery open(String customer) throws Exception {
        Screens.signIn(Screens.DEALER, "1234", "Dealer");
        FragmentDMTAddBenificery add = fromHome(customer, R.id.btnaddbeneficiary, FragmentDMTAddBenificery.class);
        Spinner banks = add.findViewById(R.id.dmtspinbank);
        // Position 0 is the "Select" placeholder, so more than one entry means the banks have
        // loaded.
        Screens.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 1);
        return add;
    }

    private static void select(FragmentDMTAddBenificery add, String bank) throws Exception {
        Spinner banks = add.findViewById(R.id.dmtspinbank);
        // A spinner reports no change when the same position is set again, so resetting to 0 first
        // makes a repeated choice of a bank take effect.
        banks.setSelection(0);
        Screens.waitFor(() -> true);
        // There is no break, so if two entries share a short code, the last one is selected.
        for (int i = 0; i < banks.getCount(); i++) {
            if (((BankBean) banks.getItemAtPosition(i)).getShortCode().equals(bank)) {
                banks.setSelection(i);
            }
        }
        settle();
    }

    @Test
    public void verifiedAccountIsAddedAndTheListOpens() throws Exception {
        // Emptying the shared list makes the screen fetch and fill it again, which the loop below
        // checks.
        AppUtils.allbanklist.clear();
        FragmentDMTAddBenificery add = open("9000000011");
        Spinner banks = add.findViewById(R.id.dmtspinbank);
        String[] names = {"Select", "State Bank of India", "Punjab National Bank", "Canara Bank", "HDFC Bank"};
        // Five entries: the placeholder followed by four banks, in the same order in the spinner
        // and in the shared list.
        assertEquals(names.length, banks.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((BankBean) banks.getItemAtPosition(i)).getBankName());
            assertEquals(names[i], AppUtils.allbanklist.get(i).getBankName());
        }
        pickBank(add, R.id.dmtbanksearch, "state");
        assertEquals("State Bank of India", ((BankBean) banks.getSelectedItem()).getBankName());
        assertTrue(shown(add, R.id.dmtbtnverify));
        // Submit stays disabled until the account has been verified for a bank that offers
        // verification.
        assertFalse(add.findViewById(R.id.dmtbtnsubmitadd).isEnabled());
        type(add, R.id.dmtedtaccno, "30012345678");
        add.findViewById(R.id.dmtbtnverify).performClick();
        settle();
        // A successful verification shows the account-name row filled with the holder's name and
        // enables submit.
        assertTrue(shown(add, R.id.tableRowaccname));
        assertEquals("Anil Kumar", text(add, R.id.dmtedtaccname));
        assertTrue(add.findViewById(R.id.dmtbtnsubmitadd).isEnabled());
        add.findViewById(R.id.dmtbtnsubmitadd).performClick();
        settle();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(FragmentDMTBenifiList.class.getName(), next.getComponent().getClassName());
        FragmentDMTBenifiList list = Robolectric.buildActivity(FragmentDMTBenifiList.class, next).setup().get();
        settle();
        ListView rows = list.findViewById(R.id.lvbenilist);
        assertEquals("Varified: Yes\nName: Anil Kumar\nBank: State Bank of India\nAcc No: 30012345678\nIFSC Code: SBIN0001234",
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.spinnerTarget1)).getText().toString());
    }

    @Test
    public void bankDetailDecidesVerifyNameAndIfsc() throws Exception {
        FragmentDMTAddBenificery add = open("9000000012");
        // Each short code is paired with words naming what its detail shows: "verify" is the
        // verify button, "name" the account-name row, "ifsc" the IFSC row, and "add" means submit
        // is enabled. For example, "name add" gives no verify button, a name row, no IFSC row and
        // submit enabled.
        String[][] banks = {{"SBIN", "verify"}, {"HDFC", "verify ifsc"}, {"CNRB", "name add"}, {"PUNB", "name add ifsc"}};
        for (String[] bank : banks) {
            select(add, bank[0]);
            // The short code is the assertion message, so a failure names the bank.
            assertEquals(bank[0], bank[1].contains("verify"), shown(add, R.id.dmtbtnverify));
            assertEquals(bank[0], bank[1].contains("name"), shown(add, R.id.tableRowaccname));
            assertEquals(bank[0], bank[1].contains("ifsc"), shown(add, R.id.tableRowifsc));
            assertEquals(bank[0], bank[1].contains("add"), add.findViewById(R.id.dmtbtnsubmitadd).isEnabled());
        }
    }

    @Test
    public void verifyChecksFieldsAndResetsOnRefusal() throws Exception {
        FragmentDMTAddBenificery add = open("9000000013");
        select(add, "HDFC");
        // Each case breaks one field and fixes the ones before it, so the toast shows which check
        // runs first: IFSC, then account number, then mobile.
        String[][] cases = {{"SBI", "50100012345678", "9000000013", "Invalid IFSC Code."},
                {"HDFC0000123", "12345", "9000000013", "Invalid Account Number."},
                {"HDFC0000123", "50100012345678", "900000001", "Invalid Mobile No."}};
        for (String[] c : cases) {
            type(add, R.id.dmtedtifsc, c[0]);
            type(add, R.id.dmtedtaccno, c[1]);
            type(add, R.id.dmtedtmobilenoadd, c[2]);
            add.findViewById(R.id.dmtbtnverify).performClick();
            // No settle is needed because these checks fail before any request is sent.
            assertEquals(c[3], toast());
        }
        // These inputs pass the local checks, so a request goes out and the toast carries the
        // answer's refusal message.
        String[][] refusals = {{"50100012345678", "90000-0013", "Invalid customer mobile number."},
                {"50100099999999", "9000000013", "Invalid account number 50100099999999."}};
        for (String[] r : refusals) {
            // A refusal hides the verify button and the IFSC row, so the bank is chosen again
            // before each case.
            select(add, "HDFC");
            type(add, R.id.dmtedtifsc, "HDFC0000123");
            type(add, R.id.dmtedtaccno, r[0]);
            type(add, R.id.dmtedtmobilenoadd, r[1]);
            add.findViewById(R.id.dmtbtnverify).performClick();
            settle();
            assertEquals(r[2], toast());
            // After a refusal, verify, IFSC and name are all hidden and submit is disabled.
            assertFalse(shown(add, R.id.dmtbtnverify) || shown(add, R.id.tableRowifsc) || shown(add, R.id.tableRowaccname));
            assertFalse(add.findViewById(R.id.dmtbtnsubmitadd).isEnabled());
        }
    }

    @Test
    public void addChecksItsFields() throws Exception {
        FragmentDMTAddBenificery add = open("9000000014");
        select(add, "PUNB");
        // Fields are checked in the order mobile, account number, account name, IFSC; a one-letter
        // name and a four-letter IFSC are both too short.
        String[][] cases = {{"900000001", "0123000100056789", "Rakesh Sharma", "PUNB0012300", "Invalid Mobile No."},
                {"9000000014", "01230", "Rakesh Sharma", "PUNB0012300", "Invalid Account Number."},
                {"9000000014", "0123000100056789", "R", "PUNB0012300", "Invalid Account Name."},
                {"9000000014", "0123000100056789", "Rakesh Sharma", "PUNB", "Invalid IFSC Code."}};
        for (String[] c : cases) {
            type(add, R.id.dmtedtmobilenoadd, c[0]);
            type(add, R.id.dmtedtaccno, c[1]);
            type(add, R.id.dmtedtaccname, c[2]);
            type(add, R.id.dmtedtifsc, c[3]);
            add.findViewById(R.id.dmtbtnsubmitadd).performClick();
            assertEquals(c[4], toast());
        }
        assertTrue(add.findViewById(R.id.dmtbtnsubmitadd).isEnabled());
        // No screen was started, so none of the invalid adds got through.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void backReturnsToTheHomeOfTheUserType() throws Exception {
        // Maps each stored user type to the home screen that going back must start.
        String[][] users = {{"Dealer", "HomeScreenActivity"}, {"FOS", "FOSScreenActivity"}, {"MDS", "DistributorScreenActivity"}};
        for (String[] user : users) {
            for (Class<? extends Activity> screen : java.util.Arrays.asList(FragmentDMTAddBenificery.class, FragmentDMTBenifiList.class)) {
                // Pass 0 uses the on-screen back image; pass 1 uses the system back.
                for (int way = 0; way < 2; way++) {
                    // Signing in again on each pass stores the user type the screen reads when
                    // going back.
                    Screens.signIn(Screens.DEALER, "1234", user[0]);
                    Activity a = Screens.open(screen);
                    if (way == 0) {
                        a.findViewById(R.id.imageViewback).performClick();
                    } else {
                        a.onBackPressed();
                    }
                    assertTrue(a.isFinishing());
                    assertEquals(screen + " " + user[0], "com.selvaria.mobrecharge." + user[1],
                            shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                }
            }
        }
        // Waits for any requests the opened screens started before the test ends.
        settle();
    }
}
