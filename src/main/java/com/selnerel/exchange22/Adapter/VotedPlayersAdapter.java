/*
 * Builds the rows for the players held in a live or finished match: photo, short name, hold count
 * and total points. When stage is "complete", each row also shows the amount won. Each getView
 * call inflates voted_player_item afresh, so a row's look depends only on its entry and on stage.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// The held (Multibagger) players of a live or finished match: holds and points, and the winning once finished.
public class VotedPlayersAdapter extends BaseAdapter {

    Context context;
    ArrayList<playersGetSet> list;
    /**
     * Only the exact value "complete" turns on the winnings line. Any other stage leaves that view
     * as the layout defines it.
     */
    String stage;

    public VotedPlayersAdapter(Context context, ArrayList<playersGetSet> list, String stage) {
        this.context = context;
        this.list = list;
        this.stage = stage;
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
        // A fresh row per call means the winnings view starts from its layout visibility every
        // time, so no else branch is needed to hide it.
        convertView = LayoutInflater.from(context).inflate(R.layout.voted_player_item, null);
        // No placeholder is given, so the image view stays empty until the photo loads.
        Picasso.with(context).load(list.get(position).getImage()).into((ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.playerName)).setText(AppUtils.getShortName(list.get(position).getName()));
        ((TextView) convertView.findViewById(R.id.vote)).setText("Share Holds : " + list.get(position).getVotecount());
        ((TextView) convertView.findViewById(R.id.total_points)).setText("Total Points : " + list.get(position).getTotalpoints());
        TextView winAmount = convertView.findViewById(R.id.win_amount);
        // For example, a finished match with win_amount 200 shows "Total winning ₹200" and makes
        // the view visible.
        if (stage.equals("complete")) {
            winAmount.setText("Total winning ₹" + list.get(position).getWin_amount());
            winAmount.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
