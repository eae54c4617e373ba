/*
 * Declares the game server's endpoints as Retrofit calls.
 * ApiClient.getClient().create(ApiInterface.class) turns the interface into a working object, and
 * ApiClient's interceptor adds a sport_type query to every request that object makes. Each method
 * only builds a Call, and nothing is sent until the caller runs execute or enqueue; enqueued
 * answers arrive on the main thread. Gson fills the declared return type, so a JSON array maps
 * straight to an ArrayList and a JSON object maps to its response class. All but one are GETs,
 * whose arguments become query parameters.
 */
package com.selnerel.exchange22.Extras;

import com.selnerel.exchange22.GetSet.BannersGetSet;
import com.selnerel.exchange22.GetSet.BreakupPointsModel;
import com.selnerel.exchange22.GetSet.GetSeriesLeaderboardDetailsResponse;
import com.selnerel.exchange22.GetSet.GetSeriesLeaderboardResponse;
import com.selnerel.exchange22.GetSet.GetSeriesResponse;
import com.selnerel.exchange22.GetSet.OffersPlayersGetSet;
import com.selnerel.exchange22.GetSet.TournamentMyPlayersResponse;
import com.selnerel.exchange22.GetSet.TransactionsGetSet;
import com.selnerel.exchange22.GetSet.p_playersGetSet;
import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.GetSet.portfolioGetSet;
import com.selnerel.exchange22.investing.TournamentData_ServiceModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

// The game server's calls (path = method name, user id as header Authorization).
public interface ApiInterface {

    // The home and its match lists
    @GET("getmatchlist")
    Call<ArrayList<portfolioGetSet>> getmatchlist(@Header("Authorization") String userId);

    /**
     * Returns the same portfolioGetSet rows as getmatchlist, read from its own path.
     */
    @GET("offerMatches")
    Call<ArrayList<portfolioGetSet>> offerMatches(@Header("Authorization") String userId);

    // Transactions
    @GET("myTransactionsFilter")
    Call<ArrayList<TransactionsGetSet>> myTransactionsFilter(@Header("Authorization") String userId,
            @Query("page") String page, @Query("type") String type,
            @Query("start_date") String startDate, @Query("end_date") String endDate);

    /**
     * The reply is a single object, not a list like the filtered transactions above.
     */
    @GET("myTransactionsType")
    Call<MyTransactionType> myTransactionsType(@Header("Authorization") String userId);

    // Match scorecards
    @GET("getBreakupPoints")
    Call<ArrayList<BreakupPointsModel>> getBreakupPoints(@Header("Authorization") String userId,
            @Query("matchkey") String matchKey);

    // Trading a match
    @GET("getallplayers")
    Call<ArrayList<playersGetSet>> getallplayers(@Header("Authorization") String userId,
            @Query("matchkey") String matchkey, @Query("is_premium") String is_premium);

    /**
     * Takes the same arguments and yields the same playersGetSet rows as getallplayers; only the
     * path differs.
     */
    @GET("getallplayersdata")
    Call<ArrayList<playersGetSet>> getallplayersdata(@Header("Authorization") String userId,
            @Query("matchkey") String matchkey, @Query("is_premium") String is_premium);

    /**
     * Needs only the match key; no is_premium flag goes with this request.
     */
    @GET("getallofferplayers")
    Call<ArrayList<OffersPlayersGetSet>> getallofferplayers(@Header("Authorization") String userId,
            @Query("matchkey") String matchkey);

    /**
     * The user's own positions in a match come back as p_playersGetSet rows, not playersGetSet.
     */
    @GET("myplayers")
    Call<ArrayList<p_playersGetSet>> myplayers(@Header("Authorization") String userId,
            @Query("matchkey") String matchkey);

    @FormUrlEncoded
    @POST("ApplyFirstTradePromoCode")
    Call<FirstTradePromoCodeModel> ApplyFirstTradePromoCode(@Header("Authorization") String userId,
            @Field("promocode") String promocode, @Field("type") String type);

    /**
     * Besides the player id, the caller passes a sport type of its own here.
     */
    @GET("getplayersrecentmatchesinfo")
    Call<PlayerLastPerformanceModel> getplayersrecentmatchesinfo(@Header("Authorization") String userId,
            @Query("sport_type") String sport_type, @Query("playerid") String playerid);

    // Leaderboards and milestones
    @GET("getSeries")
    Call<GetSeriesResponse> getSeries(@Header("Authorization") String userId);

    /**
     * Pages through a series' leaderboard, with the page number sent as text like the other
     * arguments.
     */
    @GET("getSeriesLeaderboard")
    Call<GetSeriesLeaderboardResponse> getSeriesLeaderboard(
            @Header("Authorization") String userId, @Query("series_id") String series_id,
            @Query("page") String page);

    /**
     * user_id picks whose details are fetched, separately from the caller named in the
     * Authorization header.
     */
    @GET("getSeriesLeaderboardDetails")
    Call<GetSeriesLeaderboardDetailsResponse> getSeriesLeaderboardDetails(
            @Header("Authorization") String userId, @Query("series_id") String series_id,
            @Query("user_id") String user_id);

    /**
     * Wrapped in an object with status and message, unlike the success flag that getSeries answers
     * with.
     */
    @GET("getMilestoneSeries")
    Call<GetMilestoneSeriesResponse> getMilestoneSeries(@Header("Authorization") String userId);

    /**
     * Scoped to a single series by series_id.
     */
    @GET("getSeriesMilestoneUserList")
    Call<GetMilestoneUserListResponse> getSeriesMilestoneUserList(
            @Header("Authorization") String userId, @Query("series_id") String series_id);

    // Investing scorecards
    @GET("getTournamentPlayerStateList")
    Call<InvestingBreakupPointsModel> getTournamentPlayerStateList(@Header("Authorization") String userId,
            @Query("series_id") String seriesId);

    /**
     * Narrows getTournamentPlayerStateList's series down to one player's per-match breakup.
     */
    @GET("getMatchPlayerState")
    Call<InvestingBreakupMatchPointsModel> getMatchPlayerState(@Header("Authorization") String userId,
            @Query("series_id") String seriesId, @Query("playerid") String playerId);

    // Investing and the portfolios
    @GET("myTournament")
    Call<TournamentData_ServiceModel> myTournament(@Header("Authorization") String userId, @Query("status") String status);

    /**
     * Shares TournamentData_ServiceModel with myTournament, so the same model parses both answers.
     */
    @GET("investingjoinedmatches")
    Call<TournamentData_ServiceModel> investingjoinedmatches(@Header("Authorization") String userId, @Query("status") String status);

    /**
     * The players and teams come wrapped in one object, unlike the bare arrays of the match
     * endpoints.
     */
    @GET("getInvestingPlayers")
    Call<InvestplayersGetSet> getInvestingPlayers(@Header("Authorization") String userId, @Query("series_id") String seriesId);

    /**
     * Keyed by series_id like getInvestingPlayers, but answers with the user's holdings and
     * totals.
     */
    @GET("getLiveInvestingPlayers")
    Call<TournamentMyPlayersResponse> getLiveInvestingPlayers(@Header("Authorization") String userId, @Query("series_id") String seriesId);

    /**
     * Takes nothing beyond the user and returns the joined matches as a bare array.
     */
    @GET("joinedmatches")
    Call<ArrayList<portfolioGetSet>> joinedmatches(@Header("Authorization") String userId);

    /**
     * Home banners come back as a plain JSON array.
     */
    @GET("getmainbanner")
    Call<ArrayList<BannersGetSet>> getmainbanner(@Header("Authorization") String userId);

    // A joined match in the portfolio
    @GET("myholdplayers")
    Call<ArrayList<playersGetSet>> myholdplayers(@Header("Authorization") String userId,
            @Query("matchkey") String matchkey, @Query("is_premium") String is_premium);
}
