/*
 * Shows a grid of players for a buy/sell screen with three tabs: all players, the first team and
 * the second team. The player list arrives through the fragment arguments, and onCreateView splits
 * it into two team lists. Each tab click recolours the tab labels, switches the indicator view and
 * sets a new PlayerListAdapter over the chosen list. Team names for the labels come from the
 * GlobalVariables application object.
 */
package com.selnerel.exchange22.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnerel.exchange22.Activity.PlayersActivity;
import com.selnerel.exchange22.Adapter.PlayerListAdapter;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.GetSet.playersGetSet;
import com.selnerel.exchange22.R;

import java.util.ArrayList;

public class BuySellFragment extends Fragment {

    GlobalVariables gv;
    GridView playersList;

    TextView allPlayers, team1Players, team2Players,tv1,tv2,tv3;

    ArrayList<playersGetSet> list = new ArrayList<>();
    ArrayList<playersGetSet> listT1 = new ArrayList<>();
    ArrayList<playersGetSet> listT2 = new ArrayList<>();

    PlayersActivity context;

    public BuySellFragment() {
    }

    /**
     * The list is put into the arguments bundle as well as the field, because onCreateView reads
     * it back from the arguments. The bundle survives fragment recreation, which goes through the
     * empty constructor.
     */
    public BuySellFragment(PlayersActivity context, ArrayList<playersGetSet> list) {
        this.list = list;
        this.context = context;
        Bundle arguments = new Bundle();
        arguments.putSerializable("list", list);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_buy_sell, container, false);
        // Re-read from the host here, since a context set in the constructor is lost on
        // recreation. The cast requires the host to be a PlayersActivity.
        context = (PlayersActivity) getActivity();
        list = (ArrayList<playersGetSet>) getArguments().getSerializable("list");

        // This cast holds only while the application class is GlobalVariables.
        gv = (GlobalVariables) context.getApplicationContext();
        playersList = (GridView) view.findViewById(R.id.playersList);

        allPlayers = (TextView) view.findViewById(R.id.allPlayers);
        team1Players = (TextView) view.findViewById(R.id.team1Players);
        team2Players = (TextView) view.findViewById(R.id.team2Players);

        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);

        // The team lists are fields that outlive the view, so they are cleared before refilling.
        // Without this, a second onCreateView, for example after returning from the back stack,
        // would add every player twice.
        listT1.clear();
        listT2.clear();
        for (playersGetSet bean : list) {

            // A case-insensitive match on team1 puts a player in the first list. Any other team
            // value, not only team2, goes to the second.
            if (bean.getTeam().equalsIgnoreCase("team1")) {
                listT1.add(bean);
            } else {
                listT2.add(bean);
            }

        }

        team1Players.setText(gv.getTeam1());
        team2Players.setText(gv.getTeam2());

        view.findViewById(R.id.allPlayers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allPlayers.setTextColor(getResources().getColor(R.color.colorAccent));
                team1Players.setTextColor(getResources().getColor(R.color.white));
                team2Players.setTextColor(getResources().getColor(R.color.white));

                // tv1, tv2 and tv3 act as tab indicators. Each click leaves only the one under its
                // own tab visible.
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);

                playersList.setAdapter(new PlayerListAdapter(context, list,"buysell","upcoming","0"));

            }
        });

        view.findViewById(R.id.team1Players).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allPlayers.setTextColor(getResources().getColor(R.color.white));
                team1Players.setTextColor(getResources().getColor(R.color.colorAccent));
                team2Players.setTextColor(getResources().getColor(R.color.white));

                tv2.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);

                playersList.setAdapter(new PlayerListAdapter(context, listT1,"buysell","upcoming","0"));

            }
        });

        view.findViewById(R.id.team2Players).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allPlayers.setTextColor(getResources().getColor(R.color.white));
                team1Players.setTextColor(getResources().getColor(R.color.white));
                team2Players.setTextColor(getResources().getColor(R.color.colorAccent));

                tv3.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.INVISIBLE);
                tv1.setVisibility(View.INVISIBLE);

                playersList.setAdapter(new PlayerListAdapter(context, listT2,"buysell","upcoming","0"));

            }
        });

        // The all-players list is shown at first, while tab colours and indicators stay as set in
        // the layout.
        playersList.setAdapter(new PlayerListAdapter(context, list,"buysell","upcoming","0"));

        return view;
    }

    /**
     * Sizes the grid to fit its rows, using the first item's measured height as the row height and
     * assuming five items per row. For 12 items, 12 / 5 is integer division giving 2, so rows is 3
     * and the height is three item heights. With 5 or fewer items the height is one item.
     */
    private void setDynamicHeight(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        int rows = 0;

        View listItem = gridViewAdapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        if (items > 5) {
            x = items / 5;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
