/*
 * A read-only leaderboard row keyed by series_id and user_id. Points and rank are strings, and as
 * text "10" sorts before "9", so ordering by them needs numeric parsing.
 */
package com.selnerel.exchange22.GetSet;

// A user's place on a series leaderboard.
public class LeaderboardDataModel {

    String series_id, user_id, name, image, points, rank;

    public String getSeries_id() {
        return series_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPoints() {
        return points;
    }

    public String getRank() {
        return rank;
    }
}
