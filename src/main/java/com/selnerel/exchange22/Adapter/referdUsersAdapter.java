/*
 * Binds each referred user's picture, name, email, mobile number, deposit state and amount earned
 * into the rows of a RecyclerView, one row per entry of the given list. Rows are inflated from
 * referd_users_item, and the holder looks up their views once.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.GetSet.referdUsersGetSet;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

public class referdUsersAdapter extends RecyclerView.Adapter<referdUsersAdapter.ViewHolder> {
    Context context;
    /**
     * The adapter keeps a reference to the caller's list, not a copy, so getItemCount and binding
     * always read its current contents.
     */
    ArrayList<referdUsersGetSet> list;

    public referdUsersAdapter(Context context, ArrayList<referdUsersGetSet> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.referd_users_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        holder.email.setText(list.get(position).getEmail());
        holder.mobile.setText(list.get(position).getMobile());
        // The boolean deposit flag selects between two fixed texts.
        holder.deposited.setText(list.get(position).isDeposited_100() ? "Deposited ₹100" : "Not deposited yet");
        // The amount is shown as the server gives it, prefixed with ₹; for example, 50 shows as
        // "₹50".
        holder.amountEarned.setText("₹" + list.get(position).getAmount_earned());
        // getImage must not be null, since equals is called on it.
        if (!list.get(position).getImage().equals("")) {
            Picasso.with(context).load(list.get(position).getImage()).placeholder(R.drawable.user_holder).into(holder.image);
        } else {
            // Rows are recycled, so a load still pending from an earlier row could later overwrite
            // this image. Cancelling it first keeps the placeholder set below.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.user_holder);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView image;
        TextView name, email, mobile, deposited, amountEarned;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            email = itemView.findViewById(R.id.email);
            mobile = itemView.findViewById(R.id.mobile);
            deposited = itemView.findViewById(R.id.deposited);
            amountEarned = itemView.findViewById(R.id.amountEarned);
        }
    }
}
