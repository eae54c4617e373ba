/*
 * Loads every investing series of the user with myTournament(userId, "all") and splits them by
 * final status into upcoming, live and result lists. It then rebuilds a three-page pager whose
 * fragments and tab titles read those lists. Registering as GlobalVariables.multiSportsInterface
 * in onResume lets a sport switch either reload the lists for the new sport or, at top menu
 * position 1, leave for HomeActivity. The progress dialog opens before each request and closes in
 * both callbacks. A bad answer or a failed request offers a Retry that runs the whole load again.
 */
package com.selnerel.exchange22.investing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Activity.AccountsActivity;
import com.selnerel.exchange22.Activity.BaseActivity;
import com.selnerel.exchange22.Activity.HomeActivity;
import com.selnerel.exchange22.Activity.LeaderboardActivity;
import com.selnerel.exchange22.Activity.MoreActivity;
import com.selnerel.exchange22.Activity.UserProfileDetailsActivity;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.MultiSportsInterface;
import com.selnerel.exchange22.Extras.SeriesList;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The investing home: the series by status, each page an InvestingContestFragment.
public class InvestingActivity extends BaseActivity implements MultiSportsInterface {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView image;
    Dialog progressDialog;
    UserSessionManager session;
    ConnectionDetector cd;
    /**
     * Each load swaps in new list objects instead of clearing these, so fragments built earlier
     * keep the lists they were handed.
     */
    ArrayList<SeriesList> seriesListUpcoming = new ArrayList<SeriesList>();
    ArrayList<SeriesList> seriesListLive = new ArrayList<SeriesList>();
    ArrayList<SeriesList> seriesListResult = new ArrayList<SeriesList>();
    String TAG = "series";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a variable so the same view can be handed to
        // showMultiSports.
        View view = getLayoutInflater().inflate(R.layout.activity_investing, null);
        setContentView(view);
        showMultiSports(view);

        session = new UserSessionManager(getApplicationContext());
        // Built with the activity itself, because a dialog needs an activity window; the session
        // and detector take the application context.
        progressDialog = new AppUtils().getProgressDialog(this);
        cd = new ConnectionDetector(getApplicationContext());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        image = findViewById(R.id.image);

        findViewById(R.id.portfolio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvestingActivity.this, MyPortfolioInvestingActivity.class));
            }
        });
        findViewById(R.id.leaderBoard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current profile picture to the leaderboard through a static field
                // before it opens.
                GlobalVariables.userProfile = image.getDrawable();
                startActivity(new Intent(InvestingActivity.this, LeaderboardActivity.class));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvestingActivity.this, UserProfileDetailsActivity.class));
            }
        });
        findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvestingActivity.this, AccountsActivity.class));
            }
        });
        // Both the wallet and the account buttons lead to AccountsActivity.
        findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvestingActivity.this, AccountsActivity.class));
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvestingActivity.this, MoreActivity.class).putExtra("from", 3));
            }
        });

        // When offline at start, nothing loads and no message is shown; the pager stays without an
        // adapter until a later sport click finds a connection.
        if (cd.isConnectingToInternet()) {
            myMatches();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so the activity in front receives sport clicks.
        GlobalVariables.multiSportsInterface = this;
    }

    @Override
    public void onMultiSportsClick() {
        // Position 1 switches to the home flow with selected type 0. Any other position reloads
        // this screen, and the interceptor then tags the request with the newly chosen sport.
        if (GlobalVariables.topMenuPosition == 1) {
            if (cd.isConnectingToInternet()) {
                GlobalVariables.session.setSelectedType(0);
                // CLEAR_TOP plus finish() keeps this screen from staying under Home in the back
                // stack.
                startActivity(new Intent(InvestingActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        } else if (cd.isConnectingToInternet()) {
            myMatches();
        }
    }

    public void myMatches() {
        // Every path out of the callback dismisses this, and Retry re-enters here, which shows it
        // again.
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Asking for "all" fetches every status at once; the split into tabs happens below on the
        // client.
        Call<TournamentData_ServiceModel> call = apiService.myTournament(session.getUserId(), "all");
        call.enqueue(new Callback<TournamentData_ServiceModel>() {
            @Override
            public void onResponse(Call<TournamentData_ServiceModel> call, Response<TournamentData_ServiceModel> response) {
                progressDialog.dismiss();
                // The && stops before body() when the code is not 200; for example, a 404 goes
                // straight to the error dialog. A 200 whose series list is null takes the same
                // branch.
                if (response.code() == 200 && response.body().getSeriesList() != null) {
                    // Fresh lists on every load keep a reload from appending the same series
                    // twice.
                    seriesListUpcoming = new ArrayList<SeriesList>();
                    seriesListLive = new ArrayList<SeriesList>();
                    seriesListResult = new ArrayList<SeriesList>();
                    for (SeriesList series : response.body().getSeriesList()) {
                        // Matching ignores case, so "Live" lands in the live list, and "pending"
                        // joins upcoming. A status outside these four is left out of every tab.
                        if (series.getFinalStatus().equalsIgnoreCase("upcoming") || series.getFinalStatus().equalsIgnoreCase("pending")) {
                            seriesListUpcoming.add(series);
                        } else if (series.getFinalStatus().equalsIgnoreCase("live")) {
                            seriesListLive.add(series);
                        } else if (series.getFinalStatus().equalsIgnoreCase("completed")) {
                            seriesListResult.add(series);
                        }
                    }
                    // Compares s2 against s1, which reverses the natural order, so a later start
                    // date comes first. Upcoming is not sorted and keeps the server's order.
                    Comparator<SeriesList> newestFirst = new Comparator<SeriesList>() {
                        @Override
                        public int compare(SeriesList s1, SeriesList s2) {
                            return s2.getStartDate().compareTo(s1.getStartDate());
                        }
                    };
                    Collections.sort(seriesListLive, newestFirst);
                    Collections.sort(seriesListResult, newestFirst);
                    // The current tab is saved before the new adapter replaces the old one and
                    // restored after, so a reload keeps the user on the same tab.
                    int tabPos = viewPager.getCurrentItem();
                    // setupWithViewPager watches for adapter changes, so the tabs refill when
                    // setAdapter runs on the next line.
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    viewPager.setCurrentItem(tabPos);
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(InvestingActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry calls myMatches directly, without checking the connection first; the
                    // dialog cannot be cancelled, so one of the two buttons must be pressed.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            myMatches();
                        }
                    });
                    // Cancel only closes the dialog, and the pages keep whatever they last showed.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<TournamentData_ServiceModel> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // Retrofit reports network errors and conversion errors here, and both get the
                // same retry dialog.
                new AlertDialog.Builder(InvestingActivity.this).setTitle("Something went wrong").setCancelable(false)
                        .setMessage("Something went wrong, Please try again")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                myMatches();
                            }
                        }).setNegativeButton("Cancel", null).show();
            }
        });
    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each page gets its list by reference together with a status label and the
                    // "home" source.
                    return new InvestingContestFragment("-1", seriesListUpcoming, "upcoming", "home");
                case 1:
                    return new InvestingContestFragment("1", seriesListLive, "live", "home");
                default:
                    return new InvestingContestFragment("2", seriesListResult, "result", "home");
            }
        }

        @Override
        public int getCount() {
            // There are always three tabs, even when a list is empty; the title then shows, for
            // example, "Live(0)".
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Upcoming(" + seriesListUpcoming.size() + ")";
                case 1:
                    return "Live(" + seriesListLive.size() + ")";
            }
            // Any position other than 0 or 1 falls through to Result, matching the default case in
            // getItem.
            return "Result(" + seriesListResult.size() + ")";
        }
    }
}
