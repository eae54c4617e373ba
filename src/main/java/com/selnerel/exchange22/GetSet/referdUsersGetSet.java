/*
 * Holds one referred user's name, image, email, mobile, a deposited_100 flag and the amount
 * earned. Unlike the other rows here, it is mutable and has a setter for every field.
 */
package com.selnerel.exchange22.GetSet;

public class referdUsersGetSet {
    String id;
    String name;
    String image;
    String email;
    String mobile;
    /**
     * This is a primitive, so it stays false until setDeposited_100 sets it; the String fields
     * start as null.
     */
    boolean deposited_100;
    /**
     * amount_earned is text, so arithmetic on it needs parsing first.
     */
    String amount_earned;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isDeposited_100() {
        return deposited_100;
    }

    public void setDeposited_100(boolean deposited_100) {
        this.deposited_100 = deposited_100;
    }

    public String getAmount_earned() {
        return amount_earned;
    }

    public void setAmount_earned(String amount_earned) {
        this.amount_earned = amount_earned;
    }
}
