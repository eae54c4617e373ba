/*
 * Shows the user's joined investing matches in three tabs (Upcoming, Live, Result), a rotating
 * banner strip and bottom navigation to other screens. onCreate wires the views and listeners and
 * adds the tabs, then calls myMatches and Banners when online. Each tab change, pull-to-refresh or
 * top-menu reload runs myMatches again: it asks the server for the selected tab's status, sorts
 * the matches into three bucket lists and rebuilds the RecyclerView adapter. Banners fills the
 * banner carousel and copies withdraw limits and the leaderboard flag into GlobalVariables
 * statics. Both requests share one progressDialog, and a WorkManager observer can switch to
 * BannedStateActivity at any time.
 */
package com.selnerel.exchange22.investing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Activity.AccountsActivity;
import com.selnerel.exchange22.Activity.BannedStateActivity;
import com.selnerel.exchange22.Activity.BaseActivity;
import com.selnerel.exchange22.Activity.HomeActivity;
import com.selnerel.exchange22.Activity.LeaderboardActivity;
import com.selnerel.exchange22.Activity.MoreActivity;
import com.selnerel.exchange22.Activity.MyPortfolioActivity;
import com.selnerel.exchange22.Activity.UserProfileDetailsActivity;
import com.selnerel.exchange22.Adapter.BannersAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.MultiSportsInterface;
import com.selnerel.exchange22.Extras.SeriesList;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.BannersGetSet;
import com.selnerel.exchange22.InfiniteViewPager.FlipPageViewTransformer;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MultiSportsInterface; onResume stores this instance in
 * GlobalVariables.multiSportsInterface, so the shared sports menu calls onMultiSportsClick here.
 */
public class MyPortfolioInvestingActivity extends BaseActivity implements MultiSportsInterface {

    /**
     * Banner carousel; it starts cycling in onCreate but gets its adapter only when Banners
     * succeeds.
     */
    AutoScrollViewPager banners;

    ImageView image;
    RecyclerView matchList;
    RelativeLayout rlNoTeam;
    ImageView iv_no_image2,icport;
    TextView tv_no_team;
    private TextView deSelectTab;
    Button no_contest_to_join;

    Dialog progressDialog;
    UserSessionManager session;
    GlobalVariables gv;
    ConnectionDetector cd;
    TabLayout tabLayout, sportTab;
    SwipeRefreshLayout swipeReferesh;
    ArrayList<BannersGetSet> bannerList;
    /**
     * seriesList keeps the raw server list. The three lists below are its buckets by final status,
     * and every successful myMatches response replaces them with new objects, so anything holding
     * an older reference keeps the older data.
     */
    ArrayList<SeriesList> seriesList = new ArrayList<>();
    ArrayList<SeriesList> seriesListUpcoming = new ArrayList<SeriesList>();
    ArrayList<SeriesList> seriesListLive = new ArrayList<SeriesList>();
    ArrayList<SeriesList> seriesListResult = new ArrayList<SeriesList>();
    String TAG = "matches";
    TournamentMatchListAdapter adapter;
    int tabPos = 0;

    View view;

    ArrayList<String> selectedSports = new ArrayList<>();
    String sportKey = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the root is kept in a field so it can be handed to
        // showMultiSports.
        view = inflater.inflate(R.layout.activity_my_portfolio_investing, null);
        setContentView(view);

        showMultiSports(view);

        banners = findViewById(R.id.banners);

        // Flip transition drawn on a software layer. setCycle(true) wraps from the last banner
        // back to the first, and the interval is 5 * 1000 = 5000 ms between pages.
        banners.setPageTransformer(false, new FlipPageViewTransformer(), View.LAYER_TYPE_SOFTWARE);
        banners.setCycle(true);
        banners.startAutoScroll();
        banners.setInterval(5 * 1000);

        session = new UserSessionManager(getApplicationContext());
        // The application context is cast to GlobalVariables, so that class must be the app's
        // Application subclass or this line throws ClassCastException.
        gv = (GlobalVariables) getApplicationContext();
        AppUtils appUtils = new AppUtils();
        progressDialog = appUtils.getProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());

        icport = findViewById(R.id.icport);
        image = findViewById(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPortfolioInvestingActivity.this, UserProfileDetailsActivity.class));
            }
        });

        findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPortfolioInvestingActivity.this, AccountsActivity.class));
            }
        });
        findViewById(R.id.leaderBoard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the avatar drawable shown now in a static, so LeaderboardActivity can
                // read it without loading the image again.
                GlobalVariables.userProfile = image.getDrawable();
                startActivity(new Intent(MyPortfolioInvestingActivity.this, LeaderboardActivity.class));
            }
        });

        tabLayout = findViewById(R.id.tabLayout);

        TextView portfolioText = findViewById(R.id.portfolioText);
        portfolioText.setTextColor(getResources().getColor(R.color.colorAccent));

        icport.setColorFilter(getResources().getColor(R.color.colorAccent));

        matchList = (RecyclerView) findViewById(R.id.matchList);
        rlNoTeam = (RelativeLayout) findViewById(R.id.rl_no_team);
        iv_no_image2 = findViewById(R.id.iv_no_image2);
        tv_no_team = findViewById(R.id.tv_no_team);
        no_contest_to_join = findViewById(R.id.no_contest_to_join);

        // Each newly selected tab triggers a fresh server request instead of reusing the buckets
        // already held, and reselecting the current tab does nothing. The listener is registered
        // before the tabs are added, so adding the first tab (which TabLayout selects
        // automatically) already runs myMatches.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                myMatches();
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        no_contest_to_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP plus finish() returns to InvestingActivity without leaving this screen
                // on the back stack.
                startActivity(new Intent(MyPortfolioInvestingActivity.this, InvestingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets selected type 1 on the shared session before going home; onMultiSportsClick
                // sets 0 when it switches to MyPortfolioActivity.
                GlobalVariables.session.setSelectedType(1);
                startActivity(new Intent(MyPortfolioInvestingActivity.this, InvestingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });

        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPortfolioInvestingActivity.this, MoreActivity.class).putExtra("from", 3));
            }
        });
        findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPortfolioInvestingActivity.this, AccountsActivity.class));
            }
        });

        //Adding the tabs using addTab() method
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.addTab(tabLayout.newTab().setText("Live"));
        tabLayout.addTab(tabLayout.newTab().setText("Result"));

        // The initial load happens only when online. Offline, the list stays empty and the banners
        // stay unloaded, and pull-to-refresh reloads only matches, not banners.
        if (cd.isConnectingToInternet()) {
            myMatches();
            Banners();
        }


        swipeReferesh=findViewById(R.id.swipeReferesh);
        swipeReferesh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (cd.isConnectingToInternet()) {
                    myMatches();
                }

                // The spinner stops at once, not when the response arrives; the progressDialog
                // shown by myMatches covers the wait.
                swipeReferesh.setRefreshing(false);
            }
        });
        // Watches the unique work named "address", bound to this activity's lifecycle. Only the
        // first WorkInfo is checked: SUCCEEDED opens BannedStateActivity with the filled-in
        // message, FAILED only marks the check as done, and other states are ignored.
        WorkManager.getInstance(getApplicationContext()).getWorkInfosForUniqueWorkLiveData("address").observe(this, new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> workInfos) {
                if (workInfos != null && workInfos.size() > 0) {
                    WorkInfo workInfo = workInfos.get(0);

                    WorkInfo.State state = workInfo.getState();
                    if (state != null) {
                        if (state == WorkInfo.State.SUCCEEDED) {
                            HomeActivity.isBannedStateProcessCompleted = true;


                            Data outPutData = workInfo.getOutputData();
                            String bannedState = outPutData.getString("banned_state");
                            // replaceAll treats "state" as a regex and replaces every occurrence;
                            // e.g. with banned_state "X", "Not allowed in state" becomes "Not
                            // allowed in X".
                            HomeActivity.bannedMessage = HomeActivity.bannedMessage.replaceAll("state", bannedState);
                            startActivity(new Intent(MyPortfolioInvestingActivity.this, BannedStateActivity.class).putExtra("from", "Splash").putExtra("msg", HomeActivity.bannedMessage));
                            // finishAffinity closes this activity and those below it in the task,
                            // so Back does not return here.
                            finishAffinity();
                        } else if (state == WorkInfo.State.FAILED) {
                            HomeActivity.isBannedStateProcessCompleted = true;
                        }
                    }
                }
            }
        });

    }

    /**
     * The null check guards calls made before swipeReferesh is assigned later in onCreate.
     */
    private void enableDisableSwipeRefresh(boolean enable) {
        if (swipeReferesh != null) {
            swipeReferesh.setEnabled(enable);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume, so the sports menu's callback points to this screen while
        // it is in front.
        GlobalVariables.multiSportsInterface = this;
        GlobalVariables.fromHome = false;
        // The avatar is loaded only when the session holds a non-empty image value. Otherwise the
        // layout's own drawable stays, and isMatchSelected is not reset.
        if (!session.getImage().equals("")) {
            GlobalVariables.isMatchSelected = false;
            Log.i("Image", session.getImage());

            Picasso.with(this)
                    .load((session.getImage()))
                    .placeholder(R.drawable.no_image)
                    .into(image);
        }
    }

    @Override
    public void onMultiSportsClick() {
        // topMenuPosition 1 switches to MyPortfolioActivity (selected type 0) when online, and 2
        // reloads this screen's matches. Both paths reset the value to 1. Because the first branch
        // already sets 1, the second check cannot also fire on the same call. Offline, the click
        // only resets the value.
        if (GlobalVariables.topMenuPosition == 1) {
            if (cd.isConnectingToInternet()) {
                GlobalVariables.session.setSelectedType(0);
                startActivity(new Intent(MyPortfolioInvestingActivity.this, MyPortfolioActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
            GlobalVariables.topMenuPosition = 1;
        }
        if (GlobalVariables.topMenuPosition == 2) {
            if (cd.isConnectingToInternet()) {
                myMatches();
            }
            GlobalVariables.topMenuPosition = 1;
        }
    }

    /**
     * Fetches the selected tab's matches: position 0 sends "upcoming", 1 sends "live" and any
     * other sends "result". The progressDialog stays up until onResponse or onFailure dismisses
     * it.
     */
    public void myMatches() {

        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<TournamentData_ServiceModel> call = apiService.investingjoinedmatches(session.getUserId(), tabLayout.getSelectedTabPosition() == 0 ? "upcoming" : tabLayout.getSelectedTabPosition() == 1 ? "live" : "result");
        call.enqueue(new Callback<TournamentData_ServiceModel>() {
            @Override
            public void onResponse(Call<TournamentData_ServiceModel> call, Response<TournamentData_ServiceModel> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only a 200 with a non-null list counts as success; any other code, or a null
                // list, shows the empty view.
                if (response.code() == 200 && response.body().getSeriesList() != null) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body()));
                    seriesList = response.body().getSeriesList();
                    seriesListUpcoming = new ArrayList<SeriesList>();
                    seriesListLive = new ArrayList<SeriesList>();
                    seriesListResult = new ArrayList<SeriesList>();
                    Log.i("list size", String.valueOf(seriesList.size()));
                    if (seriesList.size() > 0) {
                        for (SeriesList match : seriesList) {
                            // Status matching is case-insensitive, and "pending" counts as
                            // upcoming. Statuses other than upcoming, pending, live or completed
                            // go into none of the three lists.
                            if (match.getFinalStatus().equalsIgnoreCase("upcoming") || match.getFinalStatus().equalsIgnoreCase("pending")) {
                                seriesListUpcoming.add(match);
                            } else if (match.getFinalStatus().equalsIgnoreCase("live")) {
                                seriesListLive.add(match);
                            } else if (match.getFinalStatus().equalsIgnoreCase("completed")) {
                                seriesListResult.add(match);
                            }
                        }
                    }

                    // Results and live matches are sorted by start date in descending natural
                    // order (o2 before o1), so the greatest value comes first; upcoming keeps the
                    // server's order.
                    Collections.sort(seriesListResult, new Comparator<SeriesList>() {
                        @Override
                        public int compare(SeriesList o1, SeriesList o2) {
                            return (o2.getStartDate().compareTo(o1.getStartDate()));
                        }
                    });
                    Collections.sort(seriesListLive, new Comparator<SeriesList>() {
                        @Override
                        public int compare(SeriesList o1, SeriesList o2) {
                            return o2.getStartDate().compareTo(o1.getStartDate());
                        }
                    });
                    matchList.setVisibility(View.VISIBLE);
                    rlNoTeam.setVisibility(View.GONE);

                    matchList.setLayoutManager(new LinearLayoutManager(MyPortfolioInvestingActivity.this));
                    // The list, the code ("-1", "1", "2"), the status name and the "portfolio"
                    // source all follow the selected tab; e.g. tab 1 gives seriesListLive, "1" and
                    // "live".
                    adapter = new TournamentMatchListAdapter(getApplicationContext(),
                            tabLayout.getSelectedTabPosition() == 0 ? seriesListUpcoming : tabLayout.getSelectedTabPosition() == 1 ? seriesListLive : seriesListResult,
                            tabLayout.getSelectedTabPosition() == 0 ? "-1" : tabLayout.getSelectedTabPosition() == 1 ? "1" : "2"
                            , tabLayout.getSelectedTabPosition() == 0 ? "upcoming" : tabLayout.getSelectedTabPosition() == 1 ? "live" : "result","portfolio"
                    );
                    matchList.setAdapter(adapter);
                    // The adapter is set even when the tab's bucket is empty; in that case the
                    // list is hidden and the no-team view is shown instead.
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        if (seriesListUpcoming.size() < 1) {
                            matchList.setVisibility(View.GONE);
                            rlNoTeam.setVisibility(View.VISIBLE);
                        }
                    } else if (tabLayout.getSelectedTabPosition() == 1) {
                        if (seriesListLive.size() < 1) {
                            matchList.setVisibility(View.GONE);
                            rlNoTeam.setVisibility(View.VISIBLE);
                        }
                    } else if (tabLayout.getSelectedTabPosition() == 2) {
                        if (seriesListResult.size() < 1) {
                            matchList.setVisibility(View.GONE);
                            rlNoTeam.setVisibility(View.VISIBLE);
                        }
                    }
                    progressDialog.dismiss();
                } else {
                    matchList.setVisibility(View.GONE);
                    rlNoTeam.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TournamentData_ServiceModel> call, Throwable t) {
                // On network failure the previous list and visibility stay as they were; only the
                // dialog is closed.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }


    /**
     * Loads banners for the user. It shares progressDialog with myMatches, so when both run from
     * onCreate, whichever response arrives first dismisses it.
     */
    public void Banners() {
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<BannersGetSet>> call = apiService.getmainbanner(session.getUserId());
        call.enqueue(new Callback<ArrayList<BannersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<BannersGetSet>> call, Response<ArrayList<BannersGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    bannerList = response.body();
                    if (!bannerList.isEmpty()) {
                        // Only the first banner entry supplies the withdraw limits and the
                        // leaderboard flag. A leaderboard value of 1 shows the button, and any
                        // other value hides it.
                        GlobalVariables.max_withdraw_limit = bannerList.get(0).getMax_withdraw_limit();
                        GlobalVariables.min_withdraw_limit = bannerList.get(0).getMin_withdraw_limit();
                        if (bannerList.get(0).getIs_leaderboard() == 1) {
                            findViewById(R.id.leaderBoard).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.leaderBoard).setVisibility(View.GONE);
                        }
                    }
                    Log.i("bannerList size", String.valueOf(bannerList.size()));

                    // The adapter is set even for an empty list; with no entries, the limits and
                    // the leaderboard button keep their previous state.
                    banners.setAdapter(new BannersAdapter(MyPortfolioInvestingActivity.this, bannerList));
                    progressDialog.dismiss();

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    progressDialog.dismiss();
                    // Any non-200 code opens a dialog the user cannot dismiss by tapping outside.
                    // Retry issues a fresh Banners request and can repeat; Cancel just closes the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyPortfolioInvestingActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Banners();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BannersGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Three-page fragment adapter built from the bucket lists as they are when each fragment is
     * created. Page titles carry fixed "(0)" counts, and any position from 2 up yields the results
     * page.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return new InvestingContestFragment("0", seriesListUpcoming, "upcoming", "port");
                case 1:
                    return new InvestingContestFragment("1", seriesListLive, "live", "port");
                default:
                    // The results page gets status "complete", unlike the "result" string that
                    // myMatches sends.
                    return new InvestingContestFragment("2", seriesListResult, "complete", "port");
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Upcoming(0)";
                case 1:
                    return "Live(0)";
            }
            return "Results(0)";
        }
    }


}
