/*
 * Holds a bank's name and short code as plain mutable fields; BankAdapter displays only the name.
 */
package com.selvaria.mobrecharge;

public class BankBean {
    private String BankName;
    private String ShortCode;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String shortCode) {
        ShortCode = shortCode;
    }
}
