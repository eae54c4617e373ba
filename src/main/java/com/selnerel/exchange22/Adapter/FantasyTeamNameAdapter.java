/*
 * Shows the team filter chips on FantasyScorecardActivity. The selected chip index lives in the
 * activity's row_index field, not in the adapter. A tap writes that index, runs the matching
 * filter on the activity, and redraws every chip so that exactly one has the selected background.
 * Position 0 stands for all teams.
 */
package com.selnerel.exchange22.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Activity.FantasyScorecardActivity;
import com.selnerel.exchange22.R;

import java.util.List;

// The team chips of the match scorecard, as ScoreCardTeamNameAdapter is for the series one.
public class FantasyTeamNameAdapter extends RecyclerView.Adapter<FantasyTeamNameAdapter.ViewHolder> {

    /**
     * Index 0 is the "all" chip. The other entries are team names passed as they are to
     * teamfilter.
     */
    List<String> team;
    FantasyScorecardActivity fantasyScorecardActivity;

    public FantasyTeamNameAdapter(FantasyScorecardActivity fantasyScorecardActivity, List<String> team) {
        this.fantasyScorecardActivity = fantasyScorecardActivity;
        this.team = team;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_name_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.teamName.setText(team.get(position));

        // Both branches set a background, because holders are recycled and a recycled chip would
        // otherwise keep its old highlight.
        if (fantasyScorecardActivity.row_index == position) {
            holder.teamName.setBackground(fantasyScorecardActivity.getResources().getDrawable(R.drawable.all_player_corner_bg));
        } else {
            holder.teamName.setBackground(fantasyScorecardActivity.getResources().getDrawable(R.drawable.deselect_cornor_bg));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // row_index is set before the filter runs and before the redraw, so the next bind
                // highlights this chip.
                fantasyScorecardActivity.row_index = position;
                // For example, with ["All", "A", "B"], tapping index 2 calls teamfilter("B"),
                // while tapping index 0 calls Allteamfilter().
                if (position == 0) {
                    fantasyScorecardActivity.Allteamfilter();
                } else {
                    fantasyScorecardActivity.teamfilter(team.get(position));
                }
                // A full refresh is needed because the previously selected chip, which may be
                // anywhere in the list, must lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return team.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView teamName;

        public ViewHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
        }
    }

}
