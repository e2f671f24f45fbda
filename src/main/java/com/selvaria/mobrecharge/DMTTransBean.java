/*
 * Carries one money-transfer record as plain strings: a mobile number, recipient and bank account
 * details, the amount, service and names recorded with it, and its identifiers and status. No
 * field is parsed or checked. Every setter stores its argument as is, null included, and each
 * getter returns it unchanged.
 */
package com.selvaria.mobrecharge;

public class DMTTransBean {
    private String Id;
    private String MobileNo;
    /**
     * The recipient and bank-account fields are independent strings, so nothing here checks that
     * Ifsc matches BankName or that Accountno has any particular length.
     */
    private String RecipientId;
    private String Recipient_mobile;
    private String Recipient_name;
    private String Accountno;
    private String BankName;
    private String Ifsc;
    /**
     * Amount stays text, so no rounding or number format is applied here. Callers that add or
     * compare amounts must parse it themselves, and an empty or non-numeric value passes through.
     */
    private String Amount;
    private String ServiceName;
    private String MDSName;
    private String DistName;
    private String CreateByUserName;
    /**
     * CreatedDate keeps whatever text the source supplies and is never parsed into a date here.
     */
    private String CreatedDate;
    /**
     * RechargeId, TransactionId and BankRefrenceNo are separate identifiers held side by side, and
     * none is derived from another.
     */
    private String RechargeId;
    private String TransactionId;
    private String BankRefrenceNo;
    /**
     * TransactionStatus is free text, with no set of allowed values enforced.
     */
    private String TransactionStatus;

    public void setId(String id) {
        Id = id;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setRecipientId(String recipientId) {
        RecipientId = recipientId;
    }

    public String getRecipient_mobile() {
        return Recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        Recipient_mobile = recipient_mobile;
    }

    public String getRecipient_name() {
        return Recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        Recipient_name = recipient_name;
    }

    public String getAccountno() {
        return Accountno;
    }

    public void setAccountno(String accountno) {
        Accountno = accountno;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String ifsc) {
        Ifsc = ifsc;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public void setMDSName(String mDSName) {
        MDSName = mDSName;
    }

    public void setDistName(String distName) {
        DistName = distName;
    }

    public void setCreateByUserName(String createByUserName) {
        CreateByUserName = createByUserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getBankRefrenceNo() {
        return BankRefrenceNo;
    }

    public void setBankRefrenceNo(String bankRefrenceNo) {
        BankRefrenceNo = bankRefrenceNo;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }
}
