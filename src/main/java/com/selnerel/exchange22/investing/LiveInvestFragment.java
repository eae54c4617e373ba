/*
 * Shows the user's purchased players as a live grid, with a strip of team names above it and, for
 * the portfolio screen of type "2", a card of totals from a PortfolioData. The host passes the
 * players, team names, context and mode strings through the seven-argument constructor.
 * onCreateView binds the views and calls setAdapter to fill the grid. listT1 is the working list
 * the grid shows: teamfilter narrows it to one team and Allteamfilter restores it from list. Each
 * of them ends in setAdapter, which rebuilds both adapters and switches the empty-state layout.
 */
package com.selnerel.exchange22.investing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.PortfolioData;
import com.selnerel.exchange22.GetSet.TournamentMyPlayers;
import com.selnerel.exchange22.R;

import java.util.ArrayList;
import java.util.List;

public class LiveInvestFragment extends Fragment {
    LiveInvestingPlayerAdapter adapter;
    RecyclerView teamNameRecyclerView;
    /**
     * Full player list from the host, kept by reference; the filters read from it and never change
     * it.
     */
    ArrayList<TournamentMyPlayers> list = new ArrayList<>();
    ArrayList<TournamentMyPlayers> list1 = new ArrayList<>();
    /**
     * Players currently shown. The grid adapter holds this same list object, so clearing and
     * refilling it changes what that adapter reads.
     */
    ArrayList<TournamentMyPlayers> listT1 = new ArrayList<>();
    ArrayList<TournamentMyPlayers> listT2 = new ArrayList<>();
    List<String> myteamsName;
    TeamNameAdapter teamNameAdapter;
    Animation animation;
    GlobalVariables gv;
    UserSessionManager session;
    ConnectionDetector cd;
    TextView team1, team2, allPlayers, team1Players, team2Players, team1Score, team1Overs, team2Score, team2Overs, current, finalResult;
    Dialog progressDialog;
    LinearLayout footLayout, kabaddiLayout, basketballLayout, team1s, team2s, viewCard;
    String Scorecard_url;
    RequestQueue requestQueue;
    GridView playersGrid;
    ImageView refresh;
    TextView refreshbtn;
    String[] teamName;
    RelativeLayout noPlayerLL;
    int id = 0;
    /**
     * Mode strings compared with equals in onCreateView and the adapter, so they must be non-null
     * once the view is created. Type "2" turns on winnings, and screenType "portfolio" picks the
     * portfolio screen.
     */
    String type;
    String screenType;
    TextView timeLeft;
    Context context;
    String stage;
    TextView tv_total_investments, tv_total_winnings, tv_profit_loss;
    CardView cv_investments, llTeams;
    View totalProfitRoundView;
    PortfolioData data;
    TextView totalProfitTv;
    private String teams;
    int row_index=0;

    public LiveInvestFragment() {
        // how the system re-creates the page (rotation, restart): it has no players, so onCreateView drops it
    }

    /**
     * The only constructor that sets context, which onCreateView needs to be non-null to build the
     * page.
     */
    public LiveInvestFragment(Context context, ArrayList<TournamentMyPlayers> list, List<String> myteamsName,String stage,String type,String screenType,PortfolioData data) {
        this.list = list;
        this.myteamsName = myteamsName;
        this.context=context;
        this.stage=stage;
        this.type=type;
        this.screenType=screenType;
        this.data=data;
    }

    String TAG = "players";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) { // re-created by the system: the host's next answer pages in a new one
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        View v = inflater.inflate(R.layout.fragment_live_invest, container, false);
        timeLeft = v.findViewById(R.id.footTimeLeft);

        team1s = v.findViewById(R.id.team1s);
        team2s = v.findViewById(R.id.team2s);

        viewCard = v.findViewById(R.id.viewCard);
        tv_total_investments = v.findViewById(R.id.tv_total_investments);
        tv_total_winnings = v.findViewById(R.id.tv_total_winnings);
        tv_profit_loss = v.findViewById(R.id.tv_profit_loss);
        cv_investments = v.findViewById(R.id.cv_investments);
        totalProfitRoundView = v.findViewById(R.id.totalProfitRoundView);
        totalProfitTv = v.findViewById(R.id.totalProfitTv);
        llTeams = v.findViewById(R.id.llTeams);
        cd = new ConnectionDetector(context);
        session = new UserSessionManager(context);
        // The cast requires the application object to be a GlobalVariables; its team1 and team2
        // names fill the score headers below.
        gv = (GlobalVariables) context.getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(context);
        requestQueue = Volley.newRequestQueue(context);

        viewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openWebViewActivity("Scorecard", Scorecard_url);
            }
        });

        // Opens the portfolio screen or the investing screen depending on screenType, then
        // finishes the host's task stack. The cast requires the host to be an
        // InvestingPurchasedPlayersActivity.
        v.findViewById(R.id.upcomingMatches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(screenType.equals("portfolio"))
                {
                    startActivity(new Intent(context, MyPortfolioInvestingActivity.class));
                }
                else
                {
                    startActivity(new Intent(context, InvestingActivity.class));
                }
                ((InvestingPurchasedPlayersActivity)(getContext())).finishAffinity();
            }
        });
        refresh = v.findViewById(R.id.refresh);
        // Looked up in the host activity's layout, not in this fragment's view.
        refreshbtn = getActivity().findViewById(R.id.refreshBtn);
        playersGrid = v.findViewById(R.id.playersGrid);
        noPlayerLL = v.findViewById(R.id.noPlayerLL);

        final View view1 = v.findViewById(R.id.view1);
        final View view2 = v.findViewById(R.id.view2);
        final View view3 = v.findViewById(R.id.view3);
        allPlayers = (TextView) v.findViewById(R.id.allPlayers);
        team1Players = (TextView) v.findViewById(R.id.team1Players);
        team2Players = (TextView) v.findViewById(R.id.team2Players);
        teamNameRecyclerView = v.findViewById(R.id.teamNameRecyclerView);
        // Five team-name cells per row.
        teamNameRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        team1 = (TextView) v.findViewById(R.id.team1);
        team1Score = (TextView) v.findViewById(R.id.team1Score);
        team1Overs = (TextView) v.findViewById(R.id.team1Overs);

        team2 = (TextView) v.findViewById(R.id.team2);
        team2Score = (TextView) v.findViewById(R.id.team2Score);
        team2Overs = (TextView) v.findViewById(R.id.team2Overs);
        finalResult = v.findViewById(R.id.finalResult);
        team1.setText(gv.getTeam1());
        team2.setText(gv.getTeam2());

        // The totals card shows only for type "2" on the portfolio screen, and data must then be
        // non-null.
        if (type.equals("2")&&screenType.equals("portfolio")) {
            cv_investments.setVisibility(View.VISIBLE);
            tv_total_investments.setText("₹" + data.getTotalInvestements());
            tv_total_winnings.setText("₹" + data.getTotalWinnings());
            tv_profit_loss.setText("₹" + data.getProfit_loss_amount());
            // A profit flag of "0" is shown as a red net loss. Any other value, including an
            // unexpected one, is shown as a green net profit.
            if(data.getProfit_aur_loss().equals("0")){
                tv_profit_loss.setTextColor(getResources().getColor(R.color.red));
                totalProfitRoundView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(),R.color.red));
                totalProfitTv.setText("Net Loss");
            }else{
                tv_profit_loss.setTextColor(getResources().getColor(R.color.green));
                totalProfitRoundView.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(),R.color.green));
                totalProfitTv.setText("Net Profit");
            }
        } else {
            cv_investments.setVisibility(View.GONE);
        }

        // Fresh lists, so the grid starts with every player. setAdapter must run after the views
        // above are bound, since it writes to them.
        listT1 = new ArrayList<>();
        listT2 = new ArrayList<>();
        playersGrid.setVisibility(View.VISIBLE);
        listT1.addAll(list);
        setAdapter();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue created for this view so it does not outlive the view; it is null when
        // onCreateView returned early.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Keeps only players whose team matches, ignoring case, so "ind" keeps "IND" rows. A team with
     * no match leaves listT1 empty, and setAdapter then shows the no-player layout.
     */
    public void teamfilter(String team) {
        listT1.clear();
        for (TournamentMyPlayers player : list) {

            if (player.getTeam().equalsIgnoreCase(team)) {

                listT1.add(player);
            }
        }
        setAdapter();
    }
    /**
     * The team argument is not used; every player from list is shown again.
     */
    public void Allteamfilter(String team) {
        listT1.clear();
        listT1.addAll(list);
        setAdapter();
    }

    /**
     * Both adapters are built anew on each call, so any state held inside the previous ones is
     * dropped. The team strip also receives this fragment.
     */
    public void setAdapter() {
        teamNameAdapter = new TeamNameAdapter(context, myteamsName, null, this);
        teamNameRecyclerView.setAdapter(teamNameAdapter);

        adapter = new LiveInvestingPlayerAdapter(context, listT1,"HomeInvesting",type);
        playersGrid.setAdapter(adapter);

        // With no players, the grid and team strip are hidden and the no-player layout shows
        // instead.
        if (listT1.size() > 0) {
            noPlayerLL.setVisibility(View.GONE);
            llTeams.setVisibility(View.VISIBLE);
            playersGrid.setVisibility(View.VISIBLE);

        } else {
            noPlayerLL.setVisibility(View.VISIBLE);
            llTeams.setVisibility(View.GONE);
            playersGrid.setVisibility(View.GONE);
        }
    }
}
