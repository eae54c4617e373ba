/*
 * Builds one ListView row per match, showing the match name, the date and the player's points.
 * Matches where the player was man of the match get a crown icon and gold name text. The row count
 * comes only from the match list passed in. The other constructor values are stored alongside it.
 */
package com.selnerel.exchange22.investing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerel.exchange22.Extras.BreakupMatchesPointList;
import com.selnerel.exchange22.Extras.MatchList;
import com.selnerel.exchange22.R;

import java.util.List;

public class InvestMatchesListAdapter extends BaseAdapter {
    Context context;
    String playtype,type,team1,team2;
    List<MatchList> matchlist;
    List<BreakupMatchesPointList> breakupPoints;

    public InvestMatchesListAdapter(Context context, String playType, List<MatchList> matchlist, List<BreakupMatchesPointList> breakupPoints, String type){
        this.context=context;
        playtype=playType;
        this.matchlist=matchlist;
        this.breakupPoints=breakupPoints;
        this.type=type;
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
    public int getCount() {
        // The count follows the match list, so that list must already be filled when the adapter
        // is set on a ListView.
        return matchlist.size();
    }

    @SuppressLint({"InflateParams", "ViewHolder", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row from the layout with no parent, so no state from an
        // earlier row carries over into this one.
        convertView = li.inflate(R.layout.invest_match_list, null);

        ImageView crownIv=convertView.findViewById(R.id.crownIv);
        ImageView arrowIv=convertView.findViewById(R.id.arrowIv);
        TextView matchName=convertView.findViewById(R.id.matchName);
        TextView matchDate=convertView.findViewById(R.id.matchDate);
        TextView playerPoint=convertView.findViewById(R.id.playerPoints);

        matchName.setText(matchlist.get(position).getMatchName());
        matchDate.setText(matchlist.get(position).getMatchDate());
        // String.valueOf turns the points into text, so a numeric value is shown as digits rather
        // than being taken by setText as a resource id.
        playerPoint.setText(String.valueOf(matchlist.get(position).getPlayerPoints()));

        // Only the exact, case-sensitive string "Yes" shows the crown and the gold name. Any other
        // value hides the crown and sets the normal text color. Both branches set the visibility
        // and the color explicitly, so each row's look depends only on its own match.
        if(matchlist.get(position).getManOfTheMatch().equals("Yes")){
            crownIv.setVisibility(View.VISIBLE);
            matchName.setTextColor(context.getResources().getColor(R.color.gold_yellow));
        }else {
            crownIv.setVisibility(View.GONE);
            matchName.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        return convertView;
    }
}
