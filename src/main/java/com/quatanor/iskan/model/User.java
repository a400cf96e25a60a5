package com.quatanor.iskan.model;

/**
 * The signed-up user, written under users/<phone>.
 */
public class User {
    private String name;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
