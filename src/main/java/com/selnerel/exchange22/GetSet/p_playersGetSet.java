/*
 * A read-only holding row with player name, team, role and image, share count and rates, points,
 * amounts and status, plus the total investments, total winnings and profit or loss figures. Every
 * field is a String with no default, so unset fields read null and numeric ones must be parsed.
 */
package com.selnerel.exchange22.GetSet;

// A share the user holds in a match (myplayers); the first row also carries the totals.
public class p_playersGetSet {

    /**
     * type and typee are separate fields, as are profite_loss, profit_aur_loss and
     * profit_loss_amount; each getter returns only its own field.
     */
    String name, team, type, shares, image, points, buy_rate, sell_rate, netamount, profite_loss, finalprice,
            typee, role, win_amount, coins, playerstatus, totalInvestements, totalWinnings, profit_aur_loss,
            profit_loss_amount;

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getType() {
        return type;
    }

    public String getShares() {
        return shares;
    }

    public String getImage() {
        return image;
    }

    public String getPoints() {
        return points;
    }

    public String getBuy_rate() {
        return buy_rate;
    }

    public String getSell_rate() {
        return sell_rate;
    }

    public String getNetamount() {
        return netamount;
    }

    public String getProfite_loss() {
        return profite_loss;
    }

    public String getFinalprice() {
        return finalprice;
    }

    public String getTypee() {
        return typee;
    }

    public String getRole() {
        return role;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public String getCoins() {
        return coins;
    }

    public String getPlayerstatus() {
        return playerstatus;
    }

    public String getTotalInvestements() {
        return totalInvestements;
    }

    public String getTotalWinnings() {
        return totalWinnings;
    }

    public String getProfit_aur_loss() {
        return profit_aur_loss;
    }

    public String getProfit_loss_amount() {
        return profit_loss_amount;
    }
}
