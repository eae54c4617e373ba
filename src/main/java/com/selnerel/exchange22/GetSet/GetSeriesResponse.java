package com.selnerel.exchange22.GetSet;

import java.util.ArrayList;

// The answer of getSeries: the series that have a leaderboard.
public class GetSeriesResponse {

    boolean success;
    ArrayList<SeriesDataModel> series;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<SeriesDataModel> getSeries() {
        return series;
    }
}
