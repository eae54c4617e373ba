/*
 * Holds the reply to a first-trade promo code. The fields are boxed, so getters can return null,
 * and unboxing that null throws.
 */
package com.selnerel.exchange22.Extras;

// The answer of ApplyFirstTradePromoCode.
public class FirstTradePromoCodeModel {

    Boolean status;
    String message;
    Double maxDiscount;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Double getMaxDiscount() {
        return maxDiscount;
    }
}
