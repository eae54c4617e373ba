/*
 * Shows transactions as an expandable list in which each list entry is one group with exactly one
 * child. The group row shows the type, date, a signed amount colored by direction, and an icon for
 * the expanded state. The child row repeats the amount without a sign and adds the transaction id,
 * player, role, match and, when present, the team. Both rows format the amount the same way, and
 * the group count is capped when the adapter runs inside AccountsActivity.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerel.exchange22.Activity.AccountsActivity;
import com.selnerel.exchange22.GetSet.TransactionsGetSet;
import com.selnerel.exchange22.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TransactionAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<TransactionsGetSet> list;

    public TransactionAdapter(Context c, ArrayList<TransactionsGetSet> list){
        this.context=c;
        this.list=list;
    }

    @Override
    public int getGroupCount() {
        // the accounts screen shows only the latest 10 transactions
        return list != null && list.size() > 10 && context instanceof AccountsActivity ? 10 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each transaction expands to a single detail row built from the same list entry as its
        // group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {

        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return 0;
    }

    @Override
    public boolean hasStableIds() {

        // Every id is 0, so ids are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A fresh group view is inflated on each call, so the icon and colors below are always set
        // from scratch.
        convertView = layoutInflater.inflate(R.layout.transaction_group, null);
        TextView type=(TextView)convertView.findViewById(R.id.type);
        TextView date=(TextView)convertView.findViewById(R.id.date);
        TextView amount=(TextView)convertView.findViewById(R.id.amount);
        ImageView icon=(ImageView)convertView.findViewById(R.id.icon);

        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat formatter = (DecimalFormat)nf;
        // Java's DecimalFormat uses only the last grouping interval, so digits group in threes
        // with at most two decimals. For example, 1234567.5 shows as "1,234,567.5" and "12.50" as
        // "12.5".
        formatter.applyPattern("##,##,##,##,###.##");

        type.setText(list.get(groupPosition).getType());
        date.setText(list.get(groupPosition).getDate_time());
        // "Minus", ignoring case, gets a minus sign and one color; any other value gets a plus
        // sign and the other color. The amount must parse as a float, or NumberFormatException is
        // thrown.
        if(list.get(groupPosition).getTransactions().equalsIgnoreCase("Minus")){
            amount.setTextColor(Color.parseColor("#ffb900"));
            amount.setText("- ₹"+formatter.format(Float.parseFloat(list.get(groupPosition).getAmount())));
        }
        else {
            amount.setTextColor(Color.parseColor("#25a791"));
            amount.setText("+ ₹"+formatter.format(Float.parseFloat( list.get(groupPosition).getAmount())));
        }

        // The list redraws the group when it expands or collapses, so the icon follows the current
        // state.
        if (isExpanded) {
            icon.setImageResource(R.drawable.ic_up);
        } else {
            icon.setImageResource(R.drawable.ic_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.transaction_child, null);
        TextView playerName=(TextView)convertView.findViewById(R.id.playerName);
        TextView teamName=(TextView)convertView.findViewById(R.id.teamName);
        TextView role=(TextView)convertView.findViewById(R.id.playerRole);
        TextView teamsVsteams=(TextView)convertView.findViewById(R.id.teamvsteam);
        TextView type=(TextView)convertView.findViewById(R.id.type);
        TextView date=(TextView)convertView.findViewById(R.id.date);
        TextView amount=(TextView)convertView.findViewById(R.id.amount);
        TextView transId=(TextView)convertView.findViewById(R.id.transId);
        LinearLayout teamNameLayout=(LinearLayout)convertView.findViewById(R.id.teamNameLayout);

        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat formatter = (DecimalFormat)nf;
        formatter.applyPattern("##,##,##,##,###.##");
        type.setText(list.get(groupPosition).getType());
        date.setText(list.get(groupPosition).getDate_time());
        // The child shows the amount unsigned, with the same formatting as the group.
        amount.setText("₹"+formatter.format(Float.parseFloat( list.get(groupPosition).getAmount())));
        transId.setText(list.get(groupPosition).getTxnid());
       role.setText(list.get(groupPosition).getRole());
       teamsVsteams.setText(list.get(groupPosition).getTeamvsteam());
        playerName.setText(list.get(groupPosition).getPlayername());


        // The team row appears only when both the team name and the player name are non-null.
        // Otherwise the whole team layout is hidden.
        if (list.get(groupPosition).getTeamname() != null && list.get(groupPosition).getPlayername() != null) {
            teamName.setText(list.get(groupPosition).getTeamname());
            playerName.setText(list.get(groupPosition).getPlayername());
        } else {
            teamNameLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows do not respond as selectable children.
        return false;
    }
}
