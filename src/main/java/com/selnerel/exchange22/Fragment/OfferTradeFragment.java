/*
 * Requests offerMatches for the session's user id and shows the returned matches in a list.
 * onCreateView sets up the RecyclerView and calls myMatches, which sends the request through
 * Retrofit and fills the list when the callback arrives. An empty result shows the noPlayerLL
 * placeholder instead. An error status or a network failure shows a dialog whose Retry button
 * calls myMatches again.
 */
package com.selnerel.exchange22.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Adapter.portfolioMatchListAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.portfolioGetSet;
import com.selnerel.exchange22.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferTradeFragment extends Fragment {
    Context context;
    RelativeLayout noPlayerLL;

    UserSessionManager session;
    ArrayList<portfolioGetSet> list;

    RecyclerView matchList;
    TextView noMatchText;

    String TAG="";
    public OfferTradeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_offer_trade, container, false);

        context = getActivity();
        // A fresh session manager is created for each view; its user id is sent with every
        // request, including retries.
        session = new UserSessionManager(getActivity());

        noPlayerLL = (RelativeLayout) view.findViewById(R.id.noPlayerLL);

        matchList = (RecyclerView) view.findViewById(R.id.matchList);

        // The adapter is set only after the response arrives, so the list stays empty until then.
        matchList.setLayoutManager(new LinearLayoutManager(context));


        Log.i("aayaaaa","1");
        myMatches();

        return view;
    }
    public void myMatches(){
        Log.i("aayaaaa","2");
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<portfolioGetSet>> call = apiService.offerMatches(session.getUserId());
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<ArrayList<portfolioGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<portfolioGetSet>> call, Response<ArrayList<portfolioGetSet>> response) {
                Log.i(TAG, "Number of movies received: "+"complete");

                Log.i(TAG, "Number of movies received: "+response.toString());

                // Only status 200 counts as success; any other code, such as 500, leads to the
                // retry dialog.
                if (response.code() == 200 ) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    list = response.body();
                    Log.i("aayaaaa","3");
                    if (list.size() > 0) {
                        Log.i("aayaaaa","4");
                        noPlayerLL.setVisibility(View.GONE);
                        matchList.setVisibility(View.VISIBLE);
                        // The adapter receives type code 3 and stage offer, in the same parameter
                        // order ContestFragment uses for its type and stage.
                        matchList.setAdapter(new portfolioMatchListAdapter(context, list,"3","offer"));
                    } else {
                        Log.i("aayaaaa","5");
                        noPlayerLL.setVisibility(View.VISIBLE);
                        matchList.setVisibility(View.GONE);
                    }
                    Log.i("list size", String.valueOf(list.size()));

                }
                else{
                    Log.i(TAG, "Responce code "+response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    // The dialog is not cancelable, so the user must pick Retry or Cancel. Cancel
                    // only closes it and leaves the view as it was.
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Each retry issues a new call and can show another dialog, with no
                            // limit on attempts.
                            myMatches();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<portfolioGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // The failure dialog is shown only while the fragment is still attached, so a
                // request that fails after the user has left does not try to open a dialog.
                if (isAdded())
                    new AlertDialog.Builder(context).setTitle("Something went wrong").setCancelable(false)
                            .setMessage("Something went wrong, Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    myMatches();
                                }
                            }).setNegativeButton("Cancel", null).show();

            }
        });

    }
}
