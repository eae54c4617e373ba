/*
 * Holds a series' numeric id, its name and milestone page link; seriesName is exposed only through
 * toString.
 */
package com.selnerel.exchange22.Extras;

// A series of the milestones' spinner.
public class MilestoneSeriesDataModel {

    int seriesId;
    String seriesName, milestonePageLink;

    public int getSeriesId() {
        return seriesId;
    }

    public String getMilestonePageLink() {
        return milestonePageLink;
    }

    @Override
    public String toString() {
        return seriesName;
    }
}
