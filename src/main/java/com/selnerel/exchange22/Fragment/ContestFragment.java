/*
 * Lists portfolio matches in a RecyclerView and, when the list is empty, shows one of two
 * placeholder panels. The type code picks the empty-state image and text, and is passed to
 * portfolioMatchListAdapter together with stage. screenType picks which placeholder panel is used.
 * Data comes only through the constructor.
 */
package com.selnerel.exchange22.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Activity.HomeActivity;
import com.selnerel.exchange22.Adapter.portfolioMatchListAdapter;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.GetSet.portfolioGetSet;
import com.selnerel.exchange22.R;

import java.util.ArrayList;

public class ContestFragment extends Fragment {

    Context context;

    ImageView iv_no_image,iv_no_image2;
    TextView description;

    String type,screenType="",stage;
    ArrayList<portfolioGetSet> list = new ArrayList<>();

    RelativeLayout noPlayerLL,rl_no_team;
    RecyclerView matchList;
    TextView noMatchText;

    /**
     * This is the constructor used when the system recreates the fragment. It gives type 1, an
     * empty list, an empty screenType and a null stage.
     */
    public ContestFragment() {
        type = "1";
    }

    public ContestFragment(String type, ArrayList<portfolioGetSet> list, String stage,String screenType) {
        this.type = type;
        this.list = list;
        this.screenType=screenType;
        this.stage = stage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contest, container, false);

        context = getActivity();

        noPlayerLL = (RelativeLayout) view.findViewById(R.id.noPlayerLL);
        rl_no_team = (RelativeLayout) view.findViewById(R.id.rl_no_team);
        iv_no_image = (ImageView) view.findViewById(R.id.iv_no_image);
        iv_no_image2 = (ImageView) view.findViewById(R.id.iv_no_image2);
        description = (TextView) view.findViewById(R.id.description);
        matchList = (RecyclerView) view.findViewById(R.id.matchList);

        matchList.setLayoutManager(new LinearLayoutManager(context));
        matchList.setAdapter(new portfolioMatchListAdapter(context, list, type, stage));


        // Types -1 and 1 both use the upcoming image but with different text; every other type
        // uses the live image.
        if (type.equals("-1")) {
            iv_no_image.setImageResource(R.drawable.ic_trade_upcoming);
            description.setText("We are adding new matches. Stay tuned!");
        } else if (type.equals("1")) {
            iv_no_image.setImageResource(R.drawable.ic_trade_upcoming);
            description.setText("There are no matches currently. Kindly visit the upcoming section.");
        } else {
            iv_no_image.setImageResource(R.drawable.ic_live_trade);
            description.setText("You haven't joined any match yet, join upcoming match and celebrate winnings.");
        }

        // When the session's multi-sports key is 3 or 4, type 2 hides the description text
        // entirely.
        if((GlobalVariables.session.getMultiSportsKey().equalsIgnoreCase("3") ||GlobalVariables.session.getMultiSportsKey().equalsIgnoreCase("4")))
        {
            if (type.equals("2")) {
                description.setVisibility(View.GONE);
            }

        }

        // An empty list with screenType Port, in any case, shows rl_no_team; any other screenType
        // shows noPlayerLL. A non-empty list hides both panels, leaving the match list.
        if (list.size() == 0) {
            if (screenType.equalsIgnoreCase("Port")) {
                rl_no_team.setVisibility(View.VISIBLE);
                noPlayerLL.setVisibility(View.GONE);

            } else {
                noPlayerLL.setVisibility(View.VISIBLE);
                rl_no_team.setVisibility(View.GONE);
            }
        } else {
            rl_no_team.setVisibility(View.GONE);
            noPlayerLL.setVisibility(View.GONE);
        }

        view.findViewById(R.id.no_contest_to_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens HomeActivity, then finishAffinity closes this activity and those below it
                // with the same affinity in the task, so Back does not return here. The cast
                // requires context to be an Activity.
                Intent intent=new Intent(context, HomeActivity.class);
                context.startActivity(intent);
                ((Activity) context).finishAffinity();

            }
        });

        return view;
    }

}
