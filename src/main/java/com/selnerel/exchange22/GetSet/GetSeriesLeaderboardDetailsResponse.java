/*
 * Holds a user's image, name, series name, points and rank, all as strings, plus per-match rows.
 * success is a primitive, so it reads false when never set.
 */
package com.selnerel.exchange22.GetSet;

import java.util.ArrayList;

// The answer of getSeriesLeaderboardDetails: one user's totals in a series and their matches.
public class GetSeriesLeaderboardDetailsResponse {

    boolean success;
    String image, name, series_name, points, rank;
    /**
     * May be null; each row is a LeaderboardDetailsModel.
     */
    ArrayList<LeaderboardDetailsModel> match_list;

    public boolean isSuccess() {
        return success;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getPoints() {
        return points;
    }

    public String getRank() {
        return rank;
    }

    public ArrayList<LeaderboardDetailsModel> getMatch_list() {
        return match_list;
    }
}
