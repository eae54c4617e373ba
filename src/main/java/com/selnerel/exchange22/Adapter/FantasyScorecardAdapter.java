/*
 * Builds the player rows of a fantasy scorecard ListView from BreakupPointsModel entries: team,
 * photo, name, role and points. Each getView call inflates scorecard_list afresh and fills it from
 * the entry at that position. getItem and getItemId return fixed values and play no part in
 * drawing.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerel.exchange22.GetSet.BreakupPointsModel;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FantasyScorecardAdapter extends BaseAdapter {
    ArrayList<BreakupPointsModel> list;
    Context context;

    public FantasyScorecardAdapter(Context context, ArrayList<BreakupPointsModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers cannot fetch an entry through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each call inflates a new row instead of reusing convertView, so no state from an earlier row
     * can carry over.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater comes from the context's system service, which matches
        // LayoutInflater.from(context).
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.scorecard_list, null);

        ImageView logo = (ImageView) v.findViewById(R.id.playerImage);
        TextView playerName = (TextView) v.findViewById(R.id.playerName);
        TextView playerRole = (TextView) v.findViewById(R.id.playerRole);
        TextView playerPoints = (TextView) v.findViewById(R.id.playerPoints);
        TextView playerTeam = (TextView) v.findViewById(R.id.teamName);

        playerTeam.setText(list.get(position).getTeam());
        // The placeholder no_player shows while the photo loads.
        Picasso.with(context).load(list.get(position).getPlayerimage()).placeholder(R.drawable.no_player).into(logo);
        playerName.setText(list.get(position).getPlayer_name());
        playerRole.setText(list.get(position).getRole());
        playerPoints.setText(list.get(position).getPlayer_points());

        return v;
    }

}
