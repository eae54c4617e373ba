/*
 * Describes one player row as read from JSON: identity fields such as name, id, team, image and
 * role; money figures such as shares, invest rate, net amount, final price, profit or loss, win
 * amount and coins; and points, status, a colour value and two type strings. Each field is bound
 * to its JSON key by @SerializedName and exposed through a plain getter and setter pair, with no
 * checks or conversion. Every value, numeric ones included, is a String, so callers parse before
 * any arithmetic.
 */
package com.selnerel.exchange22.GetSet;

import com.google.gson.annotations.SerializedName;

public class TournamentMyPlayers {
    @SerializedName("name")
    String name;
    @SerializedName("playerid")
    String playerid;
    @SerializedName("team")
    String team;
    /**
     * type and typee are two distinct JSON keys held in separate fields, and nothing here links
     * their values.
     */
    @SerializedName("type")
    String type;
    @SerializedName("shares")
    String shares;
    @SerializedName("image")
    String image;
    @SerializedName("points")
    String points;
    @SerializedName("invest_rate")
    String invest_rate;
    /**
     * netamount, profite_loss and finalprice are stored as received, and this class does not
     * compute any of them from shares or invest_rate.
     */
    @SerializedName("netamount")
    String netamount;
    @SerializedName("profite_loss")
    String profite_loss;
    @SerializedName("finalprice")
    String finalprice;
    @SerializedName("typee")
    String typee;
    @SerializedName("role")
    String role;
    @SerializedName("win_amount")
    String win_amount;
    @SerializedName("coins")
    String coins;
    /**
     * playerstatus is free text here: no set of allowed values is enforced, and a missing key
     * gives null.
     */
    @SerializedName("playerstatus")
    String playerstatus;
    /**
     * player_color keeps whatever string the JSON carries, and no parsing into a colour happens in
     * this class.
     */
    @SerializedName("player_color")
    String player_color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getInvest_rate() {
        return invest_rate;
    }

    public void setInvest_rate(String invest_rate) {
        this.invest_rate = invest_rate;
    }

    public String getNetamount() {
        return netamount;
    }

    public void setNetamount(String netamount) {
        this.netamount = netamount;
    }

    public String getProfite_loss() {
        return profite_loss;
    }

    public void setProfite_loss(String profite_loss) {
        this.profite_loss = profite_loss;
    }

    public String getFinalprice() {
        return finalprice;
    }

    public void setFinalprice(String finalprice) {
        this.finalprice = finalprice;
    }

    public String getTypee() {
        return typee;
    }

    public void setTypee(String typee) {
        this.typee = typee;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(String win_amount) {
        this.win_amount = win_amount;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getPlayerstatus() {
        return playerstatus;
    }

    public void setPlayerstatus(String playerstatus) {
        this.playerstatus = playerstatus;
    }

    public String getPlayer_color() {
        return player_color;
    }

    public void setPlayer_color(String player_color) {
        this.player_color = player_color;
    }
}
