/*
 * Holds one set of account verification details read from JSON: a verify flag for mobile, email,
 * bank and pan, the contact email and mobile, and a comment and a title each for pan, bank and
 * adhar. Each field is bound to its JSON key by @SerializedName, so Gson fills it by reflection,
 * and the getters and setters only read and write the field. Every value is a String, so callers
 * compare or parse the text themselves.
 */
package com.selnerel.exchange22.GetSet;

import com.google.gson.annotations.SerializedName;

public class AllVerifyNewData {
    /**
     * The four verify fields keep the raw text from the JSON with no check here, so callers see
     * exactly what was sent, and a missing key leaves the field null.
     */
    @SerializedName("mobile_verify")
    String mobile_verify;
    @SerializedName("email_verify")
    String email_verify;
    @SerializedName("bank_verify")
    String bank_verify;
    @SerializedName("pan_verify")
    String pan_verify;
    @SerializedName("email")
    String email;
    @SerializedName("mobile")
    String mobile;
    /**
     * The comment and title fields come in parallel sets for pan, bank and adhar, but adhar has no
     * matching verify flag in this class.
     */
    @SerializedName("pan_comment")
    String pan_comment;
    @SerializedName("bank_comment")
    String bank_comment;
    @SerializedName("adhar_comment")
    String adhar_comment;
    @SerializedName("adhar_title")
    String adhar_title;
    @SerializedName("pan_title")
    String pan_title;
    @SerializedName("bank_title")
    String bank_title;

    public String getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public String getEmail_verify() {
        return email_verify;
    }

    public void setEmail_verify(String email_verify) {
        this.email_verify = email_verify;
    }

    public String getBank_verify() {
        return bank_verify;
    }

    public void setBank_verify(String bank_verify) {
        this.bank_verify = bank_verify;
    }

    public String getPan_verify() {
        return pan_verify;
    }

    public void setPan_verify(String pan_verify) {
        this.pan_verify = pan_verify;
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


    public String getPan_comment() {
        return pan_comment;
    }

    public void setPan_comment(String pan_comment) {
        this.pan_comment = pan_comment;
    }

    public String getBank_comment() {
        return bank_comment;
    }

    public void setBank_comment(String bank_comment) {
        this.bank_comment = bank_comment;
    }

    public String getAdhar_comment() {
        return adhar_comment;
    }

    public void setAdhar_comment(String adhar_comment) {
        this.adhar_comment = adhar_comment;
    }

    public String getAdhar_title() {
        return adhar_title;
    }

    public void setAdhar_title(String adhar_title) {
        this.adhar_title = adhar_title;
    }

    public String getPan_title() {
        return pan_title;
    }

    public void setPan_title(String pan_title) {
        this.pan_title = pan_title;
    }

    public String getBank_title() {
        return bank_title;
    }

    public void setBank_title(String bank_title) {
        this.bank_title = bank_title;
    }
}
