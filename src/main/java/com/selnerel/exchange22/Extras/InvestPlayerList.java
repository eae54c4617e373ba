/*
 * Holds one player row as plain strings, including the share count, rate and is_invest_disable
 * flag, so callers parse the numbers themselves. There are only getters.
 */
package com.selnerel.exchange22.Extras;

// A player of an upcoming series, as getInvestingPlayers lists them.
public class InvestPlayerList {

    /**
     * is_invest_disable is a String rather than a boolean, so any truth test depends on its text.
     */
    String playerid, seriesId, playerName, playerImage, teamname, playingRole, playerColor, is_invest_disable,
            myTotalInvestShares, investRate;

    public String getPlayerid() {
        return playerid;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getPlayingRole() {
        return playingRole;
    }

    public String getPlayerColor() {
        return playerColor;
    }

    public String getIs_invest_disable() {
        return is_invest_disable;
    }

    public String getMyTotalInvestShares() {
        return myTotalInvestShares;
    }

    public String getInvestRate() {
        return investRate;
    }
}
