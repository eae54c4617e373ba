/*
 * Shows a user's purchased investment players in a grid, with a five-column row of team names
 * above it for filtering. Players come in through the four-argument constructor or from
 * getInvestingPlayers, which fetches them with Retrofit. Either way the full set is kept in list
 * and the displayed subset in listT1. teamfilter and Allteamfilter rebuild listT1 from list, and
 * every change ends in setAdapter, which builds fresh adapters and switches between the grid and
 * an empty-state layout. onCreateView must run before the other methods, since they use the views
 * and session objects it sets up.
 */
package com.selnerel.exchange22.investing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.InvestPlayerList;
import com.selnerel.exchange22.Extras.InvestplayersGetSet;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestingPurchasedBuySellFragment extends Fragment {

    GridView playersGrid;
    TextView allPlayers, team1Players, team2Players;
    TextView team1, team2, team1Score, team2Score, team1Overs, team2Overs, timeLeft, finalResult;
    private String teams;
    UserSessionManager session;
    RequestQueue requestQueue;
    String TAG = "players";
    TextView totalProfit, invested, current;
    LinearLayout viewCard;
    String[] teamName;
    Dialog progressDialog;
    Context context;
    TeamNameAdapter teamNameAdapter;
    InvestingPlayerListAdapter adapter;
    int id = 0;
    String stage;
    ImageView refresh;
    TextView refreshbtn;
    RecyclerView teamNameRecyclerView;
    LinearLayout footLayout, kabaddiLayout, basketballLayout, team1s, team2s;
    /**
     * Full player set for the current data; the filters read from it and never change it.
     */
    ArrayList<InvestPlayerList> list = new ArrayList<>();
    ArrayList<InvestPlayerList> list1 = new ArrayList<>();
    /**
     * Players actually shown in the grid, always a separate list object from list so that clearing
     * it leaves list intact.
     */
    ArrayList<InvestPlayerList> listT1 = new ArrayList<>();
    ArrayList<InvestPlayerList> listT2 = new ArrayList<>();
    ConnectionDetector cd;
    String Scorecard_url;
    GlobalVariables gv;
    List<String> myteamsName;
    Animation animation;
    RelativeLayout noPlayerLL;
    CardView llTeams;

    public InvestingPurchasedBuySellFragment() {
        // how the system re-creates the page (rotation, restart): it has no players, so onCreateView drops it
    }

    /**
     * The player list and team-name list references are stored as given, so later changes by the
     * caller to those objects show up here.
     */
    public InvestingPurchasedBuySellFragment(Context context, ArrayList<InvestPlayerList> list, List<String> myteamsName, String stage) {
        this.list = list;
        this.myteamsName = myteamsName;
        this.context = context;
        this.stage = stage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (context == null) { // re-created by the system: the host's next answer pages in a new one
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_investing_purchased_buy_sell, container, false);
        timeLeft = view.findViewById(R.id.footTimeLeft);
        team1s = view.findViewById(R.id.team1s);
        team2s = view.findViewById(R.id.team2s);
        viewCard = view.findViewById(R.id.viewCard);
        llTeams = view.findViewById(R.id.llTeams);

        // These helpers are built from the stored context rather than getActivity(), which is why
        // a fragment with no context is dropped above.
        cd = new ConnectionDetector(context);
        session = new UserSessionManager(context);
        // The application object must be a GlobalVariables; team names and the series id for later
        // requests are read from it.
        gv = (GlobalVariables) context.getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(context);
        requestQueue = Volley.newRequestQueue(context);
        viewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openWebViewActivity("Scorecard", Scorecard_url);
            }
        });
        view.findViewById(R.id.upcomingMatches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the investing screen and then clears the host's task, so the host activity
                // must be an InvestingPurchasedPlayersActivity for the cast below.
                Intent intent = new Intent(context, InvestingActivity.class);
                startActivity(intent);
                ((InvestingPurchasedPlayersActivity) getContext()).finishAffinity();
            }
        });
        refresh = view.findViewById(R.id.refresh);
        // The refresh button sits in the host activity's layout, not in this fragment's view, so
        // it is looked up through getActivity().
        refreshbtn = getActivity().findViewById(R.id.refreshBtn);

        playersGrid = view.findViewById(R.id.playersGrid);
        noPlayerLL = view.findViewById(R.id.noPlayerLL);
        view.findViewById(R.id.view1);
        view.findViewById(R.id.view2);
        view.findViewById(R.id.view3);
        allPlayers = view.findViewById(R.id.allPlayers);
        team1Players = view.findViewById(R.id.team1Players);
        team2Players = view.findViewById(R.id.team2Players);
        teamNameRecyclerView = view.findViewById(R.id.teamNameRecyclerView);
        // Team-name entries wrap into rows of five.
        teamNameRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        team1 = view.findViewById(R.id.team1);
        team1Score = view.findViewById(R.id.team1Score);
        team1Overs = view.findViewById(R.id.team1Overs);
        team2 = view.findViewById(R.id.team2);
        team2Score = view.findViewById(R.id.team2Score);
        team2Overs = view.findViewById(R.id.team2Overs);
        finalResult = view.findViewById(R.id.finalResult);
        team1.setText(gv.getTeam1());
        team2.setText(gv.getTeam2());

        listT1 = new ArrayList<>();
        listT2 = new ArrayList<>();

        playersGrid.setVisibility(View.VISIBLE);
        // Starts unfiltered, with all players from the constructor shown.
        listT1.addAll(list);
        setAdapter();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue is still null when onCreateView returned early for a system-recreated
        // fragment. Stopping it ends the queue made for this view, since each onCreateView makes a
        // new one.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    public void getInvestingPlayers() {

        // The progress dialog stays up until one of the two callbacks dismisses it.
        progressDialog.show();
        ApiInterface retrofitInterface = ApiClient.getClient().create(ApiInterface.class);
        // Players are requested for the logged-in user and the series currently held in
        // GlobalVariables.
        Call<InvestplayersGetSet> playersGetSetCall = retrofitInterface.getInvestingPlayers(session.getUserId(), gv.getSeries_id());
        playersGetSetCall.enqueue(new Callback<InvestplayersGetSet>() {
            @Override
            public void onResponse(Call<InvestplayersGetSet> call, Response<InvestplayersGetSet> response) {

                progressDialog.dismiss();

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only an exact 200 counts as success; any other code, including other 2xx codes,
                // goes to the retry dialog.
                if (response.code() == 200) {

                    listT1 = new ArrayList<>();
                    listT2 = new ArrayList<>();
                    playersGrid.setVisibility(View.VISIBLE);
                    // The body of a 200 replaces the full list, and the shown list is reset to all
                    // players, so any team filter chosen earlier is dropped.
                    list = response.body().getInvestPlayerListList();
                    listT1.addAll(list);

                    myteamsName = new ArrayList<>();
                    // Team names are taken from the same response, so the filter row matches the
                    // new player set.
                    myteamsName = response.body().getTeams();

                    Log.i("list size", String.valueOf(list1.size()));
                    setAdapter();

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong,     Please try again");
                    // Retry repeats the whole request, progress dialog included. Cancel only
                    // closes the dialog and leaves the players already shown.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getInvestingPlayers();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<InvestplayersGetSet> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // On a network or parsing failure no dialog is shown; the current list stays as it
                // was.
                new AppUtils().showToast(context, "Something went wrong, Please try again");
            }
        });
    }

    /**
     * Keeps players whose team name equals the argument ignoring case, so "abc" matches a player
     * of team "ABC".
     */
    public void teamfilter(String teamName) {
        listT1.clear();
        for (InvestPlayerList model : list) {
            if (model.getTeamname().equalsIgnoreCase(teamName)) {
                listT1.add(model);
            }
        }
        setAdapter();
    }

    /**
     * The team argument is not read; every player from list is shown again.
     */
    public void Allteamfilter(String team) {
        listT1.clear();
        listT1.addAll(list);
        setAdapter();
    }

    public void setAdapter() {

        // The team-name adapter is given this fragment as well as the names. Both adapters are
        // rebuilt on every call rather than updated in place.
        teamNameAdapter = new TeamNameAdapter(context, myteamsName,this,null);
        teamNameRecyclerView.setAdapter(teamNameAdapter);
        adapter = new InvestingPlayerListAdapter(context, listT1, "HomeInvesting");
        playersGrid.setAdapter(adapter);

        // For example, filtering by a team with no players leaves listT1 with size 0, so the
        // empty-state layout is shown and both the teams card and the grid are hidden.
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
