/*
 * A read-only row for one offered player. It holds identity, team and role fields, current and
 * pre_ buy and sell rates, the user's buy and sell share totals, a disable flag for each side and
 * a promo flag.
 */
package com.selnerel.exchange22.GetSet;

// A player offered for trade in a match (getallofferplayers).
public class OffersPlayersGetSet {

    /**
     * Rates, share totals and the is_disable flags are all strings, so callers parse the numbers
     * and compare the flag text themselves.
     */
    String id, playerid, name, image, team, teamname, role, type, buy_rate, sell_rate, pre_buy_rate,
            pre_sell_rate, my_total_buy_shares, my_total_sell_shares, is_disable_buy, is_disable_sell;
    /**
     * This is the only primitive field, so it reads false when never set, while the string fields
     * read null.
     */
    boolean is_user_buy_sell_promocode_applicable;

    public String getId() {
        return id;
    }

    public String getPlayerid() {
        return playerid;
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

    public String getType() {
        return type;
    }

    public String getBuy_rate() {
        return buy_rate;
    }

    public String getSell_rate() {
        return sell_rate;
    }

    public String getPre_buy_rate() {
        return pre_buy_rate;
    }

    public String getPre_sell_rate() {
        return pre_sell_rate;
    }

    public String getMy_total_buy_shares() {
        return my_total_buy_shares;
    }

    public String getMy_total_sell_shares() {
        return my_total_sell_shares;
    }

    public String getIs_disable_buy() {
        return is_disable_buy;
    }

    public String getIs_disable_sell() {
        return is_disable_sell;
    }

    public boolean isIs_user_buy_sell_promocode_applicable() {
        return is_user_buy_sell_promocode_applicable;
    }
}
