/*
 * Builds a RelativeLayout holding one text knob. Touch events drag the knob, and on release
 * place() either moves it to the other end or returns it. The active flag limits which way the
 * knob may be dragged and is the value the listener receives.
 */
package com.selnerel.exchange22.SwipeButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerel.exchange22.R;

// A swipe toggle: the knob sits at the start (inactive) or at the end (active); a swipe past half
// the width flips the state and tells the listener.
public class SwipeButton extends RelativeLayout {

    private TextView knob;
    private boolean active;
    private float startX;
    private OnStateChangeListener onStateChangeListener;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        knob = new TextView(context);
        knob.setText("Premium");
        knob.setPadding(24, 8, 24, 8);
        knob.setBackgroundResource(R.drawable.btn_accent);
        addView(knob, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void moveButtonBack() {
        place(false);
    }

    public void moveButtonBackOpposite() {
        place(true);
    }

    /**
     * Clears the drag offset first, so the knob lands exactly at an edge instead of being shifted
     * by leftover translation.
     */
    private void place(boolean active) {
        this.active = active;
        knob.setTranslationX(0);
        LayoutParams params = (LayoutParams) knob.getLayoutParams();
        if (active) {
            params.addRule(ALIGN_PARENT_END);
        } else {
            params.removeRule(ALIGN_PARENT_END);
        }
        knob.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moved = event.getX() - startX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                // Returning true claims the gesture, so the MOVE and UP events that follow keep
                // coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The knob follows only drags toward the other end: a positive move while
                // inactive, a negative one while active.
                if (active ? moved < 0 : moved > 0) {
                    knob.setTranslationX(moved);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, a width of 300 gives a threshold of 150. While inactive, down at 20
                // and up at 200 is a move of 180, so the state flips; up at 120 is a move of 100,
                // so the knob returns. CANCEL is judged the same way.
                if (Math.abs(moved) > getWidth() / 2f && (active ? moved < 0 : moved > 0)) {
                    place(!active);
                    if (onStateChangeListener != null) {
                        // place has already flipped active, so the listener receives the new
                        // state.
                        onStateChangeListener.onStateChange(active);
                    }
                } else {
                    place(active);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
