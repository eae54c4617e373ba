/*
 * A read-only match row with match key, both team names and logos, start date, status, final
 * status, reason and series id. All are strings, and the class has only getters.
 */
package com.selnerel.exchange22.GetSet;

// A match: the rows of getmatchlist, joinedmatches and offerMatches.
public class portfolioGetSet {

    /**
     * start_date is kept as text, so any countdown or sorting must parse it first.
     */
    String matchkey, team1, team2, team1logo, team2logo, start_date, status, final_status, reason, series_id;

    public String getMatchkey() {
        return matchkey;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTeam1logo() {
        return team1logo;
    }

    public String getTeam2logo() {
        return team2logo;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getFinal_status() {
        return final_status;
    }

    public String getReason() {
        return reason;
    }

    public String getSeries_id() {
        return series_id;
    }
}
