package com.selnerel.exchange22.Extras;

import com.selnerel.exchange22.GetSet.portfolioGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

// The game server's calls (design.md: path = method name, user id as header Authorization).
public interface ApiInterface {

    // The home and its match lists
    @GET("getmatchlist")
    Call<ArrayList<portfolioGetSet>> getmatchlist(@Header("Authorization") String userId);

    @GET("offerMatches")
    Call<ArrayList<portfolioGetSet>> offerMatches(@Header("Authorization") String userId);

    // Transactions

    // Match scorecards

    // Trading a match

    // Leaderboards and milestones
    @retrofit2.http.GET("getSeries")
    retrofit2.Call<com.selnerel.exchange22.GetSet.GetSeriesResponse> getSeries(
            @retrofit2.http.Header("Authorization") String userId);

    @retrofit2.http.GET("getSeriesLeaderboard")
    retrofit2.Call<com.selnerel.exchange22.GetSet.GetSeriesLeaderboardResponse> getSeriesLeaderboard(
            @retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("series_id") String series_id,
            @retrofit2.http.Query("page") String page);

    @retrofit2.http.GET("getSeriesLeaderboardDetails")
    retrofit2.Call<com.selnerel.exchange22.GetSet.GetSeriesLeaderboardDetailsResponse> getSeriesLeaderboardDetails(
            @retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("series_id") String series_id,
            @retrofit2.http.Query("user_id") String user_id);

    @retrofit2.http.GET("getMilestoneSeries")
    retrofit2.Call<GetMilestoneSeriesResponse> getMilestoneSeries(@retrofit2.http.Header("Authorization") String userId);

    @retrofit2.http.GET("getSeriesMilestoneUserList")
    retrofit2.Call<GetMilestoneUserListResponse> getSeriesMilestoneUserList(
            @retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("series_id") String series_id);

    // Investing scorecards

    // Investing and the portfolios

    // A joined match in the portfolio
}
