package com.selnerel.exchange22.GetSet;

// A match of a user's leaderboard details.
public class LeaderboardDetailsModel {

    String match_name, points, match_date;

    public String getMatch_name() {
        return match_name;
    }

    public String getPoints() {
        return points;
    }

    public String getMatch_date() {
        return match_date;
    }
}
