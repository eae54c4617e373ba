/*
 * Shows a series leaderboard under two tabs: the Leaderboard tab lists ranked users, and the
 * Milestones tab hosts a MileStoneFragment that is added the first time that tab is chosen. On
 * creation the activity binds its views and calls getSeries. That response fills the series
 * spinner, and picking a series resets paging and calls getSeriesLeaderboard for page one. Page
 * one fills a three-place podium and hands the remaining entries to a LeaderboardListAdapter.
 * Later pages are requested by the scroll listener near the end of the list and appended to that
 * adapter. The fields cPage, totalPage and isLoading are shared by the scroll listener, the
 * spinner listener and both network callbacks, and they gate page requests.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Adapter.LeaderboardListAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.GetSeriesLeaderboardResponse;
import com.selnerel.exchange22.GetSet.GetSeriesResponse;
import com.selnerel.exchange22.GetSet.LeaderboardDataModel;
import com.selnerel.exchange22.GetSet.SeriesDataModel;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderboardActivity extends BaseActivity {

    private static final String TAG = "LeaderboardActivity=> ";
    /**
     * Series returned by getSeries; the response list replaces it wholesale, and it is indexed by
     * spinner position.
     */
    ArrayList<SeriesDataModel> seriesList = new ArrayList<>();
    /**
     * Entries of the current leaderboard page, reassigned from each response; on page one its
     * first three entries are removed before it goes to the adapter.
     */
    ArrayList<LeaderboardDataModel> leaderboardList= new ArrayList<>();
    /**
     * Top three entries shown on the podium, in rank order; the rank click listeners read indexes
     * 0, 1 and 2 from it. It is cleared whenever a new series is picked.
     */
    ArrayList<LeaderboardDataModel> leaderboardRankList= new ArrayList<>();
    Dialog progressDialog;
    UserSessionManager session;
    CardView winningBreakupLayout;
    LinearLayout playerRanksLayout,listLayout;
    LinearLayout rank2layout, rank1layout, rank3layout;
    Spinner seriesSpinner;
    TextView breakupText,name1,name2,name3,points1,points2,points3;
    ImageView rankImage1,rankImage2,rankImage3;

    LinearLayout leaderboardBlankView;
    private LeaderboardListAdapter leaderboardListAdapter;
    private FragmentTabHost mTabHost;
    TabLayout tabLayout;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * series_id is the selected series sent with every leaderboard request; url_cash_prizes is
     * that series' prize link, opened from the winning breakup card.
     */
    String series_id, url_cash_prizes;
    /**
     * Manages refreshes when data needs to be reloaded
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Handler mHandler;
    private int mInterval = 5000;
    /**
     * One-based number of the last requested leaderboard page; it is raised before a load-more
     * request and lowered again if that request fails.
     */
    private int cPage = PAGE_START;
    /**
     * True while a leaderboard request is pending. It starts true so scrolling cannot request page
     * two before page one arrives, and both callbacks clear it.
     */
    private boolean isLoading = true;
    public static final int PAGE_START = 1;
    /**
     * Page count reported by the last successful response; paging stops once cPage equals it.
     */
    int totalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard_layout);

        progressDialog = new AppUtils().getProgressDialog(this);
        session = new UserSessionManager(getApplicationContext());

        winningBreakupLayout = findViewById(R.id.winningBreakupLayout);
        playerRanksLayout = findViewById(R.id.playerRanksLayout);
        listLayout = findViewById(R.id.listLayout);
        rank2layout = findViewById(R.id.rank2layout);
        rank1layout = findViewById(R.id.rank1layout);
        rank3layout = findViewById(R.id.rank3layout);
        seriesSpinner = findViewById(R.id.seriesSpinner);
        breakupText = findViewById(R.id.breakupText);
        rankImage1 = findViewById(R.id.rankImage1);
        rankImage2 = findViewById(R.id.rankImage2);
        rankImage3 = findViewById(R.id.rankImage3);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        points1 = findViewById(R.id.points1);
        points2 = findViewById(R.id.points2);
        points3 = findViewById(R.id.points3);

        leaderboardBlankView = findViewById(R.id.leaderboardBlankView);

        tabLayout = findViewById(R.id.tabLayout);
        // Tab order matters: position 0 is the leaderboard and position 1 the milestones, as
        // tested in onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText("Leaderboard"));
        tabLayout.addTab(tabLayout.newTab().setText("Milestones"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                findViewById(R.id.leaderboardView).setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.milestoneContainer).setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                // The fragment is added only the first time the milestone tab is shown; looking it
                // up by container id prevents a second copy on later selections.
                if (tab.getPosition() == 1 && getSupportFragmentManager().findFragmentById(R.id.milestoneContainer) == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.milestoneContainer, new MileStoneFragment()).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // setting layout manager
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(LeaderboardActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);

        // Load-more trigger: when scrolling down with no request pending and the end of the list
        // visible, the next page is requested. For example, with 20 items, 5 children visible and
        // first visible position 15, 5 + 15 >= 20, so page cPage + 1 is fetched unless cPage
        // already equals totalPage.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d(TAG, "loadMoreItems: ");

                if (dy > 0) {
                    if (!isLoading) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                        // nothing is laid out, and the pastVisibleItems >= 0 check below rules
                        // that case out.
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (pastVisibleItems >= 0) {
                                if (leaderboardList != null) {

                                    // With totalPage 3, pages 2 and 3 can be requested, and
                                    // requests stop once cPage reaches 3. cPage is raised before
                                    // the call because getSeriesLeaderboard reads it to build the
                                    // request.
                                    if (cPage != totalPage) {

                                        // Making server call
                                        cPage = cPage + 1;
                                        getSeriesLeaderboard();

                                        // Setting the flag after enqueueing still holds, because
                                        // Retrofit delivers the response on the main thread later,
                                        // so no scroll event can run in between.
                                        isLoading = true;

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        ((TextView) findViewById(R.id.title)).setText("Leaderboard");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each podium card opens the details screen for its entry in leaderboardRankList and
        // passes that entry's series and user ids as extras: index 0 is rank one, 1 is rank two
        // and 2 is rank three.
        rank1layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LeaderboardDetailsActivity.class);
                intent.putExtra("series_id", leaderboardRankList.get(0).getSeries_id());
                intent.putExtra("user_id", leaderboardRankList.get(0).getUser_id());
                // The intent is started from the application context rather than the activity,
                // which is why the new-task flag is added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        rank2layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LeaderboardDetailsActivity.class);
                intent.putExtra("series_id", leaderboardRankList.get(1).getSeries_id());
                intent.putExtra("user_id", leaderboardRankList.get(1).getUser_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        rank3layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LeaderboardDetailsActivity.class);
                intent.putExtra("series_id", leaderboardRankList.get(2).getSeries_id());
                intent.putExtra("user_id", leaderboardRankList.get(2).getUser_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Opens the prize link stored for the selected series; the card is visible only when that
        // link is non-empty.
        winningBreakupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openWebViewActivity("Leaderboard Prizes", url_cash_prizes);
            }
        });

        // Only the series list is fetched here; leaderboard requests start from the spinner
        // selection.
        getSeries();
    }

    /**
     * Fetches the series list for the session user and binds it to the spinner, which labels each
     * SeriesDataModel with ArrayAdapter's default toString. A failed call dismisses the dialog and
     * shows a toast; an unsuccessful body leaves the spinner unchanged.
     */
    public void getSeries() {

        progressDialog.show();

        String userid = session.getUserId();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GetSeriesResponse> call = apiService.getSeries(userid);

        call.enqueue(new Callback<GetSeriesResponse>() {

            @Override
            public void onResponse(Call<GetSeriesResponse> call, Response<GetSeriesResponse> response) {

                progressDialog.dismiss();

                if (response.body() != null && response.body().isSuccess()) {

                    seriesList = response.body().getSeries();

                    ArrayAdapter seriesAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, seriesList);
                    seriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    seriesSpinner.setAdapter(seriesAdapter);

                    // The selection listener is attached only when there is at least one series,
                    // so an empty list never triggers a leaderboard request.
                    if (seriesList.size() > 0) {

                        seriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                                // The winning breakup card is shown only for a non-null, non-empty
                                // prize link.
                                if (seriesList.get(position).getLeaderboard_Series_Link() != null &&
                                        !seriesList.get(position).getLeaderboard_Series_Link().equalsIgnoreCase("")) {
                                    winningBreakupLayout.setVisibility(View.VISIBLE);
                                }else {
                                    winningBreakupLayout.setVisibility(View.GONE);
                                }

                                series_id = seriesList.get(position).getId();

                                // Switching series starts paging over: both lists are emptied, the
                                // page returns to PAGE_START, and isLoading blocks scroll paging
                                // until the first page arrives.
                                leaderboardList.clear();
                                leaderboardRankList.clear();

                                cPage = PAGE_START;
                                isLoading = true;

                                url_cash_prizes = seriesList.get(position).getLeaderboard_Series_Link();
                                getSeriesLeaderboard();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSeriesResponse> call, Throwable t) {
                progressDialog.dismiss();
                new AppUtils().showToast(LeaderboardActivity.this, "Something went wrong, Please try again");
            }
        });
    }

    /**
     * Requests page cPage of the leaderboard for series_id. A successful page one with at least
     * three entries fills the podium and builds a new adapter over the rest. Page one with fewer
     * than three entries hides both the podium and the list. Later pages are appended to the
     * existing adapter. Both callbacks clear isLoading and end any swipe refresh, and a failure
     * undoes the page increment.
     */
    public void getSeriesLeaderboard() {

        progressDialog.show();

        String userid = session.getUserId();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GetSeriesLeaderboardResponse> call = apiService.getSeriesLeaderboard(userid, series_id, String.valueOf(cPage));

        call.enqueue(new Callback<GetSeriesLeaderboardResponse>() {

            @Override
            public void onResponse(Call<GetSeriesLeaderboardResponse> call, Response<GetSeriesLeaderboardResponse> response) {

                if (response.body() != null) {

                    if (response.body().isSuccess()) {

                        // Stored on every successful page so the scroll listener's stop condition
                        // follows the server's latest page count.
                        totalPage = response.body().getTotalPages();

                        leaderboardList = response.body().getLeaderboard();

                        if (leaderboardList != null) {

                            // A podium needs three entries, so a first page with two or fewer
                            // hides the podium and the list together.
                            if (leaderboardList.size() < 3 && cPage==PAGE_START) {

                                playerRanksLayout.setVisibility(View.GONE);
                                listLayout.setVisibility(View.GONE);

                            }
                            else if (cPage==PAGE_START) {

                                playerRanksLayout.setVisibility(View.VISIBLE);
                                listLayout.setVisibility(View.VISIBLE);

                                // A null or empty image value falls back to the bundled
                                // placeholder drawable; slots two and three repeat the same rule.
                                if(leaderboardList.get(0).getImage() != null){
                                    if(!leaderboardList.get(0).getImage().equalsIgnoreCase(""))
                                        Picasso.with(getApplicationContext()).load(leaderboardList.get(0).getImage()).into(rankImage1);
                                    else
                                        Picasso.with(getApplicationContext()).load(R.drawable.user_holder).into(rankImage1);
                                } else
                                    Picasso.with(getApplicationContext()).load(R.drawable.user_holder).into(rankImage1);

                                points1.setText(leaderboardList.get(0).getPoints() + " pts");
                                name1.setText(leaderboardList.get(0).getName());
                                leaderboardRankList.add(leaderboardList.get(0));

                                leaderboardList.remove(0);

                                if(leaderboardList.get(0).getImage() != null){
                                    if(!leaderboardList.get(0).getImage().equalsIgnoreCase(""))
                                        Picasso.with(getApplicationContext()).load(leaderboardList.get(0).getImage()).into(rankImage2);
                                    else
                                        Picasso.with(getApplicationContext()).load(R.drawable.user_holder).into(rankImage2);
                                } else
                                    Picasso.with(getApplicationContext()).load(R.drawable.user_holder).into(rankImage2);

                                points2.setText(leaderboardList.get(0).getPoints() + " pts");
                                name2.setText(leaderboardList.get(0).getName());
                                leaderboardRankList.add(leaderboardList.get(0));

                                leaderboardList.remove(0);

                                if(leaderboardList.get(0).getImage() != null){
                                    if(!leaderboardList.get(0).getImage().equalsIgnoreCase(""))
                                        Picasso.with(getApplicationContext()).load(leaderboardList.get(0).getImage()).into(rankImage3);
                                    else
                                        Picasso.with(getApplicationContext()).load(R.drawable.user_holder).into(rankImage3);
                                } else
                                    Picasso.with(getApplicationContext()).load(R.drawable.user_holder).into(rankImage3);

                                points3.setText(leaderboardList.get(0).getPoints() + " pts");
                                name3.setText(leaderboardList.get(0).getName());
                                leaderboardRankList.add(leaderboardList.get(0));

                                leaderboardList.remove(0);

                                // A fresh adapter is built on page one, so after a series switch
                                // the list holds only the new series' rows.
                                leaderboardListAdapter = new LeaderboardListAdapter(getApplicationContext(), leaderboardList, session.getUserId());
                                recyclerView.setAdapter(leaderboardListAdapter);
                            }
                            else {

                                leaderboardBlankView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);

                                // Pages after the first are appended to the adapter created for
                                // page one, with no podium handling.
                                leaderboardListAdapter.addItems(response.body().getLeaderboard());
                            }

                            // The final list visibility depends only on whether this response
                            // carried any entries, and it overrides what the branches above set.
                            if (response.body().getLeaderboard() == null || response.body().getLeaderboard().isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                leaderboardBlankView.setVisibility(View.VISIBLE);
                            }else {
                                recyclerView.setVisibility(View.VISIBLE);
                                leaderboardBlankView.setVisibility(View.GONE);
                            }
                        }else   {

                            // A successful response with no leaderboard list hides the podium and
                            // the list.
                            playerRanksLayout.setVisibility(View.GONE);
                            listLayout.setVisibility(View.GONE);

                        }
                    }
                }

                // This runs for every response, including null or unsuccessful bodies, so paging
                // is never left blocked.
                isLoading = false;

                // The swipe indicator is stopped only when the layout exists and is refreshing.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetSeriesLeaderboardResponse> call, Throwable t) {
                progressDialog.dismiss();

                // Undoes the increment made by the scroll listener, so the same page is requested
                // again on the next scroll; cPage never drops below PAGE_START.
                if (cPage > PAGE_START)
                    cPage = cPage - 1;
                isLoading = false;

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
