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
    @GET("myTransactionsFilter")
    Call<ArrayList<com.selnerel.exchange22.GetSet.TransactionsGetSet>> myTransactionsFilter(@Header("Authorization") String userId,
            @retrofit2.http.Query("page") String page, @retrofit2.http.Query("type") String type,
            @retrofit2.http.Query("start_date") String startDate, @retrofit2.http.Query("end_date") String endDate);

    @GET("myTransactionsType")
    Call<MyTransactionType> myTransactionsType(@Header("Authorization") String userId);

    // Match scorecards
    @GET("getBreakupPoints")
    Call<ArrayList<com.selnerel.exchange22.GetSet.BreakupPointsModel>> getBreakupPoints(@Header("Authorization") String userId,
            @retrofit2.http.Query("matchkey") String matchKey);

    // Trading a match
    @GET("getallplayers")
    Call<ArrayList<com.selnerel.exchange22.GetSet.playersGetSet>> getallplayers(@Header("Authorization") String userId,
            @retrofit2.http.Query("matchkey") String matchkey, @retrofit2.http.Query("is_premium") String is_premium);

    @GET("getallplayersdata")
    Call<ArrayList<com.selnerel.exchange22.GetSet.playersGetSet>> getallplayersdata(@Header("Authorization") String userId,
            @retrofit2.http.Query("matchkey") String matchkey, @retrofit2.http.Query("is_premium") String is_premium);

    @GET("getallofferplayers")
    Call<ArrayList<com.selnerel.exchange22.GetSet.OffersPlayersGetSet>> getallofferplayers(@Header("Authorization") String userId,
            @retrofit2.http.Query("matchkey") String matchkey);

    @GET("myplayers")
    Call<ArrayList<com.selnerel.exchange22.GetSet.p_playersGetSet>> myplayers(@Header("Authorization") String userId,
            @retrofit2.http.Query("matchkey") String matchkey);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("ApplyFirstTradePromoCode")
    Call<FirstTradePromoCodeModel> ApplyFirstTradePromoCode(@Header("Authorization") String userId,
            @retrofit2.http.Field("promocode") String promocode, @retrofit2.http.Field("type") String type);

    @GET("getplayersrecentmatchesinfo")
    Call<PlayerLastPerformanceModel> getplayersrecentmatchesinfo(@Header("Authorization") String userId,
            @retrofit2.http.Query("sport_type") String sport_type, @retrofit2.http.Query("playerid") String playerid);

    // Leaderboards and milestones
    @GET("getSeries")
    Call<com.selnerel.exchange22.GetSet.GetSeriesResponse> getSeries(@Header("Authorization") String userId);

    @GET("getSeriesLeaderboard")
    Call<com.selnerel.exchange22.GetSet.GetSeriesLeaderboardResponse> getSeriesLeaderboard(
            @Header("Authorization") String userId, @retrofit2.http.Query("series_id") String series_id,
            @retrofit2.http.Query("page") String page);

    @GET("getSeriesLeaderboardDetails")
    Call<com.selnerel.exchange22.GetSet.GetSeriesLeaderboardDetailsResponse> getSeriesLeaderboardDetails(
            @Header("Authorization") String userId, @retrofit2.http.Query("series_id") String series_id,
            @retrofit2.http.Query("user_id") String user_id);

    @GET("getMilestoneSeries")
    Call<GetMilestoneSeriesResponse> getMilestoneSeries(@Header("Authorization") String userId);

    @GET("getSeriesMilestoneUserList")
    Call<GetMilestoneUserListResponse> getSeriesMilestoneUserList(
            @Header("Authorization") String userId, @retrofit2.http.Query("series_id") String series_id);

    // Investing scorecards
    @GET("getTournamentPlayerStateList")
    Call<InvestingBreakupPointsModel> getTournamentPlayerStateList(@Header("Authorization") String userId,
            @retrofit2.http.Query("series_id") String seriesId);

    @GET("getMatchPlayerState")
    Call<InvestingBreakupMatchPointsModel> getMatchPlayerState(@Header("Authorization") String userId,
            @retrofit2.http.Query("series_id") String seriesId, @retrofit2.http.Query("playerid") String playerId);

    // Investing and the portfolios
    @retrofit2.http.GET("myTournament")
    retrofit2.Call<com.selnerel.exchange22.investing.TournamentData_ServiceModel> myTournament(@retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("status") String status);

    @retrofit2.http.GET("investingjoinedmatches")
    retrofit2.Call<com.selnerel.exchange22.investing.TournamentData_ServiceModel> investingjoinedmatches(@retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("status") String status);

    @retrofit2.http.GET("getInvestingPlayers")
    retrofit2.Call<InvestplayersGetSet> getInvestingPlayers(@retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("series_id") String seriesId);

    @retrofit2.http.GET("getLiveInvestingPlayers")
    retrofit2.Call<com.selnerel.exchange22.GetSet.TournamentMyPlayersResponse> getLiveInvestingPlayers(@retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("series_id") String seriesId);

    @retrofit2.http.GET("joinedmatches")
    retrofit2.Call<java.util.ArrayList<com.selnerel.exchange22.GetSet.portfolioGetSet>> joinedmatches(@retrofit2.http.Header("Authorization") String userId);

    @retrofit2.http.GET("getmainbanner")
    retrofit2.Call<java.util.ArrayList<com.selnerel.exchange22.GetSet.BannersGetSet>> getmainbanner(@retrofit2.http.Header("Authorization") String userId);

    // A joined match in the portfolio
    @GET("myholdplayers")
    Call<ArrayList<com.selnerel.exchange22.GetSet.playersGetSet>> myholdplayers(@Header("Authorization") String userId,
            @retrofit2.http.Query("matchkey") String matchkey, @retrofit2.http.Query("is_premium") String is_premium);
}
