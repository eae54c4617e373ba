package com.selnerel.exchange22.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MileStoneFragmentTest {

    @Test
    public void theMilestonesTabShowsTheUsersProgressAndReloadsOnASeriesChange() throws Exception {
        StandIn.start();
        LeaderboardActivity activity = Robolectric.setupActivity(LeaderboardActivity.class);
        // the leaderboard tab shows its first page before the milestones tab is chosen
        RecyclerView ranks = activity.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> ranks.getAdapter() != null);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        StandIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.milestoneContainer) != null);
        final MileStoneFragment fragment = (MileStoneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.milestoneContainer);
        StandIn.idleUntil(() -> "Rahul Verma".equals(fragment.userName.getText().toString()));

        assertEquals(View.GONE, activity.findViewById(R.id.leaderboardView).getVisibility());
        assertTrue(StandIn.log().contains("GET /getSeriesMilestoneUserList query=series_id=11"));
        assertEquals("2 of 5 milestones completed", fragment.completeTextV.getText().toString());
        assertEquals("Net Profit", fragment.profitLossTv.getText().toString());
        assertEquals("\u20b930000", fragment.netProfitLoss.getText().toString());
        ViewGroup stepView = fragment.getView().findViewById(R.id.step_view0);
        ViewGroup steps = stepView.findViewById(R.id.rl_text_container);
        StandIn.idleUntil(() -> steps.getChildCount() == 5);
        // two milestones reached: the third shows the amount to reach next
        TextView third = steps.getChildAt(2).findViewById(R.id.userLossAmount);
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals("\u20b950000", third.getText().toString());
        assertEquals("Milestone 1", ((TextView) steps.getChildAt(0).findViewById(R.id.grayMilestoneNameTv)).getText().toString());
        assertEquals(1, stepView.getChildCount());

        // (Robolectric's setSelection(int) also calls the listener itself: a second request a phone would not send)
        fragment.seriesSpinner.setSelection(1, false);
        // the answer builds the step view anew
        StandIn.idleUntil(() -> !fragment.progressDialog.isShowing() && stepView.findViewById(R.id.rl_text_container) != steps);
        assertTrue(StandIn.log().contains("GET /getSeriesMilestoneUserList query=series_id=12"));
        assertEquals(1, stepView.getChildCount());
        ViewGroup stepsAgain = stepView.findViewById(R.id.rl_text_container);
        StandIn.idleUntil(() -> stepsAgain.getChildCount() == 5);
    }
}
