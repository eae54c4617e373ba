/*
 * Shows the signed-in user's purchased players for the current match, with invested and current
 * totals and a profit figure, above a live score panel laid out per sport. onCreateView binds the
 * views, starts myPlayers (a Retrofit call) and LiveScores (a Volley GET), and uses
 * GlobalVariables.sport_type to choose which score panel is visible. myPlayers replaces list and
 * splits it into listT1 and listT2 by team, and selectedTab decides which of the three the grid
 * shows. The refresh button reruns both fetches. gv supplies the team names and match key, and
 * session supplies the user id sent as the Authorization header.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.selnerel.exchange22.Activity.HomeActivity;
import com.selnerel.exchange22.Activity.PurchasedPlayersActivity;
import com.selnerel.exchange22.Adapter.PurchasedPlayersAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.p_playersGetSet;
import com.selnerel.exchange22.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by PurchasedPlayersActivity, because several handlers cast getContext() to that
 * class and would throw a ClassCastException under any other host.
 */
public class PurchasedBuySellFragment extends Fragment {

    /**
     * Whatever the second constructor stores here is overwritten with getActivity() in
     * onCreateView, so the views and requests use the host activity.
     */
    Context context;
    Animation animation;
    GlobalVariables gv;
    ConnectionDetector cd;
    UserSessionManager session;
    Dialog progressDialog;
    RequestQueue requestQueue;
    TextView team1,team1Score,team1Overs,team2,team2Score,team2Overs,finalResult,kabaddiTeam1
            ,kabaddiscores,kabaddiscores2,kabaddiTeam2,footTeam1,footscores,footscores2,basketballTeam1,
            basketballscores,basketballscores2,basketballTeam2,timeLeft,footTeam2,totalProfit;
    /**
     * Set only by a successful LiveScores response, so it stays null until the first one arrives,
     * and that null is what the viewCard click would pass on.
     */
    String Scorecard_url;
    LinearLayout viewCard,footLayout,team1s,team2s,kabaddiLayout,basketballLayout;
    TextView refreshbtn,team1Players,team2Players,allPlayers,invested,current;
    GridView playersGrid;
    LinearLayout noPlayerLL;
    ImageView refresh;
    String TAG="players";
    /**
     * Holds 0 for all players, 1 for team1 and 2 for team2. The tab handlers set it, and myPlayers
     * reads it to rebuild the grid, so the same tab stays selected after a refresh.
     */
    int selectedTab=0;
    /**
     * Replaced by each successful myPlayers response. listT1 and listT2 are rebuilt from it at the
     * same time, so the three lists always come from the same response.
     */
    ArrayList<p_playersGetSet> list=new ArrayList<>();
    ArrayList<p_playersGetSet> listT1=new ArrayList<>();
    ArrayList<p_playersGetSet> listT2=new ArrayList<>();

    /**
     * A public no-argument constructor lets the framework recreate the fragment. In that case
     * context is only set later, in onCreateView.
     */
    public PurchasedBuySellFragment(){
    }
    public PurchasedBuySellFragment(Context context){
        this.context=context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v=inflater.inflate(R.layout.fragment_purchased_buy_sell,container,false);
        context=getActivity();
        timeLeft=v.findViewById(R.id.footTimeLeft);
        footTeam1=v.findViewById(R.id.footTeam1);
        footscores=v.findViewById(R.id.footscores);
        footscores2=v.findViewById(R.id.footscores2);
        kabaddiLayout=v.findViewById(R.id.kabaddiLayout);
        basketballLayout=v.findViewById(R.id.basketballLayout);
        kabaddiTeam1=v.findViewById(R.id.kabaddiTeam1);
        kabaddiscores=v.findViewById(R.id.kabaddiscores);
        kabaddiscores2=v.findViewById(R.id.kabaddiscores2);
        kabaddiTeam2=v.findViewById(R.id.kabaddiTeam2);
        basketballTeam1=v.findViewById(R.id.basketballTeam1);
        basketballscores=v.findViewById(R.id.basketballscores);
        basketballscores2=v.findViewById(R.id.basketballscores2);
        basketballTeam2=v.findViewById(R.id.basketballTeam2);
        TextView kabaddiTimeLeft=v.findViewById(R.id.kabaddiTimeLeft);
        TextView basketballTimeLeft=v.findViewById(R.id.basketballTimeLeft);
        footTeam2=v.findViewById(R.id.footTeam2);
        team1s=v.findViewById(R.id.team1s);
        team2s=v.findViewById(R.id.team2s);
        footLayout=v.findViewById(R.id.footLayout);
        viewCard=v.findViewById(R.id.viewCard);
        cd=new ConnectionDetector(context);
        session=new UserSessionManager(context);
        // Requires the application class to be GlobalVariables, otherwise the cast throws.
        gv= (GlobalVariables) context.getApplicationContext();
        progressDialog=new AppUtils().getProgressDialog(context);
        // One request queue per created view. onDestroyView stops it.
        requestQueue= Volley.newRequestQueue(context);
        // Both fetches start before most fields below are bound. Their callbacks are delivered
        // later on the main thread, after onCreateView has returned, so playersGrid, invested and
        // the score views are set by then.
        myPlayers();
        LiveScores();
        viewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes null if no LiveScores response has arrived yet.
                AppUtils.openWebViewActivity("Scorecard", Scorecard_url);
            }
        });

        v.findViewById(R.id.upcomingMatches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens HomeActivity and then closes the host activity together with every
                // activity below it in its task.
                Intent intent=new Intent(context, HomeActivity.class);
                startActivity(intent);
                ((PurchasedPlayersActivity) getContext()).finishAffinity();
            }
        });
        // Values "2", "3" and "4" show the football, kabaddi and basketball panels and hide the
        // two team rows and viewCard. Any other value leaves the visibilities defined in the
        // layout file.
        if(GlobalVariables.sport_type.equalsIgnoreCase("2")) {
            timeLeft.setText(gv.getFootball_match_time());
            footLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);
        }else if(GlobalVariables.sport_type.equalsIgnoreCase("3")) {

            kabaddiTimeLeft.setText(gv.getKabaddi_match_time());
            kabaddiLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            footLayout.setVisibility(View.GONE);
            basketballLayout.setVisibility(View.GONE);

        }else  if(GlobalVariables.sport_type.equalsIgnoreCase("4")){
            basketballTimeLeft.setText(gv.getBasketball_match_time());
            basketballLayout.setVisibility(View.VISIBLE);
            team1s.setVisibility(View.GONE);
            team2s.setVisibility(View.GONE);
            viewCard.setVisibility(View.GONE);
            footLayout.setVisibility(View.GONE);
            kabaddiLayout.setVisibility(View.GONE);

        }
        refresh=v.findViewById(R.id.refresh);
        // Looked up in the activity's view hierarchy, not in the fragment's, so the host layout
        // must contain refreshBtn or the setOnClickListener call below throws.
        refreshbtn= getActivity().findViewById(R.id.refreshBtn);
        playersGrid=v.findViewById(R.id.playersGrid);
        noPlayerLL=v.findViewById(R.id.noPlayerLL);
        View view1=v.findViewById(R.id.view1);
        View view2=v.findViewById(R.id.view2);
        View view3=v.findViewById(R.id.view3);
        allPlayers=v.findViewById(R.id.allPlayers);
        team1Players=v.findViewById(R.id.team1Players);
        team2Players=v.findViewById(R.id.team2Players);
        team1Players.setText(gv.getTeam1());
        team2Players.setText(gv.getTeam2());
        footTeam1.setText(gv.getTeam1());
        footTeam2.setText(gv.getTeam2());
        kabaddiTeam1.setText(gv.getTeam1());
        kabaddiTeam2.setText(gv.getTeam2());
        basketballTeam1.setText(gv.getTeam1());
        basketballTeam2.setText(gv.getTeam2());
        // Each tab handler moves the accent colour to its own indicator and label and builds a new
        // adapter over the matching list. Nothing is fetched again.
        v.findViewById(R.id.allPlayers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab=0;
                view1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                view2.setBackgroundColor(getResources().getColor(R.color.black));
                view3.setBackgroundColor(getResources().getColor(R.color.black));
                allPlayers.setTextColor(getResources().getColor(R.color.colorAccent));
                team1Players.setTextColor(getResources().getColor(R.color.white));
                team2Players.setTextColor(getResources().getColor(R.color.white));
                playersGrid.setAdapter(new PurchasedPlayersAdapter(context,list,"Home"));
            }
        });
        v.findViewById(R.id.team1Players).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab=1;
                view2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                view1.setBackgroundColor(getResources().getColor(R.color.black));
                view3.setBackgroundColor(getResources().getColor(R.color.black));
                allPlayers.setTextColor(getResources().getColor(R.color.white));
                team1Players.setTextColor(getResources().getColor(R.color.colorAccent));
                team2Players.setTextColor(getResources().getColor(R.color.white));
                playersGrid.setAdapter(new PurchasedPlayersAdapter(context,listT1,"Home"));

            }
        });
        v.findViewById(R.id.team2Players).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab=2;
                view3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                view1.setBackgroundColor(getResources().getColor(R.color.black));
                view2.setBackgroundColor(getResources().getColor(R.color.black));
                allPlayers.setTextColor(getResources().getColor(R.color.white));
                team1Players.setTextColor(getResources().getColor(R.color.white));
                team2Players.setTextColor(getResources().getColor(R.color.colorAccent));
                playersGrid.setAdapter(new PurchasedPlayersAdapter(context,listT2,"Home"));

            }
        });

        invested=v.findViewById(R.id.invested);
        current=v.findViewById(R.id.current);
        totalProfit=v.findViewById(R.id.totalProfit);
        refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rotation plays on every click, but a fetch only happens when the connection
                // check passes.
                animation= AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotate);
                refresh.startAnimation(animation);
                // Without a connection nothing is fetched and no message is shown; only the icon
                // spins.
                if (cd.isConnectingToInternet()){
                    myPlayers();
                    LiveScores();
                }
            }
        });
        team1 = v.findViewById(R.id.team1);
        team1Score=v.findViewById(R.id.team1Score);
        team1Overs=v.findViewById(R.id.team1Overs);
        team2=v.findViewById(R.id.team2);
        team2Score=v.findViewById(R.id.team2Score);
        team2Overs=v.findViewById(R.id.team2Overs);
        finalResult=v.findViewById(R.id.finalResult);
        team1.setText(gv.getTeam1());
        team2.setText(gv.getTeam2());
        LinearLayout scorell = v.findViewById(R.id.scorell);
        // Opens the fantasy scorecard screen with both team names as extras.
        scorell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, FantasyScorecardActivity.class);
                i.putExtra("team1", gv.getTeam1());
                i.putExtra("team2", gv.getTeam2());
                startActivity(i);
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Volley queue so that requests still queued by LiveScores or user_profit_loss
        // are not dispatched after the view is gone. The Retrofit call from myPlayers does not go
        // through this queue.
        requestQueue.stop();
    }

    /**
     * Shows the progress dialog and asynchronously fetches this user's players for gv's match key.
     * Every branch of the callback dismisses the dialog.
     */
    public void myPlayers() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<p_playersGetSet>> call=apiInterface.myplayers(session.getUserId(),gv.getMatch_key());
        call.enqueue(new Callback<ArrayList<p_playersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<p_playersGetSet>> call, Response<ArrayList<p_playersGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: "+response.toString());
                int statusCode = response.code();
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to the retry dialog.
                if (statusCode==200) {
                    Log.i(TAG, "Number of movies received: " +
                            String.valueOf(response.body().size()));
                    list = response.body();
                    // An empty list shows the no-players placeholder, and the totals below stay at
                    // 0.0.
                    if(list.size()>0){
                        noPlayerLL.setVisibility(View.GONE);
                    }else{
                        noPlayerLL.setVisibility(View.VISIBLE);
                    }
                    double investedTotal=0.0,currentTotal=0.0;;
                    // Fresh lists for each response, so refreshing never adds the same players
                    // twice.
                    listT1=new ArrayList<>();
                    listT2=new ArrayList<>();
                    for(p_playersGetSet pgs:list){
                        // Matching ignores case. Every player whose team is not team1, including
                        // one that matches neither team, goes into listT2.
                        if(pgs.getTeam().equalsIgnoreCase(gv.getTeam1())){
                            listT1.add(pgs);
                        }else{
                            listT2.add(pgs);
                        }
                        // Pending players still appear in the grid but are left out of both
                        // totals. For example, two non-pending players with netamount "100" and
                        // "50" and finalprice "120" and "20" give invested 150.0, current 140.0
                        // and profit -10.0.
                        if(!pgs.getPlayerstatus().equals("Pending")) {
                            investedTotal = investedTotal + Double.parseDouble(pgs.getNetamount());
                            currentTotal = currentTotal + Double.parseDouble(pgs.getFinalprice());
                        }
                    }
                    // Rebuilds the grid for the tab selected before the refresh.
                    if(selectedTab==0){
                        playersGrid.setAdapter(new PurchasedPlayersAdapter(context,list,"Home"));
                    }else if(selectedTab==1){
                        playersGrid.setAdapter(new PurchasedPlayersAdapter(context,listT1,"Home"));

                    }else if(selectedTab==2){
                        playersGrid.setAdapter(new PurchasedPlayersAdapter(context,listT2,"Home"));

                    }
                    // The double is concatenated as is, so 150 prints as "₹150.0".
                    invested.setText("₹"+investedTotal);
                    current.setText("₹"+currentTotal);
                    double profit=currentTotal-investedTotal;
                    if(profit<0){
                        totalProfit.setTextColor(context.getResources().getColor(R.color.white));
                        // String.valueOf(-10.0) is "-10.0". substring(1) removes its minus sign,
                        // so the text becomes "-₹10.0". All three branches use white text.
                        totalProfit.setText("-₹"+String.valueOf(profit).substring(1));
                    }else if(profit==0){
                        totalProfit.setTextColor(context.getResources().getColor(R.color.white));
                        totalProfit.setText("₹0");
                    }else{
                        totalProfit.setText("₹"+profit);
                        totalProfit.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    progressDialog.dismiss();

                } else {
                    Log.i(TAG, "Responce code "+response.code());
                    progressDialog.dismiss();
                    // On a non-200 response, Retry calls myPlayers again, which shows the progress
                    // dialog again. Cancel only closes the dialog and leaves the screen as it was.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            myPlayers();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<p_playersGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // The dialog is built only while the fragment is attached, because the context may
                // belong to an activity that is already gone.
                if (isAdded())
                    new AlertDialog.Builder(context).setTitle("Something went wrong").setCancelable(false)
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
     * Fetches the live score for gv's match key and sport key with the user id as Authorization,
     * and writes it into every sport's panel. Only the panel chosen in onCreateView is visible.
     */
    public void LiveScores() {
        try {
            String url = getResources().getString(R.string.app_url) + "getlivescores?matchkey=" + gv.getMatch_key()
                    + "&sport_type=" + AppUtils.getMultiSportsKey();
            Log.i("url",url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.i("Response is", response.toString());
                                JSONArray array=new JSONArray(response.toString());
                                // Only the first array element is read. An empty array throws a
                                // JSONException, which is logged, and the score views keep their
                                // previous text.
                                JSONObject object=array.getJSONObject(0);
                                Scorecard_url =object.getString("scorecard_url");
                                // Every sport's panel is fed from the same Team1_/Team2_Totalruns
                                // fields; only the cricket row adds wickets and overs.
                                team1Score.setText(object.getString("Team1_Totalruns")+"/"+object.getString("Team1_Totalwickets"));
                                team2Score.setText(object.getString("Team2_Totalruns")+"/"+object.getString("Team2_Totalwickets"));
                                footscores.setText(object.getString("Team1_Totalruns"));
                                footscores2.setText(object.getString("Team2_Totalruns"));
                                team1Overs.setText("("+object.getString("Team1_Totalovers")+")");
                                team2Overs.setText("("+object.getString("Team2_Totalovers")+")");
                                kabaddiscores.setText(object.getString("Team1_Totalruns"));
                                kabaddiscores2.setText(object.getString("Team2_Totalruns"));
                                basketballscores.setText(object.getString("Team1_Totalruns"));
                                basketballscores2.setText(object.getString("Team2_Totalruns"));
                                // Winning_Status is optional. When it is absent, finalResult keeps
                                // whatever it showed before.
                                if(object.has("Winning_Status"))
                                finalResult.setText(object.getString("Winning_Status"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("ErrorResponce", error.toString());
                    NetworkResponse response = error.networkResponse;
                    // A 401 reply logs the user out and closes the host activity's task stack. An
                    // error with no network response, such as a timeout, falls through to the
                    // dialog.
                    if (response != null && response.statusCode == 401) {
                        // HTTP Status Code: 401 Unauthorized
                        new AppUtils().showToast(context, "Session Timeout");
                        session.logoutUser();
                        ((PurchasedPlayersActivity) getContext()).finishAffinity();
                    } else {
                        // Unlike myPlayers, Cancel here finishes the host activity, and Retry
                        // reissues only the score request.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                LiveScores();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((PurchasedPlayersActivity) getContext()).finish();
                            }
                        });
                        builder.show();
                    }
                }
            }) {
                // The raw user id is the whole Authorization header value.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.toString());
                    return params;
                }
            };
            // Caching is turned off, so each refresh goes to the network instead of returning a
            // stored score.
            stringRequest.setShouldCache(false);
            // Sets the initial timeout to 0 ms instead of Volley's default. The retry count and
            // backoff multiplier keep Volley's defaults.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }

    /**
     * Posts the match key and sport key and shows the server's profit or loss in totalProfit in
     * red or green. This differs from myPlayers, which works out the figure itself and shows it in
     * white. For example, {"profit_or_loss":"loss","amount_profit_or_loss":"-25"} shows "-₹25" in
     * red.
     */
    public void user_profit_loss() {
        try {
            String URL = getResources().getString(R.string.app_url) + "user_profit_loss" ;
            Log.i("url",URL);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.i("Response is", response.toString());
                       JSONObject object=new JSONObject(response.toString());
                       String profit=object.getString("profit_or_loss");
                       // Any value other than "loss" (case ignored) is shown as a gain in green.
                       if(profit.equalsIgnoreCase("loss")) {
                           totalProfit.setTextColor(context.getResources().getColor(R.color.red));
                           // replaceAll removes every hyphen in the amount before the sign is
                           // added again, so the text never shows two minus signs.
                           totalProfit.setText("-₹" + object.getString("amount_profit_or_loss").replaceAll("-",""));
                       }else{
                           totalProfit.setText("₹" + object.getString("amount_profit_or_loss").replaceAll("-",""));
                           totalProfit.setTextColor(context.getResources().getColor(R.color.green));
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
                    // Same 401 handling as LiveScores: log out and close the whole task.
                    if (response != null && response.statusCode == 401) {
                        // HTTP Status Code: 401 Unauthorized
                        new AppUtils().showToast(context, "Session Timeout");
                        session.logoutUser();
                        ((PurchasedPlayersActivity) getContext()).finishAffinity();
                    } else {
                        // Retry reissues this request alone. Cancel finishes the host activity.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                user_profit_loss();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((PurchasedPlayersActivity) getContext()).finish();
                            }
                        });
                        builder.show();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.toString());
                    return params;
                }
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("matchkey", gv.getMatch_key());
                    params.put("sport_type", AppUtils.getMultiSportsKey());
                    Log.i("Params", params.toString());
                    return params;
                }
            };
            // Caching is off and the 0 ms initial timeout matches LiveScores, so both requests
            // behave the same.
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }
}
