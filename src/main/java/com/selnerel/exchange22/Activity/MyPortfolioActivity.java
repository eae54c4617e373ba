/*
 * Shows the signed-in user's joined matches as an Upcoming, Live and Results pager, with a sport
 * tab strip, an auto-scrolling banner carousel and a bottom navigation bar. myMatches fetches the
 * user's joined matches, splits them by status into three lists and rebuilds SectionPagerAdapter,
 * whose ContestFragment pages read those lists. Banners fetches the banner list, whose first entry
 * also sets the withdraw limits and whether the leaderboard button shows. Both fetches run on
 * create when online, and again when a sport tab is picked; swipe-to-refresh and the top-menu
 * callback reload only the matches. A WorkManager observer can send the user to
 * BannedStateActivity and close the task.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Adapter.BannersAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.MultiSportsInterface;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.Fragment.ContestFragment;
import com.selnerel.exchange22.GetSet.BannersGetSet;
import com.selnerel.exchange22.GetSet.portfolioGetSet;
import com.selnerel.exchange22.InfiniteViewPager.FlipPageViewTransformer;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.investing.MyPortfolioInvestingActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPortfolioActivity extends BaseActivity implements MultiSportsInterface {

    TabLayout tabLayout;
    /**
     * Raw server result from the last successful myMatches call; the three lists below are rebuilt
     * from it on each successful response and are read by SectionPagerAdapter when it creates
     * pages.
     */
    ArrayList<portfolioGetSet> list;
    ArrayList<portfolioGetSet> listUpcoming;
    ArrayList<portfolioGetSet> listResult;
    ArrayList<portfolioGetSet> listLive;
    Dialog progressDialog;
    ImageView icport,image;
    GlobalVariables gv;
    String TAG = "matches";
    UserSessionManager session;
    ConnectionDetector cd;
    ViewPager viewPager;
    SwipeRefreshLayout swipeReferesh;
    /**
     * Pager page to reopen after a reload, since myMatches replaces the adapter and would
     * otherwise land on page 0.
     */
    int tabPos = 0;
    AutoScrollViewPager banners;
    ArrayList<BannersGetSet> bannerList;
    View view;
    TabLayout sportTab;
    /**
     * TextView of the currently highlighted sport tab, so the next selection can grey it out
     * again.
     */
    private TextView deSelectTab;
    ArrayList<String> selectedSports = new ArrayList<>();
    /**
     * Starts as "1", the key given to Cricket in onCreate, and is replaced by the chosen tab's key
     * on each sport tab selection.
     */
    String sportKey = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_my_portfolio, null);
        setContentView(view);
        showMultiSports(view);
        banners = findViewById(R.id.banners);
        // The carousel loops and advances every 5000 ms; the flip transformer runs with software
        // layers.
        banners.setPageTransformer(false, new FlipPageViewTransformer(),View.LAYER_TYPE_SOFTWARE);
        banners.setCycle(true);
        banners.startAutoScroll();
        banners.setInterval(5000);
        session = new UserSessionManager(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(MyPortfolioActivity.this);
        cd = new ConnectionDetector(getApplicationContext());
        icport = findViewById(R.id.icport);
        image=findViewById(R.id.image);image.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View view) {startActivity(new Intent(MyPortfolioActivity.this,UserProfileDetailsActivity.class));
        }
        });
        findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPortfolioActivity.this,AccountsActivity.class));
            }
        });
        findViewById(R.id.leaderBoard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current profile drawable is passed to LeaderboardActivity through a static
                // field rather than the intent.
                GlobalVariables.userProfile=image.getDrawable();
                startActivity(new Intent(MyPortfolioActivity.this, LeaderboardActivity.class));
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        sportTab = findViewById(R.id.sport_tab);
        viewPager = findViewById(R.id.vp);
        ((TextView)findViewById(R.id.portfolioText)).setTextColor(getResources().getColor(R.color.colorAccent));
        icport.setColorFilter(getResources().getColor(R.color.colorAccent));
        // The sport tabs are built from this fixed list of four sports with keys "1" to "4"; the
        // tab index doubles as the index into this list in the selection listener.
        ArrayList<SportType> list=new ArrayList<>();
        SportType sportType =new SportType();
        sportType.setSportName("Cricket");
        sportType.setSport_key("1");
        list.add(sportType);
        SportType sportType1 =new SportType();
        sportType1.setSportName("Football");
        sportType1.setSport_key("2");
        list.add(sportType1);
        SportType sportType2 =new SportType();
        sportType2.setSportName("Kabaddi");
        sportType2.setSport_key("3");
        list.add(sportType2);
        SportType sportType3 =new SportType();
        sportType3.setSportName("Basketball");
        sportType3.setSport_key("4");
        list.add(sportType3);
        setSportsCategory(list);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the selected type and clears the back stack above HomeActivity before
                // closing this screen.
                GlobalVariables.session.setSelectedType(0);
                startActivity(new Intent(MyPortfolioActivity.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPortfolioActivity.this, MoreActivity.class).putExtra("from", 1));
            }
        });
        findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPortfolioActivity.this, AccountsActivity.class));
            }
        });
        // Both fetches are skipped when offline, leaving the pager without an adapter until a
        // later refresh or tab change.
        if (cd.isConnectingToInternet()) {
            myMatches();
            Banners();
        }
        swipeReferesh = findViewById(R.id.swipeReferesh);
        swipeReferesh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Remembers the visible page so the rebuilt adapter reopens it.
                tabPos = viewPager.getCurrentItem();
                if (cd.isConnectingToInternet()) {
                    myMatches();
                }
                // The spinner is stopped at once; the progress dialog shown by myMatches covers
                // the wait instead.
                swipeReferesh.setRefreshing(false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is enabled only while the pager is idle, so a horizontal page
                // drag is not taken as a refresh gesture.
                enableDisableSwipeRefresh( (state == ViewPager.SCROLL_STATE_IDLE));
            }
        });
        // Watches the unique work named "address"; only its first WorkInfo is checked.
        WorkManager.getInstance(getApplicationContext()).getWorkInfosForUniqueWorkLiveData("address").observe(this, new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> workInfos) {
                if (workInfos != null && workInfos.size() > 0) {
                    WorkInfo.State state = workInfos.get(0).getState();
                    if (state != null) {
                        // On success the banned-state text from the worker output replaces every
                        // "state" in the shared message, then BannedStateActivity opens and
                        // finishAffinity closes this task's activities.
                        if (state == WorkInfo.State.SUCCEEDED) {
                            HomeActivity.isBannedStateProcessCompleted = true;
                            Data outPutData = workInfos.get(0).getOutputData();
                            String bannedState =outPutData.getString("banned_state");
                            HomeActivity.bannedMessage = HomeActivity.bannedMessage.replaceAll("state",bannedState);
                            startActivity(new Intent(MyPortfolioActivity.this, BannedStateActivity.class)
                                    .putExtra("from","Splash")
                                    .putExtra("msg", HomeActivity.bannedMessage));
                            finishAffinity();
                        } else if (state == WorkInfo.State.FAILED) {
                            HomeActivity.isBannedStateProcessCompleted = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one tab with a custom icon view per sport and shows the strip only when there are at
     * least two sports. The stored sport position is selected before the listener is attached, so
     * that first selection does not trigger a reload.
     */
    private void setSportsCategory(final ArrayList<SportType> list) {

        if (list.size() > 1) {
            sportTab.setVisibility(View.VISIBLE);
        } else {
            sportTab.setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            textView.setText(list.get(i).getSportName());
            sportTab.addTab(sportTab.newTab().setText(list.get(i).getSportName()));
            // Cricket starts highlighted and becomes the initial deSelectTab, so setSelectTab has
            // a previous view to grey out on its first call; names other than Cricket, Football
            // and Kabaddi get the basketball icon.
            if (list.get(i).getSportName().equalsIgnoreCase("Cricket")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cricket_tab_selector, 0, 0);
                textView.setTextColor(getResources().getColor(R.color.white));
                deSelectTab = textView;
            } else if (list.get(i).getSportName().equalsIgnoreCase("Football")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.football_tab_selector, 0, 0);
            } else if (list.get(i).getSportName().equalsIgnoreCase("Kabaddi")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kabaddi_tab_selector, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.basketball_tab_selector, 0, 0);
            }
            sportTab.getTabAt(i).setCustomView(textView);
        }
        // The saved position must be a valid index into the tabs built above, or getTabAt returns
        // null.
        sportTab.getTabAt(GlobalVariables.session.getSportPosition()).select();
        setSelectTab(sportTab.getTabAt(GlobalVariables.session.getSportPosition()));
        sportTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectTab(tab);
                // Looks the key up by tab position, which matches the order the tabs were added
                // in.
                sportKey = list.get(tab.getPosition()).getSport_key();
                GlobalVariables.session.setSportPosition(tab.getPosition());
                Log.d(TAG, "onTabSelected: "+sportKey);
                // The key is stored before both reloads run; the matches request itself sends only
                // the user id.
                AppUtils.saveSportsKey(sportKey);
                myMatches();
                Banners();
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

    }
    /**
     * Greys the previously highlighted tab text, whitens the new one and records it as the next
     * one to grey. It depends on deSelectTab having been set during setSportsCategory.
     */
    public void setSelectTab(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
        deSelectTab.setTextColor(getResources().getColor(R.color.unselected_tab));
        textView.setTextColor(getResources().getColor(R.color.white));
        deSelectTab = textView;
    }
    private void enableDisableSwipeRefresh( boolean enable) {
        if (swipeReferesh != null) {
            swipeReferesh.setEnabled(enable);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the receiver of top-menu clicks each time it comes to the
        // front, so onMultiSportsClick reaches whichever screen is visible.
        GlobalVariables.multiSportsInterface = this;
        GlobalVariables.fromHome = false;
        // The profile image is loaded only when the session holds a non-empty image path;
        // isMatchSelected is cleared only in that case too.
        if (!session.getImage().equals("")){
            GlobalVariables.isMatchSelected = false;
            Log.i("Image",session.getImage());
            Picasso.with(this).load(session.getImage()).placeholder(R.drawable.no_image).into(image);

        }
    }
    /**
     * Reacts to the top menu: position 1 reloads matches in place, position 2 opens the investing
     * portfolio, clearing activities above it, and closes this one. In both cases the position is
     * put back to 1, even when offline and nothing was started.
     */
    @Override
    public void onMultiSportsClick() {
        if (GlobalVariables.topMenuPosition == 1) {
            tabPos = viewPager.getCurrentItem();
            if (cd.isConnectingToInternet()) {
                myMatches();
            }
            GlobalVariables.topMenuPosition = 1;
        }
        if (GlobalVariables.topMenuPosition == 2){
            tabPos = viewPager.getCurrentItem();
            if (cd.isConnectingToInternet()) {
                startActivity(new Intent(MyPortfolioActivity.this, MyPortfolioInvestingActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();            }
            GlobalVariables.topMenuPosition = 1;
        }
    }

    /**
     * Fetches the user's joined matches and rebuilds the pager. A new adapter is made on every
     * successful response, so each page is created from the freshly built lists.
     */
    public void myMatches() {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<portfolioGetSet>> call = apiService.joinedmatches(session.getUserId());
        call.enqueue(new Callback<ArrayList<portfolioGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<portfolioGetSet>> call, Response<ArrayList<portfolioGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                int statusCode = response.code();
                if (statusCode == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();
                    listUpcoming = new ArrayList<>();
                    listLive = new ArrayList<>();
                    listResult = new ArrayList<>();
                    Log.i("list size", String.valueOf(list.size()));
                    // Sorting rules: "opened" goes to Upcoming; "closed" with final status
                    // "pending" goes to Live; "closed" with "winnerdeclared", "IsAbandoned",
                    // "IsReviewed" or "Cancelled" (any case) goes to Results. Any other
                    // combination is left out of all three lists. For example, closed plus pending
                    // lands in Live, while closed plus an unlisted final status is dropped.
                    if (list.size() > 0) {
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
                    }
                    // Results and Live are ordered newest first by comparing the start date
                    // strings, so the order is lexical; Upcoming keeps the server's order.
                    Collections.sort(listResult, new Comparator<portfolioGetSet>() {
                        @Override
                        public int compare(portfolioGetSet a1, portfolioGetSet a2) {
                            return a2.getStart_date().compareTo(a1.getStart_date());
                        }
                    });

                    Collections.sort(listLive, new Comparator<portfolioGetSet>() {
                        @Override
                        public int compare(portfolioGetSet a1, portfolioGetSet a2) {
                            return a2.getStart_date().compareTo(a1.getStart_date());
                        }
                    });
                    // Attaching the adapter after setupWithViewPager makes the tabs rebuild from
                    // getPageTitle, which is why the real counts are written over the titles right
                    // after.
                    tabLayout.setupWithViewPager(viewPager);
                    SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    // For example, 2 upcoming, 1 live and 5 finished matches give "Upcoming(2)",
                    // "Live(1)" and "Results(5)".
                    tabLayout.getTabAt(0).setText("Upcoming(" + String.valueOf(listUpcoming.size()) + ")");
                    tabLayout.getTabAt(1).setText("Live(" + String.valueOf(listLive.size()) + ")");
                    tabLayout.getTabAt(2).setText("Results(" + String.valueOf(listResult.size()) + ")");
                    viewPager.setCurrentItem(tabPos);
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    progressDialog.dismiss();
                    // Non-200 responses get a modal dialog whose Retry calls myMatches again;
                    // Cancel only closes it and leaves the old pager as it was.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyPortfolioActivity.this);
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
                    dialogBuilder.show();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<portfolioGetSet>> call, Throwable t) {
                // Log error here since request failed
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the banner list for the carousel. The first banner also carries app-wide settings:
     * the withdraw limits and whether the leaderboard button is shown.
     */
    public void  Banners(){
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<BannersGetSet>> call =  apiService.getmainbanner(session.getUserId());
        call.enqueue(new Callback<ArrayList<BannersGetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<BannersGetSet>> call, Response<ArrayList<BannersGetSet>> response) {

                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                int statusCode = response.code();
                if (statusCode==200){
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    bannerList=response.body();
                    // With an empty list the withdraw limits keep their previous values and the
                    // leaderboard button keeps its current visibility.
                    if (bannerList.size() > 0) {
                        GlobalVariables.max_withdraw_limit = bannerList.get(0).getMax_withdraw_limit();
                        GlobalVariables.min_withdraw_limit = bannerList.get(0).getMin_withdraw_limit();
                        // Only a value of exactly 1 shows the leaderboard button; any other value
                        // hides it.
                        if(bannerList.get(0).getIs_leaderboard()==1) {
                            findViewById(R.id.leaderBoard).setVisibility(View.VISIBLE);
                        }else {
                            findViewById(R.id.leaderBoard).setVisibility(View.GONE);
                        }
                    }
                    Log.i("bannerList size", String.valueOf(bannerList.size()));
                    // The adapter is replaced even when the list is empty, which clears the
                    // carousel.
                    banners.setAdapter(new BannersAdapter(MyPortfolioActivity.this,bannerList));
                    progressDialog.dismiss();
                }else {
                    Log.i(TAG, "Responce code "+response.code());
                    progressDialog.dismiss();
                    // Same retry dialog as for matches, with Retry calling Banners again.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyPortfolioActivity.this);
                    dialogBuilder.setTitle("Something went wrong");
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage("Something went wrong, Please try again");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Banners();
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    dialogBuilder.show();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<BannersGetSet>> call, Throwable t) {
                // Log error here since request failed
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Supplies the three portfolio pages, each a ContestFragment built from the list it shows, a
     * page index string and a type string.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 2 are asked for, given getCount; any other position would return
            // null.
            Fragment fragment = null;

            switch (position) {
                case 0:

                    fragment = new ContestFragment("0", listUpcoming, "upcoming", "Port");
                    break;

                case 1:

                    fragment = new ContestFragment("1", listLive, "live", "Port");
                    break;

                case 2:
                    // The results page passes "port" in lower case, unlike "Port" on the other two
                    // pages.
                    fragment = new ContestFragment("2", listResult, "complete", "port");

                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title = "";
            String number = "(" + "0" + ")";

            switch (position) {
                case 0:
                    return "Upcoming" + number;
                case 1:
                    return "Live" + number;
                case 2:
                    return "Results" + number;
            }
            return title;
        }
    }
}
