/*
 * Shows the user's holdings for one match, using match data held on the GlobalVariables
 * application object and the launching intent's extras. onCreate fills the header and picks a
 * scoreboard layout by sport type. For match type "1" or "2" it loads scores through Volley in
 * LiveScores; for any other type it starts a countdown to the match time. Two tabs show holdings.
 * The buy/sell tab is filled by myPlayers through the Retrofit myplayers call. The multibagger tab
 * is filled by getPlayers through myholdplayers, which also sends the is_premium flag that the
 * swipe button toggles. All three requests share one progress dialog, and several paths change the
 * visibility of the two summary cards, so the last response to arrive decides what shows.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnerel.exchange22.Adapter.PlayerListAdapter;
import com.selnerel.exchange22.Adapter.PurchasedPlayersAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.p_playersGetSet;
import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.SwipeButton.OnStateChangeListener;
import com.selnerel.exchange22.SwipeButton.SwipeButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen with two tabs of holdings and one scoreboard. Many view fields exist for each sport,
 * and onCreate hides all but one set.
 */
public class MyPortfolioPlayersActivity extends AppCompatActivity {
    RelativeLayout scoreCard;
    LinearLayout viewCard, footLayout, kabaddiLayout, basketballLayout;
    TextView timeLeft, team1, team2, team1Score, team2Score, team1Overs, team2Overs, finalResult,
    footballTeam1, footballTeam2, kabaddiTeam1, footscores, footscores2, kabaddiscores, kabaddiscores2,
    kabaddiTeam2, basketballTeam1, basketballTeam2, basketballscores, basketballscores2, buysell, multibagger, basketballColon;
    GridView playersGrid, playersList1;
    RelativeLayout buysellLayout, baggerLayout;
    /**
     * The buy/sell summary card and the multibagger summary card. onCreate, the swipe listener,
     * myPlayers and getPlayers all set their visibility, so the state on screen depends on which
     * of these ran last.
     */
    public CardView cvInvestments, cvInvestmentsMultiB;
    private TextView tvTotalInvestments;
    private TextView tvTotalWinnings;
    private TextView tvProfitLoss;
    private TextView tvTotalInvestmentsMultiB;
    private TextView tvTotalWinningsMultiB;
    private TextView tvProfitLossMultiB;
    /**
     * Holds the last myplayers response body. Each successful response replaces the whole list
     * rather than adding to it.
     */
    ArrayList<p_playersGetSet> list;
    /**
     * multibagger_list starts empty and is replaced by each successful getPlayers response. The
     * swipe listener reads its size before a new fetch returns, so it always sees the previous
     * result.
     */
    ArrayList<playersGetSet> plist, multibagger_list;
    ConnectionDetector cd;
    /**
     * Used only by LiveScores. The Retrofit calls in myPlayers and getPlayers do not go through
     * this queue, so stopping it in onDestroy affects only the score request.
     */
    RequestQueue requestQueue;
    LinearLayout  scorell, team1s, team2s, noPlayerLL, noPlayerLBagger, mainLay;
    View totalProfitRoundView, totalProfitRoundMulti;
    GlobalVariables gv;
    ImageView premium_multi;
    TextView totalProfitTv, totalProfitMulti, multibeggerT, playerStats, viewLine;

    /**
     * Either "0" or "1". It is sent as the last argument of myholdplayers, and the swipe listener
     * flips it before each reload of the multibagger tab.
     */
    String is_premium = "0";
    UserSessionManager session;
    /**
     * One dialog is shared by myPlayers, getPlayers and LiveScores. Each of them shows it when it
     * starts and dismisses it in its callbacks, so overlapping requests can dismiss it early for
     * one another.
     */
    Dialog progressDialog;
    String TAG = "players";
    /**
     * stage and playtype default to empty and are passed on to FantasyScorecardActivity.
     * Scorecard_url stays null until a LiveScores response sets it.
     */
    String stage = "", finalStatus, reason, playtype = "", Scorecard_url;
    AnimatorTextView reasonTv;
    TextView cancelTv;
    RelativeLayout finalStatusView;
    LinearLayout refreshbtn, layoutscr;
    Button upcomingMatchesBtn, upcomingMatchesBaggarBtn;
    /**
     * Always created in onCreate but only started when the match type is neither "1" nor "2".
     * onDestroy cancels it without a null check, so it must be assigned before the activity can be
     * destroyed.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myportfolio_players_layout);
        // Sets the static activity reference on GlobalVariables to this instance, so code that
        // reads it reaches the screen now showing.
        GlobalVariables.activity=MyPortfolioPlayersActivity.this;
        list = new ArrayList<p_playersGetSet>();
        multibagger_list = new ArrayList<playersGetSet>();
        cd = new ConnectionDetector(getApplicationContext());
        // The application context is cast to GlobalVariables. This needs the manifest's
        // application class to be GlobalVariables; otherwise the cast throws ClassCastException at
        // startup.
        gv = (GlobalVariables) getApplicationContext();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        progressDialog = new AppUtils().getProgressDialog(MyPortfolioPlayersActivity.this);

        premium_multi = findViewById(R.id.premium_multi);
        footLayout = findViewById(R.id.footLayout);
        kabaddiLayout = findViewById(R.id.kabaddiLayout);
        basketballLayout = findViewById(R.id.basketballLayout);

        scoreCard = findViewById(R.id.scoreCard);
        viewCard = findViewById(R.id.viewCard);
        buysellLayout = findViewById(R.id.buysellLayout);
        baggerLayout = findViewById(R.id.baggerLayout);
        buysell = findViewById(R.id.buysell);
        basketballColon = findViewById(R.id.basketballColon);
        multibagger = findViewById(R.id.multibagger);
        noPlayerLL = findViewById(R.id.noPlayerLL);
        noPlayerLBagger = findViewById(R.id.noPlayerLBagger);
        upcomingMatchesBtn = findViewById(R.id.upcomingMatches);
        upcomingMatchesBaggarBtn = findViewById(R.id.upcomingMatchesBaggar);
        finalStatusView = findViewById(R.id.finalStatusView);
        cancelTv = findViewById(R.id.cancelTv);
        reasonTv = findViewById(R.id.reasonTv);
        playersGrid = findViewById(R.id.playersGrid);
        playersList1 = findViewById(R.id.playersList1);
        layoutscr = findViewById(R.id.layoutscr);
        timeLeft = findViewById(R.id.timeLeft);
        footballTeam1 = findViewById(R.id.footballTeam1);
        footscores = findViewById(R.id.footscores);
        footscores2 = findViewById(R.id.footscores2);
        footballTeam2 = findViewById(R.id.footballTeam2);
        playerStats = findViewById(R.id.playerStats);
        viewLine = findViewById(R.id.viewLine);
        mainLay = findViewById(R.id.mainLay);



        kabaddiTeam1 = findViewById(R.id.kabaddiTeam1);
        kabaddiscores = findViewById(R.id.kabaddiscores);
        kabaddiscores2 = findViewById(R.id.kabaddiscores2);

        kabaddiTeam2 = findViewById(R.id.kabaddiTeam2);
        basketballTeam1 = findViewById(R.id.basketballTeam1);
        basketballscores = findViewById(R.id.basketballscores);
        basketballscores2 = findViewById(R.id.basketballscores2);
        basketballTeam2 = findViewById(R.id.basketballTeam2);
        scorell = findViewById(R.id.scorell);
        team1s = findViewById(R.id.team1s);
        team2s = findViewById(R.id.team2s);
        team1 = findViewById(R.id.team1);
        team1Score = findViewById(R.id.team1Score);
        team1Overs = findViewById(R.id.team1Overs);
        team2 = findViewById(R.id.team2);
        team2Score = findViewById(R.id.team2Score);
        team2Overs = findViewById(R.id.team2Overs);
        finalResult = findViewById(R.id.finalResult);

        tvTotalInvestments = findViewById(R.id.tv_total_investments);
        tvTotalWinnings = findViewById(R.id.tv_total_winnings);
        tvProfitLoss = findViewById(R.id.tv_profit_loss);
        cvInvestments = findViewById(R.id.cv_investments);

        tvTotalInvestmentsMultiB = findViewById(R.id.tv_total_investmentsMultiB);
        tvTotalWinningsMultiB = findViewById(R.id.tv_total_winningsMultiB);
        tvProfitLossMultiB = findViewById(R.id.tv_profit_lossMultiB);
        cvInvestmentsMultiB = findViewById(R.id.cv_investments_multibegger);


        totalProfitRoundView = findViewById(R.id.totalProfitRoundView);
        totalProfitRoundMulti = findViewById(R.id.totalProfitRoundViewMultiB);
        totalProfitTv = findViewById(R.id.totalProfitTv);
        totalProfitMulti = findViewById(R.id.totalProfitTvMultiB);

        // The swipe button's starting position is set further down from is_premium, before its
        // listener is attached.
        final SwipeButton swipeButton = findViewById(R.id.swipeBtnDisabled);

        // The same team names go into every sport's layout. Only one layout is made visible later,
        // and it must already hold the names.
        team1.setText(gv.getTeam1());
        team2.setText(gv.getTeam2());
        footballTeam1.setText(gv.getTeam1());
        footballTeam2.setText(gv.getTeam2());
        kabaddiTeam1.setText(gv.getTeam1());
        kabaddiTeam2.setText(gv.getTeam2());
        basketballTeam1.setText(gv.getTeam1());
        basketballTeam2.setText(gv.getTeam2());

        playerStats = findViewById(R.id.playerStats);
        // Opens the fantasy scorecard with the team names and with whatever stage and playtype
        // hold when the button is tapped.
        playerStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPortfolioPlayersActivity.this, FantasyScorecardActivity.class);
                intent.putExtra("team1", gv.getTeam1());
                intent.putExtra("team2", gv.getTeam2());
                intent.putExtra("stage", stage);
                intent.putExtra("playtype", playtype);
                startActivity(intent);

            }
        });

        // stage is overwritten only when the extra exists; otherwise it keeps its empty default.
        if (getIntent().hasExtra("stage")) {
            stage = getIntent().getExtras().getString("stage");
        }
        // final_status and reason may be absent and come back null. finalStatus is null-checked
        // before use further down.
        finalStatus = getIntent().getExtras().getString("final_status");
        reason = getIntent().getExtras().getString("reason");


        // Opens the web view with the last scorecard_url from LiveScores. Before a score response
        // has arrived, the value passed is null.
        viewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.openWebViewActivity("Scorecard", Scorecard_url);

            }
        });

        if (getIntent().hasExtra("playtype")) {
            playtype = getIntent().getExtras().getString("playtype");
        }
        playtype = getIntent().getExtras().getString("playtype");
        final TextView team = findViewById(R.id.teamName);
        final View view1 = findViewById(R.id.view1);
        final View view2 = findViewById(R.id.view2);
        // The header line joins both team names, for example "A vs B".
        team.setText(gv.getTeam1() + " vs " + gv.getTeam2());
        TextView title = findViewById(R.id.title);
        title.setText("My Portfolio");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.team1Name)).setText(gv.getTeam1());
        ((TextView) findViewById(R.id.team2Name)).setText(gv.getTeam2());
        multibeggerT = findViewById(R.id.averageMultibeegerTv);

        CircleImageView team1Icon = findViewById(R.id.team1Icon);
        // Picasso loads both team logos in the background and sets each image when it arrives.
        // onCreate does not wait for them.
        Picasso.with(MyPortfolioPlayersActivity.this)
                .load(gv.getTeam1logo())
                .into(team1Icon);

        CircleImageView team2Icon = findViewById(R.id.team2Icon);
        Picasso.with(MyPortfolioPlayersActivity.this)
                .load(gv.getTeam2logo())
                .into(team2Icon);

        // formatter parses the server's match time string. formatter1 turns the parsed time into a
        // full month name, a two-digit day and a four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MMMM dd, yyyy");

        final TextView footTimeLeft = findViewById(R.id.footTimeLeft);
        final TextView kabaddiTimeLeft = findViewById(R.id.kabaddiTimeLeft);
        final TextView basketballTimeLeft = findViewById(R.id.basketballTimeLeft);
        // This local shadows the timeLeft field. Both come from the same view id, so the timer and
        // the field write to the same TextView.
        final TextView timeLeft = findViewById(R.id.timeLeft);


        try {
            // Shows the match date at first; the match-type branch below may replace it. If
            // parsing fails, the text stays as the layout set it.
            timeLeft.setText(formatter1.format(formatter.parse(gv.getMatch_time())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Builds the current wall-clock time in the Asia/Calcutta zone as a string. sdf then
        // parses it in the device's default zone, the same way it parses the match time, so both
        // dates use the same wall-clock basis before they are subtracted.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        // The fields are not zero-padded: hour 9, minute 7, second 4 give "9:7:4". The default
        // non-strict parser still reads this against HH:mm:ss.
        String sCurrentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + hours + ":" + minutes + ":" + seconds;
        String sEndDate = gv.getMatch_time();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = sdf.parse(sCurrentDate);
            date2 = sdf.parse(sEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds left until the match. For example, a match 2 h 5 min 3 s away gives
        // 7,503,000. A negative value means the start time has passed.
        long diff = date2.getTime() - date1.getTime();
        // Counts down from diff and ticks once per second. onFinish leaves the last tick's text in
        // place.
        countDownTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into hours, minutes and seconds. For l =
                // 7,503,000: hours = 2, minutes = 125 − 120 = 5, seconds = 7503 − 7500 = 3, giving
                // "02h : 05m : 03s Left". Hours are not capped at 24, so 30 hours shows "30h".
                timeLeft.setText(String.format("%02d", TimeUnit.MILLISECONDS.toHours(l)) + "h : " + String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) + "m : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) + "s Left");


            }

            @Override
            public void onFinish() {

            }
        };

        // Type "1" shows the scoreboard with "Live" and hides both summary cards. Type "2" shows
        // the scoreboard and both cards and labels the date "Completed". Both fetch scores. Any
        // other type hides the score sections and starts the countdown.
        if (gv.getMatch_type().equalsIgnoreCase("1")) {
            scoreCard.setVisibility(View.VISIBLE);
            timeLeft.setText("Live");
            cvInvestmentsMultiB.setVisibility(View.GONE);
            cvInvestments.setVisibility(View.GONE);
            LiveScores();

        } else if (gv.getMatch_type().equalsIgnoreCase("2")) {
            scoreCard.setVisibility(View.VISIBLE);
            cvInvestments.setVisibility(View.VISIBLE);
            cvInvestmentsMultiB.setVisibility(View.VISIBLE);

            try {
                timeLeft.setText("Completed" + "\n" + formatter1.format(formatter.parse(gv.getMatch_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            LiveScores();

        } else {
            scoreCard.setVisibility(View.GONE);
            playerStats.setVisibility(View.GONE);
            scorell.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mainLay.getLayoutParams();
            mainLay.setLayoutParams(layoutParams);
            mainLay.requestLayout();

            countDownTimer.start();

        }

        // Runs after the match-type branch, so "Cancelled" replaces "Live" or "Completed". In the
        // countdown branch, though, the next tick writes over timeLeft again.
        if (finalStatus != null && finalStatus.equalsIgnoreCase("cancelled")) {
            finalStatusView.setVisibility(View.VISIBLE);
            reasonTv.setText(reason);
            try {
                timeLeft.setText("Cancelled" + "\n" + formatter1.format(formatter.parse(gv.getMatch_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The buy/sell tab loads automatically only when a connection is detected. Without one,
        // nothing is fetched and no message is shown.
        if (cd.isConnectingToInternet()) {
            myPlayers();
        }

        // Switches to the buy/sell tab: shows its layout, moves the accent colour to its underline
        // and label, and fetches the list again on every tap.
        buysell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buysellLayout.setVisibility(View.VISIBLE);
                baggerLayout.setVisibility(View.GONE);
                view1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                view2.setBackgroundColor(getResources().getColor(R.color.black));
                buysell.setTextColor(getResources().getColor(R.color.colorAccent));
                multibagger.setTextColor(getResources().getColor(R.color.white));
                myPlayers();

            }
        });

        // Switches to the multibagger tab and fetches it on every tap. Unless the swipe button
        // fired first, this tap is the tab's first load.
        multibagger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buysellLayout.setVisibility(View.GONE);
                baggerLayout.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                view1.setBackgroundColor(getResources().getColor(R.color.black));
                buysell.setTextColor(getResources().getColor(R.color.white));
                multibagger.setTextColor(getResources().getColor(R.color.colorAccent));
                getPlayers();
            }
        });

        if (is_premium.equals("1")) {
            premium_multi.setVisibility(View.GONE);
            swipeButton.moveButtonBackOpposite();
            if (multibagger_list.size() > 0) {
                if (gv.getMatch_type().equalsIgnoreCase("2")) {
                    cvInvestmentsMultiB.setVisibility(View.VISIBLE);
                }
            } else {
                cvInvestmentsMultiB.setVisibility(View.GONE);
            }
        } else {
            swipeButton.moveButtonBack();
        }
        // The inner state checks mean a callback repeating the current state does not trigger
        // another fetch. Card visibility is first set from the previous multibagger_list; when
        // getPlayers answers, it sets the cards again from the new data.
        swipeButton.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                if (active) {
                    // Going active switches to premium ("1") and relabels the tab.
                    if (is_premium.equals("0")) {
                        is_premium = "1";
                        multibeggerT.setText("Premium Multibagger");
                        if (multibagger_list.size() > 0) {
                            if (gv.getMatch_type().equalsIgnoreCase("2")) {
                                cvInvestmentsMultiB.setVisibility(View.VISIBLE);
                            }
                        } else {
                            cvInvestmentsMultiB.setVisibility(View.GONE);
                        }
                        getPlayers();
                    }
                } else {
                    // Going inactive switches back to "0" and restores the plain label.
                    if (is_premium.equals("1")) {
                        is_premium = "0";
                        multibeggerT.setText("Multibagger");
                        if (multibagger_list.size() > 0) {
                            if (gv.getMatch_type().equalsIgnoreCase("2")) {
                                cvInvestmentsMultiB.setVisibility(View.VISIBLE);
                            }
                        } else {
                            cvInvestmentsMultiB.setVisibility(View.GONE);
                        }
                        getPlayers();
                    }
                }


                // Whatever the state, the multibagger tab is brought to the front, so the reloaded
                // list is visible.
                buysellLayout.setVisibility(View.GONE);
                baggerLayout.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                view1.setBackgroundColor(getResources().getColor(R.color.black));
                buysell.setTextColor(getResources().getColor(R.color.white));
                multibagger.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
        // Picks the scoreboard by the static sport type. "2" shows footLayout, "3" shows
        // kabaddiLayout and "4" shows basketballLayout, and each hides the team1s/team2s rows and
        // viewCard. Any other value keeps the team1s/team2s rows and viewCard, leaving the three
        // sport layouts as the layout file sets them.
        if (GlobalVariables.sport_type.equalsIgnoreCase("2")) {
            footTimeLeft.setText(gv.getFootball_match_time());
            footLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
        } else if (GlobalVariables.sport_type.equalsIgnoreCase("3")) {

            kabaddiTimeLeft.setText(gv.getKabaddi_match_time());
            kabaddiLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            footLayout.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);
        } else if (GlobalVariables.sport_type.equalsIgnoreCase("4")) {

            // For basketball, match type "-1" shows the time text in place of the colon between
            // the scores. Every other type shows the colon.
            if(gv.getMatch_type().equals("-1")) {
                basketballColon.setVisibility(View.GONE);
                basketballTimeLeft.setVisibility(View.VISIBLE);
            } else {
                basketballColon.setVisibility(View.VISIBLE);
                basketballTimeLeft.setVisibility(View.GONE);
            }

            basketballTimeLeft.setText(gv.getBasketball_match_time());
            basketballLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            footLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);
        }

        // Both empty-state buttons open HomeActivity. finishAffinity then closes this activity and
        // the ones below it in the task, so Back does not return here.
        upcomingMatchesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPortfolioPlayersActivity.this, HomeActivity.class));
                finishAffinity();
            }
        });
        upcomingMatchesBaggarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPortfolioPlayersActivity.this, HomeActivity.class));
                finishAffinity();
            }
        });

    }

    /**
     * Fetches the buy/sell holdings for the session user and the current match key. On HTTP 200 it
     * refreshes the grid and the summary card. Any other code, or a transport failure, shows a
     * non-cancellable dialog whose Retry calls this method again.
     */
    public void myPlayers() {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<p_playersGetSet>> call = apiService.myplayers(session.getUserId(), gv.getMatch_key());
        call.enqueue(new Callback<ArrayList<p_playersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<p_playersGetSet>> call, Response<ArrayList<p_playersGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // A 200 response is assumed to carry a body; body().size() is called without a
                // null check.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();


                    // Summary totals are read from the first element only. An empty list shows the
                    // no-player view and hides both cards.
                    if (list.size() > 0) {
                        noPlayerLL.setVisibility(View.GONE);
                        // A first element with empty totals hides both cards and leaves the
                        // summary text as it was.
                        if (TextUtils.isEmpty(list.get(0).getTotalInvestements())) {
                            cvInvestments.setVisibility(View.GONE);
                            cvInvestmentsMultiB.setVisibility(View.GONE);
                        } else {
                            // The card appears only for match type "2". Showing it also hides the
                            // multibagger card, so at most one summary card is visible from this
                            // path.
                            if (gv.getMatch_type().equalsIgnoreCase("2")) {
                                cvInvestments.setVisibility(View.VISIBLE);
                                cvInvestmentsMultiB.setVisibility(View.GONE);

                            }

                            tvTotalInvestments.setText("₹ " + list.get(0).getTotalInvestements());
                            tvTotalWinnings.setText("₹ " + list.get(0).getTotalWinnings());
                            tvProfitLoss.setText("₹ " + list.get(0).getProfit_loss_amount());
                            // The flag is parsed as an int. Value 1 gives green "Net Profit"; any
                            // other number gives red "Net Loss". A non-numeric value throws
                            // NumberFormatException inside this callback.
                            if (Integer.parseInt(list.get(0).getProfit_aur_loss()) == 1) {
                                tvProfitLoss.setTextColor(getResources().getColor(R.color.green));
                                totalProfitRoundView.setBackgroundTintList(ContextCompat.getColorStateList(MyPortfolioPlayersActivity.this, R.color.green));
                                totalProfitTv.setText("Net Profit");
                            } else {
                                totalProfitTv.setText("Net Loss");

                                tvProfitLoss.setTextColor(getResources().getColor(R.color.red));
                                totalProfitRoundView.setBackgroundTintList(ContextCompat.getColorStateList(MyPortfolioPlayersActivity.this, R.color.red));
                            }
                        }
                    } else {
                        noPlayerLL.setVisibility(View.VISIBLE);
                        cvInvestments.setVisibility(View.GONE);
                        cvInvestmentsMultiB.setVisibility(View.GONE);
                    }
                    // A new adapter is set even for an empty list, so rows from an earlier
                    // response are cleared.
                    playersGrid.setAdapter(new PurchasedPlayersAdapter(getApplicationContext(), list, "MyPortfolio"));
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyPortfolioPlayersActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            myPlayers();
                        }
                    });

                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    // Showing a dialog on a destroyed activity fails, so it is skipped once the
                    // activity is gone.
                    if (!isDestroyed()) builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<p_playersGetSet>> call, Throwable t) {
                // Log error here since request failed
                progressDialog.dismiss();

                Log.i(TAG, t.toString());
                if (!isDestroyed())
                    new AlertDialog.Builder(MyPortfolioPlayersActivity.this).setTitle("Something went wrong").setCancelable(false)
                            .setMessage("Something went wrong, Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    myPlayers();
                                }
                            }).setNegativeButton("Cancel", null).show();
            }
        });
    }

    /**
     * Same flow as myPlayers but for the multibagger tab, sending is_premium so the server returns
     * the premium or plain list. Results go to multibagger_list and playersList1, and failures
     * offer a Retry that calls this method again.
     */
    public void getPlayers() {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<playersGetSet>> call = apiService.myholdplayers(session.getUserId(), gv.getMatch_key(), is_premium);
        call.enqueue(new Callback<ArrayList<playersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<playersGetSet>> call, Response<ArrayList<playersGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    multibagger_list = response.body();


                    if (multibagger_list.size() > 0) {
                        noPlayerLBagger.setVisibility(View.GONE);
                        // Empty totals leave both cards and the summary text as they were, unlike
                        // myPlayers, which hides the cards.
                        if (TextUtils.isEmpty(multibagger_list.get(0).getTotalInvestements())) {

                        } else {
                            // For match type "2" this shows the multibagger card and hides the
                            // buy/sell card, the reverse of myPlayers.
                            if (gv.getMatch_type().equalsIgnoreCase("2")) {
                                cvInvestments.setVisibility(View.GONE);
                                cvInvestmentsMultiB.setVisibility(View.VISIBLE);

                            }

                            tvTotalInvestmentsMultiB.setText("₹ " + multibagger_list.get(0).getTotalInvestements());
                            tvTotalWinningsMultiB.setText("₹ " + multibagger_list.get(0).getTotalWinnings());
                            tvProfitLossMultiB.setText("₹ " + multibagger_list.get(0).getProfit_loss_amount());
                            // Same rule as the buy/sell card: 1 means green "Net Profit", any
                            // other number means red "Net Loss", and a non-numeric value throws.
                            if (Integer.parseInt(multibagger_list.get(0).getProfit_aur_loss()) == 1) {
                                tvProfitLossMultiB.setTextColor(getResources().getColor(R.color.green));
                                totalProfitRoundMulti.setBackgroundTintList(ContextCompat.getColorStateList(MyPortfolioPlayersActivity.this, R.color.green));
                                totalProfitMulti.setText("Net Profit");
                            } else {
                                totalProfitMulti.setText("Net Loss");

                                tvProfitLossMultiB.setTextColor(getResources().getColor(R.color.red));
                                totalProfitRoundMulti.setBackgroundTintList(ContextCompat.getColorStateList(MyPortfolioPlayersActivity.this, R.color.red));
                            }
                        }
                    } else {
                        // An empty list hides both cards, including the buy/sell card, even though
                        // this tab fetched only multibagger data.
                        noPlayerLBagger.setVisibility(View.VISIBLE);
                        cvInvestments.setVisibility(View.GONE);
                        cvInvestmentsMultiB.setVisibility(View.GONE);
                    }
                    // Rebuilt on every response, with fixed arguments "begger", "MyPortfolio" and
                    // "0" passed to the adapter.
                    playersList1.setAdapter(new PlayerListAdapter(getApplicationContext(), multibagger_list, "begger", "MyPortfolio", "0"));
                    progressDialog.dismiss();

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyPortfolioPlayersActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getPlayers();
                        }
                    });

                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    if (!isDestroyed()) builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<playersGetSet>> call, Throwable t) {
                // Log error here since request failed

                progressDialog.dismiss();

                Log.i(TAG, t.toString());
                if (!isDestroyed())
                    new AlertDialog.Builder(MyPortfolioPlayersActivity.this).setTitle("Something went wrong").setCancelable(false)
                            .setMessage("Something went wrong, Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getPlayers();
                                }
                            }).setNegativeButton("Cancel", null).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Sends a GET to the app_url resource plus getlivescores, with the match key and the sport
     * key. It reads the first object of the returned JSON array into every sport's score views and
     * stores the scorecard link used by viewCard.
     */
    public void LiveScores() {

        try {
            progressDialog.show();

            String url = getResources().getString(R.string.app_url) + "getlivescores?" + "matchkey=" + gv.getMatch_key() + "&sport_type=" + AppUtils.getMultiSportsKey();
            Log.i("url", url);
            StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.i("Response is", response.toString());

                        // An empty array makes getJSONObject(0) throw JSONException. The catch
                        // only logs it, and the dialog has already been dismissed.
                        JSONArray jsonArray = new JSONArray(response.toString());
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // finalResult is hidden before the optional Winning_Status text is set, so
                        // that text stays invisible unless something else shows the view.
                        finalResult.setVisibility(View.GONE);
                        Scorecard_url = jsonObject.getString("scorecard_url");

                        // Scores are shown as runs/wickets with overs in brackets. For example,
                        // runs "154", wickets "6" and overs "20" give "154/6" and "(20)".
                        team1Score.setText(jsonObject.getString("Team1_Totalruns") + "/" + jsonObject.getString("Team1_Totalwickets"));
                        team2Score.setText(jsonObject.getString("Team2_Totalruns") + "/" + jsonObject.getString("Team2_Totalwickets"));
                        team1Overs.setText("(" + jsonObject.getString("Team1_Totalovers") + ")");
                        team2Overs.setText("(" + jsonObject.getString("Team2_Totalovers") + ")");
                        // The other sports reuse the Team1_Totalruns and Team2_Totalruns fields as
                        // their plain scores.
                        footscores.setText(jsonObject.getString("Team1_Totalruns"));
                        footscores2.setText(jsonObject.getString("Team2_Totalruns"));
                        kabaddiscores.setText(jsonObject.getString("Team1_Totalruns"));
                        kabaddiscores2.setText(jsonObject.getString("Team2_Totalruns"));

                        basketballscores.setText(jsonObject.getString("Team1_Totalruns"));
                        basketballscores2.setText(jsonObject.getString("Team2_Totalruns"));
                        if (jsonObject.has("Winning_Status")) {
                            finalResult.setText(jsonObject.getString("Winning_Status"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("ErrorResponce", error.toString());
                    NetworkResponse response = error.networkResponse;
                    // HTTP 401 ends the session: a toast, a logout, and finishAffinity to close
                    // the task's activities. Any other error, including one with no network
                    // response such as a timeout, gets a retry dialog.
                    if (response != null && response.statusCode == 401) {
                        new AppUtils().showToast(getApplicationContext(), "Session Timeout");
                        progressDialog.dismiss();
                        session.logoutUser();
                        finishAffinity();
                    } else {
                        progressDialog.dismiss();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MyPortfolioPlayersActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                LiveScores();
                            }
                        });

                        builder.setNegativeButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Unlike the holdings dialogs, Cancel here closes this
                                        // screen.
                                        finish();
                                    }
                                });
                        if (!isDestroyed()) builder.show();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The Authorization header carries the session user id, the same value the
                    // Retrofit calls send as the user id.
                    headers.put("Authorization", session.getUserId());
                    Log.i("Header", headers.keySet().toString());
                    return headers;
                }
            };
            // Caching is off, so every call fetches fresh scores from the server.
            sr.setShouldCache(false);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(sr);
        } catch (Exception e) {
            // Catches anything thrown while building or queueing the request; the failure is only
            // logged.
            Log.i("Exception", e.getMessage());
        }
    }

}
