/*
 * Holds playing totals read from JSON: match count, total investment, total winning and total net
 * profit, each bound to its key by @SerializedName. All four are Strings, so any numeric use needs
 * parsing by the caller, and a key absent from the JSON leaves its field null.
 */
package com.selnerel.exchange22.GetSet;

import com.google.gson.annotations.SerializedName;

public class PlayingHistory {
    @SerializedName("total_matches")
    String total_matches;
    @SerializedName("total_investment")
    String total_investment;
    @SerializedName("total_winning")
    String total_winning;
    @SerializedName("total_net_profit")
    String total_net_profit;

    public String getTotal_matches() {
        return total_matches;
    }

    public void setTotal_matches(String total_matches) {
        this.total_matches = total_matches;
    }

    public String getTotal_investment() {
        return total_investment;
    }

    public void setTotal_investment(String total_investment) {
        this.total_investment = total_investment;
    }

    public String getTotal_winning() {
        return total_winning;
    }

    public void setTotal_winning(String total_winning) {
        this.total_winning = total_winning;
    }

    public String getTotal_net_profit() {
        return total_net_profit;
    }

    public void setTotal_net_profit(String total_net_profit) {
        this.total_net_profit = total_net_profit;
    }
}
