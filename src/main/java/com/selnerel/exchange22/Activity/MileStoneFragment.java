/*
 * Shows the signed-in user's milestone progress for one chosen series as a vertical step view. The
 * work is a chain of two Retrofit requests. The series request fills the spinner. Each spinner
 * selection stores that series' id and prize-page link in fields, then requests the user list for
 * that series. That response fills two parallel name/prize lists and the user's name, image and
 * profit, then configures the step view. Both requests share one progress dialog, and both
 * callbacks change view visibility to switch between the data views and the no-data message.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.GetMilestoneSeriesResponse;
import com.selnerel.exchange22.Extras.GetMilestoneUserListResponse;
import com.selnerel.exchange22.Extras.MilestoneBreakupList;
import com.selnerel.exchange22.Extras.MilestoneList;
import com.selnerel.exchange22.Extras.MilestoneSeriesDataModel;
import com.selnerel.exchange22.Extras.MilestoneUserList;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.Extras.VerticalStepView;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MileStoneFragment extends Fragment {
    public static final int PAGE_START = 1;
    /**
     * The step view configured in seriesMilestonUserList; its completing position comes from the
     * user's milestone status and completed count.
     */
    private VerticalStepView mSetpview0;
    private String milestoneName;
    private String mileStonePrizes;
    /**
     * The selected series id in string form. The spinner listener sets it, and
     * seriesMilestonUserList reads it, so it must be set before that request is made.
     */
    private String series_id;
    /**
     * The user's profit from the latest user-list response, passed to the step view together with
     * the name and prize lists.
     */
    private int userAmount;
    RelativeLayout noDataAvailableView, milestoneLay;
    TextView noDataAvailableTv;
    TextView profitLossTv, netProfitLoss;
    LinearLayout userMilstoneView;
    ImageView profitLossIv, userImage;
    TextView userName, completeTextV, milestonePrizesButton;
    UserSessionManager session;
    Dialog progressDialog;
    /**
     * Holds a single user record, the one returned for the selected series, even though its type
     * name says list.
     */
    MilestoneUserList milestoneUserLists;
    Spinner seriesSpinner;
    private int cPage = 1;
    private boolean isLoading = true;
    int totalPage = 0;
    Context context;
    /**
     * The prize-page link of the selected series; it stays null until a spinner selection has run.
     */
    private String url_milestone_prizes;
    private List<String> defaultMilestoneNames = new ArrayList<>();
    private List<String> defaultMilestonePrizes = new ArrayList<>();
    /**
     * Parallel lists: index i of the names list and of the prizes list both come from breakup
     * entry i. They are cleared before each refill, so they only ever hold the current series.
     */
    List<String> milestoneNameList = new ArrayList<>();
    List<String> milestonePrizesList = new ArrayList<>();
    /**
     * Replaced wholesale by the series response; the spinner adapter and the selection listener
     * both index this same list.
     */
    ArrayList<MilestoneSeriesDataModel> milestoneSeriesList = new ArrayList<>();
    ArrayList<MilestoneList> milestoneLists = new ArrayList<>();
    List<MilestoneBreakupList> milestoneBreakupLists = new ArrayList<>();

    Integer drawableRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.milestone_layout, container, false);
        // Kept so the asynchronous callbacks can pass it to Picasso.
        context = getActivity();
        seriesSpinner = view.findViewById(R.id.seriesSpinner);
        // One dialog is shared by both requests. Each request shows it on start, and its callbacks
        // dismiss it.
        progressDialog = new AppUtils().getProgressDialog(getActivity());
        session = new UserSessionManager(getActivity().getApplicationContext());

        userName = view.findViewById(R.id.userName);
        profitLossTv = view.findViewById(R.id.profitLossTextV);
        netProfitLoss = view.findViewById(R.id.netProfitLossTv);
        profitLossIv = view.findViewById(R.id.profitIv);
        completeTextV = view.findViewById(R.id.complText);
        milestonePrizesButton = view.findViewById(R.id.milestonePrizesButton);
        userMilstoneView = view.findViewById(R.id.userMilstoneView);
        noDataAvailableView = view.findViewById(R.id.noDataAvailableView);
        noDataAvailableTv = view.findViewById(R.id.noDataAvailableTv);
        userImage = view.findViewById(R.id.userImage);
        milestoneLay = view.findViewById(R.id.milestoneLayout);
        mSetpview0 = view.findViewById(R.id.step_view0);
        defaultMilestoneNames.add("Milestone 1");
        defaultMilestoneNames.add("Milestone 2");
        defaultMilestoneNames.add("Milestone 3");
        defaultMilestoneNames.add("Milestone 4");
        defaultMilestoneNames.add("Milestone 5");

        defaultMilestonePrizes.add("1000");
        defaultMilestonePrizes.add("25000");
        defaultMilestonePrizes.add("50000");
        defaultMilestonePrizes.add("75000");
        defaultMilestonePrizes.add("100000");

        // The link is read when the button is clicked, not when the listener is attached, so it
        // follows the series selected most recently.
        milestonePrizesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openWebViewActivity("Milestone Prizes", url_milestone_prizes);
            }
        });

        // Starts the request chain; the user list is only requested later, from the spinner
        // selection.
        getMilestoneSeries();

        return view;
    }

    /**
     * Requests the series list for the session user. On success it fills the spinner and attaches
     * a listener that loads the user list for each selection. On a false status, a missing body or
     * a network failure it shows the no-data message instead.
     */
    private void getMilestoneSeries() {
        progressDialog.show();
        // The user view and prize button stay hidden until a non-empty series list arrives.
        userMilstoneView.setVisibility(View.GONE);
        milestonePrizesButton.setVisibility(View.GONE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GetMilestoneSeriesResponse> call = apiInterface.getMilestoneSeries(session.getUserId());
        call.enqueue(new Callback<GetMilestoneSeriesResponse>() {
            @Override
            public void onResponse(Call<GetMilestoneSeriesResponse> call, Response<GetMilestoneSeriesResponse> response) {
                // The callback may arrive after the fragment has been detached. Returning early
                // avoids getActivity() and getResources() calls that need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // Content is only used when a body exists and its status flag is true; any other
                // response falls to the no-data branch.
                if (response.body() != null && response.body().getStatus()) {
                    milestoneSeriesList = response.body().getMilestoneSeries();
                    // A raw ArrayAdapter labels each spinner row with the toString() of its series
                    // object.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity().getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item, milestoneSeriesList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    seriesSpinner.setAdapter(arrayAdapter);
                    // If the status is true but the list is empty, the spinner stays empty and no
                    // listener is attached, so the user view stays hidden.
                    if (milestoneSeriesList.size() > 0) {
                        noDataAvailableView.setVisibility(View.GONE);
                        noDataAvailableTv.setVisibility(View.GONE);
                        userMilstoneView.setVisibility(View.VISIBLE);
                        milestonePrizesButton.setVisibility(View.VISIBLE);

                        // The listener is attached after the adapter. Spinner reports its initial
                        // selection during layout, so the first series is usually loaded without a
                        // tap.
                        seriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes the same list the adapter was built from, so it
                                // matches the row that was tapped.
                                series_id = String.valueOf(milestoneSeriesList.get(position).getSeriesId());
                                url_milestone_prizes = milestoneSeriesList.get(position).getMilestonePageLink();
                                seriesMilestonUserList();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } else {
                    noDataAvailableView.setVisibility(View.VISIBLE);
                    noDataAvailableTv.setVisibility(View.VISIBLE);
                    // Uses the server's message when a body exists. The fixed text covers a
                    // missing body, for example an HTTP error response.
                    noDataAvailableTv.setText(response.body() != null ? response.body().getMessage() : "Something went wrong, Please try again");
                    userMilstoneView.setVisibility(View.GONE);
                    milestonePrizesButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<GetMilestoneSeriesResponse> call, Throwable t) {
                // On a network failure the no-data message is shown. The user view and button keep
                // whatever visibility they had, which is hidden on this first request.
                progressDialog.dismiss();
                noDataAvailableView.setVisibility(View.VISIBLE);
                noDataAvailableTv.setVisibility(View.VISIBLE);
                noDataAvailableTv.setText("Something went wrong, Please try again");
            }
        });

    }

    /**
     * Requests the milestone data for the session user and series_id. It rebuilds the name and
     * prize lists from the breakup entries, then fills the header and configures the step view
     * from the user record. The code has no retry; each new spinner selection makes a fresh call.
     */
    private void seriesMilestonUserList() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // series_id is set by the spinner listener, the only caller shown here.
        Call<GetMilestoneUserListResponse> call = apiInterface.getSeriesMilestoneUserList(session.getUserId(), series_id);
        call.enqueue(new Callback<GetMilestoneUserListResponse>() {
            @Override
            public void onResponse(Call<GetMilestoneUserListResponse> call, Response<GetMilestoneUserListResponse> response) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // Only a present body with a true status updates the views; a false status hides
                // both milestone sections.
                if (response.body() != null && response.body().getStatus()) {
                    userMilstoneView.setVisibility(View.VISIBLE);
                    milestoneLay.setVisibility(View.VISIBLE);
                    // The step view's init() runs before it is reconfigured below for the newly
                    // selected series.
                    mSetpview0.init();
                    // Both lists are appended to in the loop below, so clearing them first keeps
                    // the previous series' entries out.
                    milestoneNameList.clear();
                    milestonePrizesList.clear();
                    milestoneUserLists = response.body().getMilestoneList().getMilestoneUserList();
                    milestoneBreakupLists = response.body().getMilestoneList().getMilestoneBreakupList();

                    // Copies each breakup entry into the two lists. For example, entries (A, 1000)
                    // and (B, 5000) give names [A, B] and prizes ["1000", "5000"].
                    for (int i = 0; i < milestoneBreakupLists.size(); i++) {
                        milestoneName = milestoneBreakupLists.get(i).getMilestoneName();
                        mileStonePrizes = String.valueOf(milestoneBreakupLists.get(i).getMilestoneAmount());

                        milestoneNameList.add(milestoneName);
                        milestonePrizesList.add(mileStonePrizes);
                    }
                    // If the user record is missing, none of the header or step-view code runs, so
                    // those views keep what the previous series set.
                    if (response.body().getMilestoneList().getMilestoneUserList() != null) {
                        userName.setText(milestoneUserLists.getName());
                        completeTextV.setText(milestoneUserLists.getCompletedText());
                        completeTextV.setText(milestoneUserLists.getCompletedText());
                        // A null or empty image link loads the placeholder drawable directly;
                        // otherwise the placeholder shows while the remote image loads.
                        if (milestoneUserLists.getImage() != null && !milestoneUserLists.getImage().equalsIgnoreCase("")) {
                            Picasso.with(context).load(milestoneUserLists.getImage()).placeholder(R.drawable.user_holder).into(userImage);
                        } else {
                            Picasso.with(context).load(R.drawable.user_holder).into(userImage);
                        }
                        milestoneUserLists.getImage();
                        // The profit is shown after a rupee sign, e.g. 1500 gives "₹1500"; a
                        // negative profit keeps its minus sign.
                        netProfitLoss.setText("₹" + milestoneUserLists.getProfit());
                        userAmount = milestoneUserLists.getProfit();

                        // Only the status "minus" (any case) selects the loss icon, label and red
                        // text. Every other status, including "started" and "completed", gets the
                        // profit styling.
                        if (milestoneUserLists.getMilestoneStatus().equalsIgnoreCase("minus")) {
                            profitLossIv.setBackground(getResources().getDrawable(R.drawable.loss_miles_iv));
                            profitLossTv.setText("Net Loss");
                            netProfitLoss.setTextColor(getResources().getColor(R.color.color_red));

                        } else {
                            profitLossIv.setBackground(getResources().getDrawable(R.drawable.profit_mile_iv));
                            profitLossTv.setText("Net Profit");
                            netProfitLoss.setTextColor(getResources().getColor(R.color.green2));
                        }

                        // The four branches below build the same chain and differ only in the
                        // completing position. "started" and any unlisted status use completed
                        // minus one, so 3 completed gives position 2. "completed" uses the count
                        // itself, so 3 gives 3. "minus" uses a fixed constant.
                        if (milestoneUserLists.getMilestoneStatus().equalsIgnoreCase("started")) {

                            mSetpview0.setStepsViewIndicatorComplectingPosition(milestoneUserLists.getCompletedMilestone() - 1)
                                    .reverseDraw(true)
                                    .setStepViewTexts(milestoneNameList, milestonePrizesList, userAmount)//总步骤
                                    .setLinePaddingProportion(1)//设置indicator线与线间距的比例系数
                                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.green2))//设置StepsViewIndicator完成线的颜色
                                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.darker_gray))//设置StepsViewIndicator未完成线的颜色
                                    .setStepViewComplectedTextColor(ContextCompat.getColor(getActivity(), android.R.color.white))//设置StepsView text完成线的颜色
                                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.white))//设置StepsView text未完成线的颜色
                                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_image_drawable))//设置StepsViewIndicator CompleteIcon
                                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_gray_dot))//设置StepsViewIndicator DefaultIcon
                                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_holder));//设置StepsViewIndicator AttentionIcon
                        } else if (milestoneUserLists.getMilestoneStatus().equalsIgnoreCase("completed")) {
                            // Here the completed count is used without subtracting one, so 5
                            // completed gives position 5, one step past the "started" case.
                            mSetpview0.setStepsViewIndicatorComplectingPosition(milestoneUserLists.getCompletedMilestone())
                                    .reverseDraw(true)
                                    .setStepViewTexts(milestoneNameList, milestonePrizesList, userAmount)//总步骤
                                    .setLinePaddingProportion(1)//设置indicator线与线间距的比例系数
                                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.green2))//设置StepsViewIndicator完成线的颜色
                                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.darker_gray))//设置StepsViewIndicator未完成线的颜色
                                    .setStepViewComplectedTextColor(ContextCompat.getColor(getActivity(), android.R.color.white))//设置StepsView text完成线的颜色
                                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.white))//设置StepsView text未完成线的颜色
                                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_image_drawable))//设置StepsViewIndicator CompleteIcon
                                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_gray_dot))//设置StepsViewIndicator DefaultIcon
                                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_holder));//设置StepsViewIndicator AttentionIcon
                        } else if (milestoneUserLists.getMilestoneStatus().equalsIgnoreCase("minus")) {
                            // The position is a fixed constant here and does not depend on the
                            // completed count.
                            mSetpview0.setStepsViewIndicatorComplectingPosition(2658345)
                                    .reverseDraw(true)
                                    .setStepViewTexts(milestoneNameList, milestonePrizesList, userAmount)//总步骤
                                    .setLinePaddingProportion(1)//设置indicator线与线间距的比例系数
                                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.green2))//设置StepsViewIndicator完成线的颜色
                                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.darker_gray))//设置StepsViewIndicator未完成线的颜色
                                    .setStepViewComplectedTextColor(ContextCompat.getColor(getActivity(), android.R.color.white))//设置StepsView text完成线的颜色
                                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.white))//设置StepsView text未完成线的颜色
                                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_image_drawable))//设置StepsViewIndicator CompleteIcon
                                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_gray_dot))//设置StepsViewIndicator DefaultIcon
                                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_holder));//设置StepsViewIndicator AttentionIcon
                        } else {
                            // Same position rule as "started": a status that matches none of the
                            // three names uses completed minus one.
                            mSetpview0.setStepsViewIndicatorComplectingPosition(milestoneUserLists.getCompletedMilestone() - 1)
                                    .reverseDraw(true)
                                    .setStepViewTexts(milestoneNameList, milestonePrizesList, userAmount)//总步骤
                                    .setLinePaddingProportion(1)//设置indicator线与线间距的比例系数
                                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.green2))//设置StepsViewIndicator完成线的颜色
                                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.darker_gray))//设置StepsViewIndicator未完成线的颜色
                                    .setStepViewComplectedTextColor(ContextCompat.getColor(getActivity(), android.R.color.white))//设置StepsView text完成线的颜色
                                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.white))//设置StepsView text未完成线的颜色
                                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_image_drawable))//设置StepsViewIndicator CompleteIcon
                                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_gray_dot))//设置StepsViewIndicator DefaultIcon
                                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.user_holder));//设置StepsViewIndicator AttentionIcon
                        }
                    }
                } else {
                    // A false status hides both the user header and the step layout. The spinner
                    // stays usable, so another series can still be selected.
                    userMilstoneView.setVisibility(View.GONE);
                    milestoneLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetMilestoneUserListResponse> call, Throwable t) {
                // Only the dialog is dismissed; all views keep the state left by the previous
                // series.
                progressDialog.dismiss();
            }
        });
    }
}
