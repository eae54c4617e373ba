/*
 * Builds the rows of a finished match's Multibagger result. Each row shows a player's name, total
 * points, how many times their holds returned, and the amount won. Every getView call inflates
 * player_list_com_item afresh from the entry at that position. The fragment passed to the
 * constructor is not stored.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerel.exchange22.Fragment.BeggarFragment;
import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.R;

import java.util.ArrayList;

// A finished match's Multibagger result: each player's points and the returns his holds made.
public class PlayerListComAdapter extends BaseAdapter {

    /**
     * Only the context and the list are kept. The list is read by reference on every draw.
     */
    Context context;
    ArrayList<playersGetSet> list;

    public PlayerListComAdapter(Context context, ArrayList<playersGetSet> list, BeggarFragment fragment) {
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
        // Each call inflates a new row instead of reusing convertView, so no value from another
        // row can remain.
        convertView = LayoutInflater.from(context).inflate(R.layout.player_list_com_item, null);
        ((TextView) convertView.findViewById(R.id.playerName)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.total_points)).setText(list.get(position).getTotalpoints() + " Pts");
        ((TextView) convertView.findViewById(R.id.returnEs)).setText(list.get(position).getReturn_generated() + " times returns");
        ((TextView) convertView.findViewById(R.id.win_amount)).setText("₹" + list.get(position).getWin_amount());
        return convertView;
    }
}
