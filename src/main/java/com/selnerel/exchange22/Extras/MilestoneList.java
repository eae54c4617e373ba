package com.selnerel.exchange22.Extras;

import java.util.List;

// A series' milestones and the user's progress on them.
public class MilestoneList {

    MilestoneUserList milestoneUserList;
    List<MilestoneBreakupList> milestoneBreakupList;

    public MilestoneUserList getMilestoneUserList() {
        return milestoneUserList;
    }

    public List<MilestoneBreakupList> getMilestoneBreakupList() {
        return milestoneBreakupList;
    }
}
