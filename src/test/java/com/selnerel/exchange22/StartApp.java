package com.selnerel.exchange22;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Activity.HomeActivity;
import com.selnerel.exchange22.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches MainActivity against the stand-in, follows it to the home and prints what the
 * home shows. Not a test (surefire's default includes leave it out):
 * mvn -q -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity moves on by starting an intent. HomeActivity is built from that same
        // intent, so it gets whatever extras MainActivity put on it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        System.out.println("MainActivity started " + intent.getComponent().getShortClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.vp);
        StandIn.idleUntil(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            final int page = i;
            pager.setCurrentItem(page);
            // Each page is awaited separately, because a newly selected page may not have its rows
            // yet.
            StandIn.idleUntil(() -> shown(pager, page) > 0);
            System.out.println("== " + tabs.getTabAt(page).getText());
            RecyclerView list = page(pager, page).findViewById(R.id.matchList);
            for (int r = 0; r < list.getChildCount(); r++) {
                View row = list.getChildAt(r);
                System.out.println("   " + text(row, R.id.team1) + " vs " + text(row, R.id.team2)
                        + "   " + text(row, R.id.date));
            }
        }
    }

    static View page(ViewPager pager, int page) {
        // The view is null until the page's fragment has created it, and shown counts that case as
        // 0.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    // Rows shown, or 1 when the page shows its empty message instead.
    static int shown(ViewPager pager, int page) {
        View view = page(pager, page);
        if (view == null) {
            return 0;
        }
        RecyclerView list = view.findViewById(R.id.matchList);
        // A page showing its empty message counts as 1, so a page with no rows still ends the
        // wait.
        return view.findViewById(R.id.noPlayerLL).getVisibility() == View.VISIBLE ? 1 : list.getChildCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
