package com.selnerel.exchange22.Extras;

// A milestone: its name and the profit that reaches it.
public class MilestoneBreakupList {

    String milestoneName;
    int milestoneAmount;

    public String getMilestoneName() {
        return milestoneName;
    }

    public int getMilestoneAmount() {
        return milestoneAmount;
    }
}
