/*
 * Fills the recent performance dialog's list with one row per past match of a player: the match
 * name, its date, and the points the player scored there. The list is held by reference, and rows
 * are recycled by the RecyclerView.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Extras.PlayerMatchListModel;
import com.selnerel.exchange22.R;

import java.util.List;

// A player's recent matches in the recent performance dialog.
public class PlayerLastPerformanceAdapter extends RecyclerView.Adapter<PlayerLastPerformanceAdapter.ViewHolder> {
    Context context;
    List<PlayerMatchListModel> list;

    public PlayerLastPerformanceAdapter(Context context, List<PlayerMatchListModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView size and attach the
        // row.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.player_last_performance_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The date is shown exactly as the model holds it, with no reformatting.
        holder.name.setText(list.get(position).getMatch_name());
        holder.date.setText(list.get(position).getMatch_date());
        // For example, 48 points shows as "48 Pts".
        holder.points.setText(list.get(position).getPoints() + " Pts");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, date, points;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            points = itemView.findViewById(R.id.points);
        }
    }
}
