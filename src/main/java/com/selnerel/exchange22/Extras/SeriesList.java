/*
 * A read-only series row with id, name, logo, seriesFormet, start date and final status, all as
 * strings. Date math or status checks therefore work on text.
 */
package com.selnerel.exchange22.Extras;

// A series (tournament): the rows of myTournament and investingjoinedmatches.
public class SeriesList {

    String seriesId, seriesName, seriesLogo, seriesFormet, startDate, finalStatus;

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesLogo() {
        return seriesLogo;
    }

    public String getSeriesFormet() {
        return seriesFormet;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFinalStatus() {
        return finalStatus;
    }
}
