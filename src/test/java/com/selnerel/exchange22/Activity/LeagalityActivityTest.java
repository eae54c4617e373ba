/*
 * A Robolectric test of the legality list. It has six entries, and tapping entry 3 starts
 * WebViewActivity with that entry's title and the GlobalVariables legality URL as extras. The web
 * page built from that same intent shows the title.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.WebViewActivity;
import com.selnerel.exchange22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeagalityActivityTest {

    @Test
    public void tappingAnEntryOpensItsPageInTheWebView() {
        LeagalityActivity activity = Robolectric.setupActivity(LeagalityActivity.class);
        assertEquals("Legality", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView list = activity.findViewById(R.id.newlist);
        assertEquals(6, list.getAdapter().getCount());
        // getView with a null convertView inflates row 3 afresh to read its title.
        TextView row = list.getAdapter().getView(3, null, list).findViewById(R.id.title);
        assertEquals("Legality", row.getText().toString());

        // performItemClick with a null view and id 0: only the position reaches the listener.
        list.performItemClick(null, 3, 0);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Legality", started.getStringExtra("title"));
        assertEquals(GlobalVariables.url_legality, started.getStringExtra("url"));
        // The URL has the same base as the prize page that LeaderboardActivityTest checks.
        assertTrue(started.getStringExtra("url").startsWith("http://localhost:8022/"));

        // Builds the web page from the exact intent the list started, so its title comes from the
        // extras.
        WebViewActivity page = ActivityController.of(new WebViewActivity(), started).setup().get();
        assertEquals("Legality", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }
}
