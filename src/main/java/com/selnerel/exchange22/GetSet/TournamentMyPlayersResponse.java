package com.selnerel.exchange22.GetSet;

import java.util.ArrayList;
import java.util.List;

// The answer of getLiveInvestingPlayers: the user's holdings in a series, its teams and the totals.
public class TournamentMyPlayersResponse {

    ArrayList<TournamentMyPlayers> players;
    List<String> teams;
    PortfolioData returns;

    public ArrayList<TournamentMyPlayers> getPlayers() {
        return players;
    }

    public List<String> getTeams() {
        return teams;
    }

    public PortfolioData getReturns() {
        return returns;
    }
}
