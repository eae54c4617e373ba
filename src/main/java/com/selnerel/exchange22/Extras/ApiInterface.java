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

    // Investing scorecards

    // Investing and the portfolios

    // A joined match in the portfolio
}
