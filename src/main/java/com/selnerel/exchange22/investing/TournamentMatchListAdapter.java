/*
 * Binds each SeriesList to a row showing its logo, name, format and one status line. A tap stores
 * type and the series id in the application's GlobalVariables, then opens
 * InvestingPurchasedPlayersActivity. That activity receives the series fields, type, screenType
 * and a fixed playtype of "buysell". Besides being forwarded, type decides which text the status
 * line shows. The application context must be a GlobalVariables instance, or the casts in the
 * click listener throw ClassCastException.
 */
package com.selnerel.exchange22.investing;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.SeriesList;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// A series row of the investing home and the investing portfolio; a tap opens the series' players.
public class TournamentMatchListAdapter extends RecyclerView.Adapter<TournamentMatchListAdapter.ViewHolder> {

    Context context;
    ArrayList<SeriesList> list;
    /**
     * type must be non-null, because onBindViewHolder calls type.equals on every bind. screenType
     * is only forwarded to the next screen.
     */
    String type, screenType;

    public TournamentMatchListAdapter(Context context, ArrayList<SeriesList> list, String type, String stage, String screenType) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.screenType = screenType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_match_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SeriesList series = list.get(position);
        // Picasso shows the logo placeholder until the image loads. Calling into on a recycled
        // ImageView cancels the request it was given for its previous row.
        Picasso.with(context).load(series.getSeriesLogo()).placeholder(R.drawable.logo).into(holder.seriesLogo);
        holder.seriesName.setText(series.getSeriesName());
        holder.seriesFormet.setText(series.getSeriesFormet());
        // Only a type of exactly "-1" shows the start date. For example, "-1" shows
        // getStartDate(), while "1" or "" shows getFinalStatus().
        holder.seriesDate.setText(type.equals("-1") ? series.getStartDate() : series.getFinalStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the deal screen picks its call by the stored match type and sends the series as the match key,
                // as after a match row
                ((GlobalVariables) context.getApplicationContext()).setMatch_type(type);
                ((GlobalVariables) context.getApplicationContext()).setMatch_key(series.getSeriesId());
                // series_time always carries the start date, even when the row itself showed the
                // final status. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                // an Activity, which Android otherwise rejects with an exception.
                context.startActivity(new Intent(context, InvestingPurchasedPlayersActivity.class)
                        .putExtra("type", type)
                        .putExtra("screenType", screenType)
                        .putExtra("series_id", series.getSeriesId())
                        .putExtra("series_name", series.getSeriesName())
                        .putExtra("series_logo", series.getSeriesLogo())
                        .putExtra("series_formet", series.getSeriesFormet())
                        .putExtra("series_time", series.getStartDate())
                        .putExtra("final_status", series.getFinalStatus())
                        .putExtra("playtype", "buysell")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. The row count follows its current size, so changing it needs
        // a notify call before the next layout.
        return list.size();
    }

    /**
     * Looks up the four row views once per inflated layout, so rebinding a recycled row skips
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView seriesLogo;
        TextView seriesName, seriesFormet, seriesDate;

        public ViewHolder(View itemView) {
            super(itemView);
            seriesLogo = itemView.findViewById(R.id.seriesLogo);
            seriesName = itemView.findViewById(R.id.seriesName);
            seriesFormet = itemView.findViewById(R.id.seriesFormet);
            seriesDate = itemView.findViewById(R.id.seriesDate);
        }
    }
}
