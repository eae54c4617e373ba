/*
 * Main screen of the matches section. It loads the user's matches, splits them by status into
 * upcoming, live and result lists, and shows them in a tabbed pager with an extra offers tab.
 * onCreate wires navigation buttons and, until the banned-state check has run, starts a single
 * background "address" work, asking for coarse location first when needed. onResume registers this
 * activity as the shared multi-sports listener, so a top-menu click either reloads the matches or
 * moves to InvestingActivity.
 */
package com.selnerel.exchange22.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Extras.AddressWorker;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.MultiSportsInterface;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.Fragment.ContestFragment;
import com.selnerel.exchange22.Fragment.OfferTradeFragment;
import com.selnerel.exchange22.GetSet.portfolioGetSet;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.investing.InvestingActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements MultiSportsInterface {

    // Set once the work "address" has ended; the message's "state" becomes the state found.
    public static boolean isBannedStateProcessCompleted = false;
    public static String bannedMessage = "Sorry, Exchange22 is not available to the users of state.";

    TabLayout tabLayout;
    ArrayList<portfolioGetSet> list;
    ArrayList<portfolioGetSet> listUpcoming;
    ArrayList<portfolioGetSet> listResult;
    ArrayList<portfolioGetSet> listLive;
    Dialog progressDialog;
    ImageView image;
    String TAG = "matches";
    UserSessionManager session;
    ConnectionDetector cd;
    ViewPager viewPager;
    /**
     * Pager page to show after a reload. It stays 0 on first load and is saved by
     * onMultiSportsClick before it reloads.
     */
    int tabPos = 0;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root is inflated by hand so the same view can be set as content and passed to
        // showMultiSports.
        view = inflater.inflate(R.layout.activity_home, null);
        setContentView(view);
        showMultiSports(view);
        session = new UserSessionManager(getApplicationContext());
        progressDialog = new AppUtils().getProgressDialog(HomeActivity.this);
        cd = new ConnectionDetector(getApplicationContext());
        image = findViewById(R.id.image);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        findViewById(R.id.portfolio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MyPortfolioActivity.class));
            }
        });
        findViewById(R.id.leaderBoard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the currently drawn profile picture to the leaderboard through a static
                // field.
                GlobalVariables.userProfile = image.getDrawable();
                startActivity(new Intent(HomeActivity.this, LeaderboardActivity.class));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, UserProfileDetailsActivity.class));
            }
        });
        findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, AccountsActivity.class));
            }
        });
        // Both the account and wallet buttons open AccountsActivity.
        findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, AccountsActivity.class));
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MoreActivity.class).putExtra("from", 1));
            }
        });
        if (cd.isConnectingToInternet()) {
            myMatches();
        }
        if (!isBannedStateProcessCompleted) {
            // Runs only until the static flag is set. If coarse location is granted the work
            // starts now; otherwise the result callback starts it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                findState();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The work is enqueued whatever grantResults holds, and the request code is not checked.
        findState();
    }

    // The unique work "address" (AddressWorker), which the portfolios observe.
    private void findState() {
        // KEEP means that while a work named "address" is still queued or running, this request is
        // dropped, so repeated calls never stack up.
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("address", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(AddressWorker.class).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity so the shared top menu calls onMultiSportsClick here. It is set
        // again on each resume so the visible screen gets the calls.
        GlobalVariables.multiSportsInterface = this;
        // The profile image is loaded only when the session holds a non-empty image string;
        // otherwise the ImageView keeps whatever it already shows.
        if (!session.getImage().equals("")) {
            Picasso.with(this).load(session.getImage()).placeholder(R.drawable.no_image).into(image);
        }
    }

    @Override
    public void onMultiSportsClick() {
        // Position 1 saves the current page and reloads the matches in place. Position 2 stores
        // selected type 1, opens InvestingActivity on a cleared task and closes this screen. Both
        // reset the position to 1, so only one branch runs per click.
        if (GlobalVariables.topMenuPosition == 1) {
            tabPos = viewPager.getCurrentItem();
            if (cd.isConnectingToInternet()) {
                myMatches();
            }
            GlobalVariables.topMenuPosition = 1;
        }
        if (GlobalVariables.topMenuPosition == 2) {
            if (cd.isConnectingToInternet()) {
                GlobalVariables.session.setSelectedType(1);
                startActivity(new Intent(HomeActivity.this, InvestingActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // The jump to InvestingActivity happens only with a connection; without one the
                // screen stays, but the menu position is still reset.
                finish();
            }
            GlobalVariables.topMenuPosition = 1;
        }
    }

    public void myMatches() {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<portfolioGetSet>> call = apiService.getmatchlist(session.getUserId());
        call.enqueue(new Callback<ArrayList<portfolioGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<portfolioGetSet>> call, Response<ArrayList<portfolioGetSet>> response) {
                progressDialog.dismiss();
                // The status checks run in order. "opened" goes to Upcoming; "closed" with final
                // status "pending" goes to Live; "closed" with "winnerdeclared", "IsAbandoned",
                // "IsReviewed" or any case of "cancelled" goes to Results. Any other combination
                // is left out of every tab. Every bean must have a non-null status, and closed
                // ones a non-null final status.
                if (response.code() == 200) {
                    list = response.body();
                    listUpcoming = new ArrayList<>();
                    listLive = new ArrayList<>();
                    listResult = new ArrayList<>();
                    for (portfolioGetSet bean : list) {
                        if (bean.getStatus().equals("opened")) {
                            listUpcoming.add(bean);
                        } else if (bean.getStatus().equals("closed") && bean.getFinal_status().equals("pending")) {
                            listLive.add(bean);
                        } else if (bean.getStatus().equals("closed") && (
                                (bean.getFinal_status().equals("winnerdeclared")) || bean.getFinal_status().equals("IsAbandoned") || bean.getFinal_status().equalsIgnoreCase("Cancelled") || bean.getFinal_status().equals("IsReviewed"))) {
                            listResult.add(bean);
                        }
                    }
                    // The adapter has to be set before getTabAt: setting it fills the linked tabs
                    // from getPageTitle, and only then do tabs 0 to 2 exist to receive the counts.
                    // Tab 3 keeps "Offers".
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    // With 3 upcoming matches this reads "Upcoming(3)".
                    tabLayout.getTabAt(0).setText("Upcoming(" + listUpcoming.size() + ")");
                    tabLayout.getTabAt(1).setText("Live(" + listLive.size() + ")");
                    tabLayout.getTabAt(2).setText("Results(" + listResult.size() + ")");
                    viewPager.setCurrentItem(tabPos);
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                    dialogBuilder.setTitle("Something went wrong");
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage("Something went wrong, Please try again");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            myMatches();
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    // The reply may come after the activity is destroyed, and showing a dialog
                    // then would fail, so it is skipped.
                    if (!isDestroyed()) dialogBuilder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<portfolioGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                if (!isDestroyed())
                    new AlertDialog.Builder(HomeActivity.this).setTitle("Something went wrong").setCancelable(false)
                            .setMessage("Something went wrong, Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    myMatches();
                                }
                            }).setNegativeButton("Cancel", null).show();
            }
        });
    }

    /**
     * Pages 0 to 2 each get their own list from the last load, along with fixed string arguments.
     * The fourth page is an OfferTradeFragment. Each page is built anew whenever a fresh adapter
     * is set.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ContestFragment("-1", listUpcoming, "upcoming", "home");
                case 1:
                    return new ContestFragment("1", listLive, "live", "home");
                case 2:
                    return new ContestFragment("2", listResult, "complete", "home");
                default:
                    return new OfferTradeFragment();
            }
        }

        @Override
        public int getCount() {
            // Four pages, one more than the three status lists; the last page comes from the
            // default branch of getItem.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Upcoming";
                case 1:
                    return "Live";
                case 2:
                    return "Results";
            }
            return "Offers";
        }
    }
}
