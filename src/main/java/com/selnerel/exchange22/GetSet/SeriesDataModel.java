/*
 * Holds a series id, name and leaderboard link. toString returns the name, so adapters that draw
 * items by toString show it.
 */
package com.selnerel.exchange22.GetSet;

// A series of the leaderboard's spinner.
public class SeriesDataModel {

    String id, name, Leaderboard_Series_Link;

    public String getId() {
        return id;
    }

    public String getLeaderboard_Series_Link() {
        return Leaderboard_Series_Link;
    }

    @Override
    public String toString() {
        return name;
    }
}
