/*
 * Drives the beneficiary-list screen: adding and verifying a beneficiary there, sending transfers
 * and checking the exact debit from the signed-in user's balance, deleting, splitting large
 * transfers, and refunding a refund-pending transfer with an OTP. Refund tests first create the
 * beneficiary and transfer directly through the money-transfer service, then open the screen. They
 * read the OTPs from the SMS log under target/stubs. Toasts are reset before each action whose
 * result is asserted, so toast() reflects only that action.
 */
package com.selvaria.mobrecharge;

import static com.selvaria.mobrecharge.DmtAddBeneficiaryTest.balance;
import static com.selvaria.mobrecharge.DmtAddBeneficiaryTest.fromHome;
import static com.selvaria.mobrecharge.DmtAddBeneficiaryTest.settle;
import static com.selvaria.mobrecharge.DmtAddBeneficiaryTest.toast;
import static com.selvaria.mobrecharge.DmtAddBeneficiaryTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DmtBeneficiaryListTest {
    /**
     * The distributor and master-distributor mobiles; tests sign them in with PINs 3456 and 4567.
     */
    private static final String DIST = "9876543212", MDS = "9876543213";

    private static FragmentDMTBenifiList open(String mobile, String pin, String type, String customer) throws Exception {
        Screens.signIn(mobile, pin, type);
        FragmentDMTBenifiList list = fromHome(customer, R.id.btnmoneytransfer, FragmentDMTBenifiList.class);
        // Opening the list sends a request for the customer's beneficiaries.
        settle();
        return list;
    }

    private static View row(FragmentDMTBenifiList list, int listId, int position) {
        ListView rows = list.findViewById(listId);
        // A null convertView makes the adapter build a fresh row view, with its own click
        // listeners, on each call.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Dialog transferDialog(FragmentDMTBenifiList list, int position) {
        row(list, R.id.lvbenilist, position).findViewById(R.id.btntransfer).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void transfer(Dialog dialog, String amount) throws Exception {
        ((EditText) dialog.findViewById(R.id.dmtedtamnt)).setText(amount);
        // Resetting first lets a null toast show that this click produced no message.
        ShadowToast.reset();
        dialog.findViewById(R.id.dmtbtntfrproceed).performClick();
        settle();
    }

    private static BigDecimal money(String mobile, String pin) throws Exception {
        // BigDecimal keeps the balance exact; its equals also compares scale, so each expected
        // value must keep the backend's number of decimal places.
        return new BigDecimal(balance(mobile, pin));
    }

    /** Adds a beneficiary for the customer at the stand-in and sends it a transfer that ends refund pending. */
    private static void refundPendingTransfer(String customer) throws Exception {
        String api = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/";
        // The recipient id is pulled from the text of the add answer; the assertion below fails
        // before group(1) could throw.
        Matcher rid = Pattern.compile("Recipient Id (\\d+)").matcher(CustomHttpClient.executeHttpGet(api + "AddBeneficiary?MobileNo="
                + DIST + "&PinNo=3456&MobileNumber=" + customer + "&Name=Meena+Devi&AccountNo=30098765432&BankCode=SBIN&IfscCode="));
        assertTrue(rid.find());
        // The transfer's answer is ignored; the tests read its state from the transactions list
        // instead.
        CustomHttpClient.executeHttpGet(api + "TransferMoney?MobileNo=" + DIST + "&PinNo=3456&Amount=100&OTP=3456&recipientid="
                + rid.group(1) + "&recipient_accountno=30098765432&Channel=2&IfscCode=");
    }

    private static View transactions(FragmentDMTBenifiList list) throws Exception {
        // This tab loads the customer's transactions.
        list.findViewById(R.id.linlayhrztrbb).performClick();
        settle();
        // Row 0 is taken as the transfer the refund tests just made.
        return row(list, R.id.lvtranslist, 0);
    }

    private static Dialog askRefund(View transaction) throws Exception {
        transaction.findViewById(R.id.imagerefund).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to refund?", text(confirm.getWindow().getDecorView(), R.id.textViewmsg1));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        // The OTP dialog is taken right after OK; settle then waits for the request that sends the
        // OTP.
        Dialog otp = ShadowDialog.getLatestDialog();
        settle();
        return otp;
    }

    /** The refund OTPs the stand-in has texted for the transaction, oldest first. */
    private static List<String> otps(String transactionId) throws Exception {
        List<String> sms = Files.readAllLines(Paths.get("target/stubs/sms.log"));
        // Keeps only messages whose text ends with this transaction's id.
        sms.removeIf(line -> !line.endsWith("transaction " + transactionId + "."));
        // The code is the first six characters of the third tab-separated field; for example, a
        // line "a\tb\t123456 ..." gives "123456".
        sms.replaceAll(line -> line.split("\t")[2].substring(0, 6));
        return sms;
    }

    private static void submitOtp(Dialog otp, String code) throws Exception {
        ((EditText) otp.findViewById(R.id.edtotp)).setText(code);
        ShadowToast.reset();
        otp.findViewById(R.id.btnotpsend).performClick();
        settle();
    }

    @Test
    public void addTransferAndDeleteABeneficiary() throws Exception {
        FragmentDMTBenifiList list = open(Screens.DEALER, "1234", "Dealer", "9000000021");
        // A new customer has no beneficiaries, and the screen reports it in a toast.
        assertEquals("No beneficiary added for 9000000021.", toast());
        // This tab switches the screen to its add-beneficiary form.
        list.findViewById(R.id.linlayhrzstvbb).performClick();
        assertTrue(shown(list.getWindow().getDecorView(), R.id.scrollViewaddbene));
        // The search dialog lists the shared bank list, so this waits until more than the
        // placeholder is in it.
        Screens.waitFor(() -> AppUtils.allbanklist.size() > 1);
        DmtAddBeneficiaryTest.pickBank(list, R.id.dmtbanksearchbb, "hdfc");
        assertTrue(shown(list.getWindow().getDecorView(), R.id.tableRowifsc));
        assertFalse(list.findViewById(R.id.dmtbtnsubmitaddbb).isEnabled());
        type(list, R.id.dmtedtaccnobb, "50100012345678");
        type(list, R.id.dmtedtifscbb, "hdfc0000123");
        list.findViewById(R.id.dmtbtnverifybb).performClick();
        settle();
        assertEquals("Suresh Patel", DmtAddBeneficiaryTest.text(list, R.id.dmtedtaccnamebb));
        // The IFSC was typed in lower case; after verification the field holds it in upper case.
        assertEquals("HDFC0000123", DmtAddBeneficiaryTest.text(list, R.id.dmtedtifscbb));
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        settle();
        assertTrue(shown(list.getWindow().getDecorView(), R.id.lvbenilist));
        assertEquals("Varified: Yes\nName: Suresh Patel\nBank: HDFC Bank\nAcc No: 50100012345678\nIFSC Code: HDFC0000123",
                text(row(list, R.id.lvbenilist, 0), R.id.spinnerTarget1));

        BigDecimal before = money(Screens.DEALER, "1234");
        Dialog dialog = transferDialog(list, 0);
        // For this beneficiary the dialog offers NEFT as well, with IMPS checked by default.
        assertTrue(shown(dialog.getWindow().getDecorView(), R.id.radioButtonneft));
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioButtonimps)).isChecked());
        transfer(dialog, "100");
        // The toast text is the failure message, so a mismatch shows what was actually shown.
        assertTrue(toast(), toast().startsWith("Transfer successful. Rs.100.00 to Suresh Patel (A/c 50100012345678) by IMPS."));
        // The balance drops by exactly the amount sent.
        assertEquals(before.subtract(new BigDecimal(100)), money(Screens.DEALER, "1234"));

        row(list, R.id.lvbenilist, 0).findViewById(R.id.imagedeletebene).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to delete?", text(confirm.getWindow().getDecorView(), R.id.textViewmsg1));
        ShadowToast.reset();
        confirm.findViewById(R.id.BTN_OK1).performClick();
        settle();
        // Checks any toast since the reset, because the reloaded empty list then shows its own
        // toast last.
        assertTrue(ShadowToast.showedToast("Beneficiary Suresh Patel deleted."));
        assertEquals("No beneficiary added for 9000000021.", toast());
        assertEquals(0, ((ListView) list.findViewById(R.id.lvbenilist)).getAdapter().getCount());
    }

    @Test
    public void aboveFiveThousandTheTransferIsSplitAfterConfirming() throws Exception {
        FragmentDMTBenifiList list = open(MDS, "4567", "MDS", "9000000001");
        assertTrue(text(row(list, R.id.lvbenilist, 0), R.id.spinnerTarget1).contains("Name: Anil Kumar"));
        BigDecimal before = money(MDS, "4567");
        // 5000 is sent in one go without a confirmation.
        transfer(transferDialog(list, 0), "5000");
        assertTrue(toast(), toast().startsWith("Transfer successful. Rs.5000.00 to Anil Kumar"));
        transfer(transferDialog(list, 0), "6000");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Split Transaction?", text(confirm.getWindow().getDecorView(), R.id.textViewtitle1));
        // Above 5000 a split confirmation appears first and nothing is sent, so no toast has been
        // shown yet.
        assertNull(toast());
        confirm.findViewById(R.id.BTN_OK1).performClick();
        settle();
        assertTrue(toast(), toast().startsWith("Split transfer of Rs.6000.00 to Anil Kumar in 2 parts: Rs.5000.00 Success"));
        // Both transfers are debited: 5000 + 6000 = 11000.
        assertEquals(before.subtract(new BigDecimal(11000)), money(MDS, "4567"));
    }

    @Test
    public void channelDecidesTransferTypeAndIfsc() throws Exception {
        FragmentDMTBenifiList list = open(Screens.DEALER, "1234", "Dealer", "9000000002");
        // Rows 0, 1 and 2 of this customer's list offer both channels with IFSC, IMPS only, and
        // NEFT only with IFSC.
        String[] offered = {"IMPS NEFT ifsc", "IMPS", "NEFT ifsc"};
        for (int i = 0; i < 3; i++) {
            View d = transferDialog(list, i).getWindow().getDecorView();
            assertEquals(offered[i].contains("IMPS"), shown(d, R.id.radioButtonimps));
            assertEquals(offered[i].contains("NEFT"), shown(d, R.id.radioButtonneft));
            assertEquals(offered[i].contains("ifsc"), shown(d, R.id.linlaydmtedtifsc));
        }
        Dialog both = transferDialog(list, 0);
        View d = both.getWindow().getDecorView();
        assertTrue(((RadioButton) d.findViewById(R.id.radioButtonimps)).isChecked());
        d.findViewById(R.id.radioButtonimps).performClick();
        assertFalse(shown(d, R.id.linlaydmtedtifsc));
        // An empty amount, zero and a fraction are all refused.
        for (String amount : new String[] {"", "0", "12.5"}) {
            transfer(both, amount);
            assertEquals("Invalid Amount.", toast());
        }
        d.findViewById(R.id.radioButtonneft).performClick();
        assertTrue(shown(d, R.id.linlaydmtedtifsc));
        // NEFT needs an IFSC and this dialog's field is empty.
        transfer(both, "100");
        assertEquals("Invalid IFSC Code.", toast());

        BigDecimal before = money(Screens.DEALER, "1234");
        Dialog neft = transferDialog(list, 2);
        ((EditText) neft.findViewById(R.id.dmtedtifsc)).setText("PUNB0012300");
        transfer(neft, "100");
        assertTrue(toast(), toast().startsWith("Transfer successful. Rs.100.00 to Rakesh Sharma (A/c 0123000100056789) by NEFT."));
        assertEquals(before.subtract(new BigDecimal(100)), money(Screens.DEALER, "1234"));
    }

    @Test
    public void refundPendingTransferIsRefundedWithTheOtp() throws Exception {
        refundPendingTransfer("9000000041");
        // Read before the refund so the credit can be checked exactly.
        BigDecimal before = money(DIST, "3456");
        FragmentDMTBenifiList list = open(DIST, "3456", "Distributor", "9000000041");
        View tr = transactions(list);
        String row = text(tr, R.id.transTarget1);
        assertTrue(row, row.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\nStatus: Refund Pending\nAmount: 100.00\nName: MEENA DEVI\n"
                + "Mobile: 9000000041\nBank: STATE BANK OF INDIA \\(SBIN0005678\\)\nAcc: 30098765432 \\(IMPS\\)\n"
                + "RechargeId: \\d+\nTransactionId: \\d+\nBankRefrenceNo: "));
        // (?s) lets . cross the row's newlines, so the id is found wherever it sits.
        String tid = row.replaceAll("(?s).*TransactionId: (\\d+).*", "$1");

        // The check-status icon opens an Info dialog describing the transaction.
        tr.findViewById(R.id.imagechkst).performClick();
        settle();
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Info", text(info, R.id.textViewtitle1));
        assertTrue(text(info, R.id.textViewmsg1).startsWith("Transaction Id " + tid + " (Recharge Id "));
        assertTrue(text(info, R.id.textViewmsg1).contains("): Refund Pending. Rs.100.00 to Meena Devi"));
        info.findViewById(R.id.BTN_OK1).performClick();

        // OTPs already logged for this id are counted so new ones can be told apart.
        int sent = otps(tid).size();
        Dialog otp = askRefund(tr);
        assertEquals(sent + 1, otps(tid).size());
        // Resend sends another code, so two new ones are logged.
        otp.findViewById(R.id.btnotpsendresend).performClick();
        settle();
        List<String> codes = otps(tid);
        assertEquals(sent + 2, codes.size());
        // Submitting the newest code shows that the resent OTP is accepted.
        submitOtp(otp, codes.get(sent + 1));
        assertEquals("Refund successful: Rs.100.00 credited back. Balance: Rs." + before.add(new BigDecimal("100.00")), toast());
        assertEquals(before.add(new BigDecimal("100.00")), money(DIST, "3456"));
        tr = transactions(list);
        assertTrue(text(tr, R.id.transTarget1).contains("\nStatus: Refunded\n"));
        // A refunded transaction no longer offers the refund icon.
        assertFalse(shown(tr, R.id.imagerefund));
    }

    @Test
    public void refundNeedsTheRightOtp() throws Exception {
        refundPendingTransfer("9000000042");
        BigDecimal before = money(DIST, "3456");
        FragmentDMTBenifiList list = open(DIST, "3456", "Distributor", "9000000042");
        Dialog otp = askRefund(transactions(list));
        // An empty code is refused with one message and the dialog stays open.
        submitOtp(otp, "");
        assertEquals("Incorrect OTP.", toast());
        assertTrue(otp.isShowing());
        // A five-digit code gets a different message.
        submitOtp(otp, "12345");
        assertEquals("Invalid OTP.", toast());
        // Neither attempt credits anything or changes the status.
        assertEquals(before, money(DIST, "3456"));
        assertTrue(text(transactions(list), R.id.transTarget1).contains("\nStatus: Refund Pending\n"));
    }

    @Test
    public void transactionStatusWordsAndIcons() throws Exception {
        FragmentDMTBenifiList list = open(Screens.DEALER, "1234", "Dealer", "9000000001");
        // Each entry is a one-digit status code, a space and the word the row should show for it.
        String[] words = {"0 Success", "1 Fail", "2 Response Awaited/Initiated", "3 Refund Pending", "4 Refunded", "7 Request Rejected", "9 Unknown"};
        List<DMTTransBean> beans = new java.util.ArrayList<>();
        for (String w : words) {
            DMTTransBean b = new DMTTransBean();
            b.setRecipient_name("x");
            b.setRecipient_mobile("x");
            b.setBankName("x");
            b.setIfsc("x");
            b.setAccountno("x");
            b.setServiceName("x");
            b.setAmount("1");
            b.setRechargeId("1");
            b.setTransactionId("1");
            b.setBankRefrenceNo("");
            // The date is given in the /Date(ms)/ form.
            b.setCreatedDate("/Date(0)/");
            b.setTransactionStatus(w.substring(0, 1));
            beans.add(b);
        }
        ((ListView) list.findViewById(R.id.lvtranslist)).setAdapter(list.new TransAdapter(list, beans));
        for (int i = 0; i < words.length; i++) {
            View tr = row(list, R.id.lvtranslist, i);
            assertTrue(text(tr, R.id.transTarget1).contains("\nStatus: " + words[i].substring(2) + "\n"));
            // Only status 3 shows the refund icon, and every status except 7 shows the
            // check-status icon.
            assertEquals(words[i], words[i].startsWith("3"), shown(tr, R.id.imagerefund));
            assertEquals(words[i], !words[i].startsWith("7"), shown(tr, R.id.imagechkst));
        }
    }
}
