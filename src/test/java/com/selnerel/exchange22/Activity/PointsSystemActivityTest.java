/*
 * Robolectric test that opens PointsSystemActivity directly, with no requests involved. It checks
 * the title text and that the back view finishes the activity.
 */
package com.selnerel.exchange22.Activity;

import android.widget.TextView;

import com.selnerel.exchange22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointsSystemActivityTest {

    @Test
    public void showsTheTitleAndBackCloses() {
        PointsSystemActivity activity = Robolectric.setupActivity(PointsSystemActivity.class);
        assertEquals("Points System", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // isFinishing turns true as soon as finish() is called, without stepping through the rest
        // of the lifecycle.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
