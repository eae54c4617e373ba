/*
 * Screen for confirming one trade on a player: a buy or invest, a sell, or a hold (the "vote"
 * type), using the player, match, type and share count passed in the launching intent. On creation
 * it fetches a price breakdown from the balance endpoint and fills the fee, bonus, discount and
 * total views, sending the user to AddBalanceActivity if the rate exceeds the balance. When the
 * activity is restarted it fetches the breakdown again and closes itself if the balance is still
 * short. The proceed button posts the trade to one of three endpoints, chosen by the type and by
 * the global match type. Every request shares one Volley queue, the same progress dialog and an
 * Authorization header taken from the session.
 */
package com.selnerel.exchange22.investing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnerel.exchange22.Activity.AddBalanceActivity;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the launching intent to carry extras with string keys "player_id", "match_key", "type"
 * and "quantity", and optionally "is_premium", "offertype" and a double "discount"; getExtras() is
 * dereferenced directly, so an intent with no extras cannot open this screen.
 */
public class InvestingMakeDealActivity extends AppCompatActivity
{

    /**
     * Views that show the price breakdown returned by the balance endpoint, plus the screen title
     * and the proceed button; each is bound once in onCreate.
     */
    TextView bonus,entryFee,toPay,platoformTextvalue, title,availableBalance,btnProceed,maxDiscountTv,discountPlatformAmountTv,actualPlatformAmountTv;
    /**
     * Rows that are shown or hidden depending on the trade type and on the discount and promo
     * flags in the balance response.
     */
    LinearLayout udeblnce,platoformText,maxDiscountLay,discountPlateformLay;
    /**
     * Copied from intent extras in onCreate and sent unchanged, as query or form values, in every
     * request this screen makes.
     */
    String player_id,match_key,type,quantity;
    /**
     * Read from the "discount" extra; Bundle.getDouble returns 0.0 when that key is absent.
     */
    double maxDiscount;
    /**
     * One queue, created in onCreate, carries the balance checks and the trade posts.
     */
    RequestQueue requestQueue;
    ConnectionDetector cd;
    UserSessionManager session;
    GlobalVariables gv;
    /**
     * Separator or wrapper views around the fee rows; their visibility is switched by the type and
     * by the discount and promo flags in each balance response.
     */
    TextView walletView3;
    TextView walletView4;
    TextView walletView5;
    TextView walletView6;
    /**
     * A single dialog instance shared by every request: each method shows it before sending and
     * dismisses it in the success, JSON-failure and error callbacks.
     */
    Dialog progressDialog;
    /**
     * Defaults to "0" and is replaced by the "is_premium" extra when present; it is sent to the
     * balance endpoint and to the hold request.
     */
    String is_premium = "0";
    /**
     * Empty unless the intent carries "offertype"; only the value "open" changes behaviour, by
     * selecting the balance endpoint.
     */
    String offertype = "";
    /**
     * Path segment appended to app_url by both balance checks; it is fixed once in onCreate and
     * reused on every refresh.
     */
    String balancePath = "";
    ImageView back;


    /**
     * Binds the views, reads the extras, sets the title and button style from the trade type,
     * chooses the balance endpoint and starts the first balance check. The type and offertype
     * checks must run before CheckBalance, because the request URL and the response handling both
     * depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investing_make_deal);
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(InvestingMakeDealActivity.this);

        // Bundle.getString(key, default) returns the current field value ("0") when the extra is
        // missing or null, so the default survives.
        is_premium = getIntent().getExtras().getString("is_premium", is_premium);

        back = findViewById(R.id.back);
        // The back arrow just closes the screen; no request is cancelled here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        udeblnce = findViewById(R.id.udeblnce);
        discountPlateformLay = findViewById(R.id.discountPlateformLay);
        maxDiscountLay = findViewById(R.id.maxDiscountLay);
        platoformText = findViewById(R.id.platoformText);
        platoformTextvalue = findViewById(R.id.platoformTextvalue);
        title = findViewById(R.id.title);
        availableBalance = findViewById(R.id.availableBalance);
        entryFee = findViewById(R.id.entryFee);
        maxDiscountTv = findViewById(R.id.maxDiscountTv);
        bonus = findViewById(R.id.bonus);
        toPay = findViewById(R.id.toPay);
        discountPlatformAmountTv = findViewById(R.id.discountPlatformAmountTv);
        actualPlatformAmountTv = findViewById(R.id.actualPlatformAmountTv);
        btnProceed = findViewById(R.id.btnProceed);

        // type must be present, because equals() is called on it straight away below and again in
        // the click handler.
        player_id = getIntent().getExtras().getString("player_id");
        match_key = getIntent().getExtras().getString("match_key");
        type = getIntent().getExtras().getString("type");
        quantity = getIntent().getExtras().getString("quantity");
        maxDiscount = getIntent().getExtras().getDouble("discount");

        walletView3 = findViewById(R.id.walletView3);
        walletView4 = findViewById(R.id.walletView4);
        walletView5 = findViewById(R.id.walletView5);
        walletView6 = findViewById(R.id.walletView6);

        // Guarded with hasExtra so that offertype keeps its empty default instead of becoming
        // null, which would break the equals("open") check below.
        if(getIntent().hasExtra("offertype")) {
            offertype = getIntent().getExtras().getString("offertype");
        }

        // "buy" and "invest" share the buy title and primary style, "vote" gets the hold title,
        // and any other value, including an unknown one, is treated as a sell with the accent
        // background.
        if(type.equals("buy") || type.equals("invest"))
        {
            title.setText("Buy Player");
            btnProceed.setBackground(getResources().getDrawable(R.drawable.btn_primary));
        }
        else if(type.equals("vote"))
        {
            // A hold carries no platform fee, so that row and its separator are hidden;
            // CheckBalance also skips filling the fee value for this type.
            platoformText.setVisibility(View.GONE);
            walletView3.setVisibility(View.GONE);
            title.setText("Hold Player");
            btnProceed.setBackground(getResources().getDrawable(R.drawable.btn_primary));
        }
        else
        {
            title.setText("Sell Player");
            btnProceed.setBackground(getResources().getDrawable(R.drawable.btn_accent));
        }

        // Example: offertype "open" gives "getCheckBalance"; an absent extra leaves offertype
        // empty and gives "getUsableBalance".
        if(offertype.equals("open")) {
            balancePath = "getCheckBalance";

        }
        else {
            balancePath = "getUsableBalance";

        }

        // With no connection the screen shows a toast and closes at once, so no view is ever left
        // without data.
        if (cd.isConnectingToInternet())
        {
            CheckBalance();
        }
        else
        {
            new AppUtils().showToast(InvestingMakeDealActivity.this,"No Internet");
            finish();
        }

        // Sends the trade that matches the type; the balance check does not have to finish first,
        // so a tap can happen before the breakdown is shown.
        btnProceed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabled before any request so a second tap cannot send the trade twice; failure
                // and error callbacks re-enable it, while success leaves it disabled until the
                // screen closes.
                btnProceed.setEnabled(false);
                if (cd.isConnectingToInternet())
                {
                    // A hold goes to its own endpoint; buy, invest and sell all share the buy_sell
                    // path.
                    if(type.equals("vote"))
                    {
                        vote();
                    }

                    else
                    {
                        // A global match type of "play" selects the buy_sell endpoint and any
                        // other value selects buy_sell_new; both send the same form fields.
                        if(gv.getMatch_type().equals("play")){

                            Buy_Sell();

                        }
                        else {

                            Buy_Sell_new();
                        }
                    }
                }
                else
                {
                    new AppUtils().showToast(InvestingMakeDealActivity.this,"No Internet");
                    finish();
                }
            }
        });
    }


    /**
     * onRestart runs when the activity becomes visible again after being stopped, for example
     * after returning from AddBalanceActivity, so the breakdown is fetched again with
     * CheckBalance1. That variant closes the screen rather than opening the top-up page again,
     * which keeps the two screens from bouncing back and forth.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (cd.isConnectingToInternet())
        {
            CheckBalance1();
        }
        else
        {
            new AppUtils().showToast(InvestingMakeDealActivity.this,"No Internet");
            finish();
        }
    }

    /**
     * First balance check: requests the price breakdown with a GET, fills every amount view,
     * toggles the discount and promo rows, and opens AddBalanceActivity when the rate is above the
     * user's balance. On a network error it shows a retry dialog whose Retry calls this method
     * again.
     */
    public void CheckBalance()
    {
        // Shown before the try block; every callback below dismisses it.
        progressDialog.show();
        try
        {
            // All parameters are appended to the query string exactly as held in the fields;
            // sport_type comes from AppUtils and is_premium from the field set in onCreate.
            String url = getResources().getString(R.string.app_url) + balancePath
                    + "?playerid=" + player_id + "&matchkey=" + match_key
                    + "&type=" + type + "&shares=" + quantity
                    + "&sport_type=" + AppUtils.getMultiSportsKey() + "&is_premium=" + is_premium;

            Log.i("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            try {
                                Log.i("Response is", response.toString());
                                // The body is expected to be a JSON array whose first element
                                // holds every field read below; a missing key makes getDouble or
                                // getBoolean throw, which lands in the catch block.
                                JSONArray jsonArray = new JSONArray(response.toString());
                                JSONObject jobj = jsonArray.getJSONObject(0);
                                DecimalFormat form = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);

                                form.applyPattern("#######.##");
                                // String.format with no locale argument uses the device's default
                                // locale, rounding to two decimals; for example 1234.5 becomes
                                // "1234.50".
                                String userbal = String.format("%.2f", jobj.getDouble("usertotalbalance"));
                                availableBalance.setText("₹ " + userbal);
                                String bonus_bal = String.format("%.2f", jobj.getDouble("bonus"));
                                // The bonus is shown with a leading minus because it is shown as a
                                // deduction from the amount payable.
                                bonus.setText("- ₹ " + bonus_bal);
                                String rate = String.format("%.2f", jobj.getDouble("rate"));
                                entryFee.setText("₹ " + rate);
                                String toPay1 = String.format("%.2f", jobj.getDouble("to_pay"));
                                toPay.setText("₹ " + toPay1);

                                // Skipped for a hold, whose fee row was hidden in onCreate.
                                if(!type.equals("vote"))
                                {
                                    platoformTextvalue.setText("₹ " + String.format("%.2f", jobj.getDouble("plateformfee")));
                                }

                                // When the server grants a platform fee discount, the discounted
                                // fee is shown and the original fee is shown next to it, struck
                                // through.
                                if (jobj.getBoolean("is_discount_in_platformfee"))
                                {
                                    discountPlateformLay.setVisibility(View.VISIBLE);
                                    walletView3.setVisibility(View.VISIBLE);
                                    walletView4.setVisibility(View.VISIBLE);
                                    String val = String.format("%.2f", jobj.getDouble("discount_in_platformfee"));
                                    discountPlatformAmountTv.setText("₹ " + val);
                                    // ORs in the strike-through flag so the view's other paint
                                    // flags are kept.
                                    actualPlatformAmountTv.setPaintFlags(actualPlatformAmountTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    String plateformfee = String.format("%.2f", jobj.getDouble("plateformfee"));
                                    actualPlatformAmountTv.setText("₹ " + plateformfee);
                                }else{

                                    // Without a discount the discount row and walletView4 are
                                    // hidden; walletView3 keeps whatever visibility onCreate gave
                                    // it.
                                    walletView4.setVisibility(View.GONE);
                                    discountPlateformLay.setVisibility(View.GONE);
                                }

                                // First trade promo: shows the promo discount amount; without the
                                // promo the row and walletView6 are hidden, while walletView5
                                // stays visible in both branches.
                                if(jobj.getBoolean("is_first_trade_promo"))
                                {
                                    maxDiscountLay.setVisibility(View.VISIBLE);
                                    walletView5.setVisibility(View.VISIBLE);
                                    walletView6.setVisibility(View.VISIBLE);
                                    maxDiscountTv.setText("₹ "+String.format("%.2f", jobj.getDouble("discount_in_first_trade")));
                                }else{
                                    maxDiscountLay.setVisibility(View.GONE);
                                    walletView5.setVisibility(View.VISIBLE);
                                    walletView6.setVisibility(View.GONE);
                                }

                                // Raw doubles are compared here, not the formatted strings.
                                // Example: rate 150.0 and balance 100.0 give 150 > 100, so a toast
                                // appears and AddBalanceActivity opens with balance 50.0; equal
                                // values do not trigger it.
                                double userbal1 = jobj.getDouble("usertotalbalance");
                                double rate1 = jobj.getDouble("rate");

                                if (rate1 > userbal1)
                                {
                                    new AppUtils().showToastWhite(InvestingMakeDealActivity.this, "Insufficient Balance");
                                    startActivity(new Intent(InvestingMakeDealActivity.this, AddBalanceActivity.class).putExtra("balance", rate1 - userbal1));
                                }

                                // Reached only when all fields parsed; the catch block below
                                // dismisses the dialog for the failure path.
                                progressDialog.dismiss();

                            } catch (JSONException e) {
                                // A malformed or incomplete response only logs the trace and hides
                                // the spinner, so the views keep whatever text they already held.
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Log.i("ErrorResponce", error.toString());
                    progressDialog.dismiss();
                    // Timeouts and other Volley errors show the same non-cancellable dialog, so
                    // the user must choose Retry or Cancel; Cancel closes the whole screen.
                    if (error instanceof TimeoutError)
                    {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);

                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Retry issues a fresh request with the same fields, and the
                                // progress dialog is shown again.
                                CheckBalance();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);

                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                CheckBalance();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }
            })
            {
                // Every request from this screen sends the session's user id as the Authorization
                // header value.
                @Override
                public Map<String, String>  getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.toString());
                    return params;
                }
            };
            // Disables Volley's response cache so a repeated GET with the same URL always reaches
            // the server and never shows an old balance.
            stringRequest.setShouldCache(false);
            // A zero initial timeout with Volley's default retry count and backoff multiplier; the
            // same policy is used by every request on this screen.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
        catch (Exception e)
        {
            // Catches failures while building or queueing the request, such as resource lookup;
            // the progress dialog shown above stays visible on this path.
            Log.i("Exception", e.getMessage());
        }
    }

    /**
     * Refresh run from onRestart. It fills the same views as CheckBalance but toggles walletView3
     * rather than walletView4 for the discount row, and closes the screen when the balance is
     * still below the rate instead of opening the top-up page.
     */
    public void CheckBalance1()
    {
        progressDialog.show();
        try
        {
                // Same URL as CheckBalance, so the fields set in onCreate, including balancePath,
                // decide what is fetched.
                String url = getResources().getString(R.string.app_url) + balancePath
                        + "?playerid=" + player_id + "&matchkey=" + match_key
                        + "&type=" + type + "&shares=" + quantity + "&sport_type="
                        + AppUtils.getMultiSportsKey() + "&is_premium=" + is_premium;

            Log.i("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            try {
                                Log.i("Response is", response.toString());
                                JSONArray jsonArray = new JSONArray(response.toString());
                                JSONObject jobj = jsonArray.getJSONObject(0);
                                String userbal = String.format("%.2f", jobj.getDouble("usertotalbalance"));
                                availableBalance.setText("₹ " + userbal);
                                String bonus_bal = String.format("%.2f", jobj.getDouble("bonus"));
                                bonus.setText("- ₹ " + bonus_bal);
                                String rate = String.format("%.2f", jobj.getDouble("rate"));
                                entryFee.setText("₹ " + rate);
                                String toPay1 = String.format("%.2f", jobj.getDouble("to_pay"));
                                toPay.setText("₹ " + toPay1);

                                // The platform fee value is left untouched for a hold, as in
                                // CheckBalance.
                                if(!type.equals("vote"))
                                {
                                    platoformTextvalue.setText("₹ " + String.format("%.2f", jobj.getDouble("plateformfee")));
                                }

                                double userbal1 = jobj.getDouble("usertotalbalance");
                                double rate1 = jobj.getDouble("rate");

                                // With a discount, walletView3 is made visible; without one both
                                // the discount row and walletView3 are hidden. walletView4 is not
                                // changed by this method.
                                if (jobj.getBoolean("is_discount_in_platformfee"))
                                {
                                    discountPlateformLay.setVisibility(View.VISIBLE);
                                    walletView3.setVisibility(View.VISIBLE);
                                    String val = String.format("%.2f", jobj.getDouble("discount_in_platformfee"));
                                    discountPlatformAmountTv.setText("₹ " + val);
                                    actualPlatformAmountTv.setPaintFlags(actualPlatformAmountTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    String plateformfee = String.format("%.2f", jobj.getDouble("plateformfee"));
                                    actualPlatformAmountTv.setText("₹ " + plateformfee);
                                }else{

                                    discountPlateformLay.setVisibility(View.GONE);
                                    walletView3.setVisibility(View.GONE);
                                }

                                if(jobj.getBoolean("is_first_trade_promo"))
                                {
                                    maxDiscountLay.setVisibility(View.VISIBLE);
                                    walletView5.setVisibility(View.VISIBLE);
                                    walletView6.setVisibility(View.VISIBLE);
                                    maxDiscountTv.setText("₹ "+String.format("%.2f", jobj.getDouble("discount_in_first_trade")));
                                }else{
                                    maxDiscountLay.setVisibility(View.GONE);
                                    walletView5.setVisibility(View.VISIBLE);
                                    walletView6.setVisibility(View.GONE);
                                }

                                // Example: rate 150.0 against a refreshed balance of 120.0 still
                                // fails the check, so the screen closes; with a balance of 150.0
                                // or more it stays open for the user to proceed.
                                if (rate1 > userbal1) {
                                    finish();
                                }

                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Error handling matches CheckBalance, but Retry calls this refresh again, not
                    // the first check.
                    Log.i("ErrorResponce", error.toString());
                    progressDialog.dismiss();
                    if (error instanceof TimeoutError)
                    {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");

                        dialog.setCancelable(false);

                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Retrying here keeps the refresh behaviour, so a still-short
                                // balance closes the screen rather than opening
                                // AddBalanceActivity.
                                CheckBalance1();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");

                        dialog.setCancelable(false);

                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                CheckBalance1();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }
            })
            {
                @Override
                public Map<String, String>  getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.toString());
                    return params;
                }
            };
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
        catch (Exception e)
        {
            Log.i("Exception", e.getMessage());
        }
    }




    /**
     * Posts a buy, invest or sell to the buy_sell endpoint, used when the global match type is
     * "play". On success a dialog shows the server message and the screen closes when that dialog
     * is dismissed; on a server refusal the message is shown as a toast and the button is enabled
     * again.
     */
    public void Buy_Sell()
    {
        progressDialog.show();
        try
        {
            // The trade details go in the form body from getParams, not in the URL.
            String url = getResources().getString(R.string.app_url) + "buy_sell";
            Log.i("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        Log.i("Response is", response.toString());
                        JSONObject jobj = new JSONObject(response.toString());
                        // The body is a JSON object whose boolean "success" and string "message"
                        // drive the result; a missing key jumps to the catch block.
                        boolean status = jobj.getBoolean("success");
                        if (status) {

                            SweetAlertDialog btnDialog = new SweetAlertDialog(InvestingMakeDealActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            btnDialog.setTitle("Success");
                            btnDialog.setContentText(jobj.getString("message"));
                            // Closing is tied to the dialog's dismissal, so the user sees the
                            // confirmation before the screen goes.
                            btnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            btnDialog.show();
                        } else {
                            // A refused trade keeps the screen open and enables the button again
                            // so the user can try again.
                            new AppUtils().showToast(InvestingMakeDealActivity.this, jobj.getString("message"));
                            btnProceed.setEnabled(true);
                        }

                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        // An unparsable reply enables the button again so the trade can be resent
                        // by hand.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        btnProceed.setEnabled(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("ErrorResponce", error.toString());
                    progressDialog.dismiss();
                    // Both error kinds offer Retry, which re-posts the same trade, or Cancel,
                    // which closes the screen.
                    if (error instanceof TimeoutError) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);

                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Buy_Sell();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);
                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Buy_Sell();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    // Runs after the dialog is shown, so the button is usable again even if the
                    // user dismisses nothing and taps it directly.
                    btnProceed.setEnabled(true);
                }
            }) {
                // Same Authorization header as the balance checks.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.toString());
                    return params;
                }

                // Form fields for the trade: the player, match, type and share count taken from
                // the extras, plus the sport key. is_premium is not part of this request.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("playerid", player_id);
                    params1.put("matchkey", match_key);
                    params1.put("type", type);
                    params1.put("shares", quantity);
                    // A fixed literal value is sent under this key on every trade.
                    params1.put("plateform", "plateformfee");
                    params1.put("sport_type", AppUtils.getMultiSportsKey());
                    Log.i("params", params1.toString());
                    return params1;
                }
            };
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }

    /**
     * Same flow as Buy_Sell, posted to buy_sell_new; used when the global match type is anything
     * other than "play".
     */
    public void Buy_Sell_new()
    {
        progressDialog.show();
        try
        {
            // Only the path differs from Buy_Sell; the headers, form fields and result handling
            // are the same.
            String url = getResources().getString(R.string.app_url) + "buy_sell_new";
            Log.i("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        Log.i("Response is", response.toString());
                        JSONObject jobj = new JSONObject(response.toString());
                        // Success shows a confirmation dialog that closes the screen on dismissal;
                        // anything else shows the server message and keeps the screen open.
                        boolean status = jobj.getBoolean("success");
                        if (status) {

                            SweetAlertDialog btnDialog = new SweetAlertDialog(InvestingMakeDealActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            btnDialog.setTitle("Success");
                            btnDialog.setContentText(jobj.getString("message"));
                            btnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            btnDialog.show();
                        } else {
                            new AppUtils().showToast(InvestingMakeDealActivity.this, jobj.getString("message"));
                            btnProceed.setEnabled(true);
                        }

                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        btnProceed.setEnabled(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("ErrorResponce", error.toString());
                    progressDialog.dismiss();
                    if (error instanceof TimeoutError) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);

                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Buy_Sell_new();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);
                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Buy_Sell_new();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    // The button is enabled again after any network error, whichever dialog choice
                    // follows.
                    btnProceed.setEnabled(true);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.toString());
                    return params;
                }

                // Form fields match Buy_Sell exactly, including the fixed platform value and the
                // absence of is_premium.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("playerid", player_id);
                    params1.put("matchkey", match_key);
                    params1.put("type", type);
                    params1.put("shares", quantity);
                    params1.put("plateform", "plateformfee");
                    params1.put("sport_type", AppUtils.getMultiSportsKey());
                    Log.i("params", params1.toString());
                    return params1;
                }
            };
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }

    /**
     * Posts a hold to giveVotePlayers. It follows the same success, refusal and error handling as
     * the trade posts but sends a different set of fields.
     */
    public void vote()
    {
        progressDialog.show();
        try
        {
            // The hold endpoint receives no type field; the endpoint itself identifies the action.
            String url = getResources().getString(R.string.app_url) + "giveVotePlayers";
            Log.i("url",url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {

                    try {
                        Log.i("Response is", response.toString());
                        JSONObject jobj=new JSONObject(response.toString());
                        // A true "success" shows the confirmation dialog and closes the screen
                        // when it is dismissed; false shows the server message and enables the
                        // button again.
                        boolean status=jobj.getBoolean("success");
                        if(status)
                        {
                            SweetAlertDialog btnDialog=new SweetAlertDialog(InvestingMakeDealActivity.this,SweetAlertDialog.SUCCESS_TYPE);
                            btnDialog.setTitle("Success");
                            btnDialog.setContentText(jobj.getString("message"));
                            btnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            btnDialog.show();
                        }
                        else
                        {
                            new AppUtils().showToast(InvestingMakeDealActivity.this,jobj.getString("message"));
                            btnProceed.setEnabled(true);
                        }

                        progressDialog.dismiss();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        btnProceed.setEnabled(true);
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Log.i("ErrorResponce",error.toString());
                    progressDialog.dismiss();
                    if(error instanceof TimeoutError)
                    {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);

                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                vote();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InvestingMakeDealActivity.this);
                        dialog.setTitle("Something went wrong");
                        dialog.setCancelable(false);
                        dialog.setMessage("Something went wrong, Please try again");
                        dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                vote();
                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    // As in the trade posts, the button is usable again after any network error.
                    btnProceed.setEnabled(true);
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", session.getUserId());
                    Log.i("Header", params.toString());
                    return params;
                }

                // The hold sends is_premium but no type or plateform field, unlike the trade
                // posts.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {
                    Map<String,String> params=new HashMap<>();
                    params.put("playerid", player_id);
                    // The match key comes from the global application state, not from the
                    // "match_key" extra that the balance checks and trade posts use.
                    params.put("matchkey", gv.getMatch_key());
                    params.put("shares", quantity);
                    params.put("is_premium", is_premium);
                    params.put("sport_type", AppUtils.getMultiSportsKey());
                    Log.i("params",params.toString());
                    return params;
                }
            };
            // No caching and a zero initial timeout, as for every other request on this screen.
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
        catch (Exception e)
        {
            Log.i("Exception", e.getMessage());
        }
    }

}
