/*
 * Shows one chip per string in team and highlights the chip at row_index. A tap stores that
 * position, redraws every chip and calls the owning fragment's filter: Allteamfilter for position
 * 0, teamfilter for any other. The buy-sell fragment is used whenever it is non-null; otherwise
 * the live-invest fragment is used. The constructor copies row_index from the fragment's current
 * adapter, so a rebuilt list keeps its highlighted chip.
 */
package com.selnerel.exchange22.investing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.R;

import java.util.List;

// The team chips of a series' players (the first is "All"); the sibling of ScoreCardTeamNameAdapter.
public class TeamNameAdapter extends RecyclerView.Adapter<TeamNameAdapter.ViewHolder> {

    Context context;
    List<String> team;
    /**
     * Exactly one of these two fragments is expected to be non-null. If both are null, the
     * constructor throws a NullPointerException when it reads liveInvestFragment.teamNameAdapter.
     */
    InvestingPurchasedBuySellFragment buySellFragment;
    LiveInvestFragment liveInvestFragment;
    /**
     * This is the position of the highlighted chip. It starts at the first chip unless it is
     * copied from an earlier adapter.
     */
    int row_index = 0;

    public TeamNameAdapter(Context context, List<String> team, InvestingPurchasedBuySellFragment buySellFragment, LiveInvestFragment liveInvestFragment) {
        this.context = context;
        this.team = team;
        this.buySellFragment = buySellFragment;
        this.liveInvestFragment = liveInvestFragment;
        // the fragments make a new adapter after each filter: keep the chip chosen on the one before
        TeamNameAdapter before = buySellFragment != null ? buySellFragment.teamNameAdapter : liveInvestFragment.teamNameAdapter;
        // On the first build the fragment has no adapter yet, so the selection stays at 0. If the
        // new list is shorter than the carried index, no chip matches and none is highlighted.
        if (before != null) {
            row_index = before.row_index;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_name_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.teamName.setText(team.get(position));
        // The background is set on every bind, because recycled holders would otherwise keep the
        // highlight from the row they showed before.
        holder.teamName.setBackground(context.getResources().getDrawable(row_index == position ? R.drawable.all_player_corner_bg : R.drawable.deselect_cornor_bg));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the bind that set this listener. notifyDataSetChanged
                // rebinds every chip, so the old chip loses the highlight and the tapped one gains
                // it.
                row_index = position;
                notifyDataSetChanged();
                if (buySellFragment != null) {
                    // The "All" chip is recognised by its index, not its text, so the first entry
                    // of team must be the all-players entry.
                    if (position == 0) {
                        buySellFragment.Allteamfilter(team.get(position));
                    } else {
                        buySellFragment.teamfilter(team.get(position));
                    }
                } else if (position == 0) {
                    liveInvestFragment.Allteamfilter(team.get(position));
                } else {
                    liveInvestFragment.teamfilter(team.get(position));
                }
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
