/*
 * Holds the series list of a response; getSeriesList returns the field itself, which is null until
 * something assigns it.
 */
package com.selnerel.exchange22.investing;

import com.selnerel.exchange22.Extras.SeriesList;

import java.util.ArrayList;

// The answer of myTournament and investingjoinedmatches.
public class TournamentData_ServiceModel {

    ArrayList<SeriesList> seriesList;

    public ArrayList<SeriesList> getSeriesList() {
        return seriesList;
    }
}
