/*
 * Lists the ranked entries of a series leaderboard below the podium, showing each entry's rank,
 * name, points and picture. The entry whose user_id equals currentUserId gets a gold_yellow
 * background, and every other row gets white. Further pages arrive through addItems, which appends
 * to the list and redraws.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.GetSet.LeaderboardDataModel;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// The ranked rows of a series leaderboard below the podium; the current user's row is marked.
public class LeaderboardListAdapter extends RecyclerView.Adapter<LeaderboardListAdapter.ViewHolder> {
    Context context;
    ArrayList<LeaderboardDataModel> list;
    /**
     * Compared with each entry's user_id to pick the row that is marked.
     */
    String currentUserId;

    public LeaderboardListAdapter(Context context, ArrayList<LeaderboardDataModel> list, String currentUserId) {
        this.context = context;
        this.list = list;
        this.currentUserId = currentUserId;
    }

    /**
     * Appends instead of replacing, so pages must be passed in order and each only once, or
     * entries repeat. The whole list is redrawn after each append.
     */
    public void addItems(ArrayList<LeaderboardDataModel> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.leaderboard_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaderboardDataModel item = list.get(position);
        // For example, rank 4 with 120 points shows as "#4" and "120 pts".
        holder.rank.setText("#" + item.getRank());
        holder.name.setText(item.getName());
        holder.points.setText(item.getPoints() + " pts");
        // A null or empty image loads the user_holder drawable directly. Both branches assign an
        // image, so a recycled row never keeps an earlier user's picture.
        if (item.getImage() != null && !item.getImage().equalsIgnoreCase(""))
            Picasso.with(context).load(item.getImage()).placeholder(R.drawable.user_holder).into(holder.image);
        else
            Picasso.with(context).load(R.drawable.user_holder).into(holder.image);
        // The background is set on every bind, white included, because a recycled row could still
        // carry the gold of the current user's row.
        holder.itemView.setBackgroundColor(context.getResources().getColor(
                item.getUser_id().equals(currentUserId) ? R.color.gold_yellow : R.color.white));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView rank, name, points;
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rank = itemView.findViewById(R.id.rank);
            name = itemView.findViewById(R.id.name);
            points = itemView.findViewById(R.id.points);
            image = itemView.findViewById(R.id.image);
        }
    }
}
