/*
 * Shows the players of the selected match and counts down to its start. Match data (teams, logos,
 * key, type and start time) comes from the shared GlobalVariables application object, while the
 * launching intent supplies playtype and, optionally, is_premium. Each time the screen resumes, or
 * when the refresh control is tapped while online, one of two Retrofit requests runs. For match
 * type "play", the player list feeds a one-page ViewPager showing the Buy/Sell or Beggar fragment;
 * for any other type, offer players fill a GridView. A CountDownTimer updates the remaining time
 * every second and closes the screen when it runs out.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Adapter.OfferPlayerListAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.Fragment.BeggarFragment;
import com.selnerel.exchange22.Fragment.BuySellFragment;
import com.selnerel.exchange22.GetSet.OffersPlayersGetSet;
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
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayersActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    SwipeButton swipeButton;
    GridView playersList1;
    TextView refreshBtn;
    LinearLayout refreshbtn, mlian;
    ImageView refresh;
    Animation animation;
    ConnectionDetector cd;
    RequestQueue requestQueue;
    UserSessionManager session;
    GlobalVariables gv;
    String TAG = "Players";
    /**
     * Shared by both requests: each shows it when it starts and dismisses it on success, on an
     * error code and on failure.
     */
    Dialog progressDialog;
    /**
     * Latest player list from getPlayers, replaced on each successful response and handed to
     * whichever pager fragment is created next.
     */
    ArrayList<playersGetSet> list;
    ArrayList<OffersPlayersGetSet> offerlist;
    /**
     * "buysell" selects the Buy/Sell title and page; any other value selects Multibagger and the
     * Beggar page.
     */
    String playtype = "";
    public ImageView back;
    int tabPos = 0;
    /**
     * Sent with the player request and passed to BeggarFragment; it stays "0" unless the intent
     * carries an is_premium extra.
     */
    public  String is_premium = "0";
    /**
     * Kept as a field so onDestroy can cancel it; otherwise onFinish could still call finish after
     * the screen is gone.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);

        cd = new ConnectionDetector(getApplicationContext());
        gv = ((GlobalVariables) getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());

        AppUtils appUtils = new AppUtils();

        progressDialog = appUtils.getProgressDialog(PlayersActivity.this);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeButton = findViewById(R.id.swipeBtnDisabled);
        // The intent must carry an extras bundle with a playtype string; a missing bundle fails
        // here, and a missing key fails at the equals check below.
        playtype = getIntent().getExtras().getString("playtype");
        if (getIntent().hasExtra("is_premium")){
            is_premium = getIntent().getStringExtra("is_premium");
        }

        TextView team = findViewById(R.id.teamName);
        team.setText(gv.getTeam1() + " vs " + gv.getTeam2());

        TextView title = findViewById(R.id.title);
        if (playtype.equals("buysell")) {
            title.setText("Buy/Sell");
            swipeButton.setVisibility(View.GONE);
        } else {
            title.setText("Multibagger");
        }

        CircleImageView ci1 = findViewById(R.id.team1);
        Picasso.with(this).load(gv.getTeam1logo()).into(ci1);

        CircleImageView ci2 = findViewById(R.id.team2);
        Picasso.with(this).load(gv.getTeam2logo()).into(ci2);

        playersList1 = findViewById(R.id.playersList1);
        refreshBtn = findViewById(R.id.refreshBtn);
        refreshbtn = findViewById(R.id.refreshbtn);
        refresh = findViewById(R.id.refresh);

        mlian = findViewById(R.id.mlian);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        // Tabs stay hidden because each pager adapter below has exactly one page.
        tabLayout.setVisibility(View.GONE);

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);

                refresh.startAnimation(animation);

                // When offline, a tap only spins the icon: no request is made and no message is
                // shown.
                if (cd.isConnectingToInternet()) {
                    // Same choice as in onResume: "play" loads the pager, anything else loads the
                    // offer grid.
                    if (gv.getMatch_type().equals("play")) {
                        getPlayers();
                    } else {
                        getOffersPlayers();
                    }
                }
            }
        });

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("MMMM dd, yyyy");

        TextView timeLeft = findViewById(R.id.timeLeft);

        TextView match_date = findViewById(R.id.match_date);

        // Reformats the stored start time from yyyy-MM-dd HH:mm:ss into full month name, two-digit
        // day and year; an unparsable value leaves the date view unchanged.
        try {
            Date date1 = format.parse(gv.getMatch_time());

            String d = format2.format(date1);
            match_date.setText(d);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The current wall-clock time in the Asia/Calcutta zone is rebuilt as text and then parsed
        // in the device zone, the same zone used for match_time, so the difference treats the
        // match time as Asia/Calcutta wall-clock time.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        int seconds = c.get(Calendar.SECOND);

        String cur_date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + hours + ":" + minutes + ":" + seconds;

        String match_time = gv.getMatch_time();

        Date date1 = null;
        Date date2 = null;

        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            date1 = dates.parse(cur_date);
            date2 = dates.parse(match_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Example: now 10:00:05 and a match at 12:30:00 on the same day gives 8,995,000 ms. If the
        // match time has passed, the difference is zero or negative, and the timer finishes at
        // once and closes the screen.
        long difference = date2.getTime() - date1.getTime();
        countDownTimer = new CountDownTimer(difference, 1000) {
            public void onTick(long millisUntilFinished) {
                // Hours are total hours, not wrapped at 24; minutes and seconds are remainders.
                // For example, 90,061,000 ms shows "25h : 01m : 01s Left".
                timeLeft.setText(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) +
                        "h : " +
                        String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "m : " +
                        String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) +
                        "s Left ");

            }

            // Reaching the match start closes the screen.
            public void onFinish() {
                finish();
            }
        }.start();
    }

    /**
     * Skips the dismiss when the dialog was never created or is not currently showing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Cancelling the timer stops further ticks and prevents onFinish from running against a
        // destroyed activity.
        countDownTimer.cancel();
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs right after onCreate, so this is the first load as well, and every return to
        // the screen reloads the data.
        if(cd.isConnectingToInternet()){
            if (gv.getMatch_type().equals("play")) {
                getPlayers();
            } else {
                getOffersPlayers();
            }
        }

    }

    /**
     * Sizes the grid from the first item's measured height, counting five items per row. More than
     * five items gives floor(count / 5) + 1 rows (12 items → 2.4 → 3 rows); five or fewer gives
     * one row.
     */
    private void setDynamicHeight(GridView mListView) {
        ListAdapter mListAdapter = mListView.getAdapter();
        if (mListAdapter == null) {
            // when adapter is null
            return;
        }
        int height = 0;
        int totalItems = mListAdapter.getCount();

        // Only item 0 is measured, so every row is assumed to be as tall as the first.
        View listItem = mListAdapter.getView(0, null, mListView);
        listItem.measure(0, View.MeasureSpec.UNSPECIFIED);
        height = listItem.getMeasuredHeight();

        if (totalItems > 5) {
            float items = totalItems;
            float itemRows = items / 5;
            int rows = (int) (itemRows + 1);
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = height * rows;
            mListView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = height;
            mListView.setLayoutParams(params);
        }
    }

    /**
     * Single-page adapter: getItem builds a new BeggarFragment from the current list, the fixed
     * value "upcoming" and is_premium.
     */
    public class BeggarPagerAdapter extends FragmentStatePagerAdapter {
        public BeggarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new BeggarFragment(PlayersActivity.this, list,"upcoming",is_premium);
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
     * Single-page adapter: getItem builds a new BuySellFragment from the current list.
     */
    public class BuySellPagerAdapter extends FragmentStatePagerAdapter {
        public BuySellPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new BuySellFragment(PlayersActivity.this,list);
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


    /**
     * Fetches this user's players for the match, passing is_premium. The page is created only
     * inside the success branch, so the fragment always receives a loaded list.
     */
    public void getPlayers() {

        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<playersGetSet>> call;
        call = apiInterface.getallplayers(session.getUserId(), gv.getMatch_key(),is_premium);

        call.enqueue(new Callback<ArrayList<playersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<playersGetSet>> call, Response<ArrayList<playersGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                // Only HTTP 200 counts as success; every other code goes to the retry dialog.
                switch (response.code()) {
                    case 200:


                        Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                        // The container holding the pager is revealed only once data has arrived.
                        mlian.setVisibility(View.VISIBLE);
                        list = response.body();

                        Log.i("list size", String.valueOf(list.size()));


                        // Setting a new adapter on each success makes the pager build a fresh
                        // fragment from the new list.
                        if (playtype.equals("buysell")) {
                            viewPager.setAdapter(new BuySellPagerAdapter(getSupportFragmentManager()));
                        } else {
                            viewPager.setAdapter(new BeggarPagerAdapter(getSupportFragmentManager()));
                        }

                        progressDialog.dismiss();


                        break;
                    default:

                        Log.i(TAG, "Responce code " + response.code());
                        progressDialog.dismiss();

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlayersActivity.this);
                        alertDialog.setTitle("Something went wrong");
                        // Not cancelable, so the user must pick Retry, which calls getPlayers
                        // again and reshows the progress dialog, or Cancel, which only closes the
                        // dialog and leaves the earlier content in place.
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Something went wrong, Please try again");
                        alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getPlayers();

                            }
                        });

                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // The response can arrive after the activity is destroyed; the dialog is
                        // shown only while the activity is still alive.
                        if (!isDestroyed()) alertDialog.show();

                }

            }

            @Override
            public void onFailure(Call<ArrayList<playersGetSet>> call, Throwable t) {
                // A network or parsing failure gets the same Retry/Cancel choice as an error code.
                progressDialog.dismiss();
                // Log error here since request failed
                Log.i(TAG, t.toString());
                if (!isDestroyed())
                    new AlertDialog.Builder(PlayersActivity.this).setTitle("Something went wrong").setCancelable(false)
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
     * Loads offer players for the match. Unlike getPlayers, it sends no is_premium and fills the
     * grid instead of the pager.
     */
    public void getOffersPlayers() {

        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<OffersPlayersGetSet>> call;
        call = apiInterface.getallofferplayers(session.getUserId(), gv.getMatch_key());

        call.enqueue(new Callback<ArrayList<OffersPlayersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<OffersPlayersGetSet>> call, Response<ArrayList<OffersPlayersGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                switch (response.code()) {
                    case 200:


                        Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                        offerlist = response.body();

                        Log.i("list size", String.valueOf(offerlist.size()));

                        // The grid is shown and gets a new adapter on each success, replacing any
                        // earlier rows.
                        playersList1.setVisibility(View.VISIBLE);
                        playersList1.setAdapter(new OfferPlayerListAdapter(PlayersActivity.this, offerlist));

                        progressDialog.dismiss();


                        break;
                    default:

                        Log.i(TAG, "Responce code " + response.code());
                        progressDialog.dismiss();

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlayersActivity.this);
                        alertDialog.setTitle("Something went wrong");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Something went wrong, Please try again");
                        alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getOffersPlayers();

                            }
                        });

                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // Same guard as in getPlayers: no dialog once the activity is destroyed.
                        if (!isDestroyed()) alertDialog.show();

                }

            }

            @Override
            public void onFailure(Call<ArrayList<OffersPlayersGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                // Log error here since request failed
                Log.i(TAG, t.toString());
                // On failure, the dialog is offered only while the activity is alive; Retry
                // repeats this request.
                if (!isDestroyed())
                    new AlertDialog.Builder(PlayersActivity.this).setTitle("Something went wrong").setCancelable(false)
                            .setMessage("Something went wrong, Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getOffersPlayers();
                                }
                            }).setNegativeButton("Cancel", null).show();
            }
        });
    }

}
