/*
 * Shows a list of series, passed in by the caller, through TournamentMatchListAdapter, which also
 * receives the type, stage and screen type. When the list is empty, the screen type picks one of
 * two empty-state layouts, and the type picks the icon in both. getTournament can replace the list
 * with a fresh server fetch for a given status and offers a retry dialog when it fails. A Volley
 * request queue is created with the view and stopped when the view is destroyed.
 */
package com.selnerel.exchange22.investing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.SeriesList;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestingContestFragment extends Fragment {

    private final String TAG = "InvestingContestFragment=> ";
    RecyclerView matchList;
    TournamentMatchListAdapter tournamentMatchListAdapter;
    ConnectionDetector cd;
    TextView noMatchText;
    GlobalVariables gv;
    UserSessionManager session;

    ArrayList<SeriesList> seriesList;

    List<SeriesList> data_serviceModels;
    RelativeLayout noPlayerLL;
    Dialog progressDialog;
    RequestQueue requestQueue;
    String type;
    String stage = "";
    RelativeLayout rl_no_team;
    ImageView iv_no_image,iv_no_image2;
    String screenType = "";
    Context context;

    InvestingActivity investingActivity;
    int tabPos = 0;

    /**
     * The arguments are only stored here; onCreateView reads them, so type and seriesList must be
     * non-null by then.
     */
    public InvestingContestFragment(String type, ArrayList<SeriesList> seriesList, String stage, String screenType) {
        this.type = type;
        this.seriesList = seriesList;
        this.screenType = screenType;
        this.stage = stage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contest_investing, container, false);
        // The host activity serves as the context for the adapters, the dialogs and the activity
        // launch below.
        context = getActivity();
        noPlayerLL = (RelativeLayout) rootView.findViewById(R.id.noPlayerLL);
        rl_no_team = rootView.findViewById(R.id.rl_no_team);
        iv_no_image = rootView.findViewById(R.id.iv_no_image);
        iv_no_image2 = rootView.findViewById(R.id.iv_no_image2);

        cd = new ConnectionDetector(context);
        requestQueue = Volley.newRequestQueue(context);
        progressDialog = new AppUtils().getProgressDialog(context);
        session = new UserSessionManager(context);
        matchList = (RecyclerView) rootView.findViewById(R.id.matchList);


        matchList.setLayoutManager(new LinearLayoutManager(context));
        matchList.setAdapter(new TournamentMatchListAdapter(context, seriesList, type, stage, screenType));

        // A type of "-1" or "0" selects the ic_trade_upcoming drawable for both empty-state
        // images; any other value selects ic_live_trade.
        if (type.equals("-1") || type.equals("0")) {
            iv_no_image.setImageResource(R.drawable.ic_trade_upcoming);
            iv_no_image2.setImageResource(R.drawable.ic_trade_upcoming);
        } else {
            iv_no_image.setImageResource(R.drawable.ic_live_trade);
            iv_no_image2.setImageResource(R.drawable.ic_live_trade);
        }

        // With no series, a "Port" screen type (compared case-insensitively) shows rl_no_team and
        // any other value shows noPlayerLL; with series present, both are hidden.
        if (seriesList.size() == 0) {
            if (screenType.equalsIgnoreCase("Port")) {
                rl_no_team.setVisibility(View.VISIBLE);
                noPlayerLL.setVisibility(View.GONE);
            } else {
                noPlayerLL.setVisibility(View.VISIBLE);
                rl_no_team.setVisibility(View.GONE);
            }
        } else {
            rl_no_team.setVisibility(View.GONE);
            noPlayerLL.setVisibility(View.GONE);
        }

        // Starts InvestingActivity, then finishAffinity closes this activity and the ones below it
        // in the same task, so Back does not return here.
        rootView.findViewById(R.id.no_contest_to_join).setOnClickListener(v -> {
            context.startActivity(new Intent(context, InvestingActivity.class));
            ((Activity)context).finishAffinity();
        });

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue created in onCreateView when the view goes away.
        requestQueue.stop();
    }

    /**
     * Fetches the user's series for the given status and replaces the list adapter with the
     * result. Retry from either error dialog calls this again with the same status.
     */
    public void getTournament(String status) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<TournamentData_ServiceModel> call = apiService.myTournament(session.getUserId(), status);

        call.enqueue(new Callback<TournamentData_ServiceModel>() {
            @Override
            public void onResponse(Call<TournamentData_ServiceModel> call, Response<TournamentData_ServiceModel> response) {

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                // Success needs HTTP 200 and a non-null series list; any other code or a missing
                // list leads to the retry dialog.
                if (response.code() == 200 && response.body().getSeriesList() != null) {

                    data_serviceModels = response.body().getSeriesList();
                    // The adapter is built from the response's series list, and data_serviceModels
                    // keeps that same list.
                    matchList.setAdapter(new TournamentMatchListAdapter(context, response.body().getSeriesList(), type, stage, screenType));

                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    progressDialog.dismiss();
                    // The dialog cannot be dismissed by tapping outside it; Cancel only closes it
                    // and leaves the current list in place.
                    final AlertDialog.Builder alertbox = new AlertDialog.Builder(
                            context);
                    alertbox.setTitle("Something went wrong");
                    alertbox.setCancelable(false);
                    alertbox.setMessage("Something went wrong, Please try again");
                    alertbox.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    getTournament(status);
                                }
                            });

                    alertbox.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                }
                            });
                    alertbox.show();
                }

            }

            @Override
            public void onFailure(Call<TournamentData_ServiceModel> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // A transport failure shows the same retry dialog as a bad response, and its
                // Cancel button only closes it.
                new AlertDialog.Builder(context).setTitle("Something went wrong").setCancelable(false)
                        .setMessage("Something went wrong, Please try again")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getTournament(status);
                            }
                        }).setNegativeButton("Cancel", null).show();
            }
        });

    }



}
