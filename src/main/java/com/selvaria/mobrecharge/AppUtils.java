/*
 * Holds the app's shared constants: request templates for remote web-service endpoints, preference
 * key names, SMS templates and a share message, plus one string-joining helper and one shared bank
 * list. Each URL and SMS constant is a template whose angle-bracket tokens are placeholders, so a
 * string is not a usable request until every token has been replaced. Most URLs are concatenated
 * onto SURL. The two non-final strings and the bank list are mutable static state visible to every
 * class.
 */
package com.selvaria.mobrecharge;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * SURL plus a literal is itself a compile-time constant, so classes that use these templates
     * embed the joined text and must be recompiled after a change here.
     */
    public static final String SURL = "https://www.mobiletopup.example";

    /**
     * The credential tokens here are <mob> and <pin>, but other templates spell them
     * <mobile_number>, <pinnumber>, <mobileno> or <pinno>; substitution must target the exact
     * token a template contains, or the literal token is sent.
     */
    public static final String LOGIN_URL = SURL + "/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>";
    public static final String BANKDETAIL_URL = SURL + "/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";
    public static final String CREDITLIST_URL = SURL + "/ReCharge/AndroidApi.asmx/CreditList?MobileNo=<mob>&PinNo=<pin>";
    public static final String DEBITLIST_URL = SURL + "/ReCharge/AndroidApi.asmx/DebitList?MobileNo=<mob>&PinNo=<pin>";
    public static final String COMMISION_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mob>&PinNo=<pin>";
    public static final String COMMISIONDATE_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mob>&PinNo=<pin>&Date=<dt1>";
    public static final String PAYREQLISTMY_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/PaymentRequestList?MobileNo=<mob>&PinNo=<pin>";
    public static final String PAYREQLIST_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>";
    /**
     * The three collection variants differ in their extra fields: this one has AdvanceCommision,
     * the transfer form replaces it with Flat, and the partial form has both, spelled
     * AdvCommission, plus PartialBalanceTransfer.
     */
    public static final String COLLECTION_URL = SURL + "/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFR_URL = SURL + "/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFRPARTIAL_URL = SURL + "/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";
    public static final String PAYPARTIALTFR_URL_PARAMETERS = SURL + "/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>";
    /**
     * Same endpoint as the next constant; only the fixed PageSize differs, 25 here and 10 there.
     */
    public static final String LASTTRANSACTION_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=25";
    public static final String LASTTRANSACTION_PARAMETERS5 = SURL + "/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=10";
    public static final String SEARCHSTATUS_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/Inquiry?MobileNo=<mob>&PinNo=<pin>&SearchMobileNo=<smob>";
    public static final String OFFER_URL = SURL + "/ReCharge/AndroidApi.asmx/OfferList?MobileNo=<mob>&PinNo=<pin>";
    public static final String CHILDTREE_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
    public static final String BALANCE_URL = SURL + "/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
    public static final String GETMYPROFILE_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    /**
     * PinNumber=<usrpin> is a profile field, separate from the credential token <pinnumber> in
     * PinNo, so the two need different values.
     */
    public static final String UPDATEMYPROFILE_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&Email=<email>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>";
    public static final String GETSTATE_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String GETCITY_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>";
    /**
     * Same endpoint as CHILDTREE_URL_PARAMETERS, but UserId and UserMobileNo are left empty, so
     * only the credentials are substituted.
     */
    public static final String GETCHILD_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
    public static final String CREDIT_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String DEBIT_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String CREATEUSER_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";
    public static final String REFUND_URL_PARAMETERS = SURL + "/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";

    /**
     * The base ends with '?' and the parameter string has none, so the request is their plain
     * concatenation.
     */
    public static final String RECHARGE_REQUEST_URL = SURL + "/ReCharge/APIs.aspx?";
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";

    /**
     * The base has no '?' and both parameter strings below start with one, so exactly one of them
     * is appended; the scheme form adds ServiceId to the payment form.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = SURL + "/ReCharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
    /**
     * Reports leaves the command as <cmd>; FOS_Statements is the same query with the command
     * fixed, so it needs only the other four tokens.
     */
    public static final String Reports = SURL + "/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID";
    public static final String FOS_Statements = SURL + "/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";

    public static final String OUTSTANDINGSTATEMENT_URL = SURL + "/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";

    public static final String GETCOMMBYCID_URL = SURL + "/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>";

    /**
     * Same endpoint as GETCOMMBYCID_URL, with Cid left empty instead of <cid>.
     */
    public static final String OUTSTANDINGDOWNLINE_URL = SURL + "/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=";

    public static final String MYOUTSTANDINGSTATEMENT_URL = SURL + "/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";

    public static final String EDITCOMMISSION_URL = SURL + "/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>";

    public static final String OUTSTANDINGBALANCE_URL = SURL + "/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";

    public static final String ADJUSTOUTSTANDING_URL = SURL + "/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

    public static final String ADDOUTSTANDING_URL = SURL + "/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

    public static final String VarifyAcc_DMT = SURL + "/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
    /**
     * <validation_mobileno> and <validation_mobileno2> are distinct tokens: the first, with its
     * closing bracket, is not a substring of the second, so replacing one leaves the other intact.
     * The same holds for <pinno> and <pinno2> in TransferMoney_DMT.
     */
    public static final String AddBeneficiary_DMT = SURL + "/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
    public static final String BeneficiaryDelete_DMT = SURL + "/ReCharge/moneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";
    public static final String TransferMoney_DMT = SURL + "/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>";
    /**
     * Unlike the other money-transfer templates, this one has no query part, so its parameters are
     * not templated here.
     */
    public static final String TransferMoneySplit_DMT = SURL + "/ReCharge/moneyTransfer.asmx/SplitTransferMoney";



    /**
     * Ends with '?' and no parameters, so a full query string has to follow it.
     */
    public static final String TransferMoney_DMTCopy = SURL + "/ReCharge/moneyTransfer.asmx/TransferMoney?";
    public static final String TransactionList_DMT = SURL + "/ReCharge/moneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Bankeko_DMT = SURL + "/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>";
    public static final String BeneficiaryList_DMT = SURL + "/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Refund_DMT = SURL + "/ReCharge/moneyTransfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>";
    public static final String Validate_Cust_DMT = SURL + "/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Register_Cust_DMT = SURL + "/ReCharge/moneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>";
    public static final String RegisterOTP_Cust_DMT = SURL + "/ReCharge/moneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>";
    public static final String ResendOTP_DMT = SURL + "/ReCharge/moneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String RefundOTP_DMT = SURL + "/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>";
    public static final String CheckStatus_DMT = SURL + "/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
    public static final String Banklist_DMT = SURL + "/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";




    /**
     * These two are not final, so any assignment is seen by every later reader in the process, and
     * they revert to these initial values when the process restarts.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "1234567890";
    public static String RECHARGE_REQUEST_PIN = "";
    /**
     * Key names for values kept in SharedPreferences; AboutusActivity reads UT_PREFERENCE to
     * choose its return screen. Changing a key's text makes values saved under the old name
     * unreachable.
     */
    public static final String UT_PREFERENCE = "ut_type";
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String REMEMBER_PREFERENCE = "rememberme";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String UN_PREFERENCE = "un_name";
    public static final String FASTRECHARGE_PREFERENCE = "fastrech";
    public static final String PAYMENTSMS_PREFERENCE = "paysms";
    public static final String PURCHASESMS_PREFERENCE = "pursms";
    public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";

    /**
     * <amnt> is the balance and <amt> the transaction amount. Because the brackets are part of
     * each token, replacing "<amt>" leaves "<amnt>" untouched. Example: 500 for <amnt> and 200 for
     * <amt> give "Rs.500" and "Rs.200".
     */
    public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";
    public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";
    public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";

    public static final String VALIDATE_MOB_PREF = "valimob";
    /**
     * Has no trailing slash, so a path appended to it needs its own leading '/'.
     */
    public static final String OFFER_IMAGE_URL = SURL + "/Recharge";
    public static final String OFFER_SUBMIT_URL = SURL + "/ReCharge/AndroidApi.asmx";

    public static final String share_text = "Hello, \nTopUp Hub is now on Google Play Store \nhttps://play.google.com/store/apps/details?id=com.selvaria.mobrecharge";


    /**
     * These addresses are not built on SURL, so changing SURL leaves them as they are.
     */
    public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";

    public static final String Plan_Api = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";

    /**
     * The digits before <mob> are fixed, so the substituted number is appended directly after
     * them.
     */
    public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";

    // Joins the non-empty entries with commas
    public static String arrayToString(String[] a) {
        StringBuilder builder = new StringBuilder();

        // An empty builder means nothing has been appended yet, which decides whether a comma goes
        // first. Example: {"", "a", null, "b"} skips index 0, appends "a", skips the null, then
        // appends ",b", giving "a,b". An array holding only empty or null entries gives "", and a
        // null array throws NullPointerException on a.length.
        for (int i = 0; i < a.length; i++) {
            if (builder.length() == 0) {
                if (a[i] == null || a[i].equals("")) {
                    continue;
                } else {
                    builder.append(a[i]);
                }
            } else {
                if (a[i] == null || a[i].equals("")) {
                    continue;
                } else {
                    builder.append("," + a[i]);
                }
            }
        }

        return builder.toString();
    }
    /**
     * A mutable static list shared across the app. ArrayList is unsynchronized, so use from
     * several threads needs outside coordination, and its contents last only as long as the
     * process.
     */
    public static List<BankBean> allbanklist=new ArrayList<BankBean>();



}
