/*
 * Holds one recharge transaction as returned text. The fields are its identifiers, service, mobile
 * number, amount, status and date, the surcharge, incentive and commission figures, opening and
 * closing balances, and the MDS, Dist and Dealer fields. Every value is a String, stored and
 * returned unchanged, null included.
 */
package com.selvaria.mobrecharge;

public class ModelClassLastTransaction {
    private String RechargeId;
    private String ServiceName;
    private String MobileNo;
    /**
     * Amount, Surcharge, Incentive and Commission stay text, so no rounding or arithmetic happens
     * here and callers must parse them before computing.
     */
    private String Amount;
    /**
     * Status is free text, with no fixed set of values enforced.
     */
    private String Status;
    private String OperatorId;
    /**
     * CreatedDate is never parsed into a date here.
     */
    private String CreatedDate;
    private String Surcharge;
    private String Incentive;
    private String RechargeType;
    /**
     * OpeningBal and ClosingBal are stored independently, and nothing checks that the closing
     * balance follows from the opening one and the amount.
     */
    private String OpeningBal;
    private String ClosingBal;
    private String Commission;
    private String MDS;
    private String Dist;
    private String Dealer;

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    public String getIncentive() {
        return Incentive;
    }

    public void setIncentive(String incentive) {
        Incentive = incentive;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getMDS() {
        return MDS;
    }

    public void setMDS(String mDS) {
        MDS = mDS;
    }

    public String getDist() {
        return Dist;
    }

    public void setDist(String dist) {
        Dist = dist;
    }

    public String getDealer() {
        return Dealer;
    }

    public void setDealer(String dealer) {
        Dealer = dealer;
    }
}
