/*
 * Holds one past match's name, date and points, all as unparsed strings, and offers only getters.
 */
package com.selnerel.exchange22.Extras;

// One of a player's recent matches.
public class PlayerMatchListModel {

    String match_name, match_date, points;

    public String getMatch_name() {
        return match_name;
    }

    public String getMatch_date() {
        return match_date;
    }

    public String getPoints() {
        return points;
    }
}
