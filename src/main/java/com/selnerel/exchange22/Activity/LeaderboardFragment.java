/*
 * Shows a series leaderboard. It first loads the user's series into a spinner, and each selection
 * loads page one of that series's leaderboard. On page one the top three entries fill the podium
 * views and are moved into `leaderboardRankList`, and the rest go to a new list adapter. Scrolling
 * to the end of the list asks for the next page, which is appended to the adapter. The fields
 * `cPage`, `totalPage` and `isLoading` are shared by the scroll listener and both network
 * callbacks, and they gate paging so only one page request runs at a time.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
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

public class LeaderboardFragment extends Fragment {
    private static final String TAG = "LeaderboardActivity=> ";
    Spinner seriesSpinner;

    /**
     * Holds the series returned by `getSeries`, in spinner order, so a spinner position indexes
     * straight into it.
     */
    ArrayList<SeriesDataModel> seriesList = new ArrayList<>();
    /**
     * Holds the entries of the most recent leaderboard page; after page one it is also the list
     * the adapter was built with.
     */
    ArrayList<LeaderboardDataModel> leaderboardList = new ArrayList<>();
    /**
     * Holds the three podium entries in rank order; the podium click handlers read indexes 0, 1
     * and 2 from it.
     */
    ArrayList<LeaderboardDataModel> leaderboardRankList = new ArrayList<>();

    Context context;
    /**
     * Id of the series chosen in the spinner; every leaderboard request sends it.
     */
    String series_id;
    Dialog progressDialog;
    UserSessionManager session;
    ImageView rankImage1, rankImage2, rankImage3;
    TextView breakupText, name1, name2, name3, points1, points2, points3;
    LinearLayout rank1layout, rank2layout, rank3layout;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    private LeaderboardListAdapter leaderboardListAdapter;

    private Handler mHandler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FragmentTabHost mTabHost;

    LinearLayout playerRanksLayout, listLayout, leaderboardBlankView;
    TabLayout tabLayout;


    //Pagination
    public static final int PAGE_START = 1;
    private int mInterval = 5000;
    /**
     * Page number of the latest leaderboard request, starting at `PAGE_START`; it is incremented
     * before a load and decremented on failure.
     */
    private int cPage = PAGE_START;
    /**
     * Starts true, which blocks scroll paging until the first leaderboard response clears it.
     */
    private boolean isLoading = true;
    /**
     * Page count reported by the server; paging stops once `cPage` reaches it.
     */
    int totalPage = 0;

    CardView winningBreakupLayout;
    /**
     * Prize breakup link of the selected series, opened by the breakup card.
     */
    private String url_cash_prizes;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View parentView = inflater.inflate(R.layout.leaderboard_layout, container, false);
        context = getActivity();
        AppUtils appUtils = new AppUtils();
        progressDialog = appUtils.getProgressDialog(getActivity());
        session = new UserSessionManager(getActivity().getApplicationContext());

        winningBreakupLayout = parentView.findViewById(R.id.winningBreakupLayout);
        playerRanksLayout = parentView.findViewById(R.id.playerRanksLayout);
        listLayout = parentView.findViewById(R.id.listLayout);
        rank2layout = parentView.findViewById(R.id.rank2layout);
        rank1layout = parentView.findViewById(R.id.rank1layout);
        rank3layout = parentView.findViewById(R.id.rank3layout);
        seriesSpinner = parentView.findViewById(R.id.seriesSpinner);

        breakupText = parentView.findViewById(R.id.breakupText);

        rankImage1 = parentView.findViewById(R.id.rankImage1);
        rankImage2 = parentView.findViewById(R.id.rankImage2);
        rankImage3 = parentView.findViewById(R.id.rankImage3);

        name1 = parentView.findViewById(R.id.name1);
        name2 = parentView.findViewById(R.id.name2);
        name3 = parentView.findViewById(R.id.name3);

        points1 = parentView.findViewById(R.id.points1);
        points2 = parentView.findViewById(R.id.points2);
        points3 = parentView.findViewById(R.id.points3);

        leaderboardBlankView = parentView.findViewById(R.id.leaderboardBlankView);

        recyclerView = parentView.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);

        // Loads the next page when the user scrolls down to the end of the list. No request must
        // be in flight, and the last page must not be loaded yet.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.d(TAG, "loadMoreItems: ");
                // Only downward scrolls count, so scrolling up or the callback from a layout pass
                // never triggers a load.
                if (dy > 0) {
                    if (isLoading == false) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // The last item is on screen when first-visible plus visible-count reaches
                        // the total. For example, 5 visible from position 15 in 20 items gives 20
                        // >= 20, so page 1 becomes page 2.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // `findFirstVisibleItemPosition` returns a negative value when nothing
                            // is laid out, so this skips an empty list.
                            if (pastVisibleItems >= 0) {
                                if (leaderboardList != null) {
                                    // `totalPage` comes from the last response. With `totalPage`
                                    // 3, loads go from page 1 to 2 to 3 and then stop.
                                    if (cPage != totalPage) {
                                        cPage = cPage + 1;
                                        getSeriesLeaderboard();
                                        // Set right after enqueuing. Retrofit delivers the
                                        // response to the main thread later, so further scroll
                                        // events are blocked until then.
                                        isLoading = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Opens details for the first-place entry with its series and user ids. This needs
        // `leaderboardRankList` to be filled, which happens only when page one returns three or
        // more entries.
        rank1layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), LeaderboardDetailsActivity.class);
                intent.putExtra("series_id", leaderboardRankList.get(0).getSeries_id());
                intent.putExtra("user_id", leaderboardRankList.get(0).getUser_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Same as the first-place handler but for second place, at index 1 of the podium list.
        rank2layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), LeaderboardDetailsActivity.class);
                intent.putExtra("series_id", leaderboardRankList.get(1).getSeries_id());
                intent.putExtra("user_id", leaderboardRankList.get(1).getUser_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Same as the first-place handler but for third place, at index 2 of the podium list.
        rank3layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), LeaderboardDetailsActivity.class);
                intent.putExtra("series_id", leaderboardRankList.get(2).getSeries_id());
                intent.putExtra("user_id", leaderboardRankList.get(2).getUser_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Opens the prize breakup link of the selected series in the web view. The card is shown
        // only when that link is non-empty.
        winningBreakupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openWebViewActivity("Leaderboard Prizes", url_cash_prizes);
            }
        });

        // Loading the series list comes first; the leaderboard is loaded only after a series is
        // selected from the spinner.
        getSeries();

        return parentView;
    }

    /**
     * Fetches the user's series and binds them to the spinner. Loading leaderboards is left to the
     * item-selected listener. On failure it only shows a toast, and the spinner stays empty.
     */
    public void getSeries() {
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<GetSeriesResponse> call = apiService.getSeries(session.getUserId());
        call.enqueue(new Callback<GetSeriesResponse>() {
            @Override
            public void onResponse(Call<GetSeriesResponse> call, Response<GetSeriesResponse> response) {
                // Drops responses that arrive after the fragment is detached, when `getActivity()`
                // would be null. The dialog is not dismissed on this path.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                if (response.body() != null && response.body().isSuccess() == true) {
                    seriesList = response.body().getSeries();

                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, seriesList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    seriesSpinner.setAdapter(arrayAdapter);

                    // The selection listener is attached only when there is at least one series.
                    // With none, no leaderboard request is ever made.
                    if (seriesList.size() > 0) {
                        seriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // A link that is null or empty, compared ignoring case, hides the
                                // prize breakup card.
                                if (seriesList.get(position).getLeaderboard_Series_Link() != null && !(seriesList.get(position).getLeaderboard_Series_Link().equalsIgnoreCase(""))) {
                                    winningBreakupLayout.setVisibility(View.VISIBLE);
                                } else {
                                    winningBreakupLayout.setVisibility(View.GONE);
                                }

                                series_id = seriesList.get(position).getId();
                                cPage = PAGE_START;
                                // Blocks scroll paging while page one of the new series is
                                // loading.
                                isLoading = true;
                                url_cash_prizes = seriesList.get(position).getLeaderboard_Series_Link();
                                leaderboardList.clear();
                                leaderboardRankList.clear();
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
                new AppUtils().showToast(context, "Something went wrong, Please try again");
            }
        });
    }

    /**
     * Requests page `cPage` of `series_id` for the current user. Page one fills the podium and
     * builds the adapter, and later pages are appended. Any response clears `isLoading` and
     * dismisses the dialog. A failure steps `cPage` back so that the same page is retried on the
     * next scroll.
     */
    public void getSeriesLeaderboard() {
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<GetSeriesLeaderboardResponse> call = apiService.getSeriesLeaderboard(session.getUserId(), series_id, String.valueOf(cPage));
        call.enqueue(new Callback<GetSeriesLeaderboardResponse>() {
            @Override
            public void onResponse(Call<GetSeriesLeaderboardResponse> call, Response<GetSeriesLeaderboardResponse> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().isSuccess() == true) {
                        // Refreshed on every page, so the scroll listener always compares against
                        // the latest count.
                        totalPage = response.body().getTotalPages();

                        // Replaces the field with this page's list, so after a later page the
                        // field no longer refers to the adapter's list.
                        leaderboardList = response.body().getLeaderboard();

                        if (leaderboardList != null) {

                            // A first page with fewer than three entries cannot fill the podium,
                            // so the podium and the list are hidden. For example, 2 entries on
                            // page 1 shows neither.
                            if (leaderboardList.size() < 3 && cPage == PAGE_START) {
                                playerRanksLayout.setVisibility(View.GONE);
                                listLayout.setVisibility(View.GONE);
                            } else {

                                // Page one with three or more entries. For example, 10 entries put
                                // 3 on the podium and leave 7 in the list.
                                if (cPage == PAGE_START) {
                                    playerRanksLayout.setVisibility(View.VISIBLE);
                                    listLayout.setVisibility(View.VISIBLE);

                                    // The first three entries fill the podium and are moved out of the list
                                    if (leaderboardList.get(0).getImage() != null) {
                                        if (!leaderboardList.get(0).getImage().equalsIgnoreCase("")) {
                                            Picasso.with(getActivity().getApplicationContext()).load(leaderboardList.get(0).getImage()).into(rankImage1);
                                        } else {
                                            Picasso.with(getActivity().getApplicationContext()).load(R.drawable.user_holder).into(rankImage1);
                                        }
                                    } else {
                                        Picasso.with(getActivity().getApplicationContext()).load(R.drawable.user_holder).into(rankImage1);
                                    }
                                    points1.setText(leaderboardList.get(0).getPoints() + " pts");
                                    name1.setText(leaderboardList.get(0).getName());
                                    leaderboardRankList.add(leaderboardList.get(0));
                                    // Removing index 0 shifts the next rank into index 0. The
                                    // following two slots therefore read `get(0)` again, not
                                    // `get(1)` and `get(2)`.
                                    leaderboardList.remove(0);

                                    if (leaderboardList.get(0).getImage() != null) {
                                        if (!leaderboardList.get(0).getImage().equalsIgnoreCase("")) {
                                            Picasso.with(getActivity().getApplicationContext()).load(leaderboardList.get(0).getImage()).into(rankImage2);
                                        } else {
                                            Picasso.with(getActivity().getApplicationContext()).load(R.drawable.user_holder).into(rankImage2);
                                        }
                                    } else {
                                        Picasso.with(getActivity().getApplicationContext()).load(R.drawable.user_holder).into(rankImage2);
                                    }
                                    points2.setText(leaderboardList.get(0).getPoints() + " pts");
                                    name2.setText(leaderboardList.get(0).getName());
                                    leaderboardRankList.add(leaderboardList.get(0));
                                    leaderboardList.remove(0);

                                    if (leaderboardList.get(0).getImage() != null) {
                                        if (!leaderboardList.get(0).getImage().equalsIgnoreCase("")) {
                                            Picasso.with(getActivity().getApplicationContext()).load(leaderboardList.get(0).getImage()).into(rankImage3);
                                        } else {
                                            Picasso.with(getActivity().getApplicationContext()).load(R.drawable.user_holder).into(rankImage3);
                                        }
                                    } else {
                                        Picasso.with(getActivity().getApplicationContext()).load(R.drawable.user_holder).into(rankImage3);
                                    }
                                    points3.setText(leaderboardList.get(0).getPoints() + " pts");
                                    name3.setText(leaderboardList.get(0).getName());
                                    leaderboardRankList.add(leaderboardList.get(0));
                                    leaderboardList.remove(0);

                                    // Builds the adapter over what is left after the top three are
                                    // removed, passing the user id from the session.
                                    leaderboardListAdapter = new LeaderboardListAdapter(getActivity().getApplicationContext(), leaderboardList, session.getUserId());
                                    recyclerView.setAdapter(leaderboardListAdapter);
                                } else {
                                    leaderboardBlankView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    // Later pages are appended through the adapter built on page
                                    // one, so page one must have loaded with three or more
                                    // entries. The visibility set just above is overridden by the
                                    // empty check that follows.
                                    leaderboardListAdapter.addItems(response.body().getLeaderboard());
                                }
                            }

                            // Decides the list versus blank view from the raw page contents. After
                            // page one has lost its top three, exactly 3 entries still count as
                            // non-empty.
                            if (response.body().getLeaderboard() == null || response.body().getLeaderboard().isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                leaderboardBlankView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                leaderboardBlankView.setVisibility(View.GONE);
                            }
                        } else {
                            playerRanksLayout.setVisibility(View.GONE);
                            listLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Cleared after any response, even an unsuccessful one, so scrolling can ask
                // again.
                isLoading = false;

                // Stops the swipe-refresh spinner if the refresh layout is present and refreshing.
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetSeriesLeaderboardResponse> call, Throwable t) {
                progressDialog.dismiss();

                // Steps back from the page that failed. For example, a failed page 3 resets
                // `cPage` to 2, so the next scroll asks for 3 again; page one is never
                // decremented.
                if (cPage > PAGE_START) {
                    cPage = cPage - 1;
                }
                isLoading = false;

                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }
}
