/*
 * Backs a list of tradable player rows. Each row shows a player's rates and share counts and opens
 * a buy, sell or hold dialog. Lists other than the portfolio also get two trailing rows that link
 * to help and how-to-win pages. getView builds every row and its dialogs; each dialog keeps its
 * chosen quantity in a one-element array that its listeners capture, and recomputes its totals
 * whenever that quantity changes. The dialogs share the actionDialog, maxDiscount,
 * isPromoCodeApplied, toolTipText and mLastClickTime fields with applyPromoCode, which sends a
 * promo code to the server and writes the reply into whichever dialog is open. Confirming a dialog
 * starts InvestingMakeDealActivity with the player, match key, trade type, quantity and discount,
 * and the info icon opens a recent-performance dialog that a second network call fills.
 */
package com.selnerel.exchange22.Adapter;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.selnerel.exchange22.GetSet.playersGetSet;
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

/**
 * BaseAdapter over playersGetSet items that builds each row from scratch, with no view holder. All
 * promo and debounce state lives in fields shared by every row, so only the promo result of the
 * most recently opened trade dialog is tracked at any time.
 */
public class PlayerListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images, read resources and start activities. Dialogs are built on
     * it everywhere except the MyPortfolio screen, where GlobalVariables.activity is used as the
     * dialog parent instead.
     */
    Context context;
    /**
     * Player rows in display order. Every listener reads list.get(position) at the moment it fires
     * rather than when the row was built, so the item at that position when the user taps decides
     * what is shown or traded.
     */
    ArrayList<playersGetSet> list;
    /**
     * Application object cast in the constructor. It supplies the match key sent with each trade
     * and, on the portfolio screen, the match type that decides which summary blocks a row shows.
     */
    GlobalVariables gv;
    /**
     * A stage of "MyPortfolio" drops the two extra rows and changes the dialog parent. A stype of
     * "begger" switches rows to the estimate-and-hold layout. is_premium is only forwarded, as an
     * extra, with a hold trade.
     */
    String stage, stype,is_premium;
    private PopupWindow popupWindow;
    /**
     * Most recent list of matches received for the performance dialog, handed straight to
     * PlayerLastPerformanceAdapter.
     */
    private List<PlayerMatchListModel> performanceList;
    ArrayList<PlayerLastPerformanceModel> playerPerformanceList;
    /**
     * The trade dialog opened most recently. applyPromoCode looks up its views through this field,
     * so a promo reply always lands in this dialog. Each buy, sell or hold click replaces it with
     * a new dialog.
     */
    private Dialog actionDialog;
    /**
     * Time of the last accepted confirm tap, in elapsedRealtime milliseconds. The buy, sell and
     * hold buttons all share it, so any second tap within 1000 ms on any trade dialog is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * The last player row that getView returned. The extra help rows copy its height minus 20
     * pixels so they line up with the player rows.
     */
    View viewTemp;
    /**
     * Progress dialog shown before both network calls and dismissed in every response and failure
     * callback.
     */
    Dialog progressDialog;
    /**
     * Supplies the user id sent with the promo and performance requests.
     */
    UserSessionManager session;
    /**
     * True once the server accepts the code typed in the open dialog. The buy button checks it to
     * decide whether to apply the code first or go straight to the trade, and every new trade
     * dialog resets it to false.
     */
    private boolean isPromoCodeApplied=false;
    /**
     * Rupee discount returned for an accepted code. It is reset to 0 when a trade dialog opens,
     * when the dialog is dismissed and when the promo request fails, and it is sent as the
     * discount extra with the trade.
     */
    double maxDiscount;
    /**
     * Percentage text shown in the info tooltip. It is recomputed from maxDiscount and the current
     * total whenever the quantity or the promo result changes, and it is read only when the icon
     * is tapped.
     */
    String toolTipText;

    /**
     * Stores the arguments and creates the shared progress dialog and session once. The
     * application context must be a GlobalVariables instance, or the cast below throws
     * ClassCastException.
     */
    public PlayerListAdapter(Context c, ArrayList<playersGetSet> list, String stype, String stage,String is_premium) {

        this.context = c;
        this.list = list;
        this.stage = stage;
        this.is_premium = is_premium;
        this.stype = stype;
        gv = (GlobalVariables) c.getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(context);
        session = new UserSessionManager(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // Two extra rows (need help / how to win) are shown outside the portfolio
        if (stage.equals("MyPortfolio")) {
            // With a count equal to list.size(), every position on the portfolio screen is a
            // player, so getView never reaches its extra-row branch there.
            return list.size();
        } else {
            // The two positions list.size() and list.size()+1 are the Need help and How to win
            // rows. For example, 5 players give a count of 7, with positions 5 and 6 used for the
            // links.
            return list.size()+2;
        }
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed. Every caller in this class reads list.get(position) directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, and nothing in this class reads the id.
        return 0;
    }

    /**
     * Sends the code typed in the open dialog's et_promo_code field, with a trade type of "buy",
     * "sell" or "vote", and updates that dialog from the reply. dialogTotalVAlue is the total text
     * with its first character removed, so "₹ 31.80" arrives as " 31.80"; Double.valueOf ignores
     * the leading space. A false isApplyButtonCLicked means the call came from the buy button,
     * which is clicked again after a successful reply.
     */
    private void applyPromoCode(boolean isApplyButtonCLicked,String dialogTotalVAlue,String type) {
        // Shown before the request and dismissed in both callbacks, so it stays over the trade
        // dialog until the reply or the failure arrives.
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<FirstTradePromoCodeModel> call = apiService.ApplyFirstTradePromoCode(
                session.getUserId(),
                ((EditText)actionDialog. findViewById(R.id.et_promo_code)).getText().toString(),type);
        // Retrofit runs the request off the main thread and delivers onResponse or onFailure on
        // the main thread on Android, so the view updates in these callbacks run on the UI thread.
        call.enqueue(new Callback<FirstTradePromoCodeModel>() {
            @Override
            public void onResponse(Call<FirstTradePromoCodeModel> call, Response<FirstTradePromoCodeModel> response) {
                progressDialog.dismiss();
                // A null body or an unsuccessful HTTP status only closes the progress dialog,
                // leaving the promo state as it was.
                if (response.body() != null && response.isSuccessful()) {
                    // Accepted code: the code field and apply button are locked so the same code
                    // is not sent again, then the best-offer and amount-payable rows are shown
                    // with the server's message in green.
                    if (response.body().getStatus() == true) {
                        ((EditText)actionDialog. findViewById(R.id.et_promo_code)).setEnabled(false);
                        ((TextView)actionDialog. findViewById(R.id.btn_promo_apply)).setEnabled(false);
                        ((ConstraintLayout)actionDialog. findViewById(R.id.bestOfferLay)).setVisibility(View.VISIBLE);
                        ((LinearLayout)actionDialog. findViewById(R.id.amountPayLay)).setVisibility(View.VISIBLE);

                        ((TextView)actionDialog. findViewById(R.id.promoCodeAppliedTextView)).setVisibility(View.VISIBLE);
                        ((TextView)actionDialog. findViewById(R.id.promoCodeAppliedTextView)).setText(response.body().getMessage());
                        ((TextView)actionDialog. findViewById(R.id.promoCodeAppliedTextView)).setTextColor(context.getResources().getColor(R.color.green));
                        ((TextView)actionDialog. findViewById(R.id.bestOfferDiscountTv)).setText("₹ "+response.body().getMaxDiscount()+" Discount with this trade");

                        // Marking the code as applied makes the next buy press skip applyPromoCode
                        // and go on to the trade checks.
                        isPromoCodeApplied = true;
                        // Formatter with at most two decimals and no trailing zeros, used to round
                        // both the discount and the total before subtracting. For example, 5
                        // formats as "5" and 31.80 as "31.8".
                        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                        ((DecimalFormat)formatter).applyPattern("#######.##");
                        // The rounded discount is kept in the shared field, which the quantity
                        // watchers and the trade intent read later.
                        maxDiscount = Double.parseDouble(formatter.format(response.body().getMaxDiscount()));
                        double dialogTotalAmount = Double.parseDouble(formatter.format(Double.valueOf(dialogTotalVAlue)));
                        // Amount to pay, floored at 0 when the discount exceeds the total. A total
                        // of 31.8 with a discount of 5 shows "₹ 26.8"; with a discount of 40 it
                        // shows "₹ 0".
                        double amountToPay = dialogTotalAmount-maxDiscount;
                        ((TextView)actionDialog. findViewById(R.id.amountPayableTv)).setText("₹ "+formatter.format(amountToPay>0?amountToPay:0));

                        // Tooltip percentage. A discount whose integer part reaches the total
                        // counts as 100 percent; otherwise it is discount divided by total times
                        // 100, so 5 off 31.8 gives "15.72".
                        if(response.body().getMaxDiscount().intValue()>=Double.valueOf(dialogTotalVAlue)){
                            toolTipText = "100";
                        }
                        else{
                            toolTipText = formatter.format(maxDiscount/dialogTotalAmount*100);
                        }
                        Log.d(TAG, "tooltip: "+toolTipText);

                        // Called from the buy button: continue with the purchase once the code is applied
                        if(!isApplyButtonCLicked){
                            // Clicks the buy button again. isPromoCodeApplied is now true, so this
                            // click goes on to the debounce and quantity checks and starts the
                            // trade with the discount.
                            actionDialog.findViewById(R.id.btnBuy).performClick();
                        }
                    }else if(response.body().getStatus() == false){
                        ((TextView)actionDialog. findViewById(R.id.promoCodeAppliedTextView)).setVisibility(View.VISIBLE);
                        ((TextView)actionDialog. findViewById(R.id.promoCodeAppliedTextView)).setTextColor(context.getResources().getColor(R.color.red));
                        ((TextView)actionDialog. findViewById(R.id.promoCodeAppliedTextView)).setText(response.body().getMessage());
                    }else{
                        ((EditText)actionDialog. findViewById(R.id.et_promo_code)).setEnabled(true);
                        ((TextView)actionDialog. findViewById(R.id.btn_promo_apply)).setEnabled(true);
                        ((ConstraintLayout)actionDialog. findViewById(R.id.bestOfferLay)).setVisibility(View.GONE);
                        ((LinearLayout)actionDialog. findViewById(R.id.amountPayLay)).setVisibility(View.GONE);
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        isPromoCodeApplied = false;
                        maxDiscount=0;
                    }
                }
            }

            @Override
            public void onFailure(Call<FirstTradePromoCodeModel> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, t.toString());
                // On a network or parsing failure the promo state is cleared, so a later buy press
                // with the code still in the field sends it again.
                progressDialog.dismiss();
                Toast.makeText(context, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                isPromoCodeApplied = false;
                maxDiscount = 0;
            }
        });

    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Two-decimal formatter shared by every dialog built from this row; 31.8 formats as
        // "31.80" and 30 as "30.00". Locale.ENGLISH keeps the decimal point regardless of the
        // device locale.
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        ((DecimalFormat)formatter).applyPattern("#######0.00");


        // A new row is inflated on every call, with no parent, and the passed-in view is not
        // reused. Each row's listeners are therefore bound fresh to this position's own views.
        View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.player_list, null);

        LinearLayout needHelpLayout = itemView.findViewById(R.id.needHelp);
        LinearLayout playerLayout = itemView.findViewById(R.id.llPlayer);
        LinearLayout wintLay = itemView.findViewById(R.id.ll_win_amount);
        LinearLayout bgslay = itemView.findViewById(R.id.ll_bgs);
        TextView winAmount = itemView.findViewById(R.id.win_amount);
        TextView estimateT = itemView.findViewById(R.id.total_estimate);
        TextView estimate = itemView.findViewById(R.id.estimate);
        TextView votedBtn = itemView.findViewById(R.id.vote);
        LinearLayout lltotalPoints = itemView.findViewById(R.id.lltotalPoints);
        LinearLayout llreturnEs = itemView.findViewById(R.id.llreturnEs);
        LinearLayout pricelay = itemView.findViewById(R.id.pricelay);
        LinearLayout playerbtnvote = itemView.findViewById(R.id.playerbtnvote);
        LinearLayout playerbtn = itemView.findViewById(R.id.playerbtn);
        TextView totalPoints = itemView.findViewById(R.id.total_points);
        TextView returnEs = itemView.findViewById(R.id.returnEs);

        ImageView img = itemView.findViewById(R.id.img);
        TextView playerN = itemView.findViewById(R.id.playerName);
        TextView teamNameT = itemView.findViewById(R.id.teamName);
        TextView roles = itemView.findViewById(R.id.role);

        final TextView buy_price = itemView.findViewById(R.id.buyPrice);
        final TextView sell_price = itemView.findViewById(R.id.sellPrice);

        final TextView boughtShares=itemView.findViewById(R.id.boughtShares);
        final TextView soldShares=itemView.findViewById(R.id.soldShares);

        ImageView playerInfo = itemView.findViewById(R.id.playerInfo);

        // Positions past the last player are the extra link rows. They hide the player layout and
        // reuse needHelpLayout for either link.
        if (list.size() - 1 < position) {
            // Sizes the extra row from the last built player row, less 20 pixels. With no players
            // this step is skipped and the layout's own height is kept.
            if(list.size() > 0)
            needHelpLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewTemp.getHeight()-20));
            playerLayout.setVisibility(View.GONE);
            needHelpLayout.setVisibility(View.VISIBLE);

            // The first extra position opens the help screen, and the second opens the how-to-win
            // page with its own background and label.
            if (list.size() == position) {
                needHelpLayout.setBackground(context.getResources().getDrawable(R.drawable.need_help));
                ((TextView) needHelpLayout.findViewById(R.id.needHelpText)).setText("Need help?");
                needHelpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        needHelpPage();
                    }
                });
            } else {
                needHelpLayout.setBackground(context.getResources().getDrawable(R.drawable.how_to_win));
                ((TextView) needHelpLayout.findViewById(R.id.needHelpText)).setText("How to win");
                needHelpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        howToPlayPage();
                    }
                });
            }

            // Returns early, so viewTemp is not updated by extra rows and keeps pointing at a
            // player row.
            return itemView;
        }

        // The hold button label shows the player rate per share; a rate of 15 gives "HOLD
        // (₹15/Share)".
        votedBtn.setText("HOLD (₹" + list.get(position).getPlayer_rate() + "/Share)");

        // Picasso loads the image into the row's ImageView without blocking the row build.
        Picasso.with(context).load(list.get(position).getImage()).into(img);
        // The row shows the shortened name, while the trade and performance dialogs show the full
        // name.
        playerN.setText(AppUtils.getShortName(list.get(position).getName()));
        teamNameT.setText(list.get(position).getTeamname());
        roles.setText(list.get(position).getRole());
        buy_price.setText("Buy  ₹" + list.get(position).getBuy_rate());
        sell_price.setText("Sell  ₹" + list.get(position).getSell_rate());

        // Bought and sold counts are shown as set here outside the "begger" listing. That listing
        // hides boughtShares and reuses soldShares for the hold count.
        boughtShares.setText("Bought : "+list.get(position).getMy_total_buy_shares());
        soldShares.setText("Sold : "+list.get(position).getMy_total_sell_shares());

        // Any team value other than "team1" gets the yellow badge in the row, while the dialogs
        // restyle the badge only for "team1" and "team2".
        if (list.get(position).getTeam().equalsIgnoreCase("team1")) {
            teamNameT.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_black));
        } else {
            teamNameT.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_yellow));
        }

        // In the "begger" listing the row replaces its buy/sell button bar with estimate text, and
        // shows a hold count in the sold-shares field in the primary colour.
        if (stype.equals("begger")) {
            bgslay.setBackgroundColor(Color.parseColor("#f2f2f2"));
            // Only the numbers are wrapped in black font tags, and Html.fromHtml turns the tags
            // into styled spans, so the labels around them keep their own colour.
            String estimateHold = "<font color='#000000'>" + list.get(position).getEs_per() + "%</font>";
            String estimateReturn = "<font color='#000000'>" + list.get(position).getEs_return() + "</font>";

            estimate.setText(Html.fromHtml("Estimate Hold: " + estimateHold+" Users"));
            estimateT.setText(Html.fromHtml("Estimate Return: " + estimateReturn+" Times"));
            // Overwrites the "Sold" text set earlier with the hold count for this listing.
            soldShares.setText("Share Holds : "+list.get(position).getVotecount());
            soldShares.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            playerbtn.setVisibility(View.GONE);
            boughtShares.setVisibility(View.GONE);

            // On the portfolio screen the global match type picks the summary. "1" shows points,
            // "2" shows points, winnings and returns on a tinted background, and any other value
            // falls back to the estimate lines without the hold button.
            if (stage.equalsIgnoreCase("MyPortfolio")) {
                totalPoints.setText("Total Points : " + list.get(position).getTotalpoints());
                returnEs.setText(list.get(position).getReturn_generated()+" times returns\r\n" +
                        "generated");
                winAmount.setText("Total winning ₹" + list.get(position).getWin_amount());

                if (gv.getMatch_type().equalsIgnoreCase("1")) {
                    lltotalPoints.setVisibility(View.VISIBLE);
                }else if (gv.getMatch_type().equalsIgnoreCase("2")) {
                    wintLay.setBackgroundColor(Color.parseColor("#d4efeb"));
                    lltotalPoints.setVisibility(View.VISIBLE);
                    wintLay.setVisibility(View.VISIBLE);
                    llreturnEs.setVisibility(View.VISIBLE);
                } else{
                    estimate.setVisibility(View.VISIBLE);
                    estimateT.setVisibility(View.VISIBLE);
                    playerbtnvote.setVisibility(View.GONE);
                }
            } else {
                // Outside the portfolio the estimate lines and the hold button are always shown in
                // this listing.
                estimate.setVisibility(View.VISIBLE);
                estimateT.setVisibility(View.VISIBLE);
                playerbtnvote.setVisibility(View.VISIBLE);

            }
        }
        // A disabled flag of "1" dims the price to 30 percent opacity. The matching click listener
        // reads the same flag and shows a notice instead of the trade dialog.
        if(list.get(position).getIs_disable_buy().equalsIgnoreCase("1")) {
            buy_price.setAlpha(0.3f);
        } else {
            buy_price.setAlpha(1);
        }
        if(list.get(position).getIs_disable_sell().equalsIgnoreCase("1")) {
            sell_price.setAlpha(0.3f);
        } else {
            sell_price.setAlpha(1);
        }
        // Opens the performance dialog for this row. position is captured, so the player is read
        // from list when the icon is tapped.
        playerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentPerformanceView(position);
            }
        });

        buy_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again at click time, so its value in list at that moment
                // decides between the notice and the trade dialog.
                if(list.get(position).getIs_disable_buy().equalsIgnoreCase("1")) {
                    // The notice is not cancelable: it closes only through its OK button, not by
                    // the back key or a touch outside.
                    final Dialog disabledDialog = new Dialog(stage.equalsIgnoreCase("MyPortfolio") ? GlobalVariables.activity : context);
                    disabledDialog.setContentView(R.layout.disable_player_dialog);
                    disabledDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    disabledDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    disabledDialog.setCancelable(false);
                    TextView message = disabledDialog.findViewById(R.id.contentTxt);
                    message.setText("Stock not available for buying due to overbought condition");
                    Button cancel = disabledDialog.findViewById(R.id.btnOk);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            disabledDialog.cancel();
                        }
                    });

                    disabledDialog.show();
                } else {
                        // Opening a buy dialog clears any promo result left by an earlier dialog,
                        // because those fields are shared across rows and dialogs.
                        maxDiscount=0;
                        isPromoCodeApplied = false;
                        // The dialog is stored in actionDialog before its views are wired, because
                        // applyPromoCode and the buy re-click find their views through that field.
                        actionDialog = new Dialog(stage.equalsIgnoreCase("MyPortfolio") ? GlobalVariables.activity : context);
                        actionDialog.setContentView(R.layout.buy_player);
                        actionDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        CircleImageView player_img = actionDialog.findViewById(R.id.playerImage);
                        Picasso.with(context).load(list.get(position).getImage()).into(player_img);
                        ImageView imgClose = actionDialog.findViewById(R.id.close);

                        TextView name = actionDialog.findViewById(R.id.name);
                        TextView teamName = actionDialog.findViewById(R.id.teamName);
                        TextView role = actionDialog.findViewById(R.id.role);
                        TextView price = actionDialog.findViewById(R.id.price);
                        TextView platFeeTv = actionDialog.findViewById(R.id.platoformTextvalue);
                        TextView platoformText = actionDialog.findViewById(R.id.platoformText);
                        TextView total = actionDialog.findViewById(R.id.total);
                        TextView plus = actionDialog.findViewById(R.id.btnAdd);
                        TextView minus = actionDialog.findViewById(R.id.btnMinus);
                        EditText quantity = actionDialog.findViewById(R.id.quantity);

                        LinearLayout entercodeLay = actionDialog.findViewById(R.id.entercodeLay);
                        LinearLayout platFeeLayout = actionDialog.findViewById(R.id.platoformText1);
                        LinearLayout firstTradePromoLay = actionDialog.findViewById(R.id.firstTradePromoLayout);
                        RelativeLayout promoEditLay = actionDialog.findViewById(R.id.promoEditLayout);
                        RelativeLayout platFeeLay = actionDialog.findViewById(R.id.platFeeLay);

                        TextView promoCodeApply = actionDialog.findViewById(R.id.btn_promo_apply);
                        View view4 = actionDialog.findViewById(R.id.view4);
                        EditText promo_code = actionDialog.findViewById(R.id.et_promo_code);
                        ConstraintLayout bestOfferLay = actionDialog.findViewById(R.id.bestOfferLay);
                        LinearLayout amountPayLay = actionDialog.findViewById(R.id.amountPayLay);
                        TextView bestOfferDisountTv = actionDialog.findViewById(R.id.bestOfferDiscountTv);
                        TextView amountPayableTv = actionDialog.findViewById(R.id.amountPayableTv);
                        TextView promoCodeAppliedTv = actionDialog.findViewById(R.id.promoCodeAppliedTextView);
                        TextView platFeeTvTrade = actionDialog.findViewById(R.id.platoformTradeTextvalue);
                        ImageView infoIc = actionDialog.findViewById(R.id.infoIc);

                        // The quantity starts at 1, the minimum, so the minus button starts greyed
                        // out.
                        minus.setTextColor(Color.GRAY);
                        TextView needHelp = actionDialog.findViewById(R.id.needHelpTv);
                        TextView howToPlay = actionDialog.findViewById(R.id.howToPlayTv);

                        needHelp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                needHelpPage();
                            }
                        });
                        howToPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                howToPlayPage();
                            }
                        });
                        // Any dismissal clears the discount. isPromoCodeApplied is not changed
                        // here; the next dialog to open resets it.
                        actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                maxDiscount = 0;
                            }
                        });

                        // When the player allows a first-trade promo, the promo section replaces
                        // the platform fee row and its divider; otherwise the fee row shows and
                        // the promo section is hidden.
                        if (list.get(position).isIs_user_buy_sell_promocode_applicable()) {
                            firstTradePromoLay.setVisibility(View.VISIBLE);
                            platFeeLayout.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                        }else{
                            firstTradePromoLay.setVisibility(View.GONE);
                            platFeeLayout.setVisibility(View.VISIBLE);
                            view4.setVisibility(View.VISIBLE);
                        }

                        // The tooltip text is read when the icon is tapped, so it shows the
                        // percentage from the latest quantity or promo update.
                        infoIc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.showToolTip(context,infoIc,"Applied Offer Details Get "+toolTipText+"% discount on 1st trade");
                            }
                        });
                        // The code field stays hidden until the user taps the enter-code row.
                        entercodeLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promoEditLay.setVisibility(View.VISIBLE);
                            }
                        });

                        // A blank code gets an inline error and no request is sent. Otherwise the
                        // current total, minus its first character, goes to applyPromoCode as the
                        // base for the discount, with type "buy".
                        promoCodeApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (promo_code.getText().toString().equalsIgnoreCase("")) {
                                    promo_code.setError("Please enter valid code");
                                } else {
                                    applyPromoCode(true,total.getText().toString().substring(1),"buy");
                                }
                            }
                        });

                        name.setText(list.get(position).getName());
                        teamName.setText(list.get(position).getTeamname());
                        // Unlike the row badge, only "team1" and "team2" restyle the dialog badge.
                        // Other values keep the layout's default look.
                        if (list.get(position).getTeam().equalsIgnoreCase("team1")) {
                            teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_black));
                            teamName.setTextColor(context.getResources().getColor(R.color.white));
                        } else if (list.get(position).getTeam().equalsIgnoreCase("team2")) {
                            teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_yellow));
                            teamName.setTextColor(context.getResources().getColor(R.color.white));
                        }
                        role.setText(list.get(position).getRole());
                        price.setText("₹ " + list.get(position).getBuy_rate());

                        // One-element array, so the anonymous listeners below can read and change
                        // the same quantity. It starts at 1 and is kept between 1 and 100 by the
                        // watcher and the buttons, except that an emptied field sets it to 0.
                        final int quantityVal[] = {1};

                        quantity.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable et) {
                                // An emptied field sets the quantity to 0 without rewriting the
                                // text, so the totals below show "₹ 0.00" until a digit is typed.
                                if (et.toString().equalsIgnoreCase("")) {
                                    quantityVal[0] = 0;
                                } else {
                                    // A leading zero becomes 1, so typing "0" yields "1" and "05"
                                    // yields "15".
                                    if (et.toString().length() > 0 && et.toString().charAt(0) == '0') {
                                        et.replace(0, 1, "1");
                                    }
                                    // Only a changed value is clamped. A value over 100 is written
                                    // back as 100, and anything at or below 1 as 1. Writing the
                                    // text runs this watcher again, but the value then equals
                                    // quantityVal[0], so it stops there; typing 250 ends as 100.
                                    if (Integer.parseInt(et.toString()) != quantityVal[0]) {
                                        quantityVal[0] = Integer.parseInt(et.toString());
                                        if (quantityVal[0] >= 100) {
                                            quantityVal[0] = 100;
                                            quantity.setText(quantityVal[0] + "");
                                        } else if (quantityVal[0] <= 1) {
                                            quantityVal[0] = 1;
                                            quantity.setText(quantityVal[0] + "");
                                        }
                                    }
                                }
                                // Puts the cursor back at the end after any rewrite of the text.
                                quantity.setSelection(quantity.getText().toString().length());
                                // The total is quantity times buy rate times 1.06, so 3 shares at
                                // a rate of 10 give "₹ 31.80".
                                total.setText("₹ " + formatter.format(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())));
                                // The platform fee is the 6 percent part: the total minus quantity
                                // times rate, so 31.80 − 30 gives "₹ 1.80".
                                platFeeTv.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getBuy_rate()))));

                                // Once a code has been accepted, the payable amount follows the
                                // new total and is floored at 0. A discount of 5 on 31.80 shows "₹
                                // 26.80"; a discount of 40 shows "₹ 0".
                                if(maxDiscount >0){
                                    if(maxDiscount>=(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate()))){
                                        amountPayableTv.setText("₹ 0");
                                    }else {
                                        amountPayableTv.setText("₹ "+formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate()))-maxDiscount));
                                    }
                                }
                                platFeeTvTrade.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getBuy_rate()))));
                                // Percentage of the new total covered by the discount: 5 off 31.80
                                // gives "15.72", and with no discount it reads "0.00".
                                toolTipText = formatter.format((maxDiscount/(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())))*100);

                            }
                        });

                        // Fills the totals once at open for quantity 1, because the watcher runs
                        // only on later edits. maxDiscount was just reset, so the payable block
                        // leaves its view untouched, and the tooltip reads "0.00".
                        quantity.setSelection(quantity.getText().toString().length());
                        total.setText("₹ " + formatter.format(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())));
                        platFeeTv.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getBuy_rate()))));
                        if(maxDiscount >0){
                            if(maxDiscount>=(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate()))){
                                amountPayableTv.setText("₹ 0");
                            }else {
                                amountPayableTv.setText("₹ "+formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate()))-maxDiscount));
                            }
                        }
                        platFeeTvTrade.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getBuy_rate()))));

                        toolTipText = formatter.format((maxDiscount/(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getBuy_rate())))*100);

                        // Cancelling also fires the dismiss listener set above, which clears the
                        // discount.
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                actionDialog.cancel();
                            }
                        });

                        // Lowers the quantity with a floor of 1 and greys out minus at 1. Setting
                        // the text runs the watcher, which recomputes the total, fee, payable
                        // amount and tooltip.
                        minus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (quantityVal[0] <= 1) {
                                    quantityVal[0] = 1;
                                } else {
                                    quantityVal[0] = quantityVal[0] - 1;
                                }
                                plus.setTextColor(Color.WHITE);
                                if (quantityVal[0] == 1) {
                                    minus.setTextColor(Color.GRAY);
                                } else {
                                    minus.setTextColor(Color.WHITE);
                                }
                                quantity.setText(quantityVal[0] + "");
                            }
                        });

                        // Raises the quantity with a cap of 100 and greys out plus at 100. The
                        // watcher then recomputes every total for the new value.
                        plus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (quantityVal[0] >= 100) {
                                    quantityVal[0] = 100;
                                } else {
                                    quantityVal[0] = quantityVal[0] + 1;
                                }
                                minus.setTextColor(Color.WHITE);
                                if (quantityVal[0] == 100) {
                                    plus.setTextColor(Color.GRAY);
                                } else {
                                    plus.setTextColor(Color.WHITE);
                                }

                                quantity.setText(quantityVal[0] + "");
                            }
                        });

                        // Confirm flow. A code that was typed but not yet applied is sent first,
                        // and the button is clicked again on success. Otherwise the debounce and
                        // quantity checks run and the trade starts.
                        actionDialog.findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // If the code is rejected, nothing further happens, so each press
                                // with that code still in the field sends it again.
                                if(promo_code.getText().toString().trim().length()>0 && !isPromoCodeApplied){
                                    applyPromoCode(false,total.getText().toString().substring(1),"buy");
                                }
                                else {
                                    Log.i("player id", list.get(position).getId());
                                    Log.i("Match key", gv.getMatch_key());
                                    // Ignores a tap within 1000 ms of the last accepted one on any
                                    // trade dialog. The timestamp is updated before validation, so
                                    // a tap that fails the quantity check also starts the window.
                                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                        return;
                                    }
                                    mLastClickTime = SystemClock.elapsedRealtime();
                                    // The text is checked rather than quantityVal, since an
                                    // emptied field leaves the value at 0 while the field shows
                                    // nothing.
                                    if (quantity.getText().toString().equalsIgnoreCase("")) {
                                        Toast.makeText(context, "Please add number of shares", Toast.LENGTH_SHORT).show();
                                    } else if (quantity.getText().toString().equalsIgnoreCase("0")) {
                                        Toast.makeText(context, "Please add number of shares greater than 0", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Closes the dialog before starting the trade screen.
                                        actionDialog.dismiss();
                                        // Starts the deal screen with the player id, match key,
                                        // type "buy", the quantity as a string and the current
                                        // maxDiscount as a double.
                                        context.startActivity(new Intent(context, InvestingMakeDealActivity.class)
                                                .putExtra("player_id", list.get(position).getId()).putExtra("match_key", gv.getMatch_key()).
                                                        putExtra("type", "buy").
                                                        putExtra("quantity", String.valueOf(quantityVal[0])).
                                                        putExtra("discount",maxDiscount));
                                    }
                                }
                            }
                        });
                        actionDialog.show();
                }
            }
        });


        // Mirrors the buy path, using the sell rate, the sell layout and type "sell". Its confirm
        // button does not send a typed code first, so only a code applied with the apply button
        // changes the discount.
        sell_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled-sell notice, built the same way as the buy notice but with the oversold
                // message.
                if(list.get(position).getIs_disable_sell().equalsIgnoreCase("1")) {
                    final Dialog disabledDialog = new Dialog(stage.equalsIgnoreCase("MyPortfolio") ? GlobalVariables.activity : context);
                    disabledDialog.setContentView(R.layout.disable_player_dialog);
                    disabledDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    disabledDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    disabledDialog.setCancelable(false);
                    TextView message = disabledDialog.findViewById(R.id.contentTxt);
                    message.setText("Stock not available for selling due to oversold condition");
                    Button cancel = disabledDialog.findViewById(R.id.btnOk);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            disabledDialog.cancel();
                        }
                    });

                    disabledDialog.show();
                } else {
                        // Clears any promo state left by an earlier dialog before this one becomes
                        // actionDialog.
                        maxDiscount =0;
                        isPromoCodeApplied = false;
                        actionDialog = new Dialog(stage.equalsIgnoreCase("MyPortfolio") ? GlobalVariables.activity : context);
                        actionDialog.setContentView(R.layout.sell_player);
                        actionDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        CircleImageView player_img = actionDialog.findViewById(R.id.playerImage);

                        Picasso.with(context).load(list.get(position).getImage()).into(player_img);
                        ImageView imgClose = actionDialog.findViewById(R.id.close);

                        TextView name = actionDialog.findViewById(R.id.name);
                        TextView teamName = actionDialog.findViewById(R.id.teamName);
                        TextView role = actionDialog.findViewById(R.id.role);
                        TextView price = actionDialog.findViewById(R.id.price);
                        TextView total = actionDialog.findViewById(R.id.total);
                        TextView plus = actionDialog.findViewById(R.id.btnAdd);
                        TextView minus = actionDialog.findViewById(R.id.btnMinus);
                        EditText quantity = actionDialog.findViewById(R.id.quantity);
                        TextView platFeeTv = actionDialog.findViewById(R.id.platoformTextvalue);
                        LinearLayout entercodeLay = actionDialog.findViewById(R.id.entercodeLay);
                        LinearLayout firstTradePromoLay = actionDialog.findViewById(R.id.firstTradePromoLayout);
                        RelativeLayout promoEditLay = actionDialog.findViewById(R.id.promoEditLayout);
                        RelativeLayout platFeeLay = actionDialog.findViewById(R.id.platFeeLay);
                        TextView promoCodeApply = actionDialog.findViewById(R.id.btn_promo_apply);
                        EditText promo_code = actionDialog.findViewById(R.id.et_promo_code);
                        View view4 = actionDialog.findViewById(R.id.view4);
                        ConstraintLayout bestOfferLay = actionDialog.findViewById(R.id.bestOfferLay);
                        LinearLayout amountPayLay = actionDialog.findViewById(R.id.amountPayLay);
                        TextView bestOfferDisountTv = actionDialog.findViewById(R.id.bestOfferDiscountTv);
                        TextView amountPayableTv = actionDialog.findViewById(R.id.amountPayableTv);
                        TextView promoCodeAppliedTv = actionDialog.findViewById(R.id.promoCodeAppliedTextView);
                        TextView platFeeTvTrade = actionDialog.findViewById(R.id.platoformTradeTextvalue);
                        ImageView infoIc = actionDialog.findViewById(R.id.infoIc);
                        LinearLayout platFeeLayout = actionDialog.findViewById(R.id.platoformText1);

                        // Clears the discount on dismiss. The setOnDismissListener call further
                        // down replaces this listener with one that has the same effect.
                        actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                maxDiscount = 0;
                            }
                        });

                        TextView needHelp =  actionDialog.findViewById(R.id.needHelpTv);
                        TextView howToPlay =  actionDialog.findViewById(R.id.howToPlayTv);

                        minus.setTextColor(Color.GRAY);

                        needHelp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                needHelpPage();
                            }
                        });
                        howToPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                howToPlayPage();
                            }
                        });

                        actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                maxDiscount = 0;
                            }
                        });

                        // Same promo-or-fee swap as in the buy dialog. The later check on the same
                        // flag sets only the promo section's visibility again, to the same value.
                        if (list.get(position).isIs_user_buy_sell_promocode_applicable()) {
                            firstTradePromoLay.setVisibility(View.VISIBLE);
                            platFeeLayout.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                        }else{
                            firstTradePromoLay.setVisibility(View.GONE);
                            platFeeLayout.setVisibility(View.VISIBLE);
                            view4.setVisibility(View.VISIBLE);
                        }
                        entercodeLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promoEditLay.setVisibility(View.VISIBLE);
                            }
                        });

                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                actionDialog.cancel();
                            }
                        });

                        // Repeats the promo section visibility chosen above from the same flag.
                        if (list.get(position).isIs_user_buy_sell_promocode_applicable()) {
                            firstTradePromoLay.setVisibility(View.VISIBLE);
                        }else{
                            firstTradePromoLay.setVisibility(View.GONE);
                        }

                        infoIc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.showToolTip(context,infoIc,"Applied Offer Details Get "+toolTipText+"% discount on 1st trade");
                            }
                        });
                        entercodeLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promoEditLay.setVisibility(View.VISIBLE);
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
                        price.setText("₹ " + list.get(position).getSell_rate());


                        // Quantity holder for the sell dialog, starting at 1 and clamped to 1 to
                        // 100 in the same way as in the buy dialog.
                        final int quantityVal[] = {1};

                        quantity.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable et) {
                                if (et.toString().equalsIgnoreCase("")) {
                                    quantityVal[0] = 0;
                                } else {
                                    if (et.toString().length() > 0 && et.toString().charAt(0) == '0') {
                                        et.replace(0, 1, "1");
                                    }
                                    if (Integer.parseInt(et.toString()) != quantityVal[0]) {
                                        quantityVal[0] = Integer.parseInt(et.toString());
                                        if (quantityVal[0] >= 100) {
                                            quantityVal[0] = 100;
                                            quantity.setText(quantityVal[0] + "");
                                        } else if (quantityVal[0] <= 1) {
                                            quantityVal[0] = 1;
                                            quantity.setText(quantityVal[0] + "");
                                        }
                                    }
                                }
                                quantity.setSelection(quantity.getText().toString().length());
                                // The sell total also adds 6 percent: 2 shares at 20 give 2 × 20 ×
                                // 1.06 = "₹ 42.40", of which "₹ 2.40" is shown as the platform
                                // fee.
                                total.setText("₹ " + formatter.format(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())));
                                platFeeTv.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getSell_rate()))));

                                if(maxDiscount >0){
                                    if(maxDiscount>=(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))){
                                        amountPayableTv.setText("₹ 0");
                                    }else {
                                        amountPayableTv.setText("₹ "+formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))-maxDiscount));
                                    }
                                }
                                platFeeTvTrade.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getSell_rate()))));

                                // The tooltip becomes "100" when the discount covers the whole
                                // total; otherwise it shows the share covered, so 10 off 42.40
                                // gives "23.58".
                                if(maxDiscount>=(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))){
                                    toolTipText = "100";
                                }
                                else {
                                    toolTipText = formatter.format((maxDiscount / (quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))) * 100);
                                }
                            }
                        });

                        // Initial fill for quantity 1 at open. With maxDiscount just reset, the
                        // payable block does nothing and the tooltip reads "0.00" for any positive
                        // rate.
                        quantity.setSelection(quantity.getText().toString().length());
                        total.setText("₹ " + formatter.format(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())));
                        platFeeTv.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getSell_rate()))));
                        if(maxDiscount >0){
                            if(maxDiscount>=(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))){
                                amountPayableTv.setText("₹ 0");
                            }else {
                                amountPayableTv.setText("₹ "+formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))-maxDiscount));
                            }
                        }

                        platFeeTvTrade.setText("₹ " + formatter.format((quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate())) - (quantityVal[0] * Double.parseDouble(list.get(position).getSell_rate()))));
                        if(maxDiscount>=(quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))){
                            toolTipText = "100";
                        }
                        else {
                            toolTipText = formatter.format((maxDiscount / (quantityVal[0] * 1.06 * Double.parseDouble(list.get(position).getSell_rate()))) * 100);
                        }

                        minus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (quantityVal[0] <= 1) {
                                    quantityVal[0] = 1;
                                } else {
                                    quantityVal[0] = quantityVal[0] - 1;
                                }
                                plus.setTextColor(Color.WHITE);
                                if (quantityVal[0] == 1) {
                                    minus.setTextColor(Color.GRAY);
                                } else {
                                    minus.setTextColor(Color.WHITE);
                                }
                                quantity.setText(quantityVal[0] + "");
                            }
                        });

                        // Sends the code with type "sell"; the discount then stays in maxDiscount
                        // and is read by the sell intent.
                        promoCodeApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (promo_code.getText().toString().equalsIgnoreCase("")) {
                                    promo_code.setError("Please enter valid code");
                                } else {
                                    applyPromoCode(true,total.getText().toString().substring(1),"sell");
                                }
                            }
                        });

                        plus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (quantityVal[0] >= 100) {
                                    quantityVal[0] = 100;
                                } else {
                                    quantityVal[0] = quantityVal[0] + 1;
                                }
                                minus.setTextColor(Color.WHITE);
                                if (quantityVal[0] == 100) {
                                    plus.setTextColor(Color.GRAY);
                                } else {
                                    plus.setTextColor(Color.WHITE);
                                }

                                quantity.setText(quantityVal[0] + "");
                            }
                        });

                        // Debounced and validated like the buy button, then starts the deal screen
                        // with type "sell" and the current maxDiscount.
                        actionDialog.findViewById(R.id.btnSell).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.i("player id", list.get(position).getId());
                                Log.i("Match key", gv.getMatch_key());
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                if (quantity.getText().toString().equalsIgnoreCase("")) {
                                    Toast.makeText(context, "Please add number of shares", Toast.LENGTH_SHORT).show();
                                } else if (quantity.getText().toString().equalsIgnoreCase("0")) {
                                    Toast.makeText(context, "Please add number of shares greater than 0", Toast.LENGTH_SHORT).show();
                                } else {
                                    actionDialog.dismiss();
                                    context.startActivity(new Intent(context, InvestingMakeDealActivity.class).putExtra("player_id", list.get(position).getId()).putExtra("match_key", gv.getMatch_key()).
                                            putExtra("type", "sell").
                                            putExtra("quantity", String.valueOf(quantityVal[0])).
                                            putExtra("discount",maxDiscount));
                                }
                            }
                        });
                        actionDialog.show();
                }
            }
        });

        // Hold dialog. It reuses the buy layout, retitled "Hold Player" with the button
        // relabelled, hides the platform fee rows, and prices totals at the player rate with no 6
        // percent added.
        votedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in actionDialog like the others, so a "vote" promo reply fills this
                // dialog.
                actionDialog = new Dialog(stage.equalsIgnoreCase("MyPortfolio") ? GlobalVariables.activity : context);
                actionDialog.setContentView(R.layout.buy_player);
                actionDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                CircleImageView player_img = actionDialog.findViewById(R.id.playerImage);
                Picasso.with(context).load(list.get(position).getImage()).into(player_img);
                ImageView imgClose = actionDialog.findViewById(R.id.close);

                TextView titlepro = actionDialog.findViewById(R.id.titlepro);
                TextView name = actionDialog.findViewById(R.id.name);
                TextView teamName = actionDialog.findViewById(R.id.teamName);
                TextView role = actionDialog.findViewById(R.id.role);
                TextView price = actionDialog.findViewById(R.id.price);
                TextView platoformText = actionDialog.findViewById(R.id.platoformText);
                LinearLayout platFeeLayout = actionDialog.findViewById(R.id.platoformText1);
                RelativeLayout platFeeLay = actionDialog.findViewById(R.id.platFeeLay);
                View view4 = actionDialog.findViewById(R.id.view4);
                TextView total = actionDialog.findViewById(R.id.total);
                TextView plus = actionDialog.findViewById(R.id.btnAdd);
                TextView minus = actionDialog.findViewById(R.id.btnMinus);
                final EditText quantity = actionDialog.findViewById(R.id.quantity);
                TextView buyBtn = actionDialog.findViewById(R.id.btnBuy);
                LinearLayout entercodeLay = actionDialog.findViewById(R.id.entercodeLay);
                LinearLayout firstTradePromoLay = actionDialog.findViewById(R.id.firstTradePromoLayout);
                RelativeLayout promoEditLay = actionDialog.findViewById(R.id.promoEditLayout);
                TextView promoCodeApply = actionDialog.findViewById(R.id.btn_promo_apply);
                EditText promo_code = actionDialog.findViewById(R.id.et_promo_code);
                ConstraintLayout bestOfferLay = actionDialog.findViewById(R.id.bestOfferLay);
                LinearLayout amountPayLay = actionDialog.findViewById(R.id.amountPayLay);
                TextView bestOfferDisountTv = actionDialog.findViewById(R.id.bestOfferDiscountTv);
                TextView amountPayableTv = actionDialog.findViewById(R.id.amountPayableTv);
                TextView promoCodeAppliedTv = actionDialog.findViewById(R.id.promoCodeAppliedTextView);
                TextView platFeeTvTrade = actionDialog.findViewById(R.id.platoformTradeTextvalue);
                ImageView infoIc = actionDialog.findViewById(R.id.infoIc);
                // Clears the promo state shared with earlier dialogs before this dialog is wired.
                maxDiscount = 0;
                isPromoCodeApplied = false;

                // The buy layout's confirm button is reused as the hold button, so
                // applyPromoCode's re-click by R.id.btnBuy would land on it.
                buyBtn.setText("Hold Now");
                platoformText.setVisibility(View.GONE);
                platFeeLayout.setVisibility(View.GONE);
                platFeeLay.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                name.setText(list.get(position).getName());
                teamName.setText(list.get(position).getTeamname());

                TextView needHelp = actionDialog.findViewById(R.id.needHelpTv);
                TextView howToPlay = actionDialog.findViewById(R.id.howToPlayTv);

                minus.setTextColor(Color.GRAY);
                needHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        needHelpPage();
                    }
                });
                howToPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        howToPlayPage();
                    }
                });

                if (list.get(position).getTeam().equalsIgnoreCase("team1")) {
                    teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_black));
                    teamName.setTextColor(context.getResources().getColor(R.color.white));
                } else if (list.get(position).getTeam().equalsIgnoreCase("team2")) {
                    teamName.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_filled_yellow));
                    teamName.setTextColor(context.getResources().getColor(R.color.white));
                }
                role.setText(list.get(position).getRole());
                price.setText("₹" + list.get(position).getPlayer_rate());
                titlepro.setText("Hold Player");

                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionDialog.cancel();
                    }
                });

                actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        maxDiscount = 0;
                    }
                });
                // The hold dialog checks its own promo flag, separate from the one used by the buy
                // and sell dialogs.
                if (list.get(position).isIs_user_hold_promocode_applicable()) {
                    firstTradePromoLay.setVisibility(View.VISIBLE);
                }else{
                    firstTradePromoLay.setVisibility(View.GONE);
                }

                infoIc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showToolTip(context,infoIc,"Applied Offer Details Get "+toolTipText+"% discount on 1st trade");
                    }
                });
                entercodeLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promoEditLay.setVisibility(View.VISIBLE);
                    }
                });


                promoCodeApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (promo_code.getText().toString().equalsIgnoreCase("")) {
                            promo_code.setError("Please enter valid code");
                        } else {
                            // Promo requests from this dialog use type "vote", and the total
                            // passed in carries no platform fee.
                            applyPromoCode(true,total.getText().toString().substring(1),"vote");
                        }
                    }
                });

                // Quantity holder for the hold dialog, under the same 1 to 100 rules as the other
                // dialogs.
                final int quantityVal[] = {1};

                quantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable et) {
                        if (et.toString().equalsIgnoreCase("")) {
                            quantityVal[0] = 0;
                        } else {
                            if (et.toString().length() > 0 && et.toString().charAt(0) == '0') {
                                et.replace(0, 1, "1");
                            }
                            if (Integer.parseInt(et.toString()) != quantityVal[0]) {
                                quantityVal[0] = Integer.parseInt(et.toString());
                                if (quantityVal[0] >= 100) {
                                    quantityVal[0] = 100;
                                    quantity.setText(quantityVal[0] + "");
                                } else if (quantityVal[0] <= 1) {
                                    quantityVal[0] = 1;
                                    quantity.setText(quantityVal[0] + "");
                                }
                            }
                        }
                        quantity.setSelection(quantity.getText().toString().length());
                        // The hold total is quantity times the player rate parsed as an integer,
                        // with no fee: 2 shares at a rate of 15 give "₹ 30.00".
                        total.setText("₹ " + formatter.format(quantityVal[0] * Integer.parseInt(list.get(position).getPlayer_rate())));
                        // The tooltip becomes "100" when the discount covers the total; otherwise
                        // it shows the share covered, so 6 off 30 gives "20.00".
                        if(maxDiscount>=(quantityVal[0] * Double.parseDouble(list.get(position).getPlayer_rate())))
                            toolTipText = "100";
                        else{
                            toolTipText =  formatter.format(maxDiscount/(quantityVal[0] * Double.parseDouble(list.get(position).getPlayer_rate()))*100);
                        }
                        // Payable amount floored at 0: a discount of 6 on a total of 30 shows "₹
                        // 24.00".
                        if(maxDiscount >0){
                            if(maxDiscount>=quantityVal[0]*(Integer.parseInt(list.get(position).getPlayer_rate()))){
                                amountPayableTv.setText("₹ 0");
                            }else {
                                amountPayableTv.setText("₹ "+formatter.format(quantityVal[0]*(Integer.parseInt(list.get(position).getPlayer_rate()))-maxDiscount));
                            }
                        }
                    }
                });


                // Initial total for quantity 1. maxDiscount was reset above, so the payable block
                // below has no effect at open.
                total.setText("₹ " + formatter.format(quantityVal[0] * Integer.parseInt(list.get(position).getPlayer_rate())));

                if(maxDiscount >0){
                    if(maxDiscount>=quantityVal[0]*(Integer.parseInt(list.get(position).getPlayer_rate()))){
                        amountPayableTv.setText("₹ 0");
                    }else {
                        amountPayableTv.setText("₹ "+formatter.format(quantityVal[0]*(Integer.parseInt(list.get(position).getPlayer_rate()))-maxDiscount));
                    }
                }
                // Same floor of 1 and grey-out rule as in the other dialogs; setText runs the
                // watcher, which recomputes the total and payable amount.
                minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (quantityVal[0] <= 1) {
                            quantityVal[0] = 1;
                        } else {
                            quantityVal[0] = quantityVal[0] - 1;
                        }
                        plus.setTextColor(Color.WHITE);
                        if (quantityVal[0] == 1) {
                            minus.setTextColor(Color.GRAY);
                        } else {
                            minus.setTextColor(Color.WHITE);
                        }
                        quantity.setText(quantityVal[0] + "");
                    }
                });

                // Same cap of 100 as in the other dialogs.
                plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (quantityVal[0] >= 100) {
                            quantityVal[0] = 100;
                        } else {
                            quantityVal[0] = quantityVal[0] + 1;
                        }
                        minus.setTextColor(Color.WHITE);
                        if (quantityVal[0] == 100) {
                            plus.setTextColor(Color.GRAY);
                        } else {
                            plus.setTextColor(Color.WHITE);
                        }

                        quantity.setText(quantityVal[0] + "");
                        // Sets the total directly as well as through the watcher that the setText
                        // call just above runs; both give the same value.
                        total.setText("₹ " + formatter.format(quantityVal[0] * Integer.parseInt(list.get(position).getPlayer_rate())));
                    }

                });
                // Confirms the hold. No promo code is sent from here, so only a code applied with
                // the apply button affects the discount.
                buyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The debounce runs before logging and validation here, unlike the buy and
                        // sell buttons, but uses the same shared timestamp.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();

                        Log.i("player id", list.get(position).getId());
                        Log.i("Match key", gv.getMatch_key());

                        if (quantity.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(context, "Please add number of shares", Toast.LENGTH_SHORT).show();
                        } else if (quantity.getText().toString().equalsIgnoreCase("0")) {
                            Toast.makeText(context, "Please add number of shares greater than 0", Toast.LENGTH_SHORT).show();
                        } else {
                            actionDialog.dismiss();

                            // The hold intent sends the same extras with type "vote", adds
                            // is_premium, and sets FLAG_ACTIVITY_NEW_TASK.
                            context.startActivity(new Intent(context, InvestingMakeDealActivity.class).putExtra("player_id", list.get(position).getId()).putExtra("match_key", gv.getMatch_key()).
                                    putExtra("type", "vote").putExtra("is_premium",is_premium).
                                    putExtra("quantity", String.valueOf(quantityVal[0])).
                                    putExtra("discount", maxDiscount).
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
                actionDialog.show();
            }
        });
        // Remembered so that extra rows built later can copy this row's height.
        viewTemp = itemView;
        return itemView;
    }

    /**
     * Enables the drawing cache, then measures the view with no size limits and lays it out at its
     * measured size, so it gets a width and height without being attached to a parent.
     */
    void layoutView(View itemView){
        itemView.setDrawingCacheEnabled(true);

        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemView.measure(widthMeasureSpec, heightMeasureSpec);

        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
    }

    /**
     * Builds a non-cancelable dialog with the player's image, name, team badge and role, shows it,
     * then loads recent matches into its RecyclerView. The dialog closes only through the close
     * icon or the close button.
     */
    private void recentPerformanceView(int position) {
        Dialog dialog = new Dialog(stage.equalsIgnoreCase("MyPortfolio") ? GlobalVariables.activity : context);
        dialog.setContentView(R.layout.recent_performance_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        CircleImageView playerImg = dialog.findViewById(R.id.playerImage);
        TextView name = dialog.findViewById(R.id.name);
        TextView teamName = dialog.findViewById(R.id.teamName);
        Button closeBtn = dialog.findViewById(R.id.closeBtn);

        TextView role = dialog.findViewById(R.id.role);
        TextView noDataView = dialog.findViewById(R.id.noDataView);
        ImageView imgClose = dialog.findViewById(R.id.close);
        RecyclerView playerLastPerformance = dialog.findViewById(R.id.playerLastPerformance);

        // A vertical LinearLayoutManager is set before any adapter arrives with the network reply.
        playerLastPerformance.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        Picasso.with(context).load(list.get(position).getImage()).into(playerImg);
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

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
        // Called after show, so the dialog is already visible with its default list area while the
        // request runs.
        playerPerformance(position, playerLastPerformance, noDataView);
    }

    /**
     * Requests recent matches for the player at the given position, using the user id and the
     * multi-sports key, then shows either the list or the server message in the dialog's views.
     */
    private void playerPerformance(int position, RecyclerView playerLastPerformance, TextView noDataView) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PlayerLastPerformanceModel> call = apiService.getplayersrecentmatchesinfo(session.getUserId(),
                AppUtils.getMultiSportsKey(),list.get(position).getId());
        call.enqueue(new Callback<PlayerLastPerformanceModel>() {
            @Override
            public void onResponse(Call<PlayerLastPerformanceModel> call, Response<PlayerLastPerformanceModel> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.isSuccessful()) {
                    // A success status shows the match list through PlayerLastPerformanceAdapter
                    // and hides the no-data text.
                    if (response.body().getStatus()) {
                        playerLastPerformance.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        performanceList = response.body().getPlayerMatchList();
                        playerLastPerformance.setAdapter(new PlayerLastPerformanceAdapter(context, performanceList));
                    }else if(response.body().getPlayerMatchList().isEmpty() && !response.body().getPlayerMatchList().equals("") ) {
                        playerLastPerformance.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(response.body().getMessage());
                    } else{
                        // Any other non-success reply shows the message both as a toast and in the
                        // no-data view.
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(response.body().getMessage());
                        playerLastPerformance.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerLastPerformanceModel> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, t.toString());
                // On failure only the progress dialog closes; the performance dialog keeps the
                // visibility its layout set.
                progressDialog.dismiss();
            }
        });

    }

    private void howToPlayPage() {
        // Opens the how-to-win page in AppUtils' web view activity, using the URL held in
        // GlobalVariables.
        AppUtils.openWebViewActivity("How to win", GlobalVariables.url_how2win);
    }

    private void needHelpPage() {
        // Starts the help screen from the adapter's context; it is used by the extra row and by
        // the link in each trade dialog.
        context.startActivity(new Intent(context, NeedHelpActivity.class));
    }

    /**
     * Converts dp to pixels using the display density and truncates the result: 8 dp at a density
     * of 2.75 gives 22, and 3 dp gives 8.25, which becomes 8.
     */
    public static int pxFromDp(final float dp, final Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
