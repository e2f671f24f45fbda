/*
 * Holds a contact's name and phone number as strings, stored unchecked, null included.
 */
package com.selvaria.mobrecharge;

public class ContactBean {
    private String Name;
    private String PhoneNo;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }
}
