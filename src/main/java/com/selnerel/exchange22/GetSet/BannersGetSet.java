/*
 * Carries banner and popup settings as a plain getter and setter holder: a banner image, main
 * popup text, popup content and image, a payment value, withdrawal limits and a leaderboard value.
 * Its fields have no @SerializedName, so if Gson fills it, the JSON keys must match the field
 * names exactly.
 */
package com.selnerel.exchange22.GetSet;

public class BannersGetSet {
    String image;
    String main_popup;
    /**
     * payment and is_leaderboard are ints, so an absent value reads as 0 rather than null, unlike
     * the String fields around them.
     */
    int payment;
    /**
     * The withdrawal limits stay as Strings, so a caller comparing an amount against them must
     * parse them first.
     */
    String max_withdraw_limit;
    String min_withdraw_limit;
    int is_leaderboard;
    String popup_content;
    String popup_image;
    String popup_image_name;

    public String getPopup_image() {
        return popup_image;
    }

    public void setPopup_image(String popup_image) {
        this.popup_image = popup_image;
    }

    public String getPopup_image_name() {
        return popup_image_name;
    }

    public void setPopup_image_name(String popup_image_name) {
        this.popup_image_name = popup_image_name;
    }

    public String getPopup_content() {
        return popup_content;
    }

    public void setPopup_content(String popup_content) {
        this.popup_content = popup_content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMain_popup() {
        return main_popup;
    }

    public void setMain_popup(String main_popup) {
        this.main_popup = main_popup;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getMax_withdraw_limit() {
        return max_withdraw_limit;
    }

    public void setMax_withdraw_limit(String max_withdraw_limit) {
        this.max_withdraw_limit = max_withdraw_limit;
    }

    public String getMin_withdraw_limit() {
        return min_withdraw_limit;
    }

    public void setMin_withdraw_limit(String min_withdraw_limit) {
        this.min_withdraw_limit = min_withdraw_limit;
    }

    public int getIs_leaderboard() {
        return is_leaderboard;
    }

    public void setIs_leaderboard(int is_leaderboard) {
        this.is_leaderboard = is_leaderboard;
    }
}
