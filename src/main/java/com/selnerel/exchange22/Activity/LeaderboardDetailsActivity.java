/*
 * Shows one user's stats for a series. It reads the series_id and user_id extras set by the
 * leaderboard podium and requests the details on behalf of the session user. The response fills a
 * header and a match list.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Adapter.UserStatesMatchAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.GetSeriesLeaderboardDetailsResponse;
import com.selnerel.exchange22.GetSet.LeaderboardDetailsModel;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderboardDetailsActivity extends BaseActivity {

    ArrayList<LeaderboardDetailsModel> matchList = new ArrayList<>();

    Dialog progressDialog;

    TextView name,series_name,points,rank,matchTitle;

    RecyclerView recyclerView;
    ImageView image;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard_details_layout);

        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        series_name = findViewById(R.id.series_name);
        points = findViewById(R.id.points);
        matchTitle = findViewById(R.id.matchTitle);
        rank = findViewById(R.id.rank);

        session = new UserSessionManager(getApplicationContext());

        progressDialog = new AppUtils().getProgressDialog(this);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LeaderboardDetailsActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        ((TextView) findViewById(R.id.title)).setText("User Stats");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getLeaderboardDetails();
    }

    /**
     * Runs one details request. On a successful body it sets the avatar, name, series name, points
     * and rank, then binds the match list to a UserStatesMatchAdapter. A failed call dismisses the
     * dialog and shows a toast; a null or unsuccessful body only dismisses the dialog.
     */
    public void getLeaderboardDetails() {

        progressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Both extras come from the launching intent; getStringExtra returns null for a missing
        // key, and that null is passed into the request.
        Call<GetSeriesLeaderboardDetailsResponse> call = apiService.getSeriesLeaderboardDetails(session.getUserId(), getIntent().getStringExtra("series_id"),getIntent().getStringExtra("user_id"));

        call.enqueue(new Callback<GetSeriesLeaderboardDetailsResponse>() {

            @Override
            public void onResponse(Call<GetSeriesLeaderboardDetailsResponse> call, Response<GetSeriesLeaderboardDetailsResponse> response) {

                progressDialog.dismiss();

                if (response.body() != null && response.body().isSuccess()) {

                    // The avatar is loaded only for a non-empty URL, and both placeholder and
                    // error use the bundled user image, so a slow or broken link still shows it.
                    // With a null or empty URL the view keeps the image from its layout.
                    if(response.body().getImage() != null && !response.body().getImage().equalsIgnoreCase("")){
                        Picasso.with(getApplicationContext()).load(response.body().getImage())
                                .placeholder(R.drawable.user_holder)
                                .error(R.drawable.user_holder).into(image);
                    }

                    name.setText(response.body().getName());
                    series_name.setText(response.body().getSeries_name());
                    points.setText(response.body().getPoints());
                    // Rank is shown with a leading '#', so rank 4 reads '#4'.
                    rank.setText("#" + response.body().getRank());

                    matchList = response.body().getMatch_list();

                    // The section title carries the match count, for example 'Matches (3)' for
                    // three matches.
                    matchTitle.setText("Matches (" + matchList.size() +")");

                    recyclerView.setAdapter(new UserStatesMatchAdapter(getApplicationContext(), matchList));
                }
            }

            @Override
            public void onFailure(Call<GetSeriesLeaderboardDetailsResponse> call, Throwable t) {
                progressDialog.dismiss();
                new AppUtils().showToast(LeaderboardDetailsActivity.this, "Something went wrong, Please try again");
            }
        });
    }
}
