package com.selnerel.exchange22.Extras;

// The game server's calls (design.md: path = method name, user id as header Authorization).
public interface ApiInterface {

    // The home and its match lists

    // Transactions
    @retrofit2.http.GET("myTransactionsFilter")
    retrofit2.Call<java.util.ArrayList<com.selnerel.exchange22.GetSet.TransactionsGetSet>> myTransactionsFilter(
            @retrofit2.http.Header("Authorization") String userId, @retrofit2.http.Query("page") String page,
            @retrofit2.http.Query("type") String type, @retrofit2.http.Query("start_date") String startDate,
            @retrofit2.http.Query("end_date") String endDate);

    @retrofit2.http.GET("myTransactionsType")
    retrofit2.Call<MyTransactionType> myTransactionsType(@retrofit2.http.Header("Authorization") String userId);

    // Match scorecards

    // Trading a match

    // Leaderboards and milestones

    // Investing scorecards

    // Investing and the portfolios

    // A joined match in the portfolio
}
