/*
 * Shows the players of one series with their points, fetched by a Retrofit call keyed on the
 * session user and the series id from the launching intent. The server list is copied into a
 * second, displayed list, and the team filters, the name sort and the points sort all rewrite that
 * second list in place. After each change a fresh list adapter is built over it, so the adapter
 * and the item-click handler index the same list. A grid of team names is rebuilt after each load
 * or filter, and Back first hides the score bottom sheet if it is expanded.
 */
package com.selnerel.exchange22.investing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.InvestingBreakupPointsModel;
import com.selnerel.exchange22.Extras.InvestingPlayerList;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.BreakupPointsModel;
import com.selnerel.exchange22.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestScorecardActivity extends AppCompatActivity {
    TextView title;
    ImageView back;
    /**
     * Starts hidden; the close button and Back both return it to STATE_HIDDEN.
     */
    private BottomSheetBehavior mBottomSheetBehavior1;
    TextView close;
    ListView scoreCard;
    TextView selection, points, player;
    ArrayList<BreakupPointsModel> list;
    ImageView playerImage;
    TextView playerName, selectper, playerPoints, runPoints, fourPoints, sixPoints, points50, wicketspoints, maidenPoints, catchPoints, stumpingPoints;
    RecyclerView recyclerView,teamNameRecyclerView;
    /**
     * Comes from the "series_id" extra and stays null when the intent lacks the extras checked in
     * onCreate.
     */
    private String seriesId;
    ConnectionDetector cd;
    TextView noScorecard, finalReturns;
    LinearLayout scorecard;
    Dialog progressDialog;
    UserSessionManager session;
    String TAG = "Challenge list";
    GlobalVariables gv;
    /**
     * Default to empty rather than null so the equalsIgnoreCase check on playtype in onCreate
     * cannot throw when the extras are absent.
     */
    String stage = "";
    private String type;
    String playtype = "";
    /**
     * Only the second variable gets the initializer: investPlayerList stays null until the first
     * successful response, while the displayed list exists from the start and keeps its identity
     * because later updates clear and refill it.
     */
    List<InvestingPlayerList> investPlayerList, investPlayerFilterByTeamNameList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    List<String> myteamsName;
    int row_index = 0;

    ScoreCardTeamNameAdapter teamNameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_scorecard);

        gv = (GlobalVariables) getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(InvestScorecardActivity.this);
        session = new UserSessionManager(this.getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());

        title = (TextView) findViewById(R.id.title);
        title.setText("Fantasy Scorecard");

        // All extras are read only when both "stage" and "playtype" are present; otherwise
        // seriesId and type keep their null defaults.
        if (getIntent().hasExtra("stage") && getIntent().hasExtra("playtype")) {
            stage = getIntent().getExtras().getString("stage");
            playtype = getIntent().getExtras().getString("playtype");
            seriesId = getIntent().getExtras().getString("series_id");
            getIntent().getExtras().getString("final_status");
            type = getIntent().getExtras().getString("type");

        }

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // setHideable(true) must come before the state change, because the behavior accepts
        // STATE_HIDDEN only when it is hideable.
        mBottomSheetBehavior1 = BottomSheetBehavior.from(findViewById(R.id.scoreSheet));
        mBottomSheetBehavior1.setHideable(true);
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);

        scoreCard = (ListView) findViewById(R.id.scoreCard);
        player = (TextView) findViewById(R.id.player);
        selection = (TextView) findViewById(R.id.selection);
        points = (TextView) findViewById(R.id.points);

        playerImage = (ImageView) findViewById(R.id.playerImage);
        playerName = (TextView) findViewById(R.id.playerName);
        selectper = (TextView) findViewById(R.id.selectper);
        playerPoints = (TextView) findViewById(R.id.playerPoints);
        runPoints = (TextView) findViewById(R.id.runPoints);
        fourPoints = (TextView) findViewById(R.id.fourPoints);
        sixPoints = (TextView) findViewById(R.id.sixPoints);
        points50 = (TextView) findViewById(R.id.points50);
        wicketspoints = (TextView) findViewById(R.id.wicketspoints);
        maidenPoints = (TextView) findViewById(R.id.maidenPoints);
        catchPoints = (TextView) findViewById(R.id.catchPoints);
        stumpingPoints = (TextView) findViewById(R.id.stumpingPoints);

        recyclerView = findViewById(R.id.breakUpPointsRecycler);
        teamNameRecyclerView = findViewById(R.id.teamNameRecyclerView);
        // Team names are laid out five per row.
        teamNameRecyclerView.setLayoutManager(new GridLayoutManager(this,5));
        finalReturns = findViewById(R.id.finalReturnsText);

            // The final-returns text is shown only for the "begger" play type, compared
            // case-insensitively.
            if(playtype.equalsIgnoreCase("begger")){
                finalReturns.setVisibility(View.VISIBLE);
            }else {
                finalReturns.setVisibility(View.GONE);
            }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InvestScorecardActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {

                // The swipe spinner is cleared at once and the progress dialog covers the reload
                // instead.
                if (cd.isConnectingToInternet()) {
                    progressDialog.show();
                    getTournamentPlayersStateList();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        scoreCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the displayed list, which is the same list object the
                // current InvestScorecardAdapter was built over, so a filtered or sorted view
                // opens the player actually tapped.
                Intent i = new Intent(InvestScorecardActivity.this, InvestPlayerStateActivity.class);
                i.putExtra("series_idd", seriesId);
                i.putExtra("player_name", investPlayerFilterByTeamNameList.get(position).getPlayerName());
                i.putExtra("total_points", investPlayerFilterByTeamNameList.get(position).getPoints());
                i.putExtra("player_image", investPlayerFilterByTeamNameList.get(position).getPlayerImage());
                i.putExtra("player_id", investPlayerFilterByTeamNameList.get(position).getPlayerid());
                i.putExtra("type", "invest");
                startActivity(i);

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

                // Sorts the displayed list in place by points, highest first, parsing each points
                // string as a double, so every entry needs a numeric points value; for example
                // "12.5" comes before "8". Collections.sort is stable, so players with equal
                // points keep their current relative order.
                Collections.sort(investPlayerFilterByTeamNameList, new Comparator<InvestingPlayerList>() {
                    @Override
                    public int compare(InvestingPlayerList entry1, InvestingPlayerList entry2) {
                        if (Double.parseDouble(entry1.getPoints()) > Double.parseDouble(entry2.getPoints())) {
                            return -1;
                        } else if (Double.parseDouble(entry1.getPoints()) < Double.parseDouble(entry2.getPoints())) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });

                scoreCard.setAdapter(new InvestScorecardAdapter(InvestScorecardActivity.this, playtype, investPlayerFilterByTeamNameList, type));

            }
        });

        selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-binds the list without sorting it. Because the sorts run in place, this shows
                // whatever order the last sort or filter left.
                scoreCard.setAdapter(new InvestScorecardAdapter(InvestScorecardActivity.this, playtype, investPlayerFilterByTeamNameList, type));

            }
        });

        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Collections.sort(investPlayerFilterByTeamNameList, new Comparator<InvestingPlayerList>() {
                    @Override
                    public int compare(InvestingPlayerList entry1, InvestingPlayerList entry2) {

                        char c1, c2;

                        // Only the first character is upper-cased, so "alan" and "Alan" share the
                        // key 'A' and then differ only in the rest of the name.
                        int v1 = Character.toUpperCase(entry1.getPlayerName().charAt(0));
                        int v2 = Character.toUpperCase(entry2.getPlayerName().charAt(0));

                        // names not starting with a letter A-Z are shifted to sort after the letters
                        if (!(v1 >= 65 && v1 <= 90)) {
                            // Example: a name starting with '9' (57) becomes 147, which is above
                            // 'Z' (90), so it sorts after every letter.
                            v1 = v1 + 90;
                            c1 = (char) v1;
                        } else {
                            c1 = (char) v1;
                        }


                        if (!(v2 >= 65 && v2 <= 90)) {
                            v2 = v2 + 90;
                            c2 = (char) v2;
                        } else {
                            c2 = (char) v2;
                        }
                        // The rest of each name is compared as is by String.compareTo, which is
                        // case-sensitive, so "AB" sorts before "Ab". Every name must be non-empty,
                        // because charAt(0) is read above.
                        String name1 = c1 + entry1.getPlayerName().substring(1);
                        String name2 = c2 + entry2.getPlayerName().substring(1);

                        return name1.compareTo(name2);

                    }
                });

                scoreCard.setAdapter(new InvestScorecardAdapter(InvestScorecardActivity.this, playtype, investPlayerFilterByTeamNameList, type));

            }
        });


        noScorecard = (TextView) findViewById(R.id.noScorecard);
        scorecard = (LinearLayout) findViewById(R.id.scorecard);

        // Without a connection the screen shows a toast and closes instead of loading.
        if (cd.isConnectingToInternet()) {
            progressDialog.show();
            getTournamentPlayersStateList();
        } else {
            new AppUtils().showToast(this, "No Internet");
            finish();
        }


    }

    /**
     * Loads the series' player list and team names. On success it refreshes the player list
     * adapter and the team-name adapter; on a bad response it offers a retry dialog; on failure it
     * shows a toast and leaves the current list unchanged.
     */
    public void getTournamentPlayersStateList()
    {
        progressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<InvestingBreakupPointsModel> call = apiService.getTournamentPlayerStateList(session.getUserId(), seriesId);

        call.enqueue(new Callback<InvestingBreakupPointsModel>() {
            @Override
            public void onResponse(Call<InvestingBreakupPointsModel> call, Response<InvestingBreakupPointsModel> response) {

                progressDialog.dismiss();
                // Success needs both a non-null body and a true status; an HTTP error body or a
                // false status both lead to the retry dialog.
                if (response.body() != null && response.body().getStatus()) {

                    investPlayerList = response.body().getInvestingPlayerListList();
                    // Clearing and refilling, rather than replacing the reference, keeps the list
                    // object that existing adapters and the click handler point at.
                    investPlayerFilterByTeamNameList.clear();
                    investPlayerFilterByTeamNameList.addAll(investPlayerList);
                    myteamsName = new ArrayList<>();
                    myteamsName = response.body().getTeams();

                    // An empty list shows the noScorecard view, but the team-name grid is still
                    // rebuilt below.
                    if (investPlayerList.size() > 0) {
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
                    // The dialog cannot be dismissed by tapping outside it; Retry repeats the
                    // request with the same user and series id.
                    final AlertDialog.Builder alertbox = new AlertDialog.Builder(
                            InvestScorecardActivity.this);
                    alertbox.setTitle("Something went wrong");
                    alertbox.setCancelable(false);
                    alertbox.setMessage("Something went wrong, Please try again");
                    alertbox.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    getTournamentPlayersStateList();
                                }
                            });

                    alertbox.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    progressDialog.dismiss();
                                }
                            });
                    alertbox.show();
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<InvestingBreakupPointsModel> call, Throwable t) {
                progressDialog.dismiss();
                new AppUtils().showToast(InvestScorecardActivity.this, "Something went wrong, Please try again");
            }
        });

    }

    @Override
    public void onBackPressed() {

        // While the bottom sheet is expanded, Back only hides it; otherwise the activity closes as
        // usual.
        if (mBottomSheetBehavior1.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Keeps only the players whose team name matches, ignoring case, then rebuilds both adapters.
     * It must run only after a successful load, because investPlayerList is null until then.
     */
    public void teamfilter(String teamName) {
        investPlayerFilterByTeamNameList.clear();
        for (InvestingPlayerList item : investPlayerList) {
            if (item.getTeamname().equalsIgnoreCase(teamName)) {
                investPlayerFilterByTeamNameList.add(item);
            }

        }
        setAdapter();
        setListAdapter();


    }

    /**
     * Restores the full server list into the displayed list and rebuilds both adapters.
     */
    public void Allteamfilter(String teamName) {
        investPlayerFilterByTeamNameList.clear();
        investPlayerFilterByTeamNameList.addAll(investPlayerList);
        setAdapter();
        setListAdapter();
    }

    /**
     * Rebuilds the team-name grid from the team names of the latest response.
     */
    public void setAdapter(){

        teamNameAdapter = new ScoreCardTeamNameAdapter(InvestScorecardActivity.this, myteamsName);
        teamNameRecyclerView.setAdapter(teamNameAdapter);

    }

    /**
     * A new adapter is created over the shared displayed list each time, so the ListView redraws
     * from the list's current contents and order.
     */
    public void setListAdapter(){
        scoreCard.setAdapter(new InvestScorecardAdapter(InvestScorecardActivity.this, playtype, investPlayerFilterByTeamNameList,type));
    }
}
