/*
 * Holds portfolio totals read from JSON: total investments, total winnings, a profit_aur_loss
 * value and a profit loss amount. Each @SerializedName key must match the server's spelling
 * exactly, including totalInvestements, or Gson leaves that field null.
 */
package com.selnerel.exchange22.GetSet;

import com.google.gson.annotations.SerializedName;

public class PortfolioData {
    @SerializedName("totalInvestements")
    String totalInvestements;
    @SerializedName("totalWinnings")
    String totalWinnings;
    /**
     * profit_aur_loss and profit_loss_amount are separate keys, and this class does not derive
     * either one from the other or from the two totals.
     */
    @SerializedName("profit_aur_loss")
    String profit_aur_loss;
    @SerializedName("profit_loss_amount")
    String profit_loss_amount;

    public String getTotalInvestements() {
        return totalInvestements;
    }

    public void setTotalInvestements(String totalInvestements) {
        this.totalInvestements = totalInvestements;
    }

    public String getTotalWinnings() {
        return totalWinnings;
    }

    public void setTotalWinnings(String totalWinnings) {
        this.totalWinnings = totalWinnings;
    }

    public String getProfit_aur_loss() {
        return profit_aur_loss;
    }

    public void setProfit_aur_loss(String profit_aur_loss) {
        this.profit_aur_loss = profit_aur_loss;
    }

    public String getProfit_loss_amount() {
        return profit_loss_amount;
    }

    public void setProfit_loss_amount(String profit_loss_amount) {
        this.profit_loss_amount = profit_loss_amount;
    }
}
