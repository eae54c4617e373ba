package com.selnerel.exchange22.Extras;

import java.util.ArrayList;

// The answer of getMilestoneSeries: the series that have milestones, or a message when there are none.
public class GetMilestoneSeriesResponse {

    boolean status;
    String message;
    ArrayList<MilestoneSeriesDataModel> milestoneSeries;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MilestoneSeriesDataModel> getMilestoneSeries() {
        return milestoneSeries;
    }
}
