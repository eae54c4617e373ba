/*
 * Turns each player in a list into a grid card showing image, short name, team, role, shares,
 * points and, for type "2", winnings. The card's gold, silver or bronze background is chosen from
 * the player's color. Tapping a card builds a detail dialog from the same player, where the
 * status, direction and type strings pick labels, colors and arrow icons. Some statuses replace
 * the money fields with fixed text. The list is kept by reference, so a row reads the list's
 * contents at the moment it is drawn or tapped.
 */
package com.selnerel.exchange22.investing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.TournamentMyPlayers;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LiveInvestingPlayerAdapter extends BaseAdapter {

    Context context;
    String toolTipText;
    double maxDiscount;
    ArrayList<TournamentMyPlayers> list, playerPerformanceList;
    UserSessionManager session;
    String stage,stype;
    /**
     * dialog is shared across all rows. Each tap replaces it with a new Dialog, and the close
     * button cancels whichever dialog the field holds at that moment.
     */
    Dialog progressDialog, dialog;
    GlobalVariables gv;
    private long mLastClickTime = 0;
    String is_premium;

    String type;

    /**
     * Needs a context whose application object is a GlobalVariables. type is compared with equals
     * in getView, so it must be non-null.
     */
    public LiveInvestingPlayerAdapter(Context context, ArrayList<TournamentMyPlayers> list, String stage, String type) {
        this.context = context;
        this.list = list;
        this.stage = stage;
        this.is_premium = is_premium;
        this.type = type;
        gv = (GlobalVariables)context.getApplicationContext();
        progressDialog = new AppUtils().getProgressDialog(context);
        session = new UserSessionManager(context.getApplicationContext());

    }

    @Override
    public int getCount() {
        // One cell per list entry; an empty list gives an empty grid.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or row id is offered; getView indexes list by position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private boolean isPromoCodeApplied= false;
    private PopupWindow popupWindow;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        format.applyPattern("#######.00");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the recycled view passed in is not reused, so
        // every row is fully inflated and bound each time it is drawn.
        view = inflater.inflate(R.layout.investing_live_players_list, null);

        RelativeLayout liveLayout = view.findViewById(R.id.llMain2);

        ImageView iv = view.findViewById(R.id.img);
        TextView name = (TextView) view.findViewById(R.id.playerName);
        TextView team = (TextView) view.findViewById(R.id.teamName);
        TextView role = (TextView) view.findViewById(R.id.role);
        TextView shares = (TextView) view.findViewById(R.id.shares);
        TextView totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        TextView totalWinnings = (TextView) view.findViewById(R.id.totalWinning);
        LinearLayout mainView = view.findViewById(R.id.mainView);

        // The winnings line shows only for type "2"; for any other type it is GONE and takes no
        // space.
        if (type.equals("2"))
        {
            totalWinnings.setVisibility(View.VISIBLE);
        }
        else
        {
            totalWinnings.setVisibility(View.GONE);
        }

        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.with(context).load(list.get(position).getImage()).into(iv);
        name.setText(AppUtils.getShortName(list.get(position).getName()));
        team.setText(list.get(position).getTeam());
        role.setText(list.get(position).getRole());

        // Values are joined to the labels exactly as returned, with no number formatting.
        shares.setText("Shares: "+list.get(position).getShares());
        totalPoints.setText("Total Points: "+list.get(position).getPoints());
        totalWinnings.setText("Total Winnings: "+list.get(position).getWin_amount());

        // The color match ignores case. Any value other than gold or silver, such as "Bronze" or
        // an empty string, gets the bronze backgrounds.
        if(list.get(position).getPlayer_color().equalsIgnoreCase("gold")){
            mainView.setBackground(context.getResources().getDrawable(R.drawable.player_gold_iv));
            liveLayout.setBackground(context.getResources().getDrawable(R.drawable.live_bottom_gradient_bg));
        }else if(list.get(position).getPlayer_color().equalsIgnoreCase("silver")){
            mainView.setBackground(context.getResources().getDrawable(R.drawable.silver_bg));
            liveLayout.setBackground(context.getResources().getDrawable(R.drawable.live_bottom_gradient_silver_bg));
        }else{
            mainView.setBackground(context.getResources().getDrawable(R.drawable.bronze_bg));
            liveLayout.setBackground(context.getResources().getDrawable(R.drawable.live_bottom_gradient_bronze_bg));
        }

        // The listener captures position, so it reads whichever player sits at that index of list
        // when the card is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.investing_player_detail_dialog);
                // The dialog spans the full width, with height fitted to its content, and uses a
                // transparent window so the layout's own shape shows.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                CircleImageView iv = dialog.findViewById(R.id.playerImage);
                Picasso.with(context).load(list.get(position).getImage()).into(iv);

                CardView card = dialog.findViewById(R.id.card);
                ImageView close = dialog.findViewById(R.id.close);

                TextView playerStatus = dialog.findViewById(R.id.playerStatus);
                TextView playerName = dialog.findViewById(R.id.name);
                TextView playerTeamName = dialog.findViewById(R.id.teamName);
                TextView playerRole = dialog.findViewById(R.id.role);
                TextView playerQuantity = dialog.findViewById(R.id.shares);
                TextView playerNetPrice = dialog.findViewById(R.id.netPrice);
                TextView playerTotalPrice = dialog.findViewById(R.id.finalPrice);
                TextView playerNetProfit = dialog.findViewById(R.id.netProfit);
                TextView playerWinningAmount = dialog.findViewById(R.id.winningAmount);
                TextView titleTxt = dialog.findViewById(R.id.titleTxt);
                ImageView arrow = dialog.findViewById(R.id.arrow);
                RelativeLayout titleBarView = dialog.findViewById(R.id.titleBarView);
                TextView titleLabel  = dialog.findViewById(R.id.title);
                TextView priceText = dialog.findViewById(R.id.price);

                // The status text set here is overwritten in every branch of the status block
                // further down.
                playerStatus.setText(list.get(position).getPlayerstatus());
                playerName.setText(list.get(position).getName());
                playerTeamName.setText(list.get(position).getTeam());
                playerRole.setText(list.get(position).getRole());
                playerQuantity.setText(list.get(position).getShares());
                playerNetPrice.setText("₹ " + list.get(position).getNetamount());
                // An empty final price shows "-" for the total; otherwise the total shows the
                // player's points, so points "45" gives "45 Pts".
                if(list.get(position).getFinalprice().equals("")){
                    playerTotalPrice.setText("-");
                }else{
                    playerTotalPrice.setText(list.get(position).getPoints()+" Pts");
                }
                playerNetProfit.setText("₹ " + list.get(position).getProfite_loss());
                playerWinningAmount.setText("₹ " + list.get(position).getFinalprice());
                // A non-empty final price gets a trailing asterisk, as in "₹ 120*"; an empty one
                // leaves just "₹ ".
                if(!list.get(position).getFinalprice().equals("")){
                    playerWinningAmount.setText(playerWinningAmount.getText().toString()+"*");
                }

                if(list.get(position).getPlayer_color().equalsIgnoreCase("gold")){
                    titleBarView.setBackground(context.getResources().getDrawable(R.drawable.header_gold_image));
                }else if(list.get(position).getPlayer_color().equalsIgnoreCase("silver")){
                    titleBarView.setBackground(context.getResources().getDrawable(R.drawable.header_silver_image));
                }else{
                    titleBarView.setBackground(context.getResources().getDrawable(R.drawable.header_bronze_image));
                }
                // Only type "invest" sets the title, label and price; other types keep the
                // layout's own text.
                if(list.get(position).getType().equals("invest")){
                    titleTxt.setText("Invest Player Details");
                    titleLabel.setText("Investing Price");
                    titleTxt.setTextColor(context.getResources().getColor(R.color.white));
                    priceText.setText("₹ " + list.get(position).getInvest_rate());
                }
                // An empty direction shows a neutral two-way arrow. "up" and "down" pick colored
                // arrows, and only "up" also tints the arrow. Any other value keeps the layout's
                // defaults.
                if(list.get(position).getTypee().equals("")){
                    playerNetProfit.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    arrow.setImageDrawable(context.getDrawable(R.drawable.ic_up_down_arrow));
                }else if(list.get(position).getTypee().equals("up")){
                    playerNetProfit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    arrow.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                    arrow.setImageDrawable(context.getDrawable(R.drawable.ic_up_arrow));
                }else if(list.get(position).getTypee().equals("down")){
                    playerNetProfit.setTextColor(context.getResources().getColor(R.color.red));
                    arrow.setImageDrawable(context.getDrawable(R.drawable.ic_down_arrow));
                }

                // Runs after the fields above are filled, so these branches override them. Pending
                // replaces net profit with "Under-Review", and DNP replaces net profit, total and
                // winning amount with "Refunded". Rejected only relabels the status, and any other
                // status is shown as Executed.
                if (list.get(position).getPlayerstatus().equals("Pending")) {
                    playerStatus.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    playerStatus.setText("Pending");
                    playerNetProfit.setText("Under-Review");
                } else if(list.get(position).getPlayerstatus().equals("Rejected")){
                    playerStatus.setTextColor(context.getResources().getColor(R.color.red));
                    playerStatus.setText("Non-Executed");
                } else if (list.get(position).getPlayerstatus().equals("DNP")) {
                    playerStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    playerStatus.setText("Not Executed");
                    playerNetProfit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    playerNetProfit.setText("Refunded");
                    playerTotalPrice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    playerTotalPrice.setText("Refunded");
                    playerWinningAmount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    playerWinningAmount.setText("Refunded");
                }
                else {
                    playerStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    playerStatus.setText("Executed");
                }

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        return view;
    }

    /**
     * Converts dp to pixels by the screen density, truncating toward zero: 10 dp at density 2.625
     * gives 26.25, returned as 26.
     */
    public static int pxFromDp (float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }


}
