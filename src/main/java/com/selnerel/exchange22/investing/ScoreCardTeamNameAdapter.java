/*
 * Binds a list of team names as selectable rows for InvestScorecardActivity, which owns the
 * selection index row_index. Tapping a row stores its position there and redraws the rows so only
 * that one is highlighted. It then asks the activity to filter: the first row calls Allteamfilter,
 * and any other row calls teamfilter with its name.
 */
package com.selnerel.exchange22.investing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.R;

import java.util.List;

public class ScoreCardTeamNameAdapter extends RecyclerView.Adapter<ScoreCardTeamNameAdapter.ViewHolder> {

    private String[] mData;
    private LayoutInflater mInflater;
    List<String> team;
    InvestScorecardActivity investScorecardActivity;

    // data is passed into the constructor
    public ScoreCardTeamNameAdapter(InvestScorecardActivity investScorecardActivity, List<String> team) {

        this.investScorecardActivity = investScorecardActivity;
        this.team = team;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_name_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows bind only when the list has entries; position indexes team directly, matching
        // getItemCount.
        if(team != null && team.size()>0){
            holder.teamName.setText(team.get(position));

            // The highlight is read from the activity, not the holder, so it stays correct when
            // recycled views are rebound.
            if (investScorecardActivity.row_index == position) {
                holder.teamName.setBackground(investScorecardActivity.getResources().getDrawable(R.drawable.all_player_corner_bg));
            } else {
                holder.teamName.setBackground(investScorecardActivity.getResources().getDrawable(R.drawable.deselect_cornor_bg));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, and row 0 is handled as the
                    // all-teams entry; e.g. tapping row 2 sets row_index to 2 and calls teamfilter
                    // with team.get(2).
                    investScorecardActivity.row_index = position;
                    notifyDataSetChanged();
                    if (position==0){
                        investScorecardActivity.Allteamfilter(team.get(position));
                    }else {
                        investScorecardActivity.teamfilter(team.get(position));
                    }

                    notifyDataSetChanged();
                }
            });
        }


    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count is the size of the team list passed to the constructor.
        return team.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView teamName;
        LinearLayout linearLay;

        public ViewHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            linearLay = itemView.findViewById(R.id.linearLay);

        }

    }

}
