/*
 * Describes one player's points breakdown: name, id, image, team, role, a total points string, an
 * es_return value and a list of per-item BreakupPointsListModel entries. The accessors only pass
 * field references in and out, and with no @SerializedName the field names themselves must match
 * any JSON keys used to fill it.
 */
package com.selnerel.exchange22.GetSet;

import java.util.ArrayList;

public class BreakupPointsModel {
    String es_return;
    String player_name;
    String player_points;
    String playerimage;
    String playerid;
    /**
     * The getter returns the stored list itself, so changes a caller makes to it show up in this
     * model, and it is null until set.
     */
    ArrayList<BreakupPointsListModel> breakup_points;
    String team;
    String role;

    public String getEs_return() {
        return es_return;
    }

    public void setEs_return(String es_return) {
        this.es_return = es_return;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayerimage() {
        return playerimage;
    }

    public void setPlayerimage(String playerimage) {
        this.playerimage = playerimage;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public String getPlayer_points() {
        return player_points;
    }

    public void setPlayer_points(String player_points) {
        this.player_points = player_points;
    }

    public ArrayList<BreakupPointsListModel> getBreakup_points() {
        return breakup_points;
    }

    public void setBreakup_points(ArrayList<BreakupPointsListModel> breakup_points) {
        this.breakup_points = breakup_points;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
