package com.selnerel.exchange22.GetSet;

// A row of a player's breakup_points: the scoring event, its points and the player's score in it.
public class BreakupPointsListModel {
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
