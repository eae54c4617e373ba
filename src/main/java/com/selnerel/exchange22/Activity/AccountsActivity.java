/*
 * Shows the signed-in user's latest transactions under a "My Account" title, with a link to the
 * full transaction list. onCreate wires the views, gives the shared list to a TransactionAdapter,
 * and calls latestTransactions only when a connection is found. latestTransactions fetches rows in
 * the background, appends them to that same list and tells the adapter to redraw. A non-200 reply
 * offers a retry dialog; a transport failure shows only a toast.
 */
package com.selnerel.exchange22.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.exchange22.Adapter.TransactionAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.TransactionsGetSet;
import com.selnerel.exchange22.InfiniteViewPager.ListViewEC;
import com.selnerel.exchange22.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountsActivity extends AppCompatActivity {
    ListViewEC transactionList;
    /**
     * This same instance is handed to the adapter in onCreate. Rows are appended to it rather than
     * replacing it, so notifyDataSetChanged shows them.
     */
    ArrayList<TransactionsGetSet> list = new ArrayList<>();
    TransactionAdapter transactionAdapter;
    Dialog progressDialog;
    ConnectionDetector cd;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        cd = new ConnectionDetector(getApplicationContext());
        progressDialog = new AppUtils().getProgressDialog(this);
        session = new UserSessionManager(getApplicationContext());

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("My Account");

        findViewById(R.id.allTransactions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountsActivity.this, MyTransactionActivity.class));
            }
        });

        transactionList = findViewById(R.id.transactionList);
        transactionAdapter = new TransactionAdapter(this, list);
        transactionList.setAdapter(transactionAdapter);
        // Without a connection no request is made and the list stays empty; only a toast is shown.
        if (cd.isConnectingToInternet()) {
            latestTransactions();
        } else new AppUtils().showToast(this, "No Internet");
    }

    public void latestTransactions() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Asks the filter endpoint for this user with fixed arguments. The reply arrives on the
        // callback below, so the progress dialog shown above stays up until then.
        Call<ArrayList<TransactionsGetSet>> call = apiInterface.myTransactionsFilter(session.getUserId(), "1", "", "", "");
        call.enqueue(new Callback<ArrayList<TransactionsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<TransactionsGetSet>> call, Response<ArrayList<TransactionsGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Appends to whatever list already holds. A null body adds nothing, but
                        // the adapter is still notified.
                        list.addAll(response.body());
                    }
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(AccountsActivity.this);
                    builderSingle.setTitle("Something went wrong");
                    // Not cancelable, so the user must pick Retry, which starts the whole request
                    // again, or Cancel, which only closes the dialog.
                    builderSingle.setCancelable(false);
                    builderSingle.setMessage("Something went wrong, Please try again");
                    builderSingle.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            latestTransactions();
                        }
                    });
                    builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
                    builderSingle.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TransactionsGetSet>> call, Throwable t) {
                // A transport failure only shows a toast; unlike a non-200 reply, it offers no
                // retry.
                progressDialog.dismiss();
                new AppUtils().showToast(AccountsActivity.this, "Something went wrong, Please try again");
            }
        });
    }
}
