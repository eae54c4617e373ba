/*
 * Shows the stats of one player. A header is filled from the launching intent, then a per-match
 * list is fetched from the server, and a bottom sheet shows the point breakup of a tapped match.
 * onCreate reads the extras and wires the views, then, if online, calls
 * getTournamentPlayersStateList. A successful response stores matchlist and sets the list adapter.
 * A tap copies that match's breakup list into breakupPoints and opens the sheet, which reads both
 * fields, so taps rely on a finished load. Swipe-to-refresh repeats the same fetch.
 */
package com.selnerel.exchange22.investing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.BreakupMatchesPointList;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.InvestingBreakupMatchPointsModel;
import com.selnerel.exchange22.Extras.MatchList;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestPlayerStateActivity extends AppCompatActivity {

    ImageView back;
    TextView title,noScorecard,playerPoints,runPoints,fourPoints,sixPoints;
    public TextView teamNames;
    TextView maidenPoints,catchPoints,stumpingPoints,points50,finalReturns;
    String TAG="Challenge list";
    GlobalVariables gv;
    Dialog progressDialog;
    String stage="";
    UserSessionManager session;
    String playtype = "";
    /**
     * seriesId and player_id come from the launch intent and are sent with every stats request.
     */
    private String seriesId, player_id, type, finalStatus;
    LinearLayout scorecard;
    ConnectionDetector cd;
    ListView scoreCard;
    RecyclerView recyclerView;
    TextView player,selectper,wicketspoints,close,selection,points,playerName;
    ImageView playerImage;
    LinearLayoutManager linearLayoutManager;
    private BottomSheetBehavior mBottomSheetBehavior1;
    /**
     * Breakup list of the match last tapped, set in the item click handler just before the sheet
     * builds its adapter from this field.
     */
    List<BreakupMatchesPointList> breakupPoints;
    int state = 4;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Matches from the latest successful response, replaced on each load and indexed by list
     * position when a row is tapped.
     */
    List<MatchList> matchlist;
    BreakupInvestMatchPointsAdapter breakupInvestMatchPointsAdapter;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_state);

        gv = (GlobalVariables) getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(this);
        session=new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        title=findViewById(R.id.title);
        title.setText("Player Stats");

        // series_idd and player_id pick what the request loads. The name, total points and image
        // only fill the header.
        seriesId= getIntent().getExtras().getString("series_idd");
        String playername= getIntent().getExtras().getString("player_name");
        String totalPoints= getIntent().getExtras().getString("total_points");
        String playerImageUrl= getIntent().getExtras().getString("player_image");
        type= getIntent().getExtras().getString("type");
        player_id= getIntent().getExtras().getString("player_id");

        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.scoreSheet);

        scoreCard = findViewById(R.id.scoreCard);
        player = findViewById(R.id.player);
        selection = findViewById(R.id.selection);
        points = findViewById(R.id.points);
        this.playerImage = findViewById(R.id.playerImage);
        playerName = findViewById(R.id.playerName);
        selectper = findViewById(R.id.selectper);
        playerPoints = findViewById(R.id.playerPoints);
        runPoints = findViewById(R.id.runPoints);
        fourPoints = findViewById(R.id.fourPoints);
        sixPoints = findViewById(R.id.sixPoints);
        points50 = findViewById(R.id.points50);
        wicketspoints = findViewById(R.id.wicketspoints);
        maidenPoints = findViewById(R.id.maidenPoints);
        catchPoints = findViewById(R.id.catchPoints);
        stumpingPoints = findViewById(R.id.stumpingPoints);

        // Picasso shows the no_player drawable until the image has loaded.
        Picasso.with(this)
                .load(playerImageUrl)
                .placeholder(R.drawable.no_player)
                .into(this.playerImage);

        playerName.setText(playername);
        playerPoints.setText("Total Points : "+totalPoints);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        swipeRefreshLayout=findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only reloads when online.
                if (cd.isConnectingToInternet()) {
                    progressDialog.show();
                    getTournamentPlayersStateList();
                    // The swipe indicator is cleared right after the call is queued, because the
                    // progress dialog marks the running load instead.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        scoreCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes matchlist directly, since the list adapter makes one row
                // per entry in list order. breakupPoints has to be set here, before the sheet is
                // built, because the sheet reads the field.
                breakupPoints=matchlist.get(position).getBreakupPoints();
                battingBottomSheetDialoge(position);
            }
        });

        noScorecard=findViewById(R.id.noScorecard);
        scorecard=findViewById(R.id.scorecard);

        // Without a connection the screen closes right after a toast, since all of its content
        // comes from the server.
        if (cd.isConnectingToInternet()) {
            progressDialog.show();
            getTournamentPlayersStateList();
        } else {
            new AppUtils().showToast(this, "No Internet");
            finish();
        }
    }

    /**
     * Builds a new bottom sheet on each tap. It is titled with the tapped match's name and lists
     * the current breakupPoints in a vertical RecyclerView. position must be a valid index into
     * matchlist.
     */
    private void battingBottomSheetDialoge(int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.matches_points_list_bottomsheet, (ConstraintLayout) findViewById(R.id.bottom_sheet));
        recyclerView = sheetView.findViewById(R.id.breakUpPointsRecycler);
        teamNames=sheetView.findViewById(R.id.teamNames);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(new BreakupInvestMatchPointsAdapter(this, breakupPoints));
        teamNames.setText(matchlist.get(position).getMatchName());
        dialog.setContentView(sheetView);

        // Once the dialog is shown, this looks up the sheet's frame, the material library's
        // design_bottom_sheet, and its CoordinatorLayout parent, then requests a new layout pass
        // on that coordinator's parent.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior.from(bottomSheet);
                coordinatorLayout.getParent().requestLayout();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the per-match stats for the session user, series and player through Retrofit's
     * asynchronous enqueue. On Android, Retrofit runs these callbacks on the main thread, so they
     * update views directly.
     */
    private void getTournamentPlayersStateList() {
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<InvestingBreakupMatchPointsModel> call = apiService.getMatchPlayerState(session.getUserId(),seriesId,player_id);
        call.enqueue(new Callback<InvestingBreakupMatchPointsModel>() {
            @Override
            public void onResponse(Call<InvestingBreakupMatchPointsModel> call, Response<InvestingBreakupMatchPointsModel> response) {
                progressDialog.dismiss();
                // Only a response with a body whose status is true counts as success. A false
                // status, or a missing body such as after an HTTP error, leads to the retry
                // dialog.
                if (response.body() != null && response.body().getStatus()){
                    matchlist=response.body().getMatches();
                    // An empty list swaps the scorecard for the no-scorecard message. Otherwise a
                    // new list adapter is built over the fresh matches.
                    if(matchlist.size()>0){
                        noScorecard.setVisibility(View.GONE);
                        scorecard.setVisibility(View.VISIBLE);
                        scoreCard.setAdapter(new InvestMatchesListAdapter(InvestPlayerStateActivity.this,playtype,matchlist,breakupPoints,type));
                    }else {
                        noScorecard.setVisibility(View.VISIBLE);
                        scorecard.setVisibility(View.GONE);

                    }
                }else {
                    // The dialog can't be dismissed with back or an outside tap. Retry runs the
                    // whole fetch again and shows progress again. Cancel only closes the progress
                    // dialog and leaves the screen as it was.
                    AlertDialog.Builder builder=new AlertDialog.Builder(InvestPlayerStateActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getTournamentPlayersStateList();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<InvestingBreakupMatchPointsModel> call, Throwable t) {
                // Network or parsing failures end with a toast and no retry dialog. Any list shown
                // before stays on screen.
                progressDialog.dismiss();
                new AppUtils().showToast(InvestPlayerStateActivity.this, "Something went wrong, Please try again");
            }
        });
    }

}
