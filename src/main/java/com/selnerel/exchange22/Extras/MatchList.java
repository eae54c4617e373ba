package com.selnerel.exchange22.Extras;

import java.util.List;

// A match of a player in the series, with the breakup of the player's points in it.
public class MatchList {
    String matchName;
    String matchDate;
    String playerPoints;
    String manOfTheMatch;
    List<BreakupMatchesPointList> breakupPoints;

    public String getMatchName() {
        return matchName;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public String getPlayerPoints() {
        return playerPoints;
    }

    public String getManOfTheMatch() {
        return manOfTheMatch;
    }

    public List<BreakupMatchesPointList> getBreakupPoints() {
        return breakupPoints;
    }
}
