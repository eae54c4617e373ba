/*
 * Renders purchased player entries as list rows and opens a detail dialog when a row is tapped.
 * Each row shows the player's image, name, role and team. The team label is styled by whether the
 * team matches the first team held in GlobalVariables, and the row's colors and price depend on
 * the entry's buy or sell type. For the "MyPortfolio" stage, the global match type decides whether
 * points and winnings replace the price. A tap builds a dialog from the same list entry, and the
 * shared dialog field lets the dialog's close button cancel it.
 */
package com.selnerel.exchange22.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.GetSet.p_playersGetSet;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PurchasedPlayersAdapter extends BaseAdapter{

    /**
     * Used to inflate layouts and read colors and drawables. It also builds the dialog outside the
     * "MyPortfolio" stage.
     */
    Context context;
    /**
     * The caller's list, read by position in both the row and the dialog; getCount reports its
     * size.
     */
    ArrayList<p_playersGetSet> list;
    /**
     * Compared case-insensitively with "MyPortfolio" to choose which fields show and which context
     * hosts the dialog.
     */
    String stage;
    GlobalVariables gv;

    public PurchasedPlayersAdapter(Context c, ArrayList<p_playersGetSet> list,String stage){
        this.context=c;
        this.list=list;
        this.stage=stage;
        // The application context is cast, so the constructor throws ClassCastException unless the
        // app's Application class is a GlobalVariables.
        gv=(GlobalVariables)context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows and dialogs read the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared by all rows. Each tap replaces it, and a close button cancels whatever dialog this
     * field holds when it is pressed.
     */
    Dialog dialog;
    @Override
    public View getView( int position,  View convertView,  ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView. With a null parent,
        // the root view gets no layout params from a parent.
        convertView = layoutInflater.inflate(R.layout.purchaced_player, null);

        LinearLayout l1=convertView.findViewById(R.id.ll);
        LinearLayout l2=convertView.findViewById(R.id.ll_bg);
        CircleImageView playerImage=(CircleImageView)convertView.findViewById(R.id.playerImage);
        TextView name=(TextView)convertView.findViewById(R.id.name);
        TextView teamName=(TextView)convertView.findViewById(R.id.teamName);

        TextView total_pointsTxt=(TextView)convertView.findViewById(R.id.total_points);
        TextView total_winningTxt=(TextView)convertView.findViewById(R.id.total_winning);
        TextView role=(TextView)convertView.findViewById(R.id.role);
        TextView divider=(TextView)convertView.findViewById(R.id.divider);
        TextView Price=(TextView)convertView.findViewById(R.id.buyPrice);
        TextView s_Price=(TextView)convertView.findViewById(R.id.sellPrice);
        TextView shares=(TextView)convertView.findViewById(R.id.count_shares);

        Picasso.with(context)
                .load(list.get(position).getImage())
                .into(playerImage);

        name.setText(list.get(position).getName());
        role.setText(list.get(position).getRole());
        teamName.setText(list.get(position).getTeam());

        // A team equal to gv.getTeam1(), ignoring case, gets white text on the black drawable;
        // every other team gets black text on the yellow drawable. The dialog repeats the same
        // rule.
        if(list.get(position).getTeam().equalsIgnoreCase(gv.getTeam1())){
            teamName.setTextColor(context.getResources().getColor(R.color.white));
            teamName.setBackgroundResource(R.drawable.rounded_corner_filled_black);
        }
        else{
            teamName.setBackgroundResource(R.drawable.rounded_corner_filled_yellow);
            teamName.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Type matching is exact and case-sensitive. A value other than "buy" or "sell" leaves the
        // share count, price text and backgrounds as the layout defines them.
        if(list.get(position).getType().equals("buy") ){

            // Buy rows show the bought share count and buy rate; sell rows use the sell rate
            // instead.
            shares.setText("Bought : "+ list.get(position).getShares());
            Price.setText("Buy: ₹"+list.get(position).getBuy_rate());
            l1.setBackground(context.getResources().getDrawable(R.drawable.round1));
           l2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            Price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            divider.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }
        else if(list.get(position).getType().equals("sell")){

          Price.setTextColor(context.getResources().getColor(R.color.black));
            l2.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            shares.setText("Sold : "+ list.get(position).getShares());
            Price.setText("Sell: ₹"+list.get(position).getSell_rate());
            l1.setBackground(context.getResources().getDrawable(R.drawable.round));

        }


        // Only the "MyPortfolio" stage reads the global match type. For "1", points show and the
        // price hides. For "2", winnings also show. Any other match type, or any other stage,
        // keeps the price visible.
        if(stage.equalsIgnoreCase("MyPortfolio")){
            if(gv.getMatch_type().equalsIgnoreCase("1")){
                total_pointsTxt.setText("Total Points : "+ list.get(position).getPoints());
                total_pointsTxt.setVisibility(View.VISIBLE);
                Price.setVisibility(View.GONE);
            } else if(gv.getMatch_type().equalsIgnoreCase("2")){
                total_pointsTxt.setText("Total Points : "+ list.get(position).getPoints());
                total_winningTxt.setText("Total Winning : ₹"+ list.get(position).getWin_amount());
                total_pointsTxt.setVisibility(View.VISIBLE);
                total_winningTxt.setVisibility(View.VISIBLE);
                Price.setVisibility(View.GONE);
            }
            else {
                Price.setVisibility(View.VISIBLE);
            }
        }else {
            Price.setVisibility(View.VISIBLE);
        }
        // The listener reads the list at the index this row was bound with, at the moment of the
        // tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the "MyPortfolio" stage the dialog is built on GlobalVariables.activity;
                // otherwise it uses the adapter's context.
                dialog=new Dialog(stage.equalsIgnoreCase("MyPortfolio")?GlobalVariables.activity:context);
                dialog.setContentView(R.layout.player_detail_dialog);
                // Full width and content height, over a transparent window background, so the
                // layout's own card shape is what shows.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // These locals shadow the row views of the same names and are looked up in the
                // dialog's layout.
                CircleImageView playerImage=(CircleImageView)dialog.findViewById(R.id.playerImage);

                Picasso.with(context)
                        .load(list.get(position).getImage())
                        .into(playerImage);
                CardView card=(CardView)dialog.findViewById(R.id.card);
                ImageView close=(ImageView)dialog.findViewById(R.id.close);
                TextView playerStatus=(TextView) dialog.findViewById(R.id.playerStatus);
                TextView name=(TextView)dialog.findViewById(R.id.name);
                TextView teamName=(TextView)dialog.findViewById(R.id.teamName);
                TextView role=(TextView)dialog.findViewById(R.id.role);
                TextView shares=(TextView)dialog.findViewById(R.id.shares);
                TextView netPrice=(TextView)dialog.findViewById(R.id.netPrice);
                TextView finalPrice=(TextView)dialog.findViewById(R.id.finalPrice);
                TextView netProfit=(TextView)dialog.findViewById(R.id.netProfit);
                TextView winningAmount=(TextView)dialog.findViewById(R.id.winningAmount);
                TextView titleTxt=(TextView)dialog.findViewById(R.id.titleTxt);
                ImageView arrow=(ImageView)dialog.findViewById(R.id.arrow);
                TextView title=(TextView)dialog.findViewById(R.id.title);
                TextView price=(TextView)dialog.findViewById(R.id.price);

                playerStatus.setText(list.get(position).getPlayerstatus());
                name.setText(list.get(position).getName());
                teamName.setText(list.get(position).getTeam());
                role.setText(list.get(position).getRole());
                shares.setText(list.get(position).getShares());
                netPrice.setText("₹ "+list.get(position).getNetamount());
                // An empty final price shows "-". Otherwise this field shows the entry's points
                // followed by " Pts".
                if(list.get(position).getFinalprice().equals("")){
                    finalPrice.setText("-");
                }else{
                    finalPrice.setText(list.get(position).getPoints()+" Pts");
                }
                netProfit.setText("₹ "+list.get(position).getProfite_loss());
                // For example, final price "150" and coins "20" give "₹ 150 + 20 fantasy coins".
                winningAmount.setText("₹ "+list.get(position).getFinalprice()+" + "+list.get(position).getCoins()+" fantasy coins");

                // mark winnings that are at least double the net amount
                if(!list.get(position).getFinalprice().equals("") && Double.parseDouble(list.get(position).getFinalprice())>=(2*Double.parseDouble(list.get(position).getNetamount()))){
                    // Example: final price "250" and net amount "100" give 250 >= 200, so a "*" is
                    // appended; "150" against "100" adds nothing. The empty check runs first, so
                    // an empty final price is never parsed.
                    winningAmount.setText(winningAmount.getText().toString()+"*");
                }

                if(list.get(position).getTeam().equalsIgnoreCase(gv.getTeam1())){
                    teamName.setTextColor(context.getResources().getColor(R.color.white));
                    teamName.setBackgroundResource(R.drawable.rounded_corner_filled_black);
                }
                else{
                    teamName.setBackgroundResource(R.drawable.rounded_corner_filled_yellow);
                    teamName.setTextColor(context.getResources().getColor(R.color.black));
                }

                // These are two separate checks. An entry that is neither "buy" nor "sell" keeps
                // the layout's title, price and card color.
                if(list.get(position).getType().equals("buy") ){

                    titleTxt.setText("Buy player detail");
                    title.setText("Initial buy price");
                    titleTxt.setTextColor(context.getResources().getColor(R.color.white));
                    price.setText("₹ "+list.get(position).getBuy_rate());
                    card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

                }
                if(list.get(position).getType().equals("sell")){
                    titleTxt.setText("Sell player detail");
                    titleTxt.setTextColor(context.getResources().getColor(R.color.black));
                    title.setText("Initial sell price");
                    price.setText("₹ "+list.get(position).getSell_rate());
                    card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                }

                // An empty trend shows the up-down arrow, "up" a tinted up arrow and "down" the
                // down arrow, each with a matching profit color. Any other value leaves the arrow
                // unchanged.
                if(list.get(position).getTypee().equals("")){
                    netProfit.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    arrow.setImageDrawable(context.getDrawable(R.drawable.ic_up_down_arrow));
                }else if(list.get(position).getTypee().equals("up")){
                    netProfit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    arrow.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                    arrow.setImageDrawable(context.getDrawable(R.drawable.ic_up_arrow));
                }else if(list.get(position).getTypee().equals("down")){
                    netProfit.setTextColor(context.getResources().getColor(R.color.red));
                    arrow.setImageDrawable(context.getDrawable(R.drawable.ic_down_arrow));
                }

                // This runs after the values above are set, so it overrides them. "Pending"
                // replaces the profit with "Under-Review". "DNP" replaces profit, final price and
                // winnings with "Refunded", dropping any "*". "Rejected" only relabels the status,
                // and any other status shows "Executed".
                if(list.get(position).getPlayerstatus().equals("Pending")){
                    playerStatus.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    playerStatus.setText("Pending");
                    netProfit.setText("Under-Review");
                }
                else if(list.get(position).getPlayerstatus().equals("Rejected")) {
                    playerStatus.setTextColor(context.getResources().getColor(R.color.red));
                    playerStatus.setText("Non-Executed");
                }
                else if(list.get(position).getPlayerstatus().equals("DNP")) {
                    playerStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    playerStatus.setText("Not Executed");
                    netProfit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    netProfit.setText("Refunded");
                    finalPrice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    finalPrice.setText("Refunded");
                    winningAmount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    winningAmount.setText("Refunded");
                }
                else{
                    playerStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    playerStatus.setText("Executed");
                }
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

                // Shown only after every field has been filled.
                dialog.show();
            }
        });
        return convertView;
    }
}
