/*
 * Holds a winning calculation result from JSON: a status flag plus win amount and net profit
 * strings, each bound to its key by @SerializedName.
 */
package com.selnerel.exchange22.GetSet;

import com.google.gson.annotations.SerializedName;

public class WinningCalculatorResponse {
    /**
     * status is a primitive boolean, so a missing key reads as false instead of null.
     */
    @SerializedName("status")
    boolean status;
    @SerializedName("win_amount")
    String win_amount;
    @SerializedName("net_profit")
    String net_profit;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(String win_amount) {
        this.win_amount = win_amount;
    }

    public String getNet_profit() {
        return net_profit;
    }

    public void setNet_profit(String net_profit) {
        this.net_profit = net_profit;
    }
}
