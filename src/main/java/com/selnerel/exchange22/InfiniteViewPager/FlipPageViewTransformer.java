/*
 * Animates ViewPager page changes as a flip: pages are pinned to one on-screen spot, only the one
 * within half a page of centre shows, and that page shrinks and turns about its vertical axis as
 * it leaves.
 */
package com.selnerel.exchange22.InfiniteViewPager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FlipPageViewTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        Float absolutePos = Math.abs(position);
        Float scale = 1.0f - absolutePos;

        view.setCameraDistance(12000);
        setVisibility(view,position);
        setTranslation(view);
        setSize(view,position,scale);
        setRotation(view,position,scale);
    }

    private void setVisibility(View view, Float position) {
        if (position < 0.5 && position > -0.5) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void setTranslation(View view) {
        ViewPager viewPager = (ViewPager) view.getParent();
        // Subtracting the page's left edge from the pager's scroll offset cancels the scroll so
        // pages overlap; the parent must be a ViewPager or the cast fails.
        view.setTranslationX(viewPager.getScrollX() - view.getLeft());
    }

    private void setSize(View view, Float position, Float scale) {
        if (position != 0 && position != 1) {
            view.setScaleX(scale);
        } else {
            view.setScaleX(1);
        }
        if (position != 0 && position != 1) {
            view.setScaleY(scale);
        } else {
            view.setScaleY(1);
        }
    }

    private void setRotation(View view, Float position, Float scale) {
        if (position > 0) {
            // Example: position 0.25 gives scale 0.75 and a rotation of -315, the same turn as 45
            // degrees.
            view.setRotationY(-(scale + 1) * 180);
        } else {
            view.setRotationY((scale + 1) * 180);
        }
    }

}
