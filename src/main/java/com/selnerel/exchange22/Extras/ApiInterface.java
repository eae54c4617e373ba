package com.selnerel.exchange22.Extras;

// The game server's calls (design.md: path = method name, user id as header Authorization).
public interface ApiInterface {

    // The home and its match lists

    // Transactions

    // Match scorecards

    // Trading a match

    // Leaderboards and milestones

    // Investing scorecards

    // Investing and the portfolios

    // A joined match in the portfolio
}
