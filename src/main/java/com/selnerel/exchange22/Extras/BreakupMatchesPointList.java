package com.selnerel.exchange22.Extras;

// A row of a match's breakup: the scoring event, its points and the player's score in it.
public class BreakupMatchesPointList {
    String name;
    String point;
    String score;

    public String getName() {
        return name;
    }

    public String getPoint() {
        return point;
    }

    public String getScore() {
        return score;
    }
}
