/*
 * Carries one recipient's details as plain strings, written and read through public accessors with
 * no checks, conversion or behaviour of its own.
 */
package com.selvaria.mobrecharge;

public class BenBean {
    /**
     * Flag-like fields such as this one are held as text, so any string, including empty or null,
     * is stored as given.
     */
    private String Is_verified;
    private String Is_otp_required;
    /**
     * Identifiers and the mobile number are also strings, so leading zeros and formatting survive
     * unchanged.
     */
    private String Recipient_id;
    private String Recipient_mobile;
    private String Recipient_name;
    private String Recipient_id_type;
    private String Is_self_account;
    private String Allowed_channel;
    private String Is_rblbc_recipient;
    /**
     * Account, bank and code fields are stored exactly as set; nothing here ties them to each
     * other or checks them.
     */
    private String Account;
    private String Ifsc_status;
    private String Bank;
    private String Channel;
    private String Available_channel;
    private String Ifsc;
    private String Account_type;

    /**
     * Each getter returns the field as last set, or null if its setter was never called.
     */
    public String getIs_verified() {
        return Is_verified;
    }

    /**
     * Each setter overwrites the field, so a later call replaces an earlier value; null clears it.
     */
    public void setIs_verified(String is_verified) {
        Is_verified = is_verified;
    }

    public void setIs_otp_required(String is_otp_required) {
        Is_otp_required = is_otp_required;
    }

    public String getRecipient_id() {
        return Recipient_id;
    }

    public void setRecipient_id(String recipient_id) {
        Recipient_id = recipient_id;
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

    public String getRecipient_id_type() {
        return Recipient_id_type;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        Recipient_id_type = recipient_id_type;
    }

    public void setIs_self_account(String is_self_account) {
        Is_self_account = is_self_account;
    }

    public void setAllowed_channel(String allowed_channel) {
        Allowed_channel = allowed_channel;
    }

    public void setIs_rblbc_recipient(String is_rblbc_recipient) {
        Is_rblbc_recipient = is_rblbc_recipient;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getIfsc_status() {
        return Ifsc_status;
    }

    public void setIfsc_status(String ifsc_status) {
        Ifsc_status = ifsc_status;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    /**
     * Kept separate from Channel and Allowed_channel; setting one leaves the others untouched.
     */
    public String getAvailable_channel() {
        return Available_channel;
    }

    public void setAvailable_channel(String available_channel) {
        Available_channel = available_channel;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String ifsc) {
        Ifsc = ifsc;
    }

    /**
     * Account_type is set independently of Account.
     */
    public void setAccount_type(String account_type) {
        Account_type = account_type;
    }
}
