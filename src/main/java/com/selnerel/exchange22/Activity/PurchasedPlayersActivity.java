/*
 * Shows one match's screen of purchased players. It fills a header with team names, logos, live
 * scores and a match clock, then loads the match's player list and hosts a single page: a buy/sell
 * fragment or a BeggarFragment. Match data such as team names, match key, match time and match
 * type come from the application object, while the mode, stage and status come from intent extras.
 * onCreate wires the views and starts the Volley live-score request, and it starts the Retrofit
 * player request when a connection is detected; each request shows the shared progress dialog and
 * offers a retry dialog on failure. The player list is stored in a field before an adapter is set,
 * and BeggarFragment receives that field when its page is created.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.Fragment.BeggarFragment;
import com.selnerel.exchange22.Fragment.PurchasedBuySellFragment;
import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.R;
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

public class PurchasedPlayersActivity extends AppCompatActivity {

    /**
     * Application object cast in onCreate; it supplies team names, logos, match key, match time,
     * match type and per-sport clock text.
     */
    GlobalVariables gv;
    TextView finalResult,cancelTv;
    AnimatorTextView reasonTv;
    View view;
    RelativeLayout finalStatusView;
    /**
     * Player list from getPlayers. It stays null until a 200 response arrives, and
     * BeggarPagerAdapter passes it to each page it creates, so the adapter is set only after this
     * is assigned.
     */
    ArrayList<playersGetSet> plist;
    /**
     * Volley queue used only for the live-score request; it is stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * One dialog shared by both requests: each request shows it on start and dismisses it on
     * success, error or failure.
     */
    Dialog progressDialog;
    UserSessionManager session;
    TabLayout tabLayout;
    ViewPager viewPager;
    ConnectionDetector cd;
    String TAG = "players";
    TextView playerStats;
    /**
     * Optional extra, empty when absent; it is forwarded to the scorecard screen and to
     * BeggarFragment.
     */
    String stage = "";
    /**
     * Mode selector: "buysell" picks the Buy/Sell title and page, and any other value picks the
     * Multibagger title and BeggarFragment.
     */
    String playtype = "";
    /**
     * Premium flag sent with the player request and handed to BeggarFragment; it is "0" unless the
     * intent supplies it.
     */
    public String is_premium = "0";
    LinearLayout refreshbtn;
    TextView footTimeLeft;
    TextView basketballColon;
    TextView basketballscores;
    TextView basketballscores2;
    TextView basketballTeam1;
    TextView basketballTeam2;
    TextView team1Score,team2Score,team1Overs,team2Overs;
    TextView footscores;
    TextView footscores2;
    TextView footballTeam1;
    TextView footballTeam2;
    TextView kabaddiTeam1;
    TextView kabaddiTeam2;
    TextView kabaddiTimeLeft;
    TextView basketballTimeLeft;
    TextView kabaddiscores;
    TextView kabaddiscores2;
    LinearLayout footLayout;
    LinearLayout kabaddiLayout;
    LinearLayout basketballLayout;
    LinearLayout team1s;
    LinearLayout team2s;
    LinearLayout mainLay;
    LinearLayout layoutscr;
    /**
     * finalStatus equal to "cancelled" in any letter case turns on the cancellation banner, with
     * reason as its text.
     */
    String finalStatus,reason;
    TextView team1;
    TextView team2;
    /**
     * Looked up under the disabled swipe button id, and only hidden here in buy/sell mode.
     */
    SwipeButton swipeBtn;

    /**
     * Builds the screen in one pass: view lookups, extras, header text, the sport-specific score
     * layout, the match clock, then the player request. The cancelled check runs last, so its
     * clock text replaces Live or Completed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_players);
        cd = new ConnectionDetector(this.getApplicationContext());
        gv = (GlobalVariables) this.getApplicationContext();
        requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        session = new UserSessionManager(this.getApplicationContext());
        progressDialog = new AppUtils().getProgressDialog(this);
        layoutscr = findViewById(R.id.layoutscr);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        playerStats = findViewById(R.id.playerStats);
        finalStatusView = findViewById(R.id.finalStatusView);
        cancelTv = findViewById(R.id.cancelTv);
        reasonTv = findViewById(R.id.reasonTv);
        view =findViewById(R.id.view);
        footTimeLeft = findViewById(R.id.footTimeLeft);
        basketballColon = findViewById(R.id.basketballColon);
        footballTeam1 = findViewById(R.id.footballTeam1);
        footscores = findViewById(R.id.footscores);
        footscores2 = findViewById(R.id.footscores2);
        footballTeam2 = findViewById(R.id.footballTeam2);
        footLayout = findViewById(R.id.footLayout);
        kabaddiLayout = findViewById(R.id.kabaddiLayout);
        basketballLayout = findViewById(R.id.basketballLayout);
        mainLay = findViewById(R.id.mainLay);
        kabaddiTeam1 = findViewById(R.id.kabaddiTeam1);
        kabaddiscores = findViewById(R.id.kabaddiscores);
        kabaddiscores2 = findViewById(R.id.kabaddiscores2);
        kabaddiTeam2 = findViewById(R.id.kabaddiTeam2);
        basketballTeam1 = findViewById(R.id.basketballTeam1);
        basketballscores = findViewById(R.id.basketballscores);
        basketballscores2 = findViewById(R.id.basketballscores2);
        basketballTeam2 = findViewById(R.id.basketballTeam2);
        team1Score = findViewById(R.id.team1Score);
        team1Overs = findViewById(R.id.team1Overs);
        team2Score = findViewById(R.id.team2Score);
        team2Overs = findViewById(R.id.team2Overs);
        kabaddiTimeLeft = findViewById(R.id.kabaddiTimeLeft);
        basketballTimeLeft = findViewById(R.id.basketballTimeLeft);
        team1s = findViewById(R.id.team1s);
        team2s = findViewById(R.id.team2s);
        swipeBtn = findViewById(R.id.swipeBtnDisabled);

        // The tab strip stays hidden, so the page titles from the adapters are not displayed.
        tabLayout.setVisibility(View.GONE);

        // stage and is_premium keep their field defaults when their extras are missing.
        if (getIntent().hasExtra("stage"))
            stage = getIntent().getExtras().getString("stage");
        if (getIntent().hasExtra("playtype"))
            playtype = getIntent().getExtras().getString("playtype");
        if (getIntent().hasExtra("is_premium"))
            is_premium = getIntent().getStringExtra("is_premium");
        // playtype is read again here, so this value is the one used below; getString gives null
        // for a missing key, and the cancelled check tests finalStatus for null.
        playtype = getIntent().getExtras().getString("playtype");
        finalStatus = getIntent().getExtras().getString("final_status");
        reason = getIntent().getExtras().getString("reason");


        TextView teamName = findViewById(R.id.teamName);
        teamName.setText(gv.getTeam1() + " vs " + gv.getTeam2());
        TextView title = findViewById(R.id.title);
        // The comparison is case-sensitive, so only the exact text "buysell" selects buy/sell
        // mode.
        if (playtype.equals("buysell")){
            title.setText("Buy/Sell");
            swipeBtn.setVisibility(View.GONE);
        }
        else
            title.setText("Multibagger");

        ImageView backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView team1Name = findViewById(R.id.team1Name);
        TextView team2Name = findViewById(R.id.team2Name);
        team2Name.setText(gv.getTeam2());
        team1Name.setText(gv.getTeam1());
        footballTeam1.setText(gv.getTeam1());
        footballTeam2.setText(gv.getTeam2());
        basketballTeam1.setText(gv.getTeam1());
        basketballTeam2.setText(gv.getTeam2());
        kabaddiTeam1.setText(gv.getTeam1());
        kabaddiTeam2.setText(gv.getTeam2());
        
        // Opens the scorecard screen with both team names plus stage and playtype.
        playerStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PurchasedPlayersActivity.this, FantasyScorecardActivity.class);
                intent.putExtra("team1",gv.getTeam1());
                intent.putExtra("team2",gv.getTeam2());
                intent.putExtra("stage",stage);
                intent.putExtra("playtype",playtype);
                startActivity(intent);
            }
        });
        // Scores are requested before the sport layout is chosen. The response fills every sport's
        // score views, and the branch below decides which of them are visible.
        LiveScores();

        // Sport type "2" shows the football block, "3" the kabaddi block and "4" the basketball
        // block, each hiding the cricket rows team1s and team2s; any other value leaves the layout
        // as inflated.
        if (GlobalVariables.sport_type.equalsIgnoreCase("2")) {
            footTimeLeft.setText(gv.getFootball_match_time());
            footLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);
        }
        else if (GlobalVariables.sport_type.equalsIgnoreCase("3")) {
            kabaddiTimeLeft.setText(gv.getKabaddi_match_time());
            kabaddiLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            footLayout.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);
        } else if (GlobalVariables.sport_type.equalsIgnoreCase("4")) {
            // For basketball, match type "-1" shows the match time text in place of the colon
            // between the scores; any other type shows the colon instead.
            if (gv.getMatch_type().equals("-1")) {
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
            footLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);
        }

        // Picasso loads each logo URL asynchronously into its circular icon.
        Picasso.with(PurchasedPlayersActivity.this).load(gv.getTeam1logo()).into((CircleImageView) findViewById(R.id.team1Icon));
        Picasso.with(PurchasedPlayersActivity.this).load(gv.getTeam2logo()).into((CircleImageView) findViewById(R.id.team2Icon));


        // sdf parses the stored match time; date_formatter renders it as month name, day and year
        // for the clock label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat date_formatter = new SimpleDateFormat("MMMM dd, yyyy");
        final TextView timeLeft = findViewById(R.id.timeLeft);
        try {
            // This first label is the match date; the match-type branch below replaces it. On a
            // parse failure the label is left unchanged.
            timeLeft.setText(date_formatter.format(sdf.parse(gv.getMatch_time())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The current time is read as Asia/Calcutta wall-clock fields, turned into text and parsed
        // with the same pattern as the match time. Both strings are parsed in the same zone, so
        // their difference is the time left by that zone's clock.
        final Calendar c = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("Asia/Calcutta");
        c.setTimeZone(tz);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        // Calendar months are zero-based, hence the +1. The fields are not zero-padded, which
        // numeric parsing with the delimited pattern still accepts.
        String formattedDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH)+1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + hour + ":" + minute + ":" + sec;
        String date1 = gv.getMatch_time();

        Date d1 = null;
        Date d2 = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            d1 = format.parse(formattedDate);
            d2 = format.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get msec from each, and subtract.
        long diff = d2.getTime() - d1.getTime();

        // Counts diff milliseconds down in one-second steps. If the match time has already passed,
        // diff is zero or negative, and start() calls onFinish at once without ticking.
        CountDownTimer countDownTimer = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                // Hours are the total, while minutes and seconds are the remainders after whole
                // hours and whole minutes. For example, 3,723,000 ms gives 1 hour, 62-60=2 minutes
                // and 3723-3720=3 seconds, shown as "01h : 02m : 03s Left".
                timeLeft.setText(
                                String.format("%02dh : %02dm : %02ds Left",
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            // Nothing happens at zero, so the label keeps its last ticked text.
            public void onFinish() {
            }

        };

        // Match type "1" shows Live, "2" shows Completed with the date, and any other value starts
        // the countdown; only that last case uses the timer.
        if (gv.getMatch_type().equalsIgnoreCase("1")) {
            timeLeft.setText("Live");
        } else if (gv.getMatch_type().equalsIgnoreCase("2")) {
            try {
                timeLeft.setText("Completed\n"+date_formatter.format(sdf.parse(gv.getMatch_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            countDownTimer.start();
        }


        // Players are fetched only when a connection is detected; otherwise the pager gets no
        // adapter and no retry is offered.
        if (cd.isConnectingToInternet()) {
            getPlayers();
        }

        // For a cancelled match, the banner appears, the separator and stats link are hidden, and
        // the clock label is set to Cancelled plus the date.
        if (finalStatus!=null && finalStatus.equalsIgnoreCase("cancelled")){
            finalStatusView.setVisibility(View.VISIBLE);
            reasonTv.setText(reason);
            view.setVisibility(View.GONE);
            playerStats.setVisibility(View.GONE);
            try {
                timeLeft.setText("Cancelled\n"+date_formatter.format(sdf.parse(gv.getMatch_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the Volley queue's dispatcher threads as the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Fetches live scores with a GET carrying the match key and sport key in the query string, and
     * the session user id as the Authorization header. On success, every score view is filled from
     * the first array element. On error, a 401 ends the session, and any other error offers a
     * retry that calls this method again.
     */
    public void LiveScores() {
        try {
            progressDialog.show();
            String url=getResources().getString(R.string.app_url)+"getlivescores?matchkey=" + gv.getMatch_key() + "&sport_type=" + AppUtils.getMultiSportsKey();
            Log.i("url",url);

            StringRequest jsonReq = new StringRequest(Request.Method.GET,url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                progressDialog.dismiss();
                                Log.i("Response is", response.toString());
                                // The body must be a JSON array. Only element 0 is read, and an
                                // empty array or missing field throws JSONException, which leaves
                                // the scores as they were.
                                JSONArray jsonArray = new JSONArray(response.toString());
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Cricket rows show runs/wickets with overs in parentheses; for
                                // example, runs 145, wickets 3 and overs 18.2 give "145/3" and
                                // "(18.2)". The other sports reuse the runs fields as their
                                // scores.
                                team1Score.setText(jsonObject.getString("Team1_Totalruns") + "/" + jsonObject.getString("Team1_Totalwickets"));
                                team2Score.setText(jsonObject.getString("Team2_Totalruns") + "/" + jsonObject.getString("Team2_Totalwickets"));
                                team1Overs.setText("(" + jsonObject.getString("Team1_Totalovers") + ")");
                                team2Overs.setText("(" + jsonObject.getString("Team2_Totalovers") + ")");
                                footscores.setText(jsonObject.getString("Team1_Totalruns"));
                                footscores2.setText(jsonObject.getString("Team2_Totalruns"));
                                kabaddiscores.setText(jsonObject.getString("Team1_Totalruns"));
                                kabaddiscores2.setText(jsonObject.getString("Team2_Totalruns"));
                                basketballscores.setText(jsonObject.getString("Team1_Totalruns"));
                                basketballscores2.setText(jsonObject.getString("Team2_Totalruns"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.i("ErrorResponce", error.toString());
                            progressDialog.dismiss();

                            NetworkResponse networkResponse = error.networkResponse;
                            // A 401 status logs the user out and closes every activity in the
                            // task.
                            if (networkResponse != null && networkResponse.statusCode == 401) {
                                new AppUtils().showToast(PurchasedPlayersActivity.this, "Session Timeout");
                                session.logoutUser();
                                finishAffinity();
                            } else {
                                // Any other error shows a dialog that cannot be cancelled: Retry
                                // repeats the request, and Cancel closes this screen.
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PurchasedPlayersActivity.this);
                                builder.setTitle("Something went wrong");
                                builder.setCancelable(false);
                                builder.setMessage("Something went wrong, Please try again");
                                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        LiveScores();
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                });
                                // Skipped once the activity is destroyed, since a dialog cannot be
                                // shown on a destroyed activity's window.
                                if (!isDestroyed()) builder.show();
                            }
                        }
                    }) {

                // Volley calls this when sending the request; the raw user id is the whole
                // Authorization value.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", session.getUserId());
                    Log.i("Header", headers.toString());
                    return headers;
                }

            };

            // Adding request to request queue
            jsonReq.setShouldCache(false);
            // Caching is off so each call returns fresh scores. The policy gets a zero initial
            // timeout with Volley's default retry count and backoff multiplier.
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonReq);

        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }

    /**
     * Loads the match's player list through Retrofit, passing the user id, match key and premium
     * flag. On success it stores the list and sets the pager adapter. On a non-200 code or a
     * failure it offers a retry that calls this method again.
     */
    public void getPlayers() {



        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<playersGetSet>> call = apiService.getallplayers(session.getUserId(), gv.getMatch_key(),is_premium);
        call.enqueue(new Callback<ArrayList<playersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<playersGetSet>> call, retrofit2.Response<ArrayList<playersGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // takes the retry branch.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    plist = response.body();
                    Log.i("list size",String.valueOf(plist.size()));
                    // The adapter is chosen by playtype and set only after plist is assigned, so
                    // BeggarFragment receives the loaded list rather than null.
                    if (playtype.equals("buysell"))
                        viewPager.setAdapter(new BuySellPagerAdapter(getSupportFragmentManager()));
                    else
                        viewPager.setAdapter(new BeggarPagerAdapter(getSupportFragmentManager()));
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    progressDialog.dismiss();

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PurchasedPlayersActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong,     Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getPlayers();
                        }
                    });
                    // Cancel only dismisses the dialog, leaving the screen open with an empty
                    // pager, unlike the live-score dialog, whose Cancel closes the screen.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    if (!isDestroyed()) builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<playersGetSet>> call, Throwable t) {
                // A transport or conversion failure gets the same retry prompt; its Cancel, given
                // a null listener, just dismisses.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                if (!isDestroyed())
                    new androidx.appcompat.app.AlertDialog.Builder(PurchasedPlayersActivity.this).setTitle("Something went wrong").setCancelable(false)
                            .setMessage("Something went wrong, Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getPlayers();
                                }
                            }).setNegativeButton("Cancel", null).show();
            }
        });
    }
    /**
     * Single-page adapter for Multibagger mode; its page is a BeggarFragment built from this
     * activity's current plist, stage and is_premium.
     */
    public class BeggarPagerAdapter extends FragmentStatePagerAdapter {

        public BeggarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every call builds a new fragment, so it gets whatever plist holds at that moment.
            return new BeggarFragment(PurchasedPlayersActivity.this,plist,stage,is_premium);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Beggar";
        }
    }

    /**
     * Single-page adapter for buy/sell mode.
     */
    public class BuySellPagerAdapter extends FragmentStatePagerAdapter {

        public BuySellPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // This fragment receives only the activity, not plist, stage or is_premium.
            return new PurchasedBuySellFragment(PurchasedPlayersActivity.this);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Buy/Sell";
        }
    }
}
