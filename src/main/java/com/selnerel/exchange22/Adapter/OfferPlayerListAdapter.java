/*
 * Backs a list of player offers: each row shows a player's buy or sell rate and opens a buy or
 * sell dialog when tapped, and two trailing tiles link to help pages. getView builds each row from
 * the OffersPlayersGetSet at its position. The tap handlers build a dialog, store it in the shared
 * dealDialog field, and recompute a total of price times shares plus 6% whenever the quantity
 * changes. applyPromoCode sends the code typed into whichever dialog dealDialog holds, then stores
 * maxDiscount and toolTipText, which the quantity handlers and the final Intent to
 * InvestingMakeDealActivity read. The info icon opens a performance dialog filled by
 * playerPerformance, and both network calls share one progress dialog.
 */
package com.selnerel.exchange22.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Activity.NeedHelpActivity;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.FirstTradePromoCodeModel;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.PlayerLastPerformanceModel;
import com.selnerel.exchange22.Extras.PlayerMatchListModel;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.OffersPlayersGetSet;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.investing.InvestingMakeDealActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * Rows are inflated fresh on every getView call, and most per-row and per-dialog state lives in
 * listener closures. The exceptions are the promo fields below, which are shared by whichever deal
 * dialog was opened last.
 */
public class OfferPlayerListAdapter extends BaseAdapter {
    /**
     * Supplies the user id sent with both the promo request and the recent-performance request.
     */
    UserSessionManager session;
    /**
     * Holds the last player row that getView returned; the help tiles copy its height so they
     * match the player rows.
     */
    View viewTemp;
    Context context;
    ArrayList<OffersPlayersGetSet> list;
    /**
     * Application object cast in the constructor; supplies the match key that is logged and passed
     * to the deal screen.
     */
    GlobalVariables gv;
    /**
     * One progress dialog shared by both network calls; each call shows it before enqueueing and
     * dismisses it in both its success and failure callbacks.
     */
    Dialog progressDialog;
    private List<PlayerMatchListModel> performanceList;
    /**
     * The buy or sell dialog most recently opened. applyPromoCode finds its views through this
     * field when the response arrives, not when the request was sent, and the buy button is
     * clicked through it.
     */
    Dialog dealDialog;
    /**
     * Set true on an accepted promo code and false on a request failure; the sell path also clears
     * it before building its dialog.
     */
    private boolean isPromoCodeApplied = false;
    /**
     * Discount amount from the last accepted promo code. It is reset to 0 on request failure, when
     * a sell dialog opens and when any deal dialog is dismissed, and it is sent as the discount
     * extra to the deal screen.
     */
    double maxDiscount;
    /**
     * Discount expressed as a percentage of the current total, as formatted text for the info icon
     * tooltip; recomputed each time the dialog total changes.
     */
    String toolTipText;
    public OfferPlayerListAdapter(Context context, ArrayList<OffersPlayersGetSet> list) {
        this.context = context;
        this.list = list;
        // The application context must be a GlobalVariables instance, or this cast throws a
        // ClassCastException at construction.
        gv = ((GlobalVariables) context.getApplicationContext());
        // Built once here and reused by every request this adapter makes, so only one spinner
        // exists per adapter.
        progressDialog = new AppUtils().getProgressDialog(context);
        // Stored on the application context rather than the passed context.
        session = new UserSessionManager(context.getApplicationContext());
    }

    // Two extra tiles after the players: "need help" and "how to win"
    @Override
    public int getCount() {
        // With 3 players the count is 5: positions 0 to 2 are players, 3 is the help tile and 4 is
        // the how-to-win tile.
        return list.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows read list by position directly, so no item object is exposed here and no stable ids
        // are given.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * totalAmountString is the dialog total with its currency symbol removed and may begin with a
     * space, which Double.valueOf trims. type is "buy" or "sell" and goes to the server with the
     * code. The code itself is read from the et_promo_code field of dealDialog when this method is
     * called.
     */
    private void applyPromoCode(boolean isApplyButtonClicked,String totalAmountString,String type) {
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Sends the user id, the typed code and the trade type; the response carries a status
        // flag, a message and a maximum discount.
        Call<FirstTradePromoCodeModel> call = apiService.ApplyFirstTradePromoCode(session.getUserId(),
                ((EditText) dealDialog.findViewById(R.id.et_promo_code)).getText().toString(), type);
        call.enqueue(new Callback<FirstTradePromoCodeModel>() {
            @Override
            public void onResponse(Call<FirstTradePromoCodeModel> call, Response<FirstTradePromoCodeModel> response) {
                progressDialog.dismiss();
                // A null body or an unsuccessful HTTP status leaves the dialog untouched apart
                // from the dismissed spinner.
                if (response.body() != null && response.isSuccessful()) {
                    // On acceptance the code field and apply button are locked, and the best-offer
                    // and payable rows are revealed with the server message in green.
                    if (response.body().getStatus()) {
                        ((EditText) dealDialog.findViewById(R.id.et_promo_code)).setEnabled(false);
                        ((TextView) dealDialog.findViewById(R.id.btn_promo_apply)).setEnabled(false);
                        dealDialog.findViewById(R.id.bestOfferLay).setVisibility(View.VISIBLE);
                        dealDialog.findViewById(R.id.amountPayLay).setVisibility(View.VISIBLE);
                        ((TextView) dealDialog.findViewById(R.id.promoCodeAppliedTextView)).setVisibility(View.VISIBLE);
                        ((TextView) dealDialog.findViewById(R.id.promoCodeAppliedTextView)).setTextColor(context.getResources().getColor(R.color.green));
                        ((TextView) dealDialog.findViewById(R.id.promoCodeAppliedTextView)).setText(response.body().getMessage());
                        ((TextView) dealDialog.findViewById(R.id.bestOfferDiscountTv)).setText("\u20B9 "+response.body().getMaxDiscount()+" Discount with this trade");
                        isPromoCodeApplied = true;
                        // The pattern rounds to at most two decimals and writes no grouping
                        // separators, and the English locale fixes the decimal point, so the
                        // formatted text parses back as a double.
                        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                        ((DecimalFormat)nf).applyPattern("#######.##");
                        // Both the discount and the total pass through format and parse only to
                        // round them to two decimals before the subtraction.
                        maxDiscount = Double.parseDouble(nf.format(response.body().getMaxDiscount()));
                        double buyRate = Double.parseDouble(nf.format(Double.valueOf(totalAmountString)));
                        // Example: a total of 212 with a discount of 50 shows 162 payable; a
                        // discount larger than the total shows 0 rather than a negative amount.
                        double diff =buyRate-maxDiscount;
                        ((TextView) dealDialog.findViewById(R.id.amountPayableTv)).setText("\u20B9 "+nf.format(diff>0?diff:0)+"");
                        // The integer part of the discount is compared with the total. A discount
                        // of 50 against a total of 30 gives "100". Against a total of 212 the else
                        // branch computes 50/212*100, formatted as 23.58.
                        if(response.body().getMaxDiscount().intValue()>=Double.valueOf(totalAmountString)){
                            toolTipText ="100";
                        }else {
                            toolTipText =""+nf.format((maxDiscount/buyRate)*100);
                        }

                        Log.d(TAG, "tooltip: "+toolTipText);
                        // When the caller did not come from the apply button, the buy button is
                        // clicked programmatically, so applying the code continues straight to its
                        // validation and the deal screen.
                        if (!isApplyButtonClicked) {
                            dealDialog.findViewById(R.id.btnBuy).performClick();
                        }
                    } else if (!response.body().getStatus()) {
                        ((TextView) dealDialog.findViewById(R.id.promoCodeAppliedTextView)).setVisibility(View.VISIBLE);
                        ((TextView) dealDialog.findViewById(R.id.promoCodeAppliedTextView)).setTextColor(context.getResources().getColor(R.color.red));
                        ((TextView) dealDialog.findViewById(R.id.promoCodeAppliedTextView)).setText(response.body().getMessage());
                    } else {
                        ((EditText) dealDialog.findViewById(R.id.et_promo_code)).setEnabled(true);
                        ((TextView) dealDialog.findViewById(R.id.btn_promo_apply)).setEnabled(true);
                        dealDialog.findViewById(R.id.bestOfferLay).setVisibility(View.GONE);
                        dealDialog.findViewById(R.id.amountPayLay).setVisibility(View.GONE);
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        isPromoCodeApplied = false;
                        maxDiscount=0;
                    }
                }
            }

            @Override
            public void onFailure(Call<FirstTradePromoCodeModel> call, Throwable t) {
                // A transport failure clears the discount state but leaves the dialog's views as
                // they were, including any earlier success text.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                isPromoCodeApplied = false;
                maxDiscount=0;
            }
        });

    }
    /**
     * Every call inflates a new player_list row and ignores the recycled view argument, so each
     * row gets fresh listeners bound to its own position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Formatter captured by all the dialog listeners created below; it uses the same
        // two-decimal, no-grouping pattern as applyPromoCode.
        final NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        ((DecimalFormat)nf).applyPattern("#######.##");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.player_list, null);
        // Each view is looked up once per inflated row and captured by the listeners.
        final LinearLayout needHelp = (LinearLayout) view.findViewById(R.id.needHelp);
        final LinearLayout llPlayer = (LinearLayout) view.findViewById(R.id.llPlayer);
        final TextView previousShares = (TextView) view.findViewById(R.id.previousShares);
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        final TextView name = (TextView) view.findViewById(R.id.playerName);
        final TextView teamName = (TextView) view.findViewById(R.id.teamName);
        final TextView role = (TextView) view.findViewById(R.id.role);
        final TextView buyPrice = (TextView) view.findViewById(R.id.buyPrice);
        final TextView sellPrice = (TextView) view.findViewById(R.id.sellPrice);
        final TextView boughtShares = (TextView) view.findViewById(R.id.boughtShares);
        final TextView soldShares = (TextView) view.findViewById(R.id.soldShares);
        final ImageView pinfo= (ImageView) view.findViewById(R.id.playerInfo);
        // The info icon opens the recent-performance dialog for this position.
        pinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentPerformanceView(position);
            }
        });
        // Positions at or past list.size() are the help tiles. With 3 players, position 3 is "Need
        // help?" and position 4 is "How to win".
        if ((list.size() - 1) < position) {
            if (list.size() > 0) {
                // The tile copies the height of the last player row built, minus 20 pixels, so it
                // lines up with the player rows. This relies on viewTemp having been set by an
                // earlier player row, which is only possible when the list has players.
                needHelp.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewTemp.getHeight() - 20));
            }
            llPlayer.setVisibility(View.GONE);
            needHelp.setVisibility(View.VISIBLE);
            // The first position after the players is the help tile; any later position is the
            // how-to-win tile.
            if (list.size() == position) {
                needHelp.setBackground(context.getResources().getDrawable(R.drawable.need_help));
                ((TextView) needHelp.findViewById(R.id.needHelpText)).setText("Need help?");
                needHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        needHelpPage();
                    }
                });
            } else {
                needHelp.setBackground(context.getResources().getDrawable(R.drawable.how_to_win));
                ((TextView) needHelp.findViewById(R.id.needHelpText)).setText("How to win");
                needHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        howToPlayPage();
                    }
                });
            }
            // Tiles return early, so the player binding below and the viewTemp assignment at the
            // end are skipped for them.
            return view;
        }
        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.with(context).load(list.get(position).getImage()).into(img);
        // The row shows a shortened name, while the dialogs show the full name.
        name.setText(AppUtils.getShortName(list.get(position).getName()));
        teamName.setText(list.get(position).getTeamname());
        role.setText(list.get(position).getRole());
        // Rates are shown as the raw strings from the list entry; the dialogs parse the same
        // strings as doubles.
        buyPrice.setText("Buy : " + "\u20B9 " + list.get(position).getBuy_rate());
        sellPrice.setText("Sell : " + "\u20B9 " + list.get(position).getSell_rate());
        boughtShares.setText("Bought " + ": " + list.get(position).getMy_total_buy_shares());
        soldShares.setText("Sold" + " : " + list.get(position).getMy_total_sell_shares());
        // The previous-rate line is always visible; its text is only set for "buy" and "sell"
        // types.
        previousShares.setVisibility(View.VISIBLE);
        // Only "buy" and "sell" choose which price and share count are visible. Any other type
        // keeps the layout's visibility for those views and the layout's text for the
        // previous-rate line.
        if (list.get(position).getType().equals("buy")) {
            buyPrice.setVisibility(View.VISIBLE);
            sellPrice.setVisibility(View.GONE);
            boughtShares.setVisibility(View.VISIBLE);
            previousShares.setText("Previous Buy Rate" + " : " + list.get(position).getPre_buy_rate());
            soldShares.setVisibility(View.GONE);
        } else if (list.get(position).getType().equals("sell")) {
            sellPrice.setVisibility(View.VISIBLE);
            buyPrice.setVisibility(View.GONE);
            soldShares.setVisibility(View.VISIBLE);
            boughtShares.setVisibility(View.GONE);
            previousShares.setText("Previous Sell Rate" + " : " + list.get(position).getPre_sell_rate());
        }
        // Team names are styled black for team1 and yellow for team2, matched without regard to
        // case; other values keep the layout style.
        if (list.get(position).getTeam().equalsIgnoreCase("team1")) {
            teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_black));
            teamName.setTextColor(context.getResources().getColor(R.color.white));
        } else if (list.get(position).getTeam().equalsIgnoreCase("team2")) {
            teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_yellow));
            teamName.setTextColor(context.getResources().getColor(R.color.white));
        }

        // A flag of "1" dims the price to 30% opacity. The click handler checks the same flag and
        // shows a notice instead of the deal dialog.
        if (list.get(position).getIs_disable_buy().equalsIgnoreCase("1")) {
            buyPrice.setAlpha(0.3f);
        } else {
            buyPrice.setAlpha(1f);
        }

        if (list.get(position).getIs_disable_sell().equalsIgnoreCase("1")) {
            sellPrice.setAlpha(0.3f);
        } else {
            sellPrice.setAlpha(1f);
        }

        buyPrice.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // The notice dialog cannot be closed with back or by touching outside it; only its
                // OK button cancels it, and the method then returns without opening a deal dialog.
                if (list.get(position).getIs_disable_buy().equalsIgnoreCase("1")) {
                    final Dialog customDialog = new Dialog(context);
                    customDialog.setContentView(R.layout.disable_player_dialog);
                    customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customDialog.setCancelable(false);
                    ((TextView) customDialog.findViewById(R.id.contentTxt)).setText("Stock not available for buying due to overbought condition");
                    ((Button) customDialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.cancel();
                        }
                    });
                    customDialog.show();
                    return;
                }
                // Each tap builds a new buy dialog and stores it in dealDialog, so applyPromoCode
                // and the programmatic buy click reach this dialog's views.
                dealDialog = new Dialog(context);
                dealDialog.setContentView(R.layout.buy_player);
                dealDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dealDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final CircleImageView img = (CircleImageView) dealDialog.findViewById(R.id.playerImage);
                Picasso.with(context).load(list.get(position).getImage()).into(img);
                final ImageView close = (ImageView) dealDialog.findViewById(R.id.close);
                final TextView name = (TextView) dealDialog.findViewById(R.id.name);
                final TextView teamName = (TextView) dealDialog.findViewById(R.id.teamName);
                final TextView role = (TextView) dealDialog.findViewById(R.id.role);
                final TextView price = (TextView) dealDialog.findViewById(R.id.price);
                final TextView platoformText=dealDialog.findViewById(R.id.platoformText);
                final TextView total = (TextView) dealDialog.findViewById(R.id.total);
                TextView btnAdd = dealDialog.findViewById(R.id.btnAdd);
                TextView btnMinus = dealDialog.findViewById(R.id.btnMinus);
                // The quantity field starts from the layout's text, while val below starts at 1
                // and drives the initial totals.
                final EditText quantity = (EditText) dealDialog.findViewById(R.id.quantity);
                final TextView platoformTextvalue = dealDialog.findViewById(R.id.platoformTextvalue);
                LinearLayout platfrom_layout=dealDialog.findViewById(R.id.platoformText1);
                LinearLayout enterCodelayout=dealDialog.findViewById(R.id.entercodeLay);
                LinearLayout firstTradePromoLayout=dealDialog.findViewById(R.id.firstTradePromoLayout);
                RelativeLayout promoEditLayout=dealDialog.findViewById(R.id.promoEditLayout);
                RelativeLayout platFeeLayout=dealDialog.findViewById(R.id.platFeeLay);
                TextView btn_promo_apply=dealDialog.findViewById(R.id.btn_promo_apply);
                View view4=dealDialog.findViewById(R.id.view4);
                final EditText et_promo_code=dealDialog.findViewById(R.id.et_promo_code);
                ConstraintLayout bestOfferLayout=dealDialog.findViewById(R.id.bestOfferLay);
                LinearLayout amountPayLayout=dealDialog.findViewById(R.id.amountPayLay);
                TextView bestOfferDiscountTv=dealDialog.findViewById(R.id.bestOfferDiscountTv);
                TextView amountPayableTv=dealDialog.findViewById(R.id.amountPayableTv);
                TextView promoCodeAppliedTextView=dealDialog.findViewById(R.id.promoCodeAppliedTextView);
                TextView platoformTradeTextValue=dealDialog.findViewById(R.id.platoformTradeTextvalue);
                final ImageView infoIc=dealDialog.findViewById(R.id.infoIc);

                // Clearing maxDiscount on dismiss keeps a discount applied in one dialog from
                // carrying into the next.
                dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        maxDiscount=0;
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealDialog.cancel();
                    }
                });
                TextView needHelp = (TextView) dealDialog.findViewById(R.id.needHelpTv);
                TextView howToPlay = (TextView) dealDialog.findViewById(R.id.howToPlayTv);
                needHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        needHelpPage();
                    }
                });
                howToPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        howToPlayPage();
                    }
                });
                // A Dialog holds a single dismiss listener, so this one replaces the listener set
                // above; the behaviour is the same.
                dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        maxDiscount=0;
                    }
                });
                // Players eligible for the first-trade promo see the promo section instead of the
                // platform-fee row and its divider.
                if (list.get(position).isIs_user_buy_sell_promocode_applicable()) {
                    firstTradePromoLayout.setVisibility(View.VISIBLE);
                    platfrom_layout.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                } else {
                    firstTradePromoLayout.setVisibility(View.GONE);
                    platfrom_layout.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                }
                infoIc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // toolTipText is read at click time, so the tooltip reflects the latest
                        // quantity and discount.
                        AppUtils.showToolTip(context,infoIc,"Applied Offer Details Get "+toolTipText+"% discount on 1st trade");
                    }
                });

                // Tapping the enter-code row reveals the promo edit layout; nothing in this dialog
                // hides it again.
                enterCodelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promoEditLayout.setVisibility(View.VISIBLE);

                    }
                });
                btn_promo_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty code gets a field error. Otherwise the total text with its
                        // first character removed is passed as the amount to discount, along with
                        // "buy" as the type.
                        if(et_promo_code.getText().toString().equalsIgnoreCase("")){
                            et_promo_code.setError("Please enter valid code");
                        }else {
                            applyPromoCode(true,total.getText().toString().substring(1),"buy");
                        }
                    }
                });
                // The dialog header shows the full name, team styling and role for the same list
                // entry as the row.
                name.setText(list.get(position).getName());
                teamName.setText(list.get(position).getTeamname());
                if (list.get(position).getTeam().equalsIgnoreCase("team1")) {
                    teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_black));
                    teamName.setTextColor(context.getResources().getColor(R.color.white));
                } else if (list.get(position).getTeam().equalsIgnoreCase("team2")) {
                    teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_yellow));
                    teamName.setTextColor(context.getResources().getColor(R.color.white));
                }
                role.setText(list.get(position).getRole());
                // The buy dialog prices every amount from the buy rate.
                price.setText("\u20B9 " + list.get(position).getBuy_rate());
                // A one-element array lets the anonymous listeners share and update the quantity.
                // It starts at 1 to match the initial totals set below.
                final int[] val = {1};
                quantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Example: typing 75 sets val to 75 and writes 50. The nested call sees
                        // 50, stores it and writes 50 again, and the next nested call finds the
                        // text equal to val and stops. An empty field sets val to 0, so the totals
                        // show 0.
                        if (!s.toString().equalsIgnoreCase("")) {
                            if (Integer.parseInt(s.toString()) != val[0]) {
                                val[0] = Integer.parseInt(s.toString());
                                if (val[0] > 50) {
                                    quantity.setText("50");
                                }else {
                                    quantity.setText(s.toString());
                                }
                            }
                        }else {
                            val[0] = 0;
                        }
                        // Keeps the cursor at the end after the text has been replaced.
                        quantity.setSelection(quantity.getText().toString().length());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Recomputed after each change: the total is quantity times rate times
                        // 1.06, and the fee is that total minus quantity times rate.
                        total.setText("\u20B9 " + nf.format(val[0] * 1.06* Double.parseDouble(list.get(position).getBuy_rate())));
                        platoformTextvalue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate())))+"");
                        // maxDiscount stays 0 unless a promo code was accepted, so the payable
                        // amount then equals the total; Math.max keeps it from going below 0.
                        if(maxDiscount>=0){
                            amountPayableTv.setText("\u20B9 "+nf.format(Math.max(0, val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-maxDiscount)));
                        }
                        // Example: a discount of 50 on a total of 212 gives 23.58.
                        toolTipText=nf.format((maxDiscount/(val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())))*100);
                        platoformTradeTextValue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate())))+"");
                    }
                });
                // Total includes a 6% platform fee on top of the share price
                total.setText("\u20B9 " + nf.format(val[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())));
                // Fee example: rate 100 and quantity 2 give a total of 212 and a fee of 12; rate
                // 45.5 and quantity 3 give 144.69 and 8.19.
                platoformTextvalue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate()))));
                // Computed once up front so the tooltip has text before any quantity change; with
                // no discount it reads "0".
                toolTipText=nf.format((maxDiscount/(val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())))*100);
                // The trade-fee label in the promo section shows the same fee as the platform-fee
                // row.
                platoformTradeTextValue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate()))));

                // Decrementing from 2 gives 1 and greys the minus button; from 1 the value reaches
                // 0 and is put back to 1. Setting the text also fires the watcher, which
                // recomputes the same amounts.
                btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        val[0]--;
                        btnAdd.setTextColor(Color.WHITE);
                        if (val[0] == 1) {
                            btnMinus.setTextColor(Color.GRAY);
                            quantity.setText("1");
                        } else if (val[0] == 0) {
                            quantity.setText("1");
                            val[0] = 1;
                        } else {
                            btnMinus.setTextColor(Color.WHITE);
                            quantity.setText("" + val[0]);
                        }
                        // The totals, fee, payable amount and tooltip are recomputed here directly
                        // from val with the same formulas the watcher uses.
                        total.setText("\u20B9 " + nf.format(val[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())));
                        platoformTextvalue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate())))+"");
                        toolTipText=nf.format((maxDiscount/(val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())))*100);
                        if(maxDiscount>=0){
                            amountPayableTv.setText("\u20B9 "+nf.format(Math.max(0, val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-maxDiscount)));
                        }
                        platoformTradeTextValue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate())))+"");

                    }
                });
                // Incrementing to 50 greys the plus button; a further press reaches 51 and is set
                // back to 50, so buttons never push the quantity past 50.
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        val[0]++;
                        // Any increment leaves room to decrement, so the minus button turns white
                        // again.
                        btnMinus.setTextColor(Color.WHITE);
                        if (val[0] == 50) {
                            btnAdd.setTextColor(Color.GRAY);
                            quantity.setText("50");
                        } else if (val[0] == 51) {
                            val[0] = 50;
                            quantity.setText("50");
                        } else {
                            btnAdd.setTextColor(Color.WHITE);
                            quantity.setText("" + val[0]);
                        }
                        total.setText("\u20B9 " + nf.format(val[0] * 1.06* Double.parseDouble(list.get(position).getBuy_rate())));
                        platoformTextvalue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate())))+"");
                        if(maxDiscount>=0){
                            amountPayableTv.setText("\u20B9 "+nf.format(Math.max(0, val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-maxDiscount)));
                        }
                        toolTipText=nf.format((maxDiscount/(val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())))*100);
                        platoformTradeTextValue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getBuy_rate())-val[0]*Double.parseDouble(list.get(position).getBuy_rate())))+"");

                    }
                });
                // Besides user taps, applyPromoCode clicks this button programmatically when it is
                // called with false.
                dealDialog.findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.i("player id", list.get(position).getId());
                        Log.i("Match key", gv.getMatch_key());
                        // The quantity text is checked rather than val. A valid entry closes the
                        // dialog and opens the deal screen with val as the quantity string and the
                        // current maxDiscount as a double extra.
                        if (quantity.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(context, "Please add number of shares", Toast.LENGTH_SHORT).show();
                        } else if (quantity.getText().toString().equalsIgnoreCase("0")) {
                            Toast.makeText(context, "Please add number of shares greater than 0", Toast.LENGTH_SHORT).show();
                        } else {
                            // Dismissing fires the dismiss listener, which zeroes maxDiscount; the
                            // Intent below reads the field after that, so the extra carries 0
                            // whenever this listener runs.
                            dealDialog.dismiss();
                            context.startActivity(new Intent(context, InvestingMakeDealActivity.class)
                                    .putExtra("player_id", list.get(position).getPlayerid())
                                    .putExtra("match_key", gv.getMatch_key())
                                    .putExtra("type", "buy")
                                    .putExtra("is_premium","0")
                                    .putExtra("offertype","open")
                                    .putExtra("quantity", String.valueOf(val[0]))
                                    .putExtra("discount", maxDiscount));
                        }
                    }
                });
                dealDialog.show();
            }
        });
        // The sell handler mirrors the buy handler but uses the sell flag, the sell layout and the
        // sell rate.
        sellPrice.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Same disabled check as the buy path, using the sell flag and a message about
                // selling.
                if (list.get(position).getIs_disable_sell().equalsIgnoreCase("1")) {
                    final Dialog customDialog = new Dialog(context);
                    customDialog.setContentView(R.layout.disable_player_dialog);
                    customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customDialog.setCancelable(false);
                    ((TextView) customDialog.findViewById(R.id.contentTxt)).setText("Stock not available for selling due to oversold condition");
                    ((Button) customDialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.cancel();
                        }
                    });
                    customDialog.show();
                    return;
                }
                // The sell path clears the discount state before building its dialog, so no
                // earlier promo result carries over.
                maxDiscount = 0;
                isPromoCodeApplied = false;
                // Stored in dealDialog like the buy dialog, so applyPromoCode works on this
                // dialog's views while it is the latest one opened.
                dealDialog = new Dialog(context);
                dealDialog.setContentView(R.layout.sell_player);
                dealDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dealDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final CircleImageView img = (CircleImageView) dealDialog.findViewById(R.id.playerImage);
                Picasso.with(context).load(list.get(position).getImage()).into(img);
                final ImageView close = (ImageView) dealDialog.findViewById(R.id.close);
                final TextView name = (TextView) dealDialog.findViewById(R.id.name);
                final TextView teamName = (TextView) dealDialog.findViewById(R.id.teamName);
                final TextView role = (TextView) dealDialog.findViewById(R.id.role);
                final TextView price = (TextView) dealDialog.findViewById(R.id.price);
                final TextView total = (TextView) dealDialog.findViewById(R.id.total);
                TextView btnAdd = dealDialog.findViewById(R.id.btnAdd);
                TextView btnMinus = dealDialog.findViewById(R.id.btnMinus);
                EditText quantity = (EditText) dealDialog.findViewById(R.id.quantity);
                final TextView platoformTextvalue = dealDialog.findViewById(R.id.platoformTextvalue);
                LinearLayout platfrom_layout=dealDialog.findViewById(R.id.platoformText1);
                LinearLayout enterCodelayout=dealDialog.findViewById(R.id.entercodeLay);
                LinearLayout firstTradePromoLayout=dealDialog.findViewById(R.id.firstTradePromoLayout);
                RelativeLayout promoEditLayout=dealDialog.findViewById(R.id.promoEditLayout);
                RelativeLayout platFeeLayout=dealDialog.findViewById(R.id.platFeeLay);
                TextView btn_promo_apply=dealDialog.findViewById(R.id.btn_promo_apply);
                View view4=dealDialog.findViewById(R.id.view4);
                final EditText et_promo_code=dealDialog.findViewById(R.id.et_promo_code);
                ConstraintLayout bestOfferLayout=dealDialog.findViewById(R.id.bestOfferLay);
                LinearLayout amountPayLayout=dealDialog.findViewById(R.id.amountPayLay);
                TextView bestOfferDiscountTv=dealDialog.findViewById(R.id.bestOfferDiscountTv);
                TextView amountPayableTv=dealDialog.findViewById(R.id.amountPayableTv);
                TextView promoCodeAppliedTextView=dealDialog.findViewById(R.id.promoCodeAppliedTextView);
                TextView platoformTradeTextValue=dealDialog.findViewById(R.id.platoformTradeTextvalue);
                final ImageView infoIc=dealDialog.findViewById(R.id.infoIc);


                // Zeroes the discount when the sell dialog closes; the second listener below
                // replaces this one with the same behaviour.
                dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        maxDiscount=0;
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealDialog.cancel();
                    }
                });
                TextView needHelp = (TextView) dealDialog.findViewById(R.id.needHelpTv);
                TextView howToPlay = (TextView) dealDialog.findViewById(R.id.howToPlayTv);
                needHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        needHelpPage();
                    }
                });
                howToPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        howToPlayPage();
                    }
                });
                dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        maxDiscount=0;
                    }
                });
                // Eligible players see the promo section in place of the platform-fee row and its
                // divider, as in the buy dialog.
                if (list.get(position).isIs_user_buy_sell_promocode_applicable()) {
                    firstTradePromoLayout.setVisibility(View.VISIBLE);
                    platfrom_layout.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                } else {
                    firstTradePromoLayout.setVisibility(View.GONE);
                    platfrom_layout.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                }
                infoIc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tooltip text is read at click time and so follows the latest
                        // quantity.
                        AppUtils.showToolTip(context,infoIc,"Applied Offer Details Get "+toolTipText+"% discount on 1st trade");
                    }
                });
                enterCodelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promoEditLayout.setVisibility(View.VISIBLE);

                    }
                });
                // Same as the buy apply button, but it sends "sell" as the promo type.
                btn_promo_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(et_promo_code.getText().toString().equalsIgnoreCase("")){
                            et_promo_code.setError("Please enter valid code");
                        }else {
                            applyPromoCode(true,total.getText().toString().substring(1),"sell");
                        }
                    }
                });

                name.setText(list.get(position).getName());
                teamName.setText(list.get(position).getTeamname());
                if (list.get(position).getTeam().equalsIgnoreCase("team1")) {
                    teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_black));
                    teamName.setTextColor(context.getResources().getColor(R.color.white));
                } else if (list.get(position).getTeam().equalsIgnoreCase("team2")) {
                    teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_yellow));
                    teamName.setTextColor(context.getResources().getColor(R.color.white));
                }
                role.setText(list.get(position).getRole());
                // Every amount in the sell dialog is priced from the sell rate.
                price.setText("\u20B9 " + list.get(position).getSell_rate());
                // Starts at 1; whenever text is present, the watcher below keeps it between 1 and
                // 50.
                final int[] val = {1};
                quantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Unlike the buy dialog, parsing, clamping and recomputation all happen here,
                    // after each change.
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: typing 75 sets val to 50 and writes 50, and the nested call
                        // finds 50 equal to val and only recomputes. Typing 0 becomes 1. An empty
                        // field sets val to 0, so the totals show 0.
                        if (!s.toString().equalsIgnoreCase("")) {
                            if (Integer.parseInt(s.toString()) != val[0]) {
                                val[0] = Integer.parseInt(s.toString());
                                if (val[0] >= 50) {
                                    val[0] = 50;
                                    quantity.setText("" + val[0]);
                                } else if (val[0] <= 1) {
                                    val[0] = 1;
                                    quantity.setText("" + val[0]);
                                }
                            }
                        }else {
                            val[0] = 0;
                        }
                        // Moves the cursor to the end after a clamped value replaces the text.
                        quantity.setSelection(quantity.getText().toString().length());
                        // Same formulas as the buy dialog with the sell rate: rate 40 and quantity
                        // 5 give a total of 212 and a fee of 12.
                        total.setText("\u20B9 " + nf.format(val[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())));
                        platoformTextvalue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())-val[0]*Double.parseDouble(list.get(position).getSell_rate())))+"");
                        platoformTradeTextValue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())-val[0]*Double.parseDouble(list.get(position).getSell_rate())))+"");
                        // Example: a discount of 20 on a total of 212 formats as 9.43.
                        toolTipText=nf.format((maxDiscount/(val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())))*100);
                        if(maxDiscount>=0){
                            amountPayableTv.setText("\u20B9 "+nf.format(Math.max(0, val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())-maxDiscount)));
                        }
                    }
                });
                // Initial amounts for quantity 1, set before any edit or button press.
                quantity.setSelection(quantity.getText().toString().length());
                total.setText("\u20B9 " + nf.format(val[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())));
                platoformTextvalue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())-val[0]*Double.parseDouble(list.get(position).getSell_rate())))+"");
                if(maxDiscount>=0){
                    amountPayableTv.setText("\u20B9 "+nf.format(Math.max(0, val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())-maxDiscount)));
                }

                toolTipText=nf.format((maxDiscount/(val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())))*100);
                platoformTradeTextValue.setText("\u20B9 "+nf.format((val[0]*1.06* Double.parseDouble(list.get(position).getSell_rate())-val[0]*Double.parseDouble(list.get(position).getSell_rate())))+"");

                // The text watcher recomputes the amounts when the quantity text changes
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity never drops below 1, and grey marks that lower bound.
                        if (val[0] <= 1) {
                            val[0] = 1;
                        } else {
                            val[0]--;
                        }
                        btnAdd.setTextColor(Color.WHITE);
                        if (val[0] == 1) {
                            btnMinus.setTextColor(Color.GRAY);
                        } else {
                            btnMinus.setTextColor(Color.WHITE);
                        }
                        // Writing the text triggers the watcher, which parses it back into val and
                        // refreshes every amount.
                        quantity.setText("" + val[0]);

                    }
                };
                btnMinus.setOnClickListener(onClickListener);
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity is capped at 50, and the plus button turns grey at the cap.
                        if (val[0] >= 50) {
                            val[0] = 50;
                        } else {
                            val[0]++;
                        }
                        btnMinus.setTextColor(Color.WHITE);
                        if (val[0] == 50) {
                            btnAdd.setTextColor(Color.GRAY);
                        } else {
                            btnAdd.setTextColor(Color.WHITE);
                        }
                        // Writing the text triggers the watcher, which recomputes the amounts for
                        // the new quantity.
                        quantity.setText("" + val[0]);

                    }
                });
                // Same validation and Intent as the buy button, but with type "sell" and the sell
                // dialog's quantity.
                dealDialog.findViewById(R.id.btnSell).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.i("player id", list.get(position).getId());
                        Log.i("Match key", gv.getMatch_key());
                        if (quantity.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(context, "Please add number of shares", Toast.LENGTH_SHORT).show();
                        } else if (quantity.getText().toString().equalsIgnoreCase("0")) {
                            Toast.makeText(context, "Please add number of shares greater than 0", Toast.LENGTH_SHORT).show();
                        } else {
                            // Dismissing first runs the dismiss listener, which zeroes maxDiscount
                            // before the extra is read below.
                            dealDialog.dismiss();
                            context.startActivity(new Intent(context, InvestingMakeDealActivity.class).
                                    putExtra("player_id", list.get(position).getPlayerid()).
                                    putExtra("match_key", gv.getMatch_key())
                                    .putExtra("type", "sell")
                                    .putExtra("offertype","open")
                                    .putExtra("is_premium","0")
                                    .putExtra("quantity", String.valueOf(val[0])).putExtra("discount", maxDiscount));
                        }
                    }
                });
                dealDialog.show();
            }
        });
        // Recorded only for player rows, so the help tiles size themselves from it.
        viewTemp = view;
        return view;
    }

    /**
     * Builds a non-cancelable dialog from the list entry, shows it, then starts the request that
     * fills its RecyclerView. Either close control cancels it.
     */
    private void recentPerformanceView(int position) {
        final Dialog performanceDialog = new Dialog(context);
        performanceDialog.setContentView(R.layout.recent_performance_dialog);
        performanceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        performanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        performanceDialog.setCancelable(false);
        CircleImageView playerImage=performanceDialog.findViewById(R.id.playerImage);
        TextView playerName=performanceDialog.findViewById(R.id.name);
        TextView playerTeamname=performanceDialog.findViewById(R.id.teamName);
        Button closeDialog=performanceDialog.findViewById(R.id.closeBtn);
        TextView role=performanceDialog.findViewById(R.id.role);
        TextView noDataView=performanceDialog.findViewById(R.id.noDataView);
        final ImageView close = (ImageView) performanceDialog.findViewById(R.id.close);
        RecyclerView playerLastPerformance=performanceDialog.findViewById(R.id.playerLastPerformance);
        // A vertical, non-reversed layout manager lists the recent matches top to bottom.
        playerLastPerformance.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        Picasso.with(context).load(list.get(position).getImage()).into(playerImage);
        playerName.setText(list.get(position).getName());
        playerTeamname.setText(list.get(position).getTeamname());
        // Uses the same team styling as the row and the deal dialogs.
        if (list.get(position).getTeam().equalsIgnoreCase("team1")) {
            playerTeamname.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_black));
            playerTeamname.setTextColor(context.getResources().getColor(R.color.white));
        } else if (list.get(position).getTeam().equalsIgnoreCase("team2")) {
            playerTeamname.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_yellow));
            playerTeamname.setTextColor(context.getResources().getColor(R.color.white));
        }
        role.setText(list.get(position).getRole());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performanceDialog.cancel();
            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performanceDialog.cancel();
            }
        });
        performanceDialog.show();
        // Called after show, so the dialog is already visible while the request runs; the callback
        // writes into the views passed in.
        playerPerformance(position,playerLastPerformance,noDataView);
    }
    /**
     * Fetches the player's recent matches for the current sport key and user, then fills the given
     * list or shows the server message in the placeholder.
     */
    private void playerPerformance(int position,RecyclerView playerLastPerformance,TextView noDataView) {
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<PlayerLastPerformanceModel> call = apiService.getplayersrecentmatchesinfo(session.getUserId(),AppUtils.getMultiSportsKey(),list.get(position).getPlayerid());
        call.enqueue(new Callback<PlayerLastPerformanceModel>() {

            @Override
            public void onResponse(Call<PlayerLastPerformanceModel> call, Response<PlayerLastPerformanceModel> response) {
                progressDialog.dismiss();
                // A null body or an HTTP error leaves the list and placeholder as the layout set
                // them.
                if (response.body()!=null && response.isSuccessful()){
                    // A true status replaces the list's adapter with one built from the returned
                    // matches, which are also kept in performanceList.
                    if (response.body().getStatus()){
                        playerLastPerformance.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        performanceList=response.body().getPlayerMatchList();
                        playerLastPerformance.setAdapter(new PlayerLastPerformanceAdapter(context, performanceList));
                    }
                    else if (response.body().getPlayerMatchList().isEmpty()&&!(response.body().getPlayerMatchList().equals(""))){
                        // Reached with a false status and an empty match list: the server message
                        // goes to the placeholder without a toast.
                        playerLastPerformance.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(response.body().getMessage());
                    }
                    else if (response.body()!=null&&!response.body().getStatus()){
                        // A false status with a non-empty match list also shows the message as a
                        // toast.
                        Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(response.body().getMessage());
                        playerLastPerformance.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerLastPerformanceModel> call, Throwable t) {
                // On failure only the spinner is dismissed; the performance dialog stays open with
                // its layout defaults.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Starts the help activity from the context passed to the adapter; it is shared by the help
     * tile and both deal dialogs.
     */
    private void needHelpPage() {
        context.startActivity(new Intent(context, NeedHelpActivity.class));
    }
    private void howToPlayPage() {
        // Opens the how-to-win URL held statically in GlobalVariables through AppUtils; the help
        // tile and both deal dialogs use it.
        AppUtils.openWebViewActivity("How to win", GlobalVariables.url_how2win);
    }

    /**
     * The cast truncates toward zero: 10dp at density 2.0 gives 20 px, and 5dp at density 1.5
     * gives 7 px.
     */
    public static int pxFromDp(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
