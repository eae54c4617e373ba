/*
 * Shows a user's invested players for one series, under a header with the series name, logo and
 * format and a status line that reads Live, Series Completed or a running countdown to the series
 * start. Intent extras decide which of two loads runs: when type is "-1" and screenType is "home",
 * onResume fetches purchased players through getInvestingPlayers; otherwise onCreate fetches live
 * holdings, teams and returns through getLiveInvestingPlayers. Each successful answer replaces the
 * shared list fields and installs a fresh one-page adapter, whose getItem applies the same test to
 * pick the fragment and hands it those lists. The scorecard link passes the series extras on to
 * InvestScorecardActivity.
 */
package com.selnerel.exchange22.investing;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Activity.AnimatorTextView;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.InvestPlayerList;
import com.selnerel.exchange22.Extras.InvestplayersGetSet;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.PortfolioData;
import com.selnerel.exchange22.GetSet.TournamentMyPlayers;
import com.selnerel.exchange22.GetSet.TournamentMyPlayersResponse;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.SwipeButton.SwipeButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestingPurchasedPlayersActivity extends AppCompatActivity {
    TextView basketballTeam1, basketballTeam2, basketballTimeLeft, footTeam1, footTeam2, timeLeft, basketballscores, basketballscores2, footscores, footscores2, cancelTv;
    Dialog progressDialog;
    ConnectionDetector cd;
    UserSessionManager session;
    ViewPager viewPager;
    TabLayout tabLayout;
    String seriesId, seriesLogo, seriesFormet, seriesName, type;
    RequestQueue requestQueue;
    String finalStatus, seriesTime;
    LinearLayout footLayout, basketballLayout, mainLay, kabaddiLayout;
    TextView series_name, series_formet, kabaddiTeam1, kabaddiTeam2, kabaddiscores, kabaddiscores2, kabaddiTimeLeft;
    ImageView series_logo;
    RelativeLayout finalStatusView;
    TextView finalResult;
    AnimatorTextView reasonTv;
    String reason;
    /**
     * Filled by getInvestingPlayers for the buy/sell fragment; each successful load replaces the
     * list rather than appending to it.
     */
    ArrayList<InvestPlayerList> plist = new ArrayList<>();
    /**
     * Filled by getLiveInvestingPlayers for the live fragment, together with the returns summary
     * held in data.
     */
    ArrayList<TournamentMyPlayers> tplist = new ArrayList<>();

    /**
     * Team list from whichever load answered last; both fragment kinds receive it.
     */
    List<String> tlist = new ArrayList<>();
    SwipeButton swipeBtn;
    String TAG = "players";
    String stage = "", playtype = "";
    PortfolioData data;
    TextView playerStats;
    public String is_premium = "0";
    LinearLayout refreshbtn, layoutscr, team1s, team2s;
    GlobalVariables gv;
    TextView team1, team2, team1Score, team2Score, team1Overs, team2Overs;
    String screenType;
    View viewLIne;
    /**
     * Built in onCreate and cancelled in onDestroy, but started only when the status is neither
     * live nor finished.
     */
    CountDownTimer p1TimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.investing_purchase_player_activity);
        cd = new ConnectionDetector(getApplicationContext());
        // The application object holds shared state: this screen stores the series id in it, and
        // the scorecard link reads the two team names from it.
        gv = (GlobalVariables) getApplicationContext();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        // Both loads show this dialog and dismiss it on every outcome, whether success, bad status
        // or failure.
        progressDialog = new AppUtils().getProgressDialog(this);

        viewLIne = findViewById(R.id.viewLIne);


        layoutscr = (LinearLayout) findViewById(R.id.layoutscr);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setSaveEnabled(false); // its pages come from each answer: a re-created screen asks again and keeps no old page

        finalStatusView = (RelativeLayout) findViewById(R.id.finalStatusView);
        cancelTv = (TextView) findViewById(R.id.cancelTv);

        reasonTv = (AnimatorTextView) findViewById(R.id.reasonTv);
        mainLay = (LinearLayout) findViewById(R.id.mainLay);

        series_logo = (ImageView) findViewById(R.id.seriesIc);
        series_name = (TextView) findViewById(R.id.seriesNameTv);
        series_formet = (TextView) findViewById(R.id.seriesFormet);

        // The strip stays hidden even though each load links it to the pager, so the single
        // Buy/Sell page shows without a tab.
        tabLayout.setVisibility(View.GONE);

        if (getIntent().hasExtra("playtype")) {
            playtype = getIntent().getExtras().getString("playtype");
        }
        // These extras are read without checks, so callers must supply final_status, type and
        // screenType; the code below calls equals and equalsIgnoreCase on them.
        finalStatus = getIntent().getExtras().getString("final_status");
        seriesId = getIntent().getExtras().getString("series_id");
        seriesFormet = getIntent().getExtras().getString("series_formet");
        seriesLogo = getIntent().getExtras().getString("series_logo");
        seriesName = getIntent().getExtras().getString("series_name");
        seriesTime = getIntent().getExtras().getString("series_time");
        type = getIntent().getExtras().getString("type");
        screenType = getIntent().getExtras().getString("screenType");


        Glide.with(this).load(seriesLogo).apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo)).into(series_logo);
        series_name.setText(seriesName);
        series_formet.setText(seriesFormet);
        gv.setSeries_id(seriesId);

        TextView toolbarTitle = (TextView) findViewById(R.id.title);
        toolbarTitle.setText("Invest");

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playerStats = findViewById(R.id.playerStats);

        playerStats.setOnClickListener(new View.OnClickListener() {//to redirect to scorecardactivity
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvestingPurchasedPlayersActivity.this, InvestScorecardActivity.class);
                // Team names come from the application object at click time, not from this
                // screen's extras.
                intent.putExtra("team1", gv.getTeam1());
                intent.putExtra("team2", gv.getTeam2());
                intent.putExtra("final_status", finalStatus);
                intent.putExtra("series_id", seriesId);
                intent.putExtra("series_name", seriesName);
                intent.putExtra("series_time", seriesTime);
                intent.putExtra("stage", stage);
                intent.putExtra("playtype", playtype);
                intent.putExtra("type", "invest");
                startActivity(intent);
            }
        });


        // Only the date part of seriesTime is shown, as month name, day and year; if it cannot be
        // parsed, the label keeps its layout text.
        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputSDF = new SimpleDateFormat("MMMM dd, yyyy");
        TextView timeLeft = (TextView) findViewById(R.id.timeLeft);

        try {
            Date d = inputSDF.parse(seriesTime);

            timeLeft.setText(outputSDF.format(d));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Now is read as wall-clock fields in Asia/Calcutta and rebuilt into a string, so now and
        // seriesTime both go through the same formatter and the difference treats seriesTime as a
        // Calcutta wall-clock time.
        final Calendar cal2 = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("Asia/Calcutta");


        cal2.setTimeZone(tz);

        int hours = cal2.get(Calendar.HOUR_OF_DAY);
        int min = cal2.get(Calendar.MINUTE);
        int sec = cal2.get(Calendar.SECOND);
        // Fields are not zero-padded, e.g. 9:5:7, which the default lenient parser still reads
        // against the HH:mm:ss pattern.
        String dates = cal2.get(Calendar.YEAR) + "-" + (cal2.get(Calendar.MONTH) + 1) + "-" + cal2.get(Calendar.DATE) + " " + hours + ":" + min + ":" + sec;

        //HH converts hour in 24 hours format (0-23)
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(dates);
            d2 = format.parse(seriesTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //in milliseconds
        long diff = d2 == null ? 0 : d2.getTime() - d1.getTime();

        // Ticks once a second; e.g. 3,725,000 ms left gives hours 1, minutes 62 - 60 = 2 and
        // seconds 3725 - 3720 = 5, shown as 01h : 02m : 05s Left.
        p1TimeCount = new CountDownTimer(diff, 1000L) {
            public void onTick(long millisUntilFinished) {
                @SuppressLint("DefaultLocale") String hms = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + "h : "
                        + String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
                        + "m : ";

                String sec = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "s Left";
                timeLeft.setText(hms + sec);

            }

            // Nothing replaces the text when the count ends, so the label keeps what it showed
            // last: the final tick or, if no tick ran, the formatted date.
            public void onFinish() {


            }
        };
        // Status takes priority over the countdown: live and finished series never start the
        // timer, and the comparisons ignore case.
        if (finalStatus.equalsIgnoreCase("live")) {
            timeLeft.setText("Live");
        } else if (finalStatus.equalsIgnoreCase("result") || finalStatus.equalsIgnoreCase("Completed")) {
            timeLeft.setText(" Series Completed");


        } else {
            p1TimeCount.start();


        }

        // True unless type is "-1" and screenType is "home"; that one case loads in onResume
        // instead, so each screen variant makes only one kind of request.
        if (!type.equals("-1") || !screenType.equals("home")) {
            // Portfolio entries with type "-1" still take the live load but hide the scorecard
            // link and its divider line.
            if (type.equals("-1") && screenType.equals("portfolio")) {
                viewLIne.setVisibility(View.GONE);
                playerStats.setVisibility(View.GONE);
            } else {
                viewLIne.setVisibility(View.VISIBLE);
                playerStats.setVisibility(View.VISIBLE);
            }


            // Without a connection nothing is requested and the pager stays empty; this load runs
            // once per creation, unlike the home case.
            if (cd.isConnectingToInternet()) {
                getLiveInvestingPlayers();

            }
        }


    }
    // where the data is retrieve to show the purchased players


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the purchased players
        // and rebuilds the page.
        if (type.equals("-1") && screenType.equals("home")) {
            viewLIne.setVisibility(View.GONE);
            playerStats.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mainLay.getLayoutParams();
            mainLay.setLayoutParams(params);
            mainLay.requestLayout();
            if (cd.isConnectingToInternet()) {
                getInvestingPlayers();


            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling is harmless when the timer never started; stopping it keeps ticks from
        // writing to a finished screen.
        p1TimeCount.cancel();
        requestQueue.stop();
    }


    /*if purchased  type=-1*/

    public void getInvestingPlayers() {

        // The dialog stays up until one of the three outcomes below dismisses it.
        progressDialog.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<InvestplayersGetSet> call = apiService.getInvestingPlayers(session.getUserId(), seriesId);

        call.enqueue(new Callback<InvestplayersGetSet>() {
            @Override
            public void onResponse(Call<InvestplayersGetSet> call, Response<InvestplayersGetSet> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only status 200 counts as success; any other code offers Retry, which repeats
                // this same request, while Cancel just closes the alert.
                if (response.code() == 200) {

                    // The fields are swapped for the new lists before a new adapter is set,
                    // because getItem reads the fields when it builds the page.
                    plist = response.body().getInvestPlayerListList();
                    tlist = response.body().getTeams();

                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));

                    Log.i("list size", String.valueOf(plist.size()));

                    progressDialog.dismiss();

                } else {

                    Log.i(TAG, "Responce code " + response.code());

                    progressDialog.dismiss();

                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(InvestingPurchasedPlayersActivity.this);
                    alertDialog2.setTitle("Something went wrong");
                    alertDialog2.setCancelable(false);
                    alertDialog2.setMessage("Something went wrong,     Please try again");
                    alertDialog2.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getInvestingPlayers();
                                }
                            });


                    alertDialog2.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    alertDialog2.show();

                }
            }

            // Network or conversion failures only show a toast; unlike a bad status, there is no
            // retry prompt.
            @Override
            public void onFailure(Call<InvestplayersGetSet> call, Throwable t) {

                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                new AppUtils().showToast(InvestingPurchasedPlayersActivity.this, "Something went wrong, Please try again");

            }
        });

    }


    /**
     * Live-holdings counterpart of getInvestingPlayers: it uses the same dialog, status and retry
     * handling, but fills tplist, tlist and data for LiveInvestFragment.
     */
    public void getLiveInvestingPlayers() {

        progressDialog.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<TournamentMyPlayersResponse> call = apiService.getLiveInvestingPlayers(session.getUserId(), seriesId);

        call.enqueue(new Callback<TournamentMyPlayersResponse>() {
            @Override
            public void onResponse(Call<TournamentMyPlayersResponse> call, Response<TournamentMyPlayersResponse> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    tplist = response.body().getPlayers();

                    tlist = response.body().getTeams();
                    // The returns summary goes to the live fragment along with the players.
                    data = response.body().getReturns();

                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));

                    Log.i("list size", String.valueOf(plist.size()));

                    progressDialog.dismiss();

                } else {

                    Log.i(TAG, "Responce code " + response.code());

                    progressDialog.dismiss();

                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(InvestingPurchasedPlayersActivity.this);
                    alertDialog2.setTitle("Something went wrong");
                    alertDialog2.setCancelable(false);
                    alertDialog2.setMessage("Something went wrong,     Please try again");
                    alertDialog2.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getLiveInvestingPlayers();
                                }
                            });


                    alertDialog2.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    alertDialog2.show();

                }
            }

            @Override
            public void onFailure(Call<TournamentMyPlayersResponse> call, Throwable t) {

                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                new AppUtils().showToast(InvestingPurchasedPlayersActivity.this, "Something went wrong, Please try again");

            }
        });


    }


    /**
     * A FragmentStatePagerAdapter builds pages from getItem, so each new adapter set after a load
     * creates a fresh fragment holding the current lists.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Same test as in onCreate, so the fragment type always matches the request that
            // filled the lists.
            if (!type.equals("-1") || !screenType.equals("home")) {
                return new LiveInvestFragment(InvestingPurchasedPlayersActivity.this, tplist, tlist, stage, type, screenType, data);
            } else {
                return new InvestingPurchasedBuySellFragment(InvestingPurchasedPlayersActivity.this, plist, tlist, stage);
            }
        }

        @Override
        public int getCount() {
            // One page only; its tab title is Buy/Sell.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "Buy/Sell";
        }

    }

}
