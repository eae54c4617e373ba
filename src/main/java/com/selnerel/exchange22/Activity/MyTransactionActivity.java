/*
 * Lists the user's transactions page by page in an expandable list, with a filter panel for
 * transaction type and date range. The filter controls in onCreate only store typeValue, strDate
 * and end_Date; nothing is fetched again until Apply clears the list and reloads from the first
 * page. myTransactions fetches one page through the Retrofit client and appends it, taking the
 * total page count from the first row. The scroll listener uses currentPage, totalPages and
 * isLoading to request the next page. myTransactionsType loads the type names into the spinner and
 * replaces its selection listener, so a choice maps back to that type's value.
 */
package com.selnerel.exchange22.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.selnerel.exchange22.Adapter.TransactionAdapter;
import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.ApiInterface;
import com.selnerel.exchange22.Extras.AppUtils;
import com.selnerel.exchange22.Extras.ConnectionDetector;
import com.selnerel.exchange22.Extras.MyTransactionType;
import com.selnerel.exchange22.Extras.TransactionType;
import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.GetSet.TransactionsGetSet;
import com.selnerel.exchange22.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTransactionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    LinearLayout transactionNoResultView;
    ExpandableListView transactionList;
    /**
     * -1 means no group is expanded; the expand listener uses it to keep at most one group open.
     */
    int lastExpandedPosition = -1;
    String TAG = "My Transactions";
    RequestQueue requestQueue;
    Dialog progressDialog;
    ConnectionDetector cd;
    UserSessionManager session;
    /**
     * Rows shown by transactionAdapter. The adapter is built once on this list, so the list is
     * cleared and appended in place, never replaced.
     */
    ArrayList<TransactionsGetSet> list = new ArrayList<>();
    private TransactionAdapter transactionAdapter;
    /**
     * Set after a next-page request is queued, and cleared when a non-empty page arrives or the
     * type changes, so the scroll callback does not queue the same page twice.
     */
    private boolean isLoading = false;
    public static final int PAGE_START = 1;
    /**
     * 1-based number of the page last requested; sent to the server as a string.
     */
    private int currentPage = PAGE_START;
    /**
     * Starts at 1, so no further page is requested until a response reports the real count.
     */
    private int totalPages = 1;
    Spinner transactionTypeSpinner;
    List<TransactionType> transactionTypesList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    FrameLayout filterView;
    private boolean isFilterSelected = false;
    private short touchMoveFactor = 10;
    private short touchTimeFactor = 200;
    private PointF actionDownPoint = new PointF(0, 0);
    private long touchDownTime = 0;
    ImageView transFilterIv;
    TextView selectTimePeriod, applyFilterButton, allTv;

    /**
     * Current filter state, read by Apply and by the scroll listener; all start empty and are sent
     * as they are until the user picks a type or range.
     */
    private String typeValue = "", strDate = "", end_Date = "", allSelect = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transaction);
        cd = new ConnectionDetector(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        progressDialog = new AppUtils().getProgressDialog(this);
        session = new UserSessionManager(getApplicationContext());

        TextView title = findViewById(R.id.title);
        title.setText("My Transactions");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        transactionTypeSpinner = (Spinner) findViewById(R.id.transactionTypeSpinner);
        filterView = findViewById(R.id.filterView);
        transFilterIv = findViewById(R.id.transFilterIv);
        selectTimePeriod = findViewById(R.id.selectTimePeriod);
        applyFilterButton = findViewById(R.id.applyFilterButton);
        allTv = findViewById(R.id.allTv);
        transactionTypeSpinner.setOnItemSelectedListener(MyTransactionActivity.this);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing All clears any date range and restores the date button's placeholder
                // text, so the next Apply fetches without dates.
                allSelect = allTv.getText().toString();
                strDate = "";
                end_Date = "";
                view.setBackgroundResource(R.drawable.add_cash_bg);
                selectTimePeriod.setBackgroundResource(R.drawable.deselect_transaxction_bg);
                allTv.setTextColor(getResources().getColor(R.color.white));
                selectTimePeriod.setTextColor(getResources().getColor(R.color.font_color));
                selectTimePeriod.setText("Select Time Period");
            }
        });

        transactionNoResultView = (LinearLayout) findViewById(R.id.transactionNoResultView);
        transactionList = (ExpandableListView) findViewById(R.id.transactionList);

        transFilterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the panel between shown and hidden, tracked by isFilterSelected.
                if (isFilterSelected) {
                    filterView.setVisibility(View.GONE);
                    isFilterSelected = false;
                } else {
                    filterView.setVisibility(View.VISIBLE);
                    isFilterSelected = true;
                }
            }
        });

        Calendar.getInstance().getTimeInMillis();

        // One picker instance is reused for every time-period tap.
        final MaterialDatePicker materialDatePicker = MaterialDatePicker.Builder.dateRangePicker()
                .build();

        selectTimePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Keeps the same fragment from being shown twice if the button is tapped while the
                // picker is already open.
                if (!materialDatePicker.isAdded()) {
                    materialDatePicker.show(getSupportFragmentManager(), "datePicker");
                }
                view.setBackgroundResource(R.drawable.add_cash_bg);
                allTv.setBackgroundResource(R.drawable.deselect_transaxction_bg);
                allTv.setTextColor(getResources().getColor(R.color.font_color));
                selectTimePeriod.setTextColor(getResources().getColor(R.color.white));
            }
        });

        materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener() {

            @Override
            public void onPositiveButtonClick(Object selection) {
                // The range selection is a pair of millisecond timestamps at UTC midnight, hence
                // the UTC formatter below, which keeps the picked calendar days rather than
                // shifting them by the device's time zone.
                Pair dates = (Pair) materialDatePicker.getSelection();
                Pair<Date, Date> rangeDate = new Pair<Date, Date>(new Date((Long) dates.first), new Date((Long) dates.second));
                Date strtDate = rangeDate.first;
                Date endDate = rangeDate.second;
                SimpleDateFormat simpleFormat = new SimpleDateFormat("dd-MM-yyyy");
                simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Dates are stored as dd-MM-yyyy strings and sent in this form by myTransactions;
                // the label shows start and end joined by " : ".
                strDate = simpleFormat.format(strtDate);
                end_Date = simpleFormat.format(endDate);

                selectTimePeriod.setText(simpleFormat.format(strtDate) + " : " + simpleFormat.format(endDate));

            }
        });

        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply restarts pagination: the list is emptied and page 1 is fetched with the
                // current filters, so its results are appended to an empty list.
                list.clear();
                currentPage = PAGE_START;
                myTransactions(typeValue, strDate, end_Date, allSelect, currentPage);
            }
        });

        transactionList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row reaches the end of the loaded rows. Example:
                // with totalPages 3 and currentPage 1, page 2 and then page 3 load; at page 3 the
                // check 3 > 3 fails and loading stops.
                if (!isLoading && (visibleItemCount + firstVisibleItem >= totalItemCount)
                        && firstVisibleItem >= 0 && totalPages > currentPage) {
                    if (cd.isConnectingToInternet()) {
                        // The page counter is advanced before the request and isLoading is set
                        // right after queuing; the callback runs later on the main thread, so it
                        // sees the flag already set.
                        currentPage += 1;
                        myTransactions(typeValue, strDate, end_Date, allSelect, currentPage);
                        isLoading = true;
                    }else new AppUtils().showToast(MyTransactionActivity.this, "No Internet");
                }
            }
        });

        transactionList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing the previously opened group keeps only one group expanded.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    transactionList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // The adapter is bound to the still-empty list, so later addAll and notifyDataSetChanged
        // calls update it.
        transactionAdapter = new TransactionAdapter(this, list);
        transactionList.setAdapter(transactionAdapter);
        if (cd.isConnectingToInternet()) {
            // The first page and the type list are requested together; each one shows and
            // dismisses the same progress dialog.
            myTransactions(typeValue, strDate, end_Date, allSelect, currentPage);
            myTransactionsType();
        } else new AppUtils().showToast(this, "No Internet");
    }

    /**
     * Shows the progress dialog and queues one page request; results arrive later on the Retrofit
     * callback. The call sends the session user id, page number, type value and both dates.
     */
    public void myTransactions(String typeValue, String strDate, String endDate, String allSelected, int currentPage) {
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<TransactionsGetSet>> call = apiInterface.myTransactionsFilter(session.getUserId(), String.valueOf(currentPage), typeValue, strDate, endDate);
        call.enqueue(new Callback<ArrayList<TransactionsGetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<TransactionsGetSet>> call, Response<ArrayList<TransactionsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                progressDialog.dismiss();
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body() == null ? 0 : response.body().size()));
                    ArrayList<TransactionsGetSet> transactions = response.body();
                    // A non-empty page hides the empty-state view and the filter panel and appends
                    // rows. An empty or null body shows the empty-state view instead and leaves
                    // already loaded rows in list.
                    if (transactions != null && transactions.size() > 0) {
                        transactionNoResultView.setVisibility(View.GONE);
                        transactionList.setVisibility(View.VISIBLE);
                        filterView.setVisibility(View.GONE);
                        // Every row carries the total page count as a string, and the first row's
                        // value is used; for example, a first row reporting "3" sets totalPages to
                        // 3.
                        totalPages = Integer.parseInt(transactions.get(0).getTotalPages());
                        list.addAll(transactions);
                        transactionAdapter.notifyDataSetChanged();
                        isLoading = false;
                    } else {
                        transactionNoResultView.setVisibility(View.VISIBLE);
                        transactionList.setVisibility(View.GONE);
                        filterView.setVisibility(View.GONE);
                    }
                    Log.i("list size", String.valueOf(list == null ? 0 : list.size()));
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(MyTransactionActivity.this);
                    builderSingle.setTitle("Something went wrong");
                    builderSingle.setCancelable(false);
                    builderSingle.setMessage("Something went wrong, Please try again");
                    builderSingle.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retry reuses the same arguments, so the same page and filters are
                            // requested again.
                            myTransactions(typeValue, strDate, endDate, allSelected, currentPage);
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
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the transaction types and fills the spinner with each type's name, keeping
     * transactionTypesList in the same order so a spinner position indexes it.
     */
    public void myTransactionsType() {
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MyTransactionType> call = apiInterface.myTransactionsType(session.getUserId());
        call.enqueue(new Callback<MyTransactionType>() {
            @Override
            public void onResponse(Call<MyTransactionType> call, Response<MyTransactionType> response) {
                progressDialog.dismiss();
                // Nothing changes unless the body exists and reports a true status.
                if (response.body() != null && response.body().getStatus()) {
                    ArrayList<String> list = new ArrayList<>();

                    transactionTypesList = response.body().getTransactionType();

                    for (int i = 0; i < transactionTypesList.size(); i++) {
                        list.add(transactionTypesList.get(i).getName());
                    }

                    adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    transactionTypeSpinner.setAdapter(adapter);
                    if (transactionTypesList.size() > 0) {
                        // Replaces the activity's own listener set in onCreate, so selections come
                        // here from now on.
                        transactionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Selecting a type only stores its value and resets paging; the
                                // list reloads when Apply is pressed.
                                typeValue = transactionTypesList.get(i).getValue();
                                currentPage = PAGE_START;
                                isLoading = false;
                                currentPage = PAGE_START;
                                isLoading = false;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<MyTransactionType> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }




    /**
     * Receives spinner selections only until myTransactionsType installs its own listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (transactionTypeSpinner.getSelectedItem() != "") {
            String item = adapterView.getItemAtPosition(i).toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
