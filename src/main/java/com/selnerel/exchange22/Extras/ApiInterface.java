package com.selnerel.exchange22.Extras;

// The game server's calls (design.md: path = method name, user id as header Authorization).
public interface ApiInterface {

    // The home and its match lists

    // Transactions

    // Match scorecards
    @retrofit2.http.GET("getBreakupPoints")
    retrofit2.Call<java.util.ArrayList<com.selnerel.exchange22.GetSet.BreakupPointsModel>> getBreakupPoints(@retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("matchkey") String matchKey);

    // Trading a match

    // Leaderboards and milestones

    // Investing scorecards
    @retrofit2.http.GET("getTournamentPlayerStateList")
    retrofit2.Call<InvestingBreakupPointsModel> getTournamentPlayerStateList(@retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("series_id") String seriesId);

    @retrofit2.http.GET("getMatchPlayerState")
    retrofit2.Call<InvestingBreakupMatchPointsModel> getMatchPlayerState(@retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("series_id") String seriesId, @retrofit2.http.Query("playerid") String playerId);

    // Investing and the portfolios

    // A joined match in the portfolio
}
