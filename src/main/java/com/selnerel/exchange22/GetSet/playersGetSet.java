/*
 * Holds one player row as Gson builds it from the server's JSON. Each field is named exactly as
 * its JSON key, since nothing maps the names otherwise. There are no setters, so only the
 * converter fills the fields. Being Serializable lets a row travel in an Intent or Bundle between
 * screens.
 */
package com.selnerel.exchange22.GetSet;

import java.io.Serializable;

// A player of a match (getallplayers, getallplayersdata, myholdplayers); the first row also carries the totals.
public class playersGetSet implements Serializable {

    /**
     * Every value is kept as text, including rates, share counts and amounts, so callers must
     * parse before doing arithmetic. A key missing from the reply leaves its field null.
     */
    String id, name, image, team, teamname, role, buy_rate, sell_rate, player_rate, my_total_buy_shares,
            my_total_sell_shares, es_per, es_return, votecount, totalpoints, return_generated, win_amount,
            is_disable_buy, is_disable_sell, scorecard_url, totalInvestements, totalWinnings, profit_aur_loss,
            profit_loss_amount;
    /**
     * These two flags are real booleans and stay false when the reply omits them.
     */
    boolean is_user_buy_sell_promocode_applicable, is_user_hold_promocode_applicable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getRole() {
        return role;
    }

    public String getBuy_rate() {
        return buy_rate;
    }

    public String getSell_rate() {
        return sell_rate;
    }

    public String getPlayer_rate() {
        return player_rate;
    }

    public String getMy_total_buy_shares() {
        return my_total_buy_shares;
    }

    public String getMy_total_sell_shares() {
        return my_total_sell_shares;
    }

    public String getEs_per() {
        return es_per;
    }

    public String getEs_return() {
        return es_return;
    }

    public String getVotecount() {
        return votecount;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    public String getReturn_generated() {
        return return_generated;
    }

    public String getWin_amount() {
        return win_amount;
    }

    /**
     * Unlike the promo flags, the disable markers arrive as strings, not booleans.
     */
    public String getIs_disable_buy() {
        return is_disable_buy;
    }

    public String getIs_disable_sell() {
        return is_disable_sell;
    }

    public String getScorecard_url() {
        return scorecard_url;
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

    public boolean isIs_user_buy_sell_promocode_applicable() {
        return is_user_buy_sell_promocode_applicable;
    }

    public boolean isIs_user_hold_promocode_applicable() {
        return is_user_hold_promocode_applicable;
    }
}
