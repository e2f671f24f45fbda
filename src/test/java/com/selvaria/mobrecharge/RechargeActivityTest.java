/*
 * Robolectric tests of the recharge and utility screens against the live recharge backend, reached
 * through CustomHttpClient. backend() and balance() read the backend's own state, and command()
 * places transactions as SMS-style messages. fromHome() signs in, opens a home screen, taps a
 * button and builds the activity it started. The input helpers then type numbers, pick operators
 * and wait for dialogs or toasts. The backend balance and transaction list carry over between
 * tests, so each test reads a baseline before it acts. Screens.waitFor polls wherever the screen
 * updates only after a network reply.
 */
package com.selvaria.mobrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Toast shown when the operator lookup does not know a number; typeUnknownNumber waits for it.
     */
    static final String NO_OPERATOR = "Sorry!!!\nOperator not available for this Mobile No.";

    /** Plays the phone's own contacts provider: two phone numbers. */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // display_name and data1 are the contacts columns for a person's name and phone
            // number.
            MatrixCursor rows = new MatrixCursor(new String[] {"display_name", "data1"});
            // The punctuated number checks that the picker keeps digits only: "+91 98123-00901"
            // becomes 9812300901 on the utility screen.
            rows.addRow(new Object[] {"Asha", "+91 98123-00901"});
            // Eleven digits with a leading 0; the recharge screen keeps the last ten, 9988776655.
            rows.addRow(new Object[] {"Bala", "09988776655"});
            // The query arguments are ignored and both rows always come back, so the "Bal" filter
            // in the contacts test must happen in the picker itself.
            return rows;
        }
        /**
         * Only query is used by the screens, so the other operations do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Calls one AndroidApi.asmx method by GET and parses the whole body as one JSON object; a
     * non-JSON body makes the constructor throw.
     */
    static JSONObject backend(String call) throws Exception {
        return new JSONObject(CustomHttpClient.executeHttpGet("https://www.topupportal.example/ReCharge/AndroidApi.asmx/" + call));
    }

    static String balance(String mobile, String pin) throws Exception {
        // Kept as the backend's string so the caller can compare with both BigDecimal arithmetic
        // and the TextView.
        return backend("Balance?MobileNo=" + mobile + "&PinNo=" + pin).getJSONObject("Data").getString("Balance");
    }

    /** The backend debited what was paid, and the screen shows the backend's balance. */
    static void balanceFollowsBackend(Activity screen, String before, int paid) throws Exception {
        String after = balance(Screens.DEALER, "1234");
        // BigDecimal keeps the backend's scale: before "100.00" with paid 10 gives "90.00", which
        // must match the backend's new string exactly.
        assertEquals(new BigDecimal(before).subtract(new BigDecimal(paid)).toString(), after);
        TextView shown = screen.findViewById(R.id.textuserbalance);
        // The screen's balance refreshes only after its own request returns, so this polls.
        Screens.waitFor(() -> shown.getText().toString().equals(after));
    }

    static void command(String mobile, String message) throws Exception {
        // The message has spaces, such as "Rr Idea 9000000802 12 1234", so it is URL-encoded; the
        // response is not read.
        CustomHttpClient.executeHttpGet("https://www.topupportal.example/ReCharge/APIs.aspx?Mob=" + mobile
                + "&message=" + URLEncoder.encode(message, "UTF-8"));
    }

    /** Signs in, opens the user type's home screen and taps one of its buttons. */
    static <T extends Activity> ActivityController<T> fromHome(String mobile, String pin, String type,
            Class<? extends HomeScreenActivity> home, int button, Class<T> screen) {
        Screens.signIn(mobile, pin, type);
        HomeScreenActivity start = Screens.open(home);
        start.findViewById(button).performClick();
        // The tap only records an Intent under Robolectric, so the screen is built from that
        // Intent; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(screen, shadowOf(start).getNextStartedActivity()).setup();
    }

    static RechargeActivity dealerRecharge() {
        return fromHome(Screens.DEALER, "1234", "Dealer", HomeScreenActivity.class, R.id.btnrecharge, RechargeActivity.class).get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A Dialog is not a View, so it needs its own lookup.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void set(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Runs the selection listener and anything it posts before the caller carries on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialogTitled(String title) throws Exception {
        // The checks go in order, so text() is reached only once a showing dialog with a title
        // view exists.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewtitle1) != null
                && text(ShadowDialog.getLatestDialog(), R.id.textViewtitle1).equals(title));
        return ShadowDialog.getLatestDialog();
    }

    static int logo(View view) {
        // For an ImageView reads its image, otherwise the TextView's left compound drawable, then
        // reports which resource created it.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable()
                : ((TextView) view).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no view to recycle, so it reflects the
        // adapter's current data even if the list has not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Types a number that the lookup does not know and waits for its answer. */
    static void typeUnknownNumber(RechargeActivity screen, String number) throws Exception {
        // Counting toasts first keeps an older identical toast from ending the wait early.
        int toasts = ShadowToast.shownToastCount();
        set(screen, R.id.rechedtmobile, number);
        Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts && NO_OPERATOR.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types a number the lookup does not know, picks the operator, types the amount and proceeds. */
    static void fill(RechargeActivity screen, String number, int operator, String amount) throws Exception {
        typeUnknownNumber(screen, number);
        // The lookup found no operator, so it is chosen by spinner position.
        select((Spinner) screen.findViewById(R.id.rechspinoperator), operator);
        set(screen, R.id.rechedtamount, amount);
        screen.findViewById(R.id.rechbtnproceed).performClick();
    }

    @Test
    public void rechargeShowsTheBackendsAnswerAndBalance() throws Exception {
        // Read before opening the screen, as the baseline for the debit check.
        String before = balance(Screens.DEALER, "1234");
        RechargeActivity screen = dealerRecharge();
        TextView shown = screen.findViewById(R.id.textuserbalance);
        Screens.waitFor(() -> shown.getText().toString().equals(before));
        Spinner operators = screen.findViewById(R.id.rechspinoperator);
        // Position 2 is Idea, shown with its logo both closed and in the drop-down.
        assertEquals(17, operators.getCount());
        assertEquals("Idea", operators.getItemAtPosition(2));
        assertEquals(R.drawable.idea_logo, logo(operators.getAdapter().getView(2, null, operators)));
        assertEquals(R.drawable.idea_logo, logo(operators.getAdapter().getDropDownView(2, null, operators)));
        fill(screen, "9000000601", 2, "10");
        Dialog confirm = dialogTitled("Confirm Details");
        // The confirm text is the command that will be sent, with the PIN masked.
        assertEquals("Rr Idea 9000000601 10 ****", text(confirm, R.id.textViewmsg1));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        String answer = text(dialogTitled("Prepaid Recharge"), R.id.textViewmsg1);
        assertTrue(answer, answer.startsWith("Recharge Successful\n------------------------\nOperator: Idea\n"));
        balanceFollowsBackend(screen, before, 10);
    }

    @Test
    public void specialOperatorSendsStvWithMaskedPinAndFastRequestToasts() throws Exception {
        RechargeActivity screen = dealerRecharge();
        // Position 8 shows as BSNL and confirms as Rr; that one is cancelled, so nothing is
        // charged.
        fill(screen, "9000000602", 8, "20");
        assertEquals("Rr BSNL 9000000602 20 ****", text(dialogTitled("Confirm Details"), R.id.textViewmsg1));
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_CANCEL1).performClick();
        // Baseline taken just before the only recharge in this test that goes through.
        String before = balance(Screens.DEALER, "1234");
        ((CheckBox) screen.findViewById(R.id.chkbxfastrech)).performClick();
        fill(screen, "9000000603", 9, "15");
        Dialog confirm = dialogTitled("Confirm Details");
        // With fast recharge ticked, position 9, also BSNL, confirms as Stv.
        assertEquals("Stv BSNL 9000000603 15 ****", text(confirm, R.id.textViewmsg1));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        // Fast mode toasts submission at once, then the backend's answer, with its HTML break,
        // arrives as a later toast.
        assertEquals("Recharge Submitted Successfully.", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Special Recharge Successful</br>Operator: BSNL"));
        balanceFollowsBackend(screen, before, 15);
    }

    @Test
    public void badInputIsNamedAndLengthsAreLimited() throws Exception {
        RechargeActivity screen = dealerRecharge();
        // Both proceed and tariff check the mobile number first.
        screen.findViewById(R.id.rechbtnproceed).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rechbtntariff).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        typeUnknownNumber(screen, "900000060455");
        // Twelve digits typed, ten kept: the field caps its length.
        assertEquals("9000000604", text(screen.getWindow().getDecorView(), R.id.rechedtmobile));
        screen.findViewById(R.id.rechbtnproceed).performClick();
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        set(screen, R.id.rechedtamount, "1234567890");
        // The amount field keeps eight of the ten digits.
        assertEquals("12345678", text(screen.getWindow().getDecorView(), R.id.rechedtamount));
        screen.findViewById(R.id.rechbtnproceed).performClick();
        // The checks run mobile, then amount, then operator.
        assertEquals("Invalid Operator.", ShadowToast.getTextOfLatestToast());
    }

    /** Types a number the lookup knows, waits for its operator, opens the tariff plans and checks their header. */
    static Dialog tariffPlans(RechargeActivity screen, String number, String operator, String header) throws Exception {
        Spinner operators = screen.findViewById(R.id.rechspinoperator);
        set(screen, R.id.rechedtmobile, number);
        // A known number makes the lookup select its operator; waits for that before asking for
        // plans.
        Screens.waitFor(() -> operator.equals(operators.getSelectedItem()));
        screen.findViewById(R.id.rechbtntariff).performClick();
        // The plans dialog is ready once its "operator - circle" header view exists.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_opcir) != null);
        Dialog plans = ShadowDialog.getLatestDialog();
        assertEquals(header, text(plans, R.id.tv_opcir));
        return plans;
    }

    static LinearLayout categories(Dialog plans) {
        // One child per plan category, inside the scroll view's single layout.
        return (LinearLayout) ((HorizontalScrollView) plans.findViewById(R.id.hlistview)).getChildAt(0);
    }

    @Test
    public void typedNumberSelectsOperatorAndTappedPlanFillsAmount() throws Exception {
        RechargeActivity screen = dealerRecharge();
        Dialog plans = tariffPlans(screen, "9812300701", "Airtel", "Airtel - Delhi");
        LinearLayout categories = categories(plans);
        assertEquals(2, categories.getChildCount());
        assertEquals("Topup", text(categories.getChildAt(0), R.id.tv_category));
        // Tapping a category swaps the plan list and the shown category name.
        categories.getChildAt(1).findViewById(R.id.tv_category).performClick();
        assertEquals("Data", text(plans, R.id.tv_categoryshow));
        ListView list = plans.findViewById(R.id.lazyList1);
        assertEquals(3, list.getAdapter().getCount());
        View plan = row(list, 0);
        assertEquals("Validity: 28 Days", text(plan, R.id.tvalidity));
        assertEquals("1.5GB/day, unlimited calls, 100 SMS/day", text(plan, R.id.tdiscription));
        // Tapping a plan's value copies it into the amount field and closes the dialog.
        plan.findViewById(R.id.tvalue).performClick();
        assertEquals("299", text(screen.getWindow().getDecorView(), R.id.rechedtamount));
        assertFalse(plans.isShowing());
    }

    @Test
    public void operatorMappingHitAndMissAndPlanParsing() throws Exception {
        RechargeActivity screen = dealerRecharge();
        Spinner operators = screen.findViewById(R.id.rechspinoperator);
        typeUnknownNumber(screen, "9000000702");
        // An unknown number leaves the spinner at position 0, and the tariff button then has no
        // operator's plans to show.
        assertEquals(0, operators.getSelectedItemPosition());
        screen.findViewById(R.id.rechbtntariff).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Sorry!!!\nTariff Plans not available for this Operator."));
        set(screen, R.id.rechedtmobile, "7012300704");
        // 7012300704 maps to RelianceJio; waits until the lookup moves the spinner off position 0.
        Screens.waitFor(() -> operators.getSelectedItemPosition() != 0);
        assertEquals("RelianceJio", operators.getSelectedItem());
        Dialog plans = tariffPlans(screen, "9987600703", "Vodafone", "Vodafone - Mumbai");
        LinearLayout categories = categories(plans);
        // Each category holds one plan; tapping it must swap the list to that plan's value and
        // description.
        String[][] expected = {{"Topup", "50", "Talktime of Rs 39"}, {"Combo", "239", "1GB/day, unlimited calls"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], text(categories.getChildAt(i), R.id.tv_category));
            categories.getChildAt(i).findViewById(R.id.tv_category).performClick();
            ListView list = plans.findViewById(R.id.lazyList1);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(expected[i][1], text(row(list, 0), R.id.tvalue));
            assertEquals(expected[i][2], text(row(list, 0), R.id.tdiscription));
        }
    }

    @Test
    public void planSearchHandsThePlanPageToTheWebView() {
        RechargeActivity screen = dealerRecharge();
        screen.findViewById(R.id.ireffplanbtn).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // Operator position 9 and circle position 14 form the plan page address; the search dialog
        // closes and a WebView dialog loads it.
        select((Spinner) search.findViewById(R.id.rechspinoperatorireff), 9);
        select((Spinner) search.findViewById(R.id.rechspincircleireff), 14);
        search.findViewById(R.id.rechbtnireffplansearch).performClick();
        assertFalse(search.isShowing());
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webplan);
        assertEquals("http://www.ireff.in/plans/uninor-telenor/mumbai", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lastTransactionsRefreshWhileShownWithDetailAndListDialogs() throws Exception {
        // Places a transaction first so the list has a known newest row.
        command(Screens.DEALER, "Rr Airtel 9000000801 11 1234");
        ActivityController<RechargeActivity> controller = fromHome(Screens.DEALER, "1234", "Dealer",
                HomeScreenActivity.class, R.id.btnrecharge, RechargeActivity.class);
        RechargeActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.ListViewlast);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The screen should show exactly the backend's page of 10 latest transactions.
        int rows = backend("LastTransaction?MobileNo=" + Screens.DEALER + "&PinNo=1234&PageSize=10").getJSONArray("Data").length();
        assertEquals(rows, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("9000000801", text(first, R.id.textmobileno));
        assertEquals("SUCCESS", text(first, R.id.textstatus));
        assertEquals(R.drawable.airtel_rgh, logo(first.findViewById(R.id.imageoperator)));
        // The distributor chain row stays hidden for a dealer.
        assertEquals(View.GONE, first.findViewById(R.id.tableRowmds).getVisibility());
        list.performItemClick(first, 0, 0);
        assertTrue(text(dialogTitled("Detail Info"), R.id.textViewmsg1).contains("Mobile No : 9000000801\nAmount : 11.00\n"));
        // Opens a dialog listing the same transactions with its own detail dialog.
        screen.findViewById(R.id.imgopencomm).performClick();
        ListView inDialog = ShadowDialog.getLatestDialog().findViewById(R.id.ListViewlastdialog);
        assertEquals(rows, inDialog.getAdapter().getCount());
        inDialog.performItemClick(row(inDialog, 0), 0, 0);
        assertTrue(text(dialogTitled("Detail Info"), R.id.textViewmsg1).contains("Mobile No : 9000000801\n"));

        command(Screens.DEALER, "Rr Idea 9000000802 12 1234");
        // Advances the clock five seconds so the screen's timed refresh fires, then waits for the
        // network reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screens.waitFor(() -> text(row(list, 0), R.id.textmobileno).equals("9000000802"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The dialog's list follows the screen's list after the refresh.
        assertEquals(list.getAdapter().getCount(), inDialog.getCount());
        assertEquals("9000000802", text(inDialog.getChildAt(0), R.id.textmobileno));
        command(Screens.DEALER, "Rr Idea 9000000803 13 1234");
        // The refresh button reloads both list and balance without waiting for the timer.
        screen.findViewById(R.id.imgrefresh).performClick();
        String balance = balance(Screens.DEALER, "1234");
        TextView shown = screen.findViewById(R.id.textuserbalance);
        Screens.waitFor(() -> text(row(list, 0), R.id.textmobileno).equals("9000000803") && shown.getText().toString().equals(balance));

        // While paused the timed refresh must not run: the clock moves six seconds, the real sleep
        // gives any request time to land, and the list stays on 9000000803. Resuming restarts it.
        controller.pause();
        command(Screens.DEALER, "Rr Idea 9000000804 14 1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9000000803", text(row(list, 0), R.id.textmobileno));
        controller.resume();
        Screens.waitFor(() -> text(row(list, 0), R.id.textmobileno).equals("9000000804"));
    }

    @Test
    public void rowsAreColouredByStatusAndShowTheChainToNonDealers() throws Exception {
        // Two transactions as a distributor; the Aircel one comes back FAILURE, and the newest
        // comes first.
        command("9876543212", "Rr Aircel 9000000811 21 3456");
        command("9876543212", "Rr Vodafone 9000000812 22 3456");
        RechargeActivity screen = fromHome("9876543212", "3456", "Distributor", DistributorScreenActivity.class,
                R.id.btnrecharge, RechargeActivity.class).get();
        ListView list = screen.findViewById(R.id.ListViewlast);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Green 0xff00e500 for SUCCESS and red 0xffff0000 for FAILURE, set on the row background
        // and the status text alike.
        Object[][] expected = {{"9000000812", "SUCCESS", 0xff00e500, R.drawable.vodafon_rgh},
            {"9000000811", "FAILURE", 0xffff0000, R.drawable.aircel_rgh}};
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            assertEquals(expected[i][0], text(row, R.id.textmobileno));
            assertEquals(expected[i][1], text(row, R.id.textstatus));
            assertEquals(expected[i][2], ((ColorDrawable) row.findViewById(R.id.tableRowsucfail).getBackground()).getColor());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.textstatus)).getCurrentTextColor());
            // The status text is not a direct child of the coloured row, so its colour is checked
            // separately.
            assertNotSame(row.findViewById(R.id.tableRowsucfail), row.findViewById(R.id.textstatus).getParent());
            assertEquals(expected[i][3], logo(row.findViewById(R.id.imageoperator)));
            assertEquals(View.VISIBLE, row.findViewById(R.id.tableRowmds).getVisibility());
            // For non-dealers the chain row shows the master distributor, distributor and dealer
            // names; here the dealer is "NA".
            assertEquals("Prime Master Distributor|Metro Distributors|NA", text(row, R.id.textmdsname) + "|"
                    + text(row, R.id.textdistname) + "|" + text(row, R.id.textdealername));
        }
    }

    @Test
    public void contactsPickerFiltersAndFillsTheLastTenDigits() throws Exception {
        // With the permission granted and the provider registered under the contacts authority,
        // the picker reads the two rows above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        RechargeActivity screen = dealerRecharge();
        screen.findViewById(R.id.rechbtnphbook).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView contacts = picker.findViewById(R.id.ListView01);
        assertEquals(2, contacts.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.EditText01)).setText("Bal");
        // Filtering updates the list after typing, so this polls.
        Screens.waitFor(() -> contacts.getAdapter().getCount() == 1);
        contacts.performItemClick(row(contacts, 0), 0, 0);
        assertFalse(picker.isShowing());
        assertEquals("9988776655", text(screen.getWindow().getDecorView(), R.id.rechedtmobile));

        UtilityActivity utility = fromHome(Screens.DEALER, "1234", "Dealer", HomeScreenActivity.class,
                R.id.btnutility, UtilityActivity.class).get();
        utility.findViewById(R.id.rechbtnphbookcust).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
        list.performItemClick(row(list, 0), 0, 0);
        // The utility picker's first row, "+91 98123-00901", fills as its last ten digits.
        assertEquals("9812300901", text(utility.getWindow().getDecorView(), R.id.rechedtmobilecust));
    }

    @Test
    public void backArrowAndKeyReturnToTheStoredUserTypesHome() {
        // The dealer account signs in under each stored type, so the home reached follows the
        // stored type, not the account.
        Object[][] users = {{"Dealer", HomeScreenActivity.class}, {"FOS", FOSScreenActivity.class},
            {"Distributor", DistributorScreenActivity.class}};
        for (Object[] user : users) {
            @SuppressWarnings("unchecked")
            Class<? extends HomeScreenActivity> home = (Class<? extends HomeScreenActivity>) user[1];
            for (int button : new int[] {R.id.btnrecharge, R.id.btnutility}) {
                Class<? extends Activity> opened = button == R.id.btnrecharge ? RechargeActivity.class : UtilityActivity.class;
                // Tries both the back arrow and the hardware back key, the key sent as a down and
                // up pair.
                for (boolean key : new boolean[] {false, true}) {
                    Activity screen = fromHome(Screens.DEALER, "1234", (String) user[0], home, button, opened).get();
                    if (key) {
                        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    } else {
                        screen.findViewById(R.id.imageViewback).performClick();
                    }
                    Intent next = shadowOf(screen).getNextStartedActivity();
                    // Back starts the type's home screen and finishes the current one.
                    assertEquals(home.getName(), next.getComponent().getClassName());
                    assertTrue(screen.isFinishing());
                }
            }
        }
    }
}
