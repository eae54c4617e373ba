/*
 * One page of LeaderboardDataModel rows with a success flag and a page count. totalPages is an
 * int, so it stays 0 when never set.
 */
package com.selnerel.exchange22.GetSet;

import java.util.ArrayList;

// A page of getSeriesLeaderboard.
public class GetSeriesLeaderboardResponse {

    boolean success;
    int totalPages;
    ArrayList<LeaderboardDataModel> leaderboard;

    public boolean isSuccess() {
        return success;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public ArrayList<LeaderboardDataModel> getLeaderboard() {
        return leaderboard;
    }
}
