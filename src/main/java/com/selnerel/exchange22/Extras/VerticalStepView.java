/*
 * Draws a vertical milestone track: a library step indicator draws the circles and line, and this
 * layout places one inflated row beside each circle with a milestone name and price. Callers first
 * supply the name list, the price list and a user amount through setStepViewTexts, then the
 * reached position and styling through the chained setters, each of which returns this view.
 * Because this view is registered as the indicator's draw listener, ondrawIndicator rebuilds the
 * rows from the indicator's circle centre positions. It also restyles the shared outer views
 * (lines, trophy, start icon, profile picture, loss label) according to the reached position,
 * which selects one of five visual states.
 */
package com.selnerel.exchange22.Extras;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baoyachi.stepview.VerticalStepViewIndicator;
import com.selnerel.exchange22.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VerticalStepView extends LinearLayout implements VerticalStepViewIndicator.OnDrawIndicatorListener {
    private RelativeLayout mTextContainer;
    private VerticalStepViewIndicator mStepsViewIndicator;
    /**
     * Default colours are read from getContext() in field initialisers, which run after super()
     * and before init() in the three-argument constructor.
     */
    private int mUnComplectedTextColor = ContextCompat.getColor(getContext(), android.R.color.white);
    private int mComplectedTextColor = ContextCompat.getColor(getContext(),android.R.color.white);
    private int milestonePriseColor = ContextCompat.getColor(getContext(),android.R.color.darker_gray);
    /**
     * Names and prices are read by the same index in ondrawIndicator, so the price list needs at
     * least as many entries as the name list. While either list is still null, no rows are built.
     */
    private List<String> mTexts;
    private List<String> mTextsPrices;
    private TextView mTextView;
    /**
     * Selects the styling branch: 0 is the start, 1 to size-1 is partly reached, size is fully
     * reached, one fixed value marks the loss state, and any other value uses the fallback
     * styling.
     */
    private int mComplectingPosition;
    /**
     * These are single views from the outer layout, not per row. Every loop iteration in
     * ondrawIndicator restyles them, so the settings from the final iteration are the ones left
     * showing.
     */
    RelativeLayout graylineOne,graylineTwo,redlineView;
    ImageView grayTrophyIv,startIv;
    TextView userLossAmount;
    CircleImageView uesrProfile;
    /**
     * Shown in the outer loss label, and only in the loss state.
     */
    int userAmount;

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so init runs once on every
     * construction path.
     */
    public VerticalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the step layout into this view and caches the indicator and the shared outer views.
     * Registering the draw listener is what connects the indicator's drawing to row rebuilding.
     */
    public void init() {
        // Clearing the children first stops a repeated init call from stacking a second copy of
        // the layout.
        removeAllViews();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.vertical_step_view, this);
        mStepsViewIndicator = (VerticalStepViewIndicator) view.findViewById(R.id.steps_indicator);
        mStepsViewIndicator.setOnDrawListener(this);
        mTextContainer = (RelativeLayout) view.findViewById(R.id.rl_text_container);
        graylineOne  =(RelativeLayout) view.findViewById(R.id.grayLine);
        graylineTwo = (RelativeLayout) view.findViewById(R.id.grayLine2);
        redlineView = (RelativeLayout) view.findViewById(R.id.redlineView);
        grayTrophyIv = (ImageView) view.findViewById(R.id.grayTrophyIv);
        startIv = (ImageView) view.findViewById(R.id.startIv);
        uesrProfile = (CircleImageView) view.findViewById(R.id.uesrProfile);
        TextView milestoneNameTv = view.findViewById(R.id.grayMilestoneNameTv);
        TextView   milestoneAmountTv = view.findViewById(R.id.grayMilestoneAmountTv);
        userLossAmount = view.findViewById(R.id.userLossAmounttt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the data for the next ondrawIndicator pass. Neither list may be null, because both
     * sizes are read right away.
     */
    public VerticalStepView setStepViewTexts(List<String> texts,List<String> textsPrices,int userAmountValue) {
        this.mTexts = texts;
        this.mTextsPrices = textsPrices;
        this.userAmount = userAmountValue;

        mStepsViewIndicator.setStepNum(texts.size());
        mStepsViewIndicator.setStepNum(textsPrices.size());
        return this;
    }

    /**
     * Kept here to choose the row styling, and also forwarded to the indicator.
     */
    public VerticalStepView setStepsViewIndicatorComplectingPosition(int complectingPosition) {
        this.mComplectingPosition = complectingPosition;
        mStepsViewIndicator.setComplectingPosition(complectingPosition);
        return this;
    }

    /**
     * Takes a resolved colour int, not a resource id. It colours the names in the loss state and
     * in the fallback state.
     */
    public VerticalStepView setStepViewUnComplectedTextColor(int unComplectedTextColor) {
        mUnComplectedTextColor = unComplectedTextColor;
        return this;
    }

    /**
     * Colours the names in the start, partly reached and fully reached states.
     */
    public VerticalStepView setStepViewComplectedTextColor(int complectedTextColor) {
        mComplectedTextColor = complectedTextColor;
        return this;
    }

    public VerticalStepView setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        mStepsViewIndicator.setUnCompletedLineColor(unCompletedLineColor);
        return this;
    }

    public VerticalStepView setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        mStepsViewIndicator.setCompletedLineColor(completedLineColor);
        return this;
    }

    /**
     * The icon and line setters forward straight to the indicator and return this for chaining.
     */
    public VerticalStepView setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {
        mStepsViewIndicator.setDefaultIcon(defaultIcon);
        return this;
    }

    public VerticalStepView setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        mStepsViewIndicator.setCompleteIcon(completeIcon);
        return this;
    }

    public VerticalStepView setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        mStepsViewIndicator.setAttentionIcon(attentionIcon);
        return this;
    }

    public VerticalStepView reverseDraw(boolean reverseDraw){
        mStepsViewIndicator.reverseDraw(reverseDraw);
        return this;
    }

    public VerticalStepView setTextSize(int textSize){
        return this;
    }


    public VerticalStepView setLinePaddingProportion(float linePaddingProportion){
        mStepsViewIndicator.setIndicatorLinePaddingProportion(linePaddingProportion);
        return this;
    }


    @Override
    public void ondrawIndicator() {
        // Runs on each indicator draw and rebuilds every milestone row. Removing the old rows
        // first keeps rows from piling up across redraws.
        if (mTextContainer != null) {
            mTextContainer.removeAllViews();
            // Holds the y position of each circle centre. If the list is null or empty, no rows
            // are built and the container stays blank.
            List<Float> list = mStepsViewIndicator.getCircleCenterPointPositionList();
            if (mTexts != null && mTextsPrices !=null && list != null && list.size() > 0) {
                // Loops over the names, so the price list and the centre list must each hold at
                // least mTexts.size() entries, or get throws IndexOutOfBoundsException.
                for (int i = 0; i < mTexts.size() ; i++) {


                    LayoutInflater inflater = (LayoutInflater) this.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each row is inflated without a parent, so it gets no layout params from the
                    // container; they are set explicitly below.
                    View view  =  inflater.inflate(R.layout.milestone_list,null);
                    RelativeLayout milestoneView=  view.findViewById(R.id.milestoneView);
                    TextView gMName = view.findViewById(R.id.grayMilestoneNameTv);
                    TextView gMAmountTv = view.findViewById(R.id.grayMilestoneAmountTv);
                    TextView itemLossAmountTv = view.findViewById(R.id.userLossAmount);
                    gMName.setText(mTexts.get(i));
                    gMAmountTv.setText("\u20b9"+mTextsPrices.get(i));
                    // Subtracting the radius lines the row's top up with the top of its circle.
                    // For example, a centre at 120 px with radius 20 puts the row at y 100.
                    milestoneView.setY(list.get(i) - mStepsViewIndicator.getCircleRadius());
                    milestoneView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Start state: every name uses the completed colour and a gray background, the
                    // lines and trophy are gray, and the start icon is the yellow one.
                    if (mComplectingPosition==0){
                        gMName.setTypeface(null, Typeface.BOLD);
                        gMName.setTextColor(mComplectedTextColor);
                        gMAmountTv.setTypeface(null, Typeface.BOLD);
                        gMAmountTv.setTextColor(milestonePriseColor);
                        redlineView.setVisibility(View.INVISIBLE);
                        uesrProfile.setVisibility(View.INVISIBLE);
                        userLossAmount.setVisibility(View.INVISIBLE);
                        gMName.setBackground(getResources().getDrawable(R.drawable.gray_miles_text_bg));
                        graylineOne.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                        graylineTwo.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                        grayTrophyIv.setBackground(getResources().getDrawable(R.drawable.gray_trophy_ic));
                        startIv.setBackground(getResources().getDrawable(R.drawable.yellow_start_milese));
                    }else  if (mComplectingPosition>0 &&  mComplectingPosition<mTexts.size()){
                        gMName.setTypeface(null, Typeface.BOLD);
                        gMName.setTextColor(mComplectedTextColor);
                        gMAmountTv.setTypeface(null, Typeface.BOLD);
                        gMAmountTv.setTextColor(milestonePriseColor);
                        redlineView.setVisibility(View.INVISIBLE);
                        uesrProfile.setVisibility(View.INVISIBLE);
                        userLossAmount.setVisibility(View.INVISIBLE);

                        // Only the row right after the reached position takes this path. It swaps
                        // its name and price for the row's own label.
                        if (mComplectingPosition == i-1){
                            gMName.setVisibility(View.INVISIBLE);
                            gMAmountTv.setVisibility(View.INVISIBLE);
                            itemLossAmountTv.setVisibility(View.VISIBLE);
                            itemLossAmountTv.setBackground(getResources().getDrawable(R.drawable.profit_loss_green_round_bg));
                            itemLossAmountTv.setText("\u20b9"+mTextsPrices.get(i));
                            itemLossAmountTv.setTextColor(getResources().getColor(R.color.green2));

                        }


                        // Rows up to and including the reached position get a green name
                        // background. The shared lines keep whatever the last row set, so they end
                        // up green only when the position is size-1.
                        if (i <= mComplectingPosition){
                            gMName.setBackground(getResources().getDrawable(R.drawable.green_miles_text_bg));
                            graylineOne.setBackground(getResources().getDrawable(R.drawable.vertical_green_line));
                            graylineTwo.setBackground(getResources().getDrawable(R.drawable.vertical_green_line));
                        }else {
                            gMName.setBackground(getResources().getDrawable(R.drawable.gray_miles_text_bg));
                            graylineTwo.setBackground(getResources().getDrawable(R.drawable.vertical_green_line));
                            graylineOne.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                            graylineTwo.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                        }
                        grayTrophyIv.setBackground(getResources().getDrawable(R.drawable.gray_trophy_ic));
                        startIv.setBackground(getResources().getDrawable(R.drawable.green_start_ic));
                    }else if (mComplectingPosition == mTexts.size()){
                        gMName.setTypeface(null, Typeface.BOLD);
                        gMName.setTextColor(mComplectedTextColor);
                        gMAmountTv.setTypeface(null, Typeface.BOLD);
                        gMAmountTv.setTextColor(milestonePriseColor);
                        redlineView.setVisibility(View.INVISIBLE);
                        uesrProfile.setVisibility(View.INVISIBLE);
                        userLossAmount.setVisibility(View.INVISIBLE);
                        gMName.setBackground(getResources().getDrawable(R.drawable.green_miles_text_bg));
                        graylineOne.setBackground(getResources().getDrawable(R.drawable.vertical_green_line));
                        graylineTwo.setBackground(getResources().getDrawable(R.drawable.vertical_green_line));
                        grayTrophyIv.setBackground(getResources().getDrawable(R.drawable.green_trophy_ic));
                        startIv.setBackground(getResources().getDrawable(R.drawable.green_start_ic));
                    }else if (mComplectingPosition == 2658345){
                        // special position value that marks the loss state

                        gMName.setTextColor(mUnComplectedTextColor);
                        gMAmountTv.setTextColor(milestonePriseColor);
                        graylineOne.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                        graylineTwo.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                        // Loss state: the outer loss label shows the stored user amount. This is
                        // the only branch that makes that label, the red line and the profile
                        // picture visible; every other branch hides them.
                        userLossAmount.setVisibility(View.VISIBLE);
                         userLossAmount.setText("\u20b9"+String.valueOf(userAmount));
                        grayTrophyIv.setBackground(getResources().getDrawable(R.drawable.gray_trophy_ic));
                        startIv.setBackground(getResources().getDrawable(R.drawable.loss_start_ic));
                        gMName.setBackground(getResources().getDrawable(R.drawable.gray_miles_text_bg));
                        redlineView.setVisibility(View.VISIBLE);
                        uesrProfile.setVisibility(View.VISIBLE);
                        // Shows whatever drawable the static GlobalVariables.userProfile field
                        // holds when the draw happens.
                        uesrProfile.setImageDrawable(GlobalVariables.userProfile);

                    }else {
                        // Fallback for any other position, including negative values: names use
                        // the uncompleted colour and everything is gray except the green start
                        // icon.
                        gMName.setTextColor(mUnComplectedTextColor);
                        gMAmountTv.setTextColor(milestonePriseColor);
                        redlineView.setVisibility(View.INVISIBLE);
                        uesrProfile.setVisibility(View.INVISIBLE);
                        userLossAmount.setVisibility(View.INVISIBLE);
                        graylineOne.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                        graylineTwo.setBackground(getResources().getDrawable(R.drawable.vertical_gray_line));
                        grayTrophyIv.setBackground(getResources().getDrawable(R.drawable.gray_trophy_ic));
                        startIv.setBackground(getResources().getDrawable(R.drawable.green_start_ic));
                        gMName.setBackground(getResources().getDrawable(R.drawable.gray_miles_text_bg));
                    }

                    // Rows go into the RelativeLayout without any placement rules, so their
                    // vertical position comes only from the setY call above.
                    mTextContainer.addView(view);
                }
            }
        }
    }
}
