/*
 * Holds one plan entry with its description, amount, talk time and validity, all as unparsed
 * strings stored and returned exactly as set.
 */
package com.selvaria.mobrecharge;

public class ModelPlanSub {
    private String Description;
    /**
     * Amount is text, so callers comparing or adding plan prices must parse it first.
     */
    private String Amount;
    private String Talktime;
    private String Validity;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setTalktime(String talktime) {
        Talktime = talktime;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }
}
