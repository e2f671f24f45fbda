/*
 * Exercises the utility bill payment screen as a dealer, reusing RechargeActivityTest's helpers to
 * read the balance, set fields, pick spinner items and find dialogs. Every test fills the form
 * through fill: the normal path checks the confirm summary, the result dialog and the balance; the
 * fast path expects toasts instead of a result dialog; the last test checks each validation toast
 * and that cancel empties the form.
 */
package com.selvaria.mobrecharge;

import static com.selvaria.mobrecharge.RechargeActivityTest.balance;
import static com.selvaria.mobrecharge.RechargeActivityTest.balanceFollowsBackend;
import static com.selvaria.mobrecharge.RechargeActivityTest.dialogTitled;
import static com.selvaria.mobrecharge.RechargeActivityTest.select;
import static com.selvaria.mobrecharge.RechargeActivityTest.set;
import static com.selvaria.mobrecharge.RechargeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityActivityTest {

    /**
     * Passes the dealer number, PIN "1234", type "Dealer", the home screen and its utility button
     * id to fromHome and returns the UtilityActivity it yields.
     */
    private static UtilityActivity dealerUtility() {
        return RechargeActivityTest.fromHome(Screens.DEALER, "1234", "Dealer", HomeScreenActivity.class,
                R.id.btnutility, UtilityActivity.class).get();
    }

    /**
     * operator is a spinner position; position 0 is rejected as "Invalid Operator." in the last
     * test.
     */
    private static void fill(UtilityActivity screen, int operator, String account, String amount, String mobile, String name) {
        select((Spinner) screen.findViewById(R.id.rechspinoperator), operator);
        set(screen, R.id.rechedtmobile, account);
        set(screen, R.id.rechedtamount, amount);
        set(screen, R.id.rechedtmobilecust, mobile);
        set(screen, R.id.rechedtname, name);
        // The proceed tap makes every call end in either a validation toast or a "Confirm Details"
        // dialog.
        screen.findViewById(R.id.rechbtnproceed).performClick();
    }

    @Test
    public void billPaymentShowsTheBackendsAnswerAndBalance() throws Exception {
        // Read before the screen opens so the later balance can be compared with it.
        String before = balance(Screens.DEALER, "1234");
        UtilityActivity screen = dealerUtility();
        TextView shown = screen.findViewById(R.id.textuserbalance);
        // The balance shows up only after background work, so the main looper is idled until it
        // matches.
        Screens.waitFor(() -> shown.getText().toString().equals(before));
        Spinner operators = screen.findViewById(R.id.rechspinoperator);
        assertEquals("MPPKVVCL", operators.getItemAtPosition(1));
        assertEquals(R.drawable.mppachim, RechargeActivityTest.logo(operators.getAdapter().getView(1, null, operators)));
        fill(screen, 1, "4400112233", "250", "9000001001", "Ram Lal");
        Dialog confirm = dialogTitled("Confirm Details");
        // Spaces in the name become underscores ("Ram Lal" to "Ram_Lal"), the consumer mobile
        // follows it, and the line ends with four asterisks.
        assertEquals("BP MPPKVVCL 4400112233-NA-NA-Ram_Lal-9000001001 250 ****", text(confirm, R.id.textViewmsg1));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        String answer = text(dialogTitled("Utility Bill Payment"), R.id.textViewmsg1);
        assertTrue(answer, answer.startsWith("Bill Payment Successful\n------------------------\nOperator: MPPKVVCL\n"));
        assertTrue(answer, answer.contains("\nConsumer: Ram Lal (9000001001)\n"));
        balanceFollowsBackend(screen, before, 250);
    }

    @Test
    public void fastPaymentToastsTheBackendsAnswer() throws Exception {
        String before = balance(Screens.DEALER, "1234");
        UtilityActivity screen = dealerUtility();
        ((CheckBox) screen.findViewById(R.id.chkbxfastrechut)).performClick();
        fill(screen, 2, "0112345678", "120", "9000001002", "Geeta");
        dialogTitled("Confirm Details").findViewById(R.id.BTN_OK1).performClick();
        assertEquals("Utility Recharge Submitted Successfully.", ShadowToast.getTextOfLatestToast());
        // This answer separates lines with "</br>", unlike the result dialog's newlines in the
        // normal path.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Bill Payment Successful</br>Operator: BSNLLANDLINE"));
        balanceFollowsBackend(screen, before, 120);
    }

    @Test
    public void badInputIsNamedAndCancelClearsTheFields() {
        UtilityActivity screen = dealerUtility();
        // Each row holds operator position, amount, consumer mobile, name and expected toast; the
        // nine-digit mobile and the empty amount and name are each the only bad field in their
        // row.
        String[][] cases = {{"0", "250", "9000001003", "Ram", "Invalid Operator."},
            {"3", "", "9000001003", "Ram", "Invalid Amount."},
            {"3", "250", "900000100", "Ram", "Invalid Consumer Mobile Number."},
            {"3", "250", "9000001003", "", "Invalid Consumer Name."}};
        for (String[] c : cases) {
            fill(screen, Integer.parseInt(c[0]), "AC1003", c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        set(screen, R.id.rechedtname, "Ram");
        // After the loop the account, amount and mobile still hold values, and the name is set
        // again, so cancel must clear filled fields.
        screen.findViewById(R.id.rechbtnproceedcancel).performClick();
        for (int field : new int[] {R.id.rechedtmobile, R.id.rechedtamount, R.id.rechedtmobilecust, R.id.rechedtname}) {
            assertEquals("", text(screen.getWindow().getDecorView(), field));
        }
        // Cancel also returns the operator spinner to position 0.
        assertEquals(0, ((Spinner) screen.findViewById(R.id.rechspinoperator)).getSelectedItemPosition());
    }
}
