package com.selnerel.exchange22.Extras;

import java.util.List;

// The answer of getTournamentPlayerStateList: a series' players with their points, and the team chips ("All" first).
public class InvestingBreakupPointsModel {
    boolean status;
    List<InvestingPlayerList> players;
    List<String> teams;

    public boolean getStatus() {
        return status;
    }

    public List<InvestingPlayerList> getInvestingPlayerListList() {
        return players;
    }

    public List<String> getTeams() {
        return teams;
    }
}
