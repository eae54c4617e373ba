/*
 * Builds the live points list of a match: each row shows a player's name, team name and total
 * points with a " Pts" suffix. Every getView call inflates live_points_item afresh from the entry
 * at that position, and the list is read by reference.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.R;

import java.util.ArrayList;

// The live points of a match's players (Multibagger, live and finished).
public class livePointsAdapter extends BaseAdapter {

    Context context;
    ArrayList<playersGetSet> list;

    public livePointsAdapter(Context context, ArrayList<playersGetSet> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No convertView is reused, so every row is inflated anew and filled from its own entry
        // alone.
        convertView = LayoutInflater.from(context).inflate(R.layout.live_points_item, null);
        ((TextView) convertView.findViewById(R.id.playerName)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.teamName)).setText(list.get(position).getTeamname());
        ((TextView) convertView.findViewById(R.id.total_points)).setText(list.get(position).getTotalpoints() + " Pts");
        return convertView;
    }
}
