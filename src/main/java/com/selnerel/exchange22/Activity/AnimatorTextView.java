package com.selnerel.exchange22.Activity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// The text view that shows a cancelled match's reason.
public class AnimatorTextView extends AppCompatTextView {

    public AnimatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
