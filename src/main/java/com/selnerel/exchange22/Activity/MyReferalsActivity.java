/*
 * Shows the signed-in user's referral totals and a paged list of referred users, fetched by POST
 * from the server. onCreate sets up the views and, only when a connection is detected, calls
 * MyReferals for the first page. Each successful response fills the three summary labels and
 * appends its users to list1, which backs the RecyclerView adapter. Reaching the bottom of the
 * list advances the shared start offset by 10 and calls MyReferals again. The progress dialog also
 * serves as the in-flight flag that blocks overlapping loads.
 */
package com.selnerel.exchange22.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnerel.exchange22.Adapter.referdUsersAdapter;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.referdUsersGetSet;
import com.selnerel.exchange22.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReferalsActivity extends AppCompatActivity {

    RequestQueue requestQueue;
    ConnectionDetector cd;
    Dialog progressDialog;
    TextView totalReferals,deposits,earnings;
    RecyclerView usersList;
    LinearLayoutManager manager;
    referdUsersAdapter adapter;
    /**
     * Users parsed from the latest response only; replaced on every successful fetch and checked
     * by the scroll listener to decide whether another page may exist.
     */
    ArrayList<referdUsersGetSet> list;
    ImageView back;
    TextView title;
    UserSessionManager session;
    /**
     * Offset sent as the start parameter; grows by 10 per loaded page, matching the fixed length
     * of 10, so requests go 0, 10, 20 and so on.
     */
    int start=0;
    /**
     * Accumulated users shown by the adapter. The first response replaces it with that response's
     * list, so later appends go into the same object the adapter holds.
     */
    ArrayList<referdUsersGetSet> list1=  new ArrayList<referdUsersGetSet>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referals);
        progressDialog = new AppUtils().getProgressDialog(MyReferalsActivity.this);
        requestQueue = Volley.newRequestQueue(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = findViewById(R.id.title);
        title.setText("My Referrals");

        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());

        totalReferals = (TextView) findViewById(R.id.totalReferals);
        deposits = (TextView) findViewById(R.id.deposits);
        earnings = (TextView) findViewById(R.id.earnings);
        usersList = (RecyclerView) findViewById(R.id.usersList);
        manager = new LinearLayoutManager(this);
        usersList.setLayoutManager(manager);
        // Without a connection nothing is requested, and the summary and list stay empty.
        if(cd.isConnectingToInternet())
        {
            MyReferals();
        }

    }

    /**
     * Builds and queues one POST for the page at start; results are handled later on the Volley
     * callbacks, so this returns before any data arrives.
     */
    public void MyReferals()
    {
        // The dialog stays up until a response or error, and the scroll listener checks isShowing
        // so a second request is not started meanwhile.
        progressDialog.show();
        try {
            String Url = getResources().getString(R.string.app_url) + "refer_join_100_deposite_earning";
            Log.i("url",Url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String responce) {
                    try {
                        Log.i("Response is",responce.toString());
                        final JSONObject jsonObject = new JSONObject(responce.toString());
                        // A fresh list per response, so list.size() later tells whether this page
                        // had any users.
                        list = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("user");
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            referdUsersGetSet getSet = new referdUsersGetSet();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            getSet.setId(jsonObject1.getString("id"));
                            getSet.setName(jsonObject1.getString("name"));
                            getSet.setImage(jsonObject1.getString("image"));
                            getSet.setEmail(jsonObject1.getString("email"));
                            getSet.setMobile(jsonObject1.getString("mobile"));
                            // A missing key makes getString or getBoolean throw JSONException,
                            // which skips the rest of this response and goes to the catch block.
                            getSet.setDeposited_100(jsonObject1.getBoolean("deposited_100"));
                            getSet.setAmount_earned(jsonObject1.getString("amount_earned"));
                            list.add(getSet);
                        }
                        Log.i("Size",String.valueOf(list.size()));
                        totalReferals.setText(jsonObject.getString("total_referels"));
                        deposits.setText(jsonObject.getString("deposits"));
                        earnings.setText("₹"+jsonObject.getString("total_earning"));

                        // An empty list1 means no adapter has been set yet, so one is created
                        // here; otherwise the new users are appended and the existing adapter is
                        // told to redraw.
                        if(list1.size()==0)
                        {
                            list1 = list;
                            adapter = new referdUsersAdapter(MyReferalsActivity.this,list1);
                            usersList.setAdapter(adapter);
                        }else{
                            Log.i("Size",String.valueOf(list1.size()));
                            list1.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                        // A new listener is attached on every successful response; each one reads
                        // the current list and start fields.
                        usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // canScrollVertically(1) is false once the end is reached.
                                // Example: the first page returned 10 users and start is 0;
                                // scrolling to the end sets start to 10 and requests users 10 to
                                // 19. A page with no users leaves list empty, which stops further
                                // loads.
                                if(!recyclerView.canScrollVertically(1) && !progressDialog.isShowing())
                                {
                                    if(list.size() > 0) {
                                        start = start + 10;
                                        MyReferals();
                                    }
                                }
                            }
                        });

                        progressDialog.dismiss();
                    } catch (JSONException e) {

                        // On malformed JSON the adapter is rebound to the users already gathered,
                        // so earlier pages stay visible.
                        adapter = new referdUsersAdapter(MyReferalsActivity.this,list1);
                        usersList.setAdapter(adapter);
                        e.printStackTrace();
                    }
                    // Dismissed again here so the dialog also closes after the catch path.
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.i("ErrorResponce", error.toString());
                    NetworkResponse response = error.networkResponse;
                        // A 401 is handled as an expired session: the user is logged out and every
                        // activity in this task is closed.
                        if (response != null && response.statusCode == 401) {
                        new AppUtils().showToast(MyReferalsActivity.this, "Session Timeout");
                        session.logoutUser();
                        finishAffinity();

                    } else {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(MyReferalsActivity.this);
                        builderSingle.setTitle("Something went wrong");
                        builderSingle.setCancelable(false);
                        builderSingle.setMessage("Something went wrong, Please try again");
                        builderSingle.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Retry requests the same page, since the failure leaves start
                                // unchanged.
                                MyReferals();
                            }
                        });

                        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                MyReferalsActivity.this.finish();
                            }
                        });
                        builderSingle.show();

                    }
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String,String> headers = new HashMap<String, String>();
                    // The session's user id is sent as the Authorization header value.
                    headers.put("Authorization",session.getUserId());
                    Log.i("Header",headers.toString());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> params = new HashMap<String, String>();
                    // Read when Volley builds the request body, so start has the value it holds at
                    // send time.
                    params.put("start", String.valueOf(start));
                    params.put("length", String.valueOf(10));
                    params.put("sport_type",AppUtils.getMultiSportsKey());
                    Log.i("Params",params.toString());
                    return params;
                }
            };
            // Caching is off so each page comes from the server; the retry policy sets an initial
            // timeout of 0 ms with Volley's default retry count and backoff multiplier.
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            // Only exceptions thrown while building or queueing the request land here; response
            // errors go to the listeners above.
            Log.i("Exception", e.getMessage());
        }
    }
}
