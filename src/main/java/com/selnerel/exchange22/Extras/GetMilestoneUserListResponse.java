/*
 * Pairs a status flag with a MilestoneList; getMilestoneList returns null unless the field was
 * set.
 */
package com.selnerel.exchange22.Extras;

// The answer of getSeriesMilestoneUserList.
public class GetMilestoneUserListResponse {

    boolean status;
    MilestoneList milestoneList;

    public boolean getStatus() {
        return status;
    }

    public MilestoneList getMilestoneList() {
        return milestoneList;
    }
}
