package com.selnerel.exchange22.Extras;

// The user's progress in a series: net profit (negative for a loss), status
// ("started", "completed", "minus") and the milestones completed.
public class MilestoneUserList {

    String name, image, completedText, milestoneStatus;
    int profit, completedMilestone;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCompletedText() {
        return completedText;
    }

    public String getMilestoneStatus() {
        return milestoneStatus;
    }

    public int getProfit() {
        return profit;
    }

    public int getCompletedMilestone() {
        return completedMilestone;
    }
}
