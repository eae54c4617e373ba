/*
 * Shows one match's player list for the "begger" play type and lays the screen out by match stage
 * and by GlobalVariables.sport_type. The player list, stage and is_premium arrive as arguments and
 * are read back in onCreateView. Live and complete stages also fetch scores through Volley
 * (LiveScores) and a second player list through Retrofit (getPlayers); these fill the header score
 * views and the complecompo list. Both calls share one progress dialog. A swipe button in the host
 * activity flips that activity's is_premium flag and asks it to reload players.
 */
package com.selnerel.exchange22.Fragment;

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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnerel.exchange22.Activity.FantasyScorecardActivity;
import com.selnerel.exchange22.Activity.PlayersActivity;
import com.selnerel.exchange22.Activity.PurchasedPlayersActivity;
import com.selnerel.exchange22.Adapter.PlayerListAdapter;
import com.selnerel.exchange22.Adapter.PlayerListComAdapter;
import com.selnerel.exchange22.Adapter.VotedPlayersAdapter;
import com.selnerel.exchange22.Adapter.livePointsAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.SwipeButton.OnStateChangeListener;
import com.selnerel.exchange22.SwipeButton.SwipeButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The host activity must contain refreshBtn, and for most flows swipeBtnDisabled, because
 * onCreateView looks these up in the activity's layout rather than the fragment's own view.
 */
public class BeggarFragment extends Fragment {
    /**
     * Log tag used only by the Retrofit callbacks in getPlayers; LiveScores logs under fixed tags
     * of its own.
     */
    String TAG = "players";
    TextView team1Overs;
    TextView team2Overs;
    ListView scoreCard;
    UserSessionManager session;
    LinearLayout scorell,filter,refreshbtn;
    GridView playersList;
    /**
     * Players passed in through the "list" argument. They feed the grid, the live points list, the
     * team split and the scorecard link.
     */
    ArrayList<playersGetSet> list;
    ListView complecompo;
    CircleImageView playerImage;
    /**
     * Filled only by a successful getPlayers response and shown in complecompo, apart from the
     * argument list.
     */
    ArrayList<playersGetSet> list1;
    ImageView refresh;
    TextView kabaddiTeam1, basketballTeam1, team1, shares, team1Score, kabaddiscores, basketballscores, team2Score, team2, kabaddiTeam2, basketballTeam2, allPlayers, team1Players, team2Players;
    LinearLayout viewCard, footLayout, scorecardlay, kabaddiLayout, basketballLayout, team1s, team2s;
    TextView footTeam2, pointd, footTeam1;
    TextView tv1, tv2, tv3, refreshBtn;
    TextView kabaddiscores2, footscores2, basketballscores2;
    TextView footscores;
    TextView name, teamName, role;
    TextView finalResult, textfragment;
    TextView timeLeft;
    RelativeLayout ll_click;
    GlobalVariables gv;
    LinearLayout  winlay;
    Button btnchange;
    Context context;
    ConnectionDetector cd;
    String stage;
    CardView cardscore;
    TextView winningAmount, finalvote, finalreturn;
    /**
     * Per-team subsets of list, rebuilt in onCreateView and used by the team tabs. They are fields
     * created once, so they are cleared before each rebuild.
     */
    ArrayList<playersGetSet> listT1 = new ArrayList<>();
    ArrayList<playersGetSet> listT2 = new ArrayList<>();
    TextView kabaddiTimeLeft, basketballTimeLeft;
    Animation animation;

    int change = 0;
    /**
     * Shared by LiveScores and getPlayers; each shows it before its request and dismisses it in
     * every callback.
     */
    Dialog progressDialog;
    /**
     * Created anew in each onCreateView and stopped in onDestroyView, so each view lifetime has
     * its own queue.
     */
    RequestQueue requestQueue;
    /**
     * Compared with "1" to pick the premium layout. It is also sent as a parameter in getPlayers
     * and passed to PlayerListAdapter.
     */
    String is_premium;
    private  TextView premiumTv;
    ImageView premium_multi;

    /**
     * A public no-argument constructor lets the framework recreate the fragment. State then comes
     * only from the arguments Bundle, which onCreateView reads.
     */
    public BeggarFragment() {
    }

    /**
     * Sets the fields directly and also copies the same values into the arguments Bundle.
     * onCreateView always reloads them from there, so they survive a recreation through the empty
     * constructor.
     */
    public BeggarFragment(Context context, ArrayList<playersGetSet> beggerPlayers, String stage, String is_premium) {
        list = beggerPlayers;
        this.context = context;
        this.stage = stage;
        this.is_premium = is_premium;
        Bundle arguments = new Bundle();
        arguments.putSerializable("list", beggerPlayers);
        arguments.putString("stage", stage);
        arguments.putString("is_premium", is_premium);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beggar, container, false);
        // Taken from the attached activity, because after a recreation the constructor-set context
        // is absent.
        context = getActivity();
        // Unchecked cast: the "list" argument is assumed to hold an ArrayList of playersGetSet, as
        // the second constructor stores it.
        list = (ArrayList<playersGetSet>) getArguments().getSerializable("list");
        stage = getArguments().getString("stage");
        is_premium = getArguments().getString("is_premium");
        premium_multi=view.findViewById(R.id.premium_multi);
        filter=view.findViewById(R.id.filter);

        timeLeft = view.findViewById(R.id.footTimeLeft);
        footTeam1 = view.findViewById(R.id.footTeam1);
        footscores = view.findViewById(R.id.footscores);
        footscores2 = view.findViewById(R.id.footscores2);
        footTeam2 = view.findViewById(R.id.footTeam2);
        kabaddiLayout = view.findViewById(R.id.kabaddiLayout);
        basketballLayout = view.findViewById(R.id.basketballLayout);
        kabaddiTeam1 = view.findViewById(R.id.kabaddiTeam1);
        kabaddiscores = view.findViewById(R.id.kabaddiscores);
        kabaddiscores2 = view.findViewById(R.id.kabaddiscores2);
        kabaddiTeam2 = view.findViewById(R.id.kabaddiTeam2);
        basketballTeam1 = view.findViewById(R.id.basketballTeam1);
        basketballscores = view.findViewById(R.id.basketballscores);
        basketballscores2 = view.findViewById(R.id.basketballscores2);
        basketballTeam2 = view.findViewById(R.id.basketballTeam2);
        team1s = view.findViewById(R.id.team1s);
        team2s = view.findViewById(R.id.team2s);
        // Connection checks, session data (user id for both requests) and the application-wide
        // GlobalVariables all come from the host context.
        cd = new ConnectionDetector(context);
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(context);
        requestQueue = Volley.newRequestQueue(context);
        viewCard = view.findViewById(R.id.viewCard);
        footLayout = view.findViewById(R.id.footLayout);
        ll_click = view.findViewById(R.id.ll_click);
        refresh = view.findViewById(R.id.refresh);
        // Looked up in the activity's layout, not the fragment's view; the refresh listener below
        // is attached to this view.
        refreshBtn = (TextView) getActivity().findViewById(R.id.refreshBtn);
        refreshbtn = view.findViewById(R.id.refreshbtn);
        cardscore = view.findViewById(R.id.cardscore);
        scorecardlay = view.findViewById(R.id.scorecardlay);
        playersList = view.findViewById(R.id.playersList);
        complecompo = view.findViewById(R.id.complecompo1);
        playerImage = view.findViewById(R.id.playerImage);
        winlay = view.findViewById(R.id.winlay);
        shares = view.findViewById(R.id.shares);
        pointd = view.findViewById(R.id.pointd);
        finalvote = view.findViewById(R.id.finalvote);
        finalreturn = view.findViewById(R.id.finalreturn);
        winningAmount = view.findViewById(R.id.winningAmount);
        name = view.findViewById(R.id.name);
        teamName = view.findViewById(R.id.teamName);
        role = view.findViewById(R.id.role);
        scoreCard = view.findViewById(R.id.scoreCard);
        btnchange = (Button) view.findViewById(R.id.btnchange);
        team1 = view.findViewById(R.id.team1);
        team1Score = view.findViewById(R.id.team1Score);
        team1Overs = view.findViewById(R.id.team1Overs);
        team2 = view.findViewById(R.id.team2);
        team2Score = view.findViewById(R.id.team2Score);
        team2Overs = view.findViewById(R.id.team2Overs);
        finalResult = view.findViewById(R.id.finalResult);
        textfragment = view.findViewById(R.id.textfragment);
        kabaddiTimeLeft = view.findViewById(R.id.kabaddiTimeLeft);
        basketballTimeLeft = view.findViewById(R.id.basketballTimeLeft);
        RelativeLayout playerListViewLayout = view.findViewById(R.id.playerListView);
        RelativeLayout noteLayout = view.findViewById(R.id.noteLayout);
        SwipeButton swipeButton;
        // Both known host activities expose the same swipeBtnDisabled view; in any other host,
        // swipeButton is null.
        if(getActivity() instanceof PlayersActivity){
            swipeButton = getActivity().findViewById(R.id.swipeBtnDisabled);}
        else if(getActivity() instanceof PurchasedPlayersActivity){
            swipeButton = getActivity().findViewById(R.id.swipeBtnDisabled);}
        else
        {swipeButton=null;}



        TextView averageMultibeegerTv = view.findViewById(R.id.averageMultibeegerTv);

        // Team names come from the application-wide GlobalVariables, so every layout variant shows
        // the same names.
        team1.setText(gv.getTeam1());
        team2.setText(gv.getTeam2());

        footTeam1.setText(gv.getTeam1());
        footTeam2.setText(gv.getTeam2());

        kabaddiTeam1.setText(gv.getTeam1());
        kabaddiTeam2.setText(gv.getTeam2());

        basketballTeam1.setText(gv.getTeam1());
        basketballTeam2.setText(gv.getTeam2());
        scorell=view.findViewById(R.id.scorell);
        // Opens the fantasy scorecard screen and passes the two team names as extras.
        scorell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,FantasyScorecardActivity.class);
                intent.putExtra("team1",gv.getTeam1());
                intent.putExtra("team2",gv.getTeam2());
                startActivity(intent);
            }
        });

        // Stage picks the layout. "live" loads scores and shows the live points list. "complete"
        // does the same, also runs getPlayers and shows textfragment. Any other value, such as
        // "upcoming", shows the filter and the player grid and hides the score card.
        if (stage.equals("live")) {
            LiveScores();
            playersList.setVisibility(View.GONE);
            scorecardlay.setVisibility(View.VISIBLE);
            complecompo.setVisibility(View.GONE);
            playerListViewLayout.setVisibility(View.GONE);
            scoreCard.setAdapter(new livePointsAdapter(context, list));
        } else if (stage.equals("complete")) {
            LiveScores();
            getPlayers();
            scorecardlay.setVisibility(View.VISIBLE);
            playersList.setVisibility(View.GONE);
            textfragment.setVisibility(View.VISIBLE);
            playerListViewLayout.setVisibility(View.GONE);
            scoreCard.setAdapter(new livePointsAdapter(context, list));
        } else {
            filter.setVisibility(View.VISIBLE);
            playersList.setVisibility(View.VISIBLE);
            complecompo.setVisibility(View.GONE);
            scorecardlay.setVisibility(View.GONE);
            cardscore.setVisibility(View.GONE);
            playerListViewLayout.setVisibility(View.VISIBLE);
        }
        // Premium mode hides the premium entry button and its text, relabels the header and moves
        // the host's swipe button back opposite.
        if(is_premium.equals("1")){
            premium_multi.setVisibility(View.GONE);
            view.findViewById(R.id.premiumText).setVisibility(View.GONE);
            averageMultibeegerTv.setText("Premium Multibagger");
            swipeButton.moveButtonBackOpposite();

        }else {averageMultibeegerTv.setText("Multibagger");
        }
        // Opens a premium view of the same play type. Live and complete stages go to
        // PurchasedPlayersActivity with the stage; all other stages go to PlayersActivity without
        // a stage extra.
        premium_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage.equals("live") || stage.equals("complete")) {
                    startActivity(new Intent(context, PurchasedPlayersActivity.class)
                            .putExtra("stage", stage)
                            .putExtra("is_premium","1")
                            .putExtra("playtype","begger"));
                } else {
                    startActivity(new Intent(context, PlayersActivity.class)
                            .putExtra("playtype","begger")
                            .putExtra("is_premium","1"));
                }
            }
        });
        // This unbraced if governs only the next statement, so for "upcoming" no refresh listener
        // is attached. Otherwise a tap rotates the icon, and only when online does it rerun both
        // fetches; offline it only animates.
        if (!stage.equals("upcoming"))
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotate);
                refresh.startAnimation(animation);
                if (cd.isConnectingToInternet()) {
                    LiveScores();
                    getPlayers();
                }
            }
        });
        // Upcoming matches get the selectable PlayerListAdapter; every other stage gets the
        // read-only VotedPlayersAdapter with the stage.
        if (stage.equals("upcoming")) {
            playersList.setAdapter(new PlayerListAdapter(context, list, "begger", stage, is_premium));
        } else {
            playersList.setAdapter(new VotedPlayersAdapter(context, list, stage));
        }
        // Sport type "2", "3" and "4" each show their own layout with its match time and hide
        // viewCard, the team score rows and the other two layouts. Any other value leaves the
        // default layout with runs, wickets and overs.
        if (GlobalVariables.sport_type.equalsIgnoreCase("2")) {
            timeLeft.setText(gv.getFootball_match_time());
            footLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);
        } else if (GlobalVariables.sport_type.equalsIgnoreCase("3")) {
            kabaddiTimeLeft.setText(gv.getKabaddi_match_time());
            kabaddiLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            footLayout.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);
        } else if (GlobalVariables.sport_type.equalsIgnoreCase("4")) {
            basketballTimeLeft.setText(gv.getBasketball_match_time());
            basketballLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            footLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);
        }
        // Reads the scorecard URL from list.get(0), so the list must hold at least one player when
        // this is tapped.
        viewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openWebViewActivity("Scorecard", list.get(0).getScorecard_url());
            }
        });
        allPlayers = view.findViewById(R.id.allPlayers);
        team1Players = view.findViewById(R.id.team1Players);
        team2Players = view.findViewById(R.id.team2Players);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);

        // Players without a team go to the second list
        listT1.clear();
        // Without clearing, a second onCreateView on the same instance would append every player
        // again to these field lists.
        listT2.clear();
        for (playersGetSet p : list) {
            // Matches "team1" in any letter case. For example, team "Team1" goes to listT1, while
            // "team2" or null goes to listT2.
            if (p.getTeam() != null && p.getTeam().equalsIgnoreCase("team1")) {
                listT1.add(p);
            } else {
                listT2.add(p);
            }
        }
        team1Players.setText(gv.getTeam1());
        team2Players.setText(gv.getTeam2());

        // Each tab highlights its label, shows only its own underline (tv1, tv2 or tv3) and swaps
        // the grid adapter. The three tabs show list, listT1 and listT2 in turn, always with
        // PlayerListAdapter whatever the stage.
        view.findViewById(R.id.allPlayers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allPlayers.setTextColor(getResources().getColor(R.color.colorAccent));
                team1Players.setTextColor(getResources().getColor(R.color.white));
                team2Players.setTextColor(getResources().getColor(R.color.white));
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);
                playersList.setAdapter(new PlayerListAdapter(context, list, "begger", stage, is_premium));
            }
        });
        view.findViewById(R.id.team1Players).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allPlayers.setTextColor(getResources().getColor(R.color.white));
                team1Players.setTextColor(getResources().getColor(R.color.colorAccent));
                team2Players.setTextColor(getResources().getColor(R.color.white));
                tv2.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);
                playersList.setAdapter(new PlayerListAdapter(context, listT1, "begger", stage, is_premium));
            }
        });
        view.findViewById(R.id.team2Players).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allPlayers.setTextColor(getResources().getColor(R.color.white));
                team1Players.setTextColor(getResources().getColor(R.color.white));
                team2Players.setTextColor(getResources().getColor(R.color.colorAccent));
                tv3.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.INVISIBLE);
                tv1.setVisibility(View.INVISIBLE);
                playersList.setAdapter(new PlayerListAdapter(context, listT2, "begger", stage, is_premium));
            }
        });

        // Syncs the host activity's premium flag with the swipe state and reloads only on a real
        // change. Active while the flag is "0" sets "1"; inactive while it is "1" sets "0". Any
        // other pairing does nothing, so repeated callbacks do not refetch. The cast target is
        // chosen by stage, not by host type.
        swipeButton.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                String premium;
                // The flag is read from the host activity, not this fragment's is_premium; an
                // unknown host counts as "0".
                if(getActivity() instanceof PlayersActivity){premium=((PlayersActivity)getActivity()).is_premium;}
                else if(getActivity() instanceof PurchasedPlayersActivity){premium=((PurchasedPlayersActivity)getActivity()).is_premium;}
                else {premium="0";}
                if(active && premium.equals("0")){
                    // Live and complete stages cast the host to PurchasedPlayersActivity before
                    // setting its flag and calling its getPlayers.
                    if(stage.equals("live")|| stage.equals("complete")){
                        ((PurchasedPlayersActivity)getActivity()).is_premium="1";
                        ((PurchasedPlayersActivity)getActivity()).getPlayers();
                    }
                    else{
                        ((PlayersActivity)getActivity()).is_premium="1";
                        ((PlayersActivity)getActivity()).getPlayers();

                    }
                }
                else if(!active && premium.equals("1")){
                    // The same stage test chooses the host cast when switching the flag back to
                    // "0".
                    if(stage.equals("live")|| stage.equals("complete")){
                        ((PurchasedPlayersActivity)getActivity()).is_premium="0";
                        ((PurchasedPlayersActivity)getActivity()).getPlayers();
                    }else{
                        ((PlayersActivity)getActivity()).is_premium="0";
                        ((PlayersActivity)getActivity()).getPlayers();

                    }
                }

            }
        });
        return view;
    }

    /**
     * Stopping the queue halts its dispatchers, so LiveScores requests still queued are not
     * processed after the view is gone. The next onCreateView builds a fresh queue.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    /**
     * Fetches a player list for this user and match through Retrofit, sending this fragment's
     * is_premium. A 200 response fills and shows complecompo. Any other code shows a dialog whose
     * Retry calls getPlayers again. A transport failure only dismisses the progress dialog and
     * logs.
     */
    public void getPlayers() {
        progressDialog.show();

        //Create a retrofit object
        Retrofit retrofit = ApiClient.getClient();

        //creating the api interface object
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The user id comes from the session and the match key from GlobalVariables. The server
        // response therefore depends on the current global match selection, not on the list
        // argument.
        Call<ArrayList<playersGetSet>> call = apiInterface.getallplayersdata(session.getUserId(), gv.getMatch_key(),is_premium);
        //Make the call and enque it

        call.enqueue(new Callback<ArrayList<playersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<playersGetSet>> call, Response<ArrayList<playersGetSet>> response) {
                progressDialog.dismiss();
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // leads to the retry dialog. The body is read as a list without a null check.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    complecompo.setVisibility(View.VISIBLE);
                    list1 = response.body();
                    Log.i("list size", String.valueOf(list1.size()));
                    // The adapter receives this fragment as well as the context, so it can reach
                    // back into it.
                    complecompo.setAdapter(new PlayerListComAdapter(context, list1, BeggarFragment.this));
                }
                else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong,     Please try again");


                    // Retry reissues the same request with the current is_premium. Cancel only
                    // closes the dialog, because AlertDialog buttons dismiss it by default.
                    builder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getPlayers();
                                }
                            });

                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                }
            }

            // Network or parsing failures end here without any dialog, so the list keeps whatever
            // it showed before.
            @Override
            public void onFailure(Call<ArrayList<playersGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }


    /**
     * Loads the live score with a GET that carries the match key and the multi-sport key, then
     * fills every sport's score views at once, whichever layout is visible. For example,
     * Team1_Totalruns "150", Team1_Totalwickets "3" and Team1_Totalovers "20" give "150/3" and
     * "(20)". The football, kabaddi and basketball views get "150" alone.
     */
    public void LiveScores() {
        try {
            progressDialog.show();
            String url = getResources().getString(R.string.app_url) + "getlivescores?matchkey=" + gv.getMatch_key() + "&sport_type=" + AppUtils.getMultiSportsKey();
            Log.i("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The dialog is dismissed before parsing, so a parse error still
                                // clears it.
                                progressDialog.dismiss();
                                Log.i("Response is", response.toString());
                                JSONArray jsonArray = new JSONArray(response.toString());
                                // Only the first array element is used. An empty array or a
                                // missing key throws JSONException, which is printed, and the
                                // views keep their old text.
                                JSONObject object = jsonArray.getJSONObject(0);

                                //Parse data
                                team1Score.setText(object.getString("Team1_Totalruns") + "/" + object.getString("Team1_Totalwickets"));
                                team2Score.setText(object.getString("Team2_Totalruns") + "/" + object.getString("Team2_Totalwickets"));
                                team1Overs.setText("(" + object.getString("Team1_Totalovers") + ")");
                                team2Overs.setText("(" + object.getString("Team2_Totalovers") + ")");
                                footscores.setText(object.getString("Team1_Totalruns"));
                                footscores2.setText(object.getString("Team2_Totalruns"));
                                kabaddiscores.setText(object.getString("Team1_Totalruns"));
                                kabaddiscores2.setText(object.getString("Team2_Totalruns"));
                                basketballscores.setText(object.getString("Team1_Totalruns"));
                                basketballscores2.setText(object.getString("Team2_Totalruns"));
                                // Winning_Status is optional; when it is absent, finalResult keeps
                                // its previous text.
                                if (object.has("Winning_Status")) {
                                    finalResult.setText(object.getString("Winning_Status"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Log.i("ErrorResponce", error.toString());
                            // A 401 logs the user out and closes the task by casting the context
                            // to PurchasedPlayersActivity. Every other error, including one with
                            // no network response such as a timeout, shows a dialog: Retry reruns
                            // LiveScores, and Cancel finishes the same activity.
                            NetworkResponse response = error.networkResponse;
                            if (response != null && response.statusCode == 401) {
                                new AppUtils().showToast(context, "Session Timeout");
                                session.logoutUser();
                                ((PurchasedPlayersActivity) getContext()).finishAffinity();
                            } else {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                                builder.setTitle("Something went wrong");
                                builder.setCancelable(false);
                                builder.setMessage("Something went wrong, Please try again");
                                builder.setPositiveButton(
                                        "Retry",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                LiveScores();
                                            }
                                        }
                                );
                                builder.setNegativeButton(
                                        "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((PurchasedPlayersActivity) getContext()).finish();
                                            }
                                        }
                                );
                                builder.show();
                            }
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The session's user id is sent as the Authorization header value.
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.keySet().toString());
                    return params;
                }
            };
            //Setting request not to use cache
            stringRequest.setShouldCache(false);
            // The first argument is the initial timeout in milliseconds, here 0. It is paired with
            // Volley's default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //Starting the request
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Any exception thrown while building or queuing the request, before any callback
            // runs, is only logged.
            Log.i("Exception", e.getMessage());
        }
    }


}
