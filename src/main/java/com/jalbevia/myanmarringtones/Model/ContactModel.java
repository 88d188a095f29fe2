/*
 * Holds one contact row's display name and phone number, fixed at construction and read only
 * through the getters.
 */
package com.jalbevia.myanmarringtones.Model;

public class ContactModel {
    private String name;
    private String number;

    public ContactModel(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
