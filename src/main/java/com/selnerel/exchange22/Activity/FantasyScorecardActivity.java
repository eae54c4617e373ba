/*
 * Loads the breakup points of every player in the match held in GlobalVariables and shows them in
 * a list that can be sorted and filtered. list keeps the full server reply and filterList the rows
 * on screen. Sorting, team filters and reloads all rewrite filterList and then rebuild the list
 * adapter through setListAdapter. Tapping a row fills a hidden bottom sheet with that player's
 * details and expands it; Close or Back hides it again.
 */
package com.selnerel.exchange22.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selnerel.exchange22.Adapter.BreakupPointsAdapter;
import com.selnerel.exchange22.Adapter.FantasyScorecardAdapter;
import com.selnerel.exchange22.Adapter.FantasyTeamNameAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.BreakupPointsModel;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// A match's players with their fantasy points: the match sibling of investing/InvestScorecardActivity.
public class FantasyScorecardActivity extends AppCompatActivity {
    TextView title;
    ImageView back;
    private BottomSheetBehavior mBottomSheetBehavior1;
    TextView close;
    ListView scoreCard;
    TextView points, player;
    /**
     * list is set only by a successful load. Row positions from clicks index filterList, so the
     * two must not be confused.
     */
    ArrayList<BreakupPointsModel> list, filterList = new ArrayList<>();
    ImageView playerImage;
    TextView playerName, playerPoints;
    RecyclerView recyclerView, teamNameRecyclerView;
    ConnectionDetector cd;
    TextView noScorecard, finalReturns;
    LinearLayout scorecard;
    Dialog progressDialog;
    UserSessionManager session;
    GlobalVariables gv;
    String playtype = "";
    SwipeRefreshLayout swipeRefreshLayout;
    List<String> myteamsName;
    /**
     * Reset to 0 on each successful load.
     */
    public int row_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_scorecard);

        gv = (GlobalVariables) getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(FantasyScorecardActivity.this);
        session = new UserSessionManager(this.getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());

        title = (TextView) findViewById(R.id.title);
        title.setText("Fantasy Scorecard");

        // A fixed three-entry list: "All" followed by the two team names from the extras. The
        // intent must carry extras, or getExtras returns null.
        myteamsName = Arrays.asList("All", getIntent().getExtras().getString("team1"), getIntent().getExtras().getString("team2"));
        // playtype is read only when both "stage" and "playtype" extras are present; otherwise it
        // stays "", which hides the final returns text below.
        if (getIntent().hasExtra("stage") && getIntent().hasExtra("playtype")) {
            playtype = getIntent().getExtras().getString("playtype");
        }

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        mBottomSheetBehavior1 = BottomSheetBehavior.from(findViewById(R.id.scoreSheet));
        // The sheet must be hideable before it can be set to STATE_HIDDEN, so it starts closed
        // until a row is tapped.
        mBottomSheetBehavior1.setHideable(true);
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);

        scoreCard = (ListView) findViewById(R.id.scoreCard);
        player = (TextView) findViewById(R.id.player);
        points = (TextView) findViewById(R.id.points);

        playerImage = (ImageView) findViewById(R.id.playerImage);
        playerName = (TextView) findViewById(R.id.playerName);
        playerPoints = (TextView) findViewById(R.id.playerPoints);

        recyclerView = findViewById(R.id.breakUpPointsRecycler);
        teamNameRecyclerView = findViewById(R.id.teamNameRecyclerView);
        teamNameRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        finalReturns = findViewById(R.id.finalReturnsText);

        // The match ignores case, so "Begger" also shows the final returns text.
        if ("begger".equalsIgnoreCase(playtype)) {
            finalReturns.setVisibility(View.VISIBLE);
        } else {
            finalReturns.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(FantasyScorecardActivity.this, RecyclerView.VERTICAL, false));

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {

                if (cd.isConnectingToInternet()) {
                    // getBreakupPoints shows the progress dialog itself, so this spinner is
                    // stopped at once and the dialog shows progress instead.
                    progressDialog.show();
                    getBreakupPoints();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    new AppUtils().showToast(FantasyScorecardActivity.this, "No Internet");
                }
            }
        });

        scoreCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position counts rows of filterList, the list the current adapter was built from.
                BreakupPointsModel model = filterList.get(position);
                Picasso.with(FantasyScorecardActivity.this).load(model.getPlayerimage()).placeholder(R.drawable.no_player).into(playerImage);
                playerName.setText(model.getPlayer_name());
                playerPoints.setText(model.getPlayer_points());
                recyclerView.setAdapter(new BreakupPointsAdapter(FantasyScorecardActivity.this, model.getBreakup_points()));
                mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);

            }
        });

        points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sorts by points from high to low, because entry2 is compared first; "40" comes
                // before "12.5". Every player_points value must parse as a double, or parseDouble
                // throws NumberFormatException.
                Collections.sort(filterList, new Comparator<BreakupPointsModel>() {
                    @Override
                    public int compare(BreakupPointsModel entry1, BreakupPointsModel entry2) {
                        return Double.compare(Double.parseDouble(entry2.getPlayer_points()), Double.parseDouble(entry1.getPlayer_points()));
                    }
                });

                // Sorting filterList in place keeps the current team filter. A later team filter
                // rebuilds from list, though, and loses the sort order.
                setListAdapter();

            }
        });

        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sorts by name A to Z ignoring case, so "rahul" and "Rahul" compare equal.
                Collections.sort(filterList, new Comparator<BreakupPointsModel>() {
                    @Override
                    public int compare(BreakupPointsModel entry1, BreakupPointsModel entry2) {
                        return entry1.getPlayer_name().compareToIgnoreCase(entry2.getPlayer_name());
                    }
                });

                setListAdapter();

            }
        });


        noScorecard = (TextView) findViewById(R.id.noScorecard);
        scorecard = (LinearLayout) findViewById(R.id.scorecard);

        // Without a connection at start the screen closes after the toast, since there is nothing
        // to show.
        if (cd.isConnectingToInternet()) {
            progressDialog.show();
            getBreakupPoints();
        } else {
            new AppUtils().showToast(this, "No Internet");
            finish();
        }


    }

    public void getBreakupPoints() {
        progressDialog.show();

        // The result comes back asynchronously on the callback below. The progress dialog stays up
        // until onResponse or onFailure dismisses it.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<BreakupPointsModel>> call = apiService.getBreakupPoints(session.getUserId(), gv.getMatch_key());

        call.enqueue(new Callback<ArrayList<BreakupPointsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<BreakupPointsModel>> call, Response<ArrayList<BreakupPointsModel>> response) {

                progressDialog.dismiss();
                if (response.code() == 200) {

                    list = response.body();
                    // filterList is refilled with every row, so any team filter or sort in effect
                    // is dropped and all players show in server order.
                    filterList.clear();
                    filterList.addAll(list);
                    row_index = 0;

                    // An empty reply shows the noScorecard text instead of the list. The team-name
                    // row below is still rebuilt in both cases.
                    if (list.size() > 0) {
                        noScorecard.setVisibility(View.GONE);
                        scorecard.setVisibility(View.VISIBLE);
                        setListAdapter();
                    } else {
                        noScorecard.setVisibility(View.VISIBLE);
                        scorecard.setVisibility(View.GONE);
                    }

                    //setting teamName adapter
                    setAdapter();

                } else {
                    final AlertDialog.Builder alertbox = new AlertDialog.Builder(
                            FantasyScorecardActivity.this);
                    alertbox.setTitle("Something went wrong");
                    alertbox.setCancelable(false);
                    alertbox.setMessage("Something went wrong, Please try again");
                    alertbox.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    getBreakupPoints();
                                }
                            });

                    alertbox.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    progressDialog.dismiss();
                                }
                            });
                    // The reply may come after the activity is gone. Showing a dialog then would
                    // fail, so it is skipped.
                    if (!isDestroyed()) alertbox.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BreakupPointsModel>> call, Throwable t) {
                progressDialog.dismiss();
                if (!isDestroyed())
                    new AlertDialog.Builder(FantasyScorecardActivity.this).setTitle("Something went wrong").setCancelable(false)
                            .setMessage("Something went wrong, Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getBreakupPoints();
                                }
                            }).setNegativeButton("Cancel", null).show();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back first closes an open bottom sheet and only leaves the screen when the sheet is not
        // expanded.
        if (mBottomSheetBehavior1.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Keeps the rows of list whose team equals teamName ignoring case, so "ind" matches "IND".
     * Rows keep their server order. list must already be loaded.
     */
    public void teamfilter(String teamName) {
        filterList.clear();
        for (BreakupPointsModel item : list) {
            if (item.getTeam().equalsIgnoreCase(teamName)) {
                filterList.add(item);
            }

        }
        setListAdapter();
    }

    public void Allteamfilter() {
        filterList.clear();
        filterList.addAll(list);
        setListAdapter();
    }

    public void setAdapter() {
        // Rebuilds the team-name buttons from myteamsName each time a load succeeds.
        teamNameRecyclerView.setAdapter(new FantasyTeamNameAdapter(FantasyScorecardActivity.this, myteamsName));
    }

    public void setListAdapter() {
        // Builds a new adapter over filterList rather than notifying the old one, so every sort or
        // filter redraws the list from scratch.
        scoreCard.setAdapter(new FantasyScorecardAdapter(FantasyScorecardActivity.this, filterList));
    }
}
