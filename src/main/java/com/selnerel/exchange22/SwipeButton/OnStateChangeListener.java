/*
 * A callback that SwipeButton calls with its new state after a completed swipe.
 */
package com.selnerel.exchange22.SwipeButton;

public interface OnStateChangeListener {
    void onStateChange(boolean active);
}
