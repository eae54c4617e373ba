package com.selnerel.exchange22.Extras;

import java.util.List;

// The answer of getMatchPlayerState: a player's matches in the series.
public class InvestingBreakupMatchPointsModel {
    boolean status;
    List<MatchList> matches;

    public boolean getStatus() {
        return status;
    }

    public List<MatchList> getMatches() {
        return matches;
    }
}
