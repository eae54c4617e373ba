/*
 * Lists matches as rows with both teams, their logos and a status line whose text depends on
 * stage. Tapping a row copies that match into the shared GlobalVariables: teams, logos, key, type,
 * start time, status text and series, and it sets isMatchSelected. The Buy/Sell and Multibagger
 * buttons first run that row tap and then open a screen through open. On offers the button area is
 * hidden, and a row tap opens Buy/Sell by itself. The next screen reads the match from the
 * globals, and only stage, status, reason and playtype travel in the intent.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Activity.MyPortfolioActivity;
import com.selnerel.exchange22.Activity.MyPortfolioPlayersActivity;
import com.selnerel.exchange22.Activity.PlayersActivity;
import com.selnerel.exchange22.Activity.PurchasedPlayersActivity;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.GetSet.portfolioGetSet;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

// A match row of the home, the offers and the portfolio: teams, logos, and the date or the status.
public class portfolioMatchListAdapter extends RecyclerView.Adapter<portfolioMatchListAdapter.MyViewHolder> {

    Context context;
    ArrayList<portfolioGetSet> list;
    /**
     * type is stored as the match type on every tap. stage is compared below with "upcoming",
     * "offer", "live" and "complete", and it picks both the status text and the screen that opens.
     */
    String type, stage;
    /**
     * The application context is cast to GlobalVariables, so the app's Application class must be
     * GlobalVariables or this constructor throws.
     */
    GlobalVariables gv;

    public portfolioMatchListAdapter(Context context, ArrayList<portfolioGetSet> list, String type, String stage) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.stage = stage;
        gv = (GlobalVariables) context.getApplicationContext();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView team1, team2, date, buySell, multibagger;
        ImageView team1logo, team2logo;

        public MyViewHolder(View view) {
            super(view);
            team1 = view.findViewById(R.id.team1);
            team2 = view.findViewById(R.id.team2);
            date = view.findViewById(R.id.date);
            team1logo = view.findViewById(R.id.team1logo);
            team2logo = view.findViewById(R.id.team2logo);
            buySell = view.findViewById(R.id.buySell);
            multibagger = view.findViewById(R.id.multibagger);
            // stage is fixed per adapter, so the playChoices area is hidden in every row of an
            // offers list and shown in every row of any other list.
            view.findViewById(R.id.playChoices).setVisibility(stage.equals("offer") ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final portfolioGetSet match = list.get(position);
        holder.team1.setText(match.getTeam1());
        holder.team2.setText(match.getTeam2());
        Picasso.with(context).load(match.getTeam1logo()).placeholder(R.drawable.no_image).into(holder.team1logo);
        Picasso.with(context).load(match.getTeam2logo()).placeholder(R.drawable.no_image).into(holder.team2logo);
        // Live matches show a fixed word. Finished ones show their outcome. All other stages show
        // the start time.
        if (stage.equals("live")) {
            holder.date.setText("Live");
        } else if (stage.equals("complete")) {
            // "Cancelled" is matched ignoring case, while "IsAbandoned" must match exactly. Either
            // gives "Cancelled", and any other final_status gives "Completed".
            holder.date.setText(match.getFinal_status().equalsIgnoreCase("Cancelled") || match.getFinal_status().equals("IsAbandoned") ? "Cancelled" : "Completed");
        } else {
            // Reformats the server's start_date. For example, a time of 18:30:00 comes out as the
            // day, the short month name, and "06:30 PM".
            try {
                holder.date.setText(new SimpleDateFormat("dd MMM, hh:mm a", Locale.ENGLISH)
                        .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(match.getStart_date())));
            } catch (ParseException e) {
                // A start_date that does not parse is shown as it is, so the row never stays
                // blank.
                holder.date.setText(match.getStart_date());
            }
        }

        // The row tap is the single place that fills the match globals. Both buttons call it
        // through performClick, so the tap and the buttons always agree.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gv.setTeam1(match.getTeam1());
                gv.setTeam2(match.getTeam2());
                gv.setTeam1logo(match.getTeam1logo());
                gv.setTeam2logo(match.getTeam2logo());
                gv.setMatch_key(match.getMatchkey());
                gv.setMatch_type(type);
                // Cricket keeps the raw start_date, while the three lines below copy the shown
                // status text.
                gv.setMatch_time(match.getStart_date());
                // football, kabaddi and basketball screens show this text where cricket counts down from match_time
                gv.setFootball_match_time(holder.date.getText().toString());
                gv.setKabaddi_match_time(holder.date.getText().toString());
                gv.setBasketball_match_time(holder.date.getText().toString());
                gv.setSeries_id(match.getSeries_id());
                // The flag is set on every tap whether or not a screen opens.
                GlobalVariables.isMatchSelected = true;
                // Only offers open a screen on a plain row tap. In other stages, the row tap just
                // selects the match.
                if (stage.equals("offer")) {
                    open(match, "buysell");
                }
            }
        });
        holder.buySell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row listener runs first so the globals hold this match before open starts
                // the next screen.
                holder.itemView.performClick();
                open(match, "buysell");
            }
        });
        holder.multibagger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
                // "begger" is the playtype that marks the Multibagger path. "buysell" marks
                // trading.
                open(match, "begger");
            }
        });
    }

    // Upcoming and offered matches are traded in PlayersActivity ("play" picks getallplayers there),
    // live and finished ones show the holdings in PurchasedPlayersActivity; the portfolio's joined matches
    // open MyPortfolioPlayersActivity.
    private void open(portfolioGetSet match, String playtype) {
        // The portfolio screen is checked first, so there every stage goes to
        // MyPortfolioPlayersActivity.
        if (context instanceof MyPortfolioActivity) {
            context.startActivity(new Intent(context, MyPortfolioPlayersActivity.class).putExtra("stage", stage)
                    .putExtra("final_status", match.getFinal_status()).putExtra("reason", match.getReason())
                    .putExtra("playtype", playtype));
        } else if (stage.equals("live") || stage.equals("complete")) {
            context.startActivity(new Intent(context, PurchasedPlayersActivity.class).putExtra("stage", stage)
                    .putExtra("final_status", match.getFinal_status()).putExtra("reason", match.getReason())
                    .putExtra("playtype", playtype));
        } else {
            // For upcoming matches the match type becomes "play", which replaces the type stored
            // by the row tap just before. Offers keep their own type.
            if (stage.equals("upcoming")) {
                gv.setMatch_type("play");
            }
            // Only playtype goes in the intent. The match itself reaches PlayersActivity through
            // the globals set by the row tap.
            context.startActivity(new Intent(context, PlayersActivity.class).putExtra("playtype", playtype));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
