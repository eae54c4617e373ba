// Stand-in for com.baoyachi.stepview.VerticalStepViewIndicator of the baoyachi StepView library, which no
// registry serves (README, "stubs/"). Written from the calls Extras/VerticalStepView makes, those members only:
// a View that draws one circle per step down a vertical line (the completed part in one colour, the rest in
// another) and reports the circles' centres to its listener once its size is known.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VerticalStepViewIndicator extends View {

    private final int defaultStepIndicatorNum = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
            getResources().getDisplayMetrics());
    private final float mCircleRadius = 0.28f * defaultStepIndicatorNum;
    private float mLinePadding = 0.85f * defaultStepIndicatorNum;
    private final List<Float> mCircleCenterPointPositionList = new ArrayList<>();
    private final Paint mCompletedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnCompletedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mCompleteIcon, mAttentionIcon, mDefaultIcon;
    private int mStepNum, mComplectingPosition, mHeight;
    private boolean mIsReverseDraw;
    private OnDrawIndicatorListener mOnDrawListener;

    public VerticalStepViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCompletedPaint.setColor(Color.WHITE);
        mCompletedPaint.setStrokeWidth(0.05f * defaultStepIndicatorNum);
        mUnCompletedPaint.setColor(Color.GRAY);
        mUnCompletedPaint.setStrokeWidth(0.05f * defaultStepIndicatorNum);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = defaultStepIndicatorNum;
        mHeight = 0;
        if (mStepNum > 0) {
            mHeight = (int) (getPaddingTop() + getPaddingBottom() + mCircleRadius * 2 * mStepNum + (mStepNum - 1) * mLinePadding);
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCircleCenterPointPositionList.clear();
        for (int i = 0; i < mStepNum; i++) {
            float y = mCircleRadius + i * mCircleRadius * 2 + i * mLinePadding;
            mCircleCenterPointPositionList.add(mIsReverseDraw ? mHeight - y : y);
        }
        if (mOnDrawListener != null) {
            mOnDrawListener.ondrawIndicator();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {
            float y = mCircleCenterPointPositionList.get(i);
            if (i > 0) {
                // This stub joins neighbouring circles with plain solid lines, one per pair. The
                // library's indicator draws the uncompleted part of the line dashed.
                canvas.drawLine(x, mCircleCenterPointPositionList.get(i - 1), x, y,
                        i <= mComplectingPosition ? mCompletedPaint : mUnCompletedPaint);
            }
            Drawable icon = i < mComplectingPosition ? mCompleteIcon : i == mComplectingPosition ? mAttentionIcon : mDefaultIcon;
            if (icon != null) {
                icon.setBounds((int) (x - mCircleRadius), (int) (y - mCircleRadius), (int) (x + mCircleRadius), (int) (y + mCircleRadius));
                icon.draw(canvas);
            }
        }
    }

    public void setStepNum(int stepNum) {
        mStepNum = stepNum;
        requestLayout();
    }

    public void setComplectingPosition(int complectingPosition) {
        mComplectingPosition = complectingPosition;
        invalidate();
    }

    public void setIndicatorLinePaddingProportion(float linePaddingProportion) {
        mLinePadding = linePaddingProportion * defaultStepIndicatorNum;
    }

    public void setUnCompletedLineColor(int unCompletedLineColor) {
        mUnCompletedPaint.setColor(unCompletedLineColor);
    }

    public void setCompletedLineColor(int completedLineColor) {
        mCompletedPaint.setColor(completedLineColor);
    }

    public void setDefaultIcon(Drawable defaultIcon) {
        mDefaultIcon = defaultIcon;
    }

    public void setCompleteIcon(Drawable completeIcon) {
        mCompleteIcon = completeIcon;
    }

    public void setAttentionIcon(Drawable attentionIcon) {
        mAttentionIcon = attentionIcon;
    }

    public void reverseDraw(boolean isReverseDraw) {
        mIsReverseDraw = isReverseDraw;
    }

    public List<Float> getCircleCenterPointPositionList() {
        return mCircleCenterPointPositionList;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setOnDrawListener(OnDrawIndicatorListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    public interface OnDrawIndicatorListener {
        void ondrawIndicator();
    }
}
