/*
 * Turns each entry of a player list into a row that shows the team name, the player image (with a
 * placeholder while it loads or when it is missing), the name, the playing role and the points
 * text. It holds a reference to the caller's list, so the list's current contents decide the row
 * count and what each row shows.
 */
package com.selnerel.exchange22.investing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerel.exchange22.Extras.InvestingPlayerList;
import com.selnerel.exchange22.GetSet.BreakupPointsModel;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InvestScorecardAdapter extends BaseAdapter {
    ArrayList<BreakupPointsModel> list;
    String playtype;
    Context context;
    String team1,team2;
    List<InvestingPlayerList> investPlayerList;
    String type;

    /**
     * The list is stored by reference, not copied, so clearing or sorting it in the activity
     * changes what this adapter reports.
     */
    public InvestScorecardAdapter(Context context, String playtype, List<InvestingPlayerList> investPlayerList, String type) {
        this.context = context;
        this.playtype = playtype;
        this.investPlayerList = investPlayerList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return investPlayerList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null and a zero id, so callers read entries from their own list by position, as
        // the activity's click handler does.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused, so the row never carries
        // values from an earlier player.
        View v = inflater.inflate(R.layout.scorecard_list, null);

        ImageView logo = (ImageView) v.findViewById(R.id.playerImage);
        TextView playerName = (TextView) v.findViewById(R.id.playerName);
        TextView playerRole = (TextView) v.findViewById(R.id.playerRole);
        TextView playerPoints = (TextView) v.findViewById(R.id.playerPoints);
        TextView playerTeam = (TextView) v.findViewById(R.id.teamName);
        TextView selectper = (TextView) v.findViewById(R.id.selectper);

        playerTeam.setText(investPlayerList.get(position).getTeamname());
        Picasso.with(context).load(investPlayerList.get(position).getPlayerImage()).placeholder(R.drawable.no_player).into(logo);
        playerName.setText(investPlayerList.get(position).getPlayerName());
        playerRole.setText(investPlayerList.get(position).getPlayingRole());
        playerPoints.setText(investPlayerList.get(position).getPoints());

        return v;
    }

}
