/*
 * A read-only row with a player's team, image, name, role, id and points. Points is kept as a
 * String, so sorting or summing needs parsing first.
 */
package com.selnerel.exchange22.Extras;

// A player of the series scorecard.
public class InvestingPlayerList {
    String teamname;
    String playerImage;
    String playerName;
    String playingRole;
    String points;
    String playerid;

    public String getTeamname() {
        return teamname;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayingRole() {
        return playingRole;
    }

    public String getPoints() {
        return points;
    }

    public String getPlayerid() {
        return playerid;
    }
}
