/*
 * Binds each leaderboard detail entry to a row showing its match name, points and match date. The
 * view holder finds the three text views once when the row is created, so binding only sets their
 * text.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.GetSet.LeaderboardDetailsModel;
import com.selnerel.exchange22.R;

import java.util.List;

public class UserStatesMatchAdapter extends RecyclerView.Adapter<UserStatesMatchAdapter.ViewHolder> {
    Context context;
    FragmentManager fragmentManager;
    List<LeaderboardDetailsModel> list;

    public UserStatesMatchAdapter(Context context, List<LeaderboardDetailsModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching applies the parent's layout params and
        // leaves attachment to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_state_match_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.name.setText(list.get(position).getMatch_name());
        holder.points.setText(list.get(position).getPoints());
        holder.date.setText(list.get(position).getMatch_date());
    }

    @Override
    public int getItemCount() {
        // One row per entry in the caller's list.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

         /**
          * Cached once per holder and reused each time the row is rebound.
          */
         TextView name,points,date;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.name);
            points=itemView.findViewById(R.id.points);
            date=itemView.findViewById(R.id.date);
        }
    }
}
