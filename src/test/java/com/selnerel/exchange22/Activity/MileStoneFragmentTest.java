/*
 * Robolectric tests for MileStoneFragment in LeaderboardActivity's second tab. Choosing the tab
 * adds the fragment into milestoneContainer and hides the leaderboard view. The fragment asks for
 * the series and then for the user's milestone list of the chosen series, and shows the progress
 * text, the net profit and a five-step view that it rebuilds on each series change.
 * StandIn.answering replaces one endpoint's answer for the length of a try block, with null or a
 * given JSON body. The tests use this to check the no-data and false-status views, and to check
 * that leaving the activity before answers arrive causes no crash.
 */
package com.selnerel.exchange22.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.RetrofitCalls;
import com.selnerel.exchange22.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MileStoneFragmentTest {

    private static MileStoneFragment milestones(LeaderboardActivity activity) throws Exception {
        // Lets the leaderboard's answers arrive before the tab switch, then runs the pending
        // transaction so the fragment can be found in its container.
        RetrofitCalls.awaitAnswers();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (MileStoneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.milestoneContainer);
    }

    @Test
    public void theMilestonesTabShowsTheUsersProgressAndReloadsOnASeriesChange() throws Exception {
        StandIn.start();
        LeaderboardActivity activity = Robolectric.setupActivity(LeaderboardActivity.class);
        // the leaderboard tab shows its first page before the milestones tab is chosen
        RecyclerView ranks = activity.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> ranks.getAdapter() != null);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the tab adds the fragment through a transaction, so the test waits until it is
        // in the container.
        StandIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.milestoneContainer) != null);
        final MileStoneFragment fragment = (MileStoneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.milestoneContainer);
        StandIn.idleUntil(() -> "Rahul Verma".equals(fragment.userName.getText().toString()));

        assertEquals(View.GONE, activity.findViewById(R.id.leaderboardView).getVisibility());
        assertTrue(StandIn.log().contains("GET /getSeriesMilestoneUserList query=series_id=11"));
        // Two of five milestones are reached, and the net amount shows with the rupee sign.
        assertEquals("2 of 5 milestones completed", fragment.completeTextV.getText().toString());
        assertEquals("Net Profit", fragment.profitLossTv.getText().toString());
        assertEquals("\u20b930000", fragment.netProfitLoss.getText().toString());
        ViewGroup stepView = fragment.getView().findViewById(R.id.step_view0);
        ViewGroup steps = stepView.findViewById(R.id.rl_text_container);
        // The step rows appear after the answer, so the test waits for all five.
        StandIn.idleUntil(() -> steps.getChildCount() == 5);
        // two milestones reached: the third shows the amount to reach next
        TextView third = steps.getChildAt(2).findViewById(R.id.userLossAmount);
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals("\u20b950000", third.getText().toString());
        assertEquals("Milestone 1", ((TextView) steps.getChildAt(0).findViewById(R.id.grayMilestoneNameTv)).getText().toString());
        // The step view holds a single child, the text container.
        assertEquals(1, stepView.getChildCount());

        // (Robolectric's setSelection(int) also calls the listener itself: a second request a phone would not send)
        fragment.seriesSpinner.setSelection(1, false);
        // the answer builds the step view anew
        StandIn.idleUntil(() -> !fragment.progressDialog.isShowing() && stepView.findViewById(R.id.rl_text_container) != steps);
        assertTrue(StandIn.log().contains("GET /getSeriesMilestoneUserList query=series_id=12"));
        // Still one child: the old container was replaced, not left beside the new one.
        assertEquals(1, stepView.getChildCount());
        ViewGroup stepsAgain = stepView.findViewById(R.id.rl_text_container);
        StandIn.idleUntil(() -> stepsAgain.getChildCount() == 5);
    }

    @Test
    public void anErrorOrFalseAnswerShowsNoOldOrBrokenMilestones() throws Exception {
        StandIn.start();
        try (AutoCloseable series = StandIn.answering("getMilestoneSeries", null)) {
            MileStoneFragment fragment = milestones(Robolectric.setupActivity(LeaderboardActivity.class));
            RetrofitCalls.awaitAnswers();
            // With no usable series answer, the fragment shows noDataAvailableView.
            assertEquals(View.VISIBLE, fragment.noDataAvailableView.getVisibility());
        }
        MileStoneFragment fragment = milestones(Robolectric.setupActivity(LeaderboardActivity.class));
        StandIn.idleUntil(() -> "Rahul Verma".equals(fragment.userName.getText().toString()));
        try (AutoCloseable users = StandIn.answering("getSeriesMilestoneUserList", "{\"status\": false}")) {
            fragment.seriesSpinner.setSelection(1, false);
            RetrofitCalls.awaitAnswers();
            // An answer with status false hides both the user's card and the milestones, so
            // nothing from the previous series stays on screen.
            assertEquals(View.GONE, fragment.userMilstoneView.getVisibility());
            assertEquals(View.GONE, fragment.milestoneLay.getVisibility());
        }
        try (AutoCloseable users = StandIn.answering("getSeriesMilestoneUserList", null)) {
            // Switching back with a null answer asserts nothing; it only has to run without a
            // crash.
            fragment.seriesSpinner.setSelection(0, false);
            RetrofitCalls.awaitAnswers();
        }
        // a user with no picture
        String noImage = new String(Files.readAllBytes(Paths.get("stubs/server/data/getSeriesMilestoneUserList.json")), "UTF-8")
                .replace("http://localhost:8022/img/u4.png", "");
        try (AutoCloseable users = StandIn.answering("getSeriesMilestoneUserList", noImage)) {
            fragment.seriesSpinner.setSelection(1, false);
            RetrofitCalls.awaitAnswers();
            // Without a picture, the user's card is still shown.
            assertEquals(View.VISIBLE, fragment.userMilstoneView.getVisibility());
        }
    }

    @Test
    public void leavingBeforeTheAnswersArriveIsNoCrash() throws Exception {
        StandIn.start();
        // before the series answer
        ActivityController<LeaderboardActivity> first = Robolectric.buildActivity(LeaderboardActivity.class).setup();
        milestones(first.get());
        first.pause().stop().destroy();
        RetrofitCalls.awaitAnswers();
        // before the milestones answer
        ActivityController<LeaderboardActivity> second = Robolectric.buildActivity(LeaderboardActivity.class).setup();
        MileStoneFragment fragment = milestones(second.get());
        StandIn.idleUntil(() -> "Rahul Verma".equals(fragment.userName.getText().toString()));
        // (Robolectric's setSelection(int) calls the listener at once: the request is out before the screen is left)
        fragment.seriesSpinner.setSelection(1);
        // The second is destroyed after the milestone request for series 2 has gone out but before
        // its answer arrives.
        second.pause().stop().destroy();
        RetrofitCalls.awaitAnswers();
    }
}
