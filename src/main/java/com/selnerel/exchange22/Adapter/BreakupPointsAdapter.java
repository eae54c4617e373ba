/*
 * Fills a RecyclerView with one row per BreakupPointsListModel entry, showing the entry's name,
 * points and score. Rows are inflated from breakup_ponts_item_layout and reused by the
 * RecyclerView. Each bind only copies three values and sets no listeners.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.GetSet.BreakupPointsListModel;
import com.selnerel.exchange22.R;

import java.util.ArrayList;

// A player's breakup_points in the match scorecard's sheet, as BreakupInvestMatchPointsAdapter shows a match's.
public class BreakupPointsAdapter extends RecyclerView.Adapter<BreakupPointsAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so the caller must notify this adapter after changing it.
     */
    Context context;
    ArrayList<BreakupPointsListModel> breakupPoints;

    public BreakupPointsAdapter(Context context, ArrayList<BreakupPointsListModel> breakupPoints) {
        this.context = context;
        this.breakupPoints = breakupPoints;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.breakup_ponts_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(breakupPoints.get(position).getName());
        // The point value goes into the view with id runPoints, the only place the field and view
        // names differ.
        holder.points.setText(breakupPoints.get(position).getPoint());
        holder.score.setText(breakupPoints.get(position).getScore());
    }

    @Override
    public int getItemCount() {
        return breakupPoints.size();
    }

    /**
     * Looks up the three text views once per holder, so a bind only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, points, score;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            points = itemView.findViewById(R.id.runPoints);
            score = itemView.findViewById(R.id.score);
        }
    }
}
