package com.selnerel.exchange22.Extras;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnerel.exchange22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class VerticalStepViewTest {

    @Test
    public void aLossShowsTheUserBelowTheStartWithTheLoss() {
        // Set before the view is built. The assertSame at the end checks that the view shows this
        // exact drawable.
        GlobalVariables.userProfile = new ColorDrawable(0xff00ff00);
        VerticalStepView view = new VerticalStepView(RuntimeEnvironment.getApplication());
        // as MileStoneFragment sets it for the status "minus"
        view.setStepsViewIndicatorComplectingPosition(2658345)
                .reverseDraw(true)
                .setStepViewTexts(Arrays.asList("Milestone 1", "Milestone 2", "Milestone 3"), Arrays.asList("1000", "25000", "50000"), -12000)
                .setLinePaddingProportion(1)
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_gray_dot));
        // The width is exact at 480 and the height unspecified, so the view picks its own height,
        // which layout then uses.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());

        ViewGroup steps = view.findViewById(R.id.rl_text_container);
        assertEquals(3, steps.getChildCount());
        // Amounts are shown with a rupee sign prefixed, so "50000" becomes "₹50000".
        assertEquals("\u20b950000", ((TextView) steps.getChildAt(2).findViewById(R.id.grayMilestoneAmountTv)).getText().toString());
        // reverse drawing puts the first milestone lowest
        assertEquals(true, steps.getChildAt(0).getY() > steps.getChildAt(2).getY());
        assertEquals(View.VISIBLE, view.findViewById(R.id.redlineView).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.userLossAmounttt).getVisibility());
        // The minus sign is kept after the rupee sign.
        assertEquals("\u20b9-12000", ((TextView) view.findViewById(R.id.userLossAmounttt)).getText().toString());
        ImageView user = view.findViewById(R.id.uesrProfile);
        assertEquals(View.VISIBLE, user.getVisibility());
        assertSame(GlobalVariables.userProfile, user.getDrawable());
    }
}
