/*
 * Robolectric tests of the accounts screen against the StandIn server. They follow the path from
 * Home's wallet and account buttons to AccountsActivity and check the first request for
 * transactions and the first row shown. They also check the adapter's ten-row cap on this screen
 * against the full list on MyTransactionActivity, and that a null reply leaves the list empty.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selnerel.exchange22.Adapter.TransactionAdapter;
import com.selnerel.exchange22.GetSet.TransactionsGetSet;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.RetrofitCalls;
import com.selnerel.exchange22.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {

    @Test
    public void fromTheHomeShowsTheLatestTransactionsAndOpensThemAll() throws Exception {
        // The server must be running before any activity starts, since requests go to it.
        StandIn.start();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Waits until Home has shown its matches, so the clicks below hit a loaded screen.
        HomeActivityTest.matchesShown(home);
        home.findViewById(R.id.wallet).performClick();
        // getNextStartedActivity consumes the intent, so the next check sees only the account
        // button's launch.
        assertEquals(AccountsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.account).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountsActivity.class.getName(), started.getComponent().getClassName());

        // Snapshotting the log lets the assertion below look only at requests made after this
        // point.
        String before = StandIn.log();
        AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class, started).setup().get();
        ExpandableListView list = activity.findViewById(R.id.transactionList);
        // Ten groups is the adapter's cap on this screen, so waiting for ten means the first page
        // has been drawn.
        StandIn.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        // An empty filter still sends type and both dates as empty parameters, together with page
        // 1.
        assertTrue(StandIn.log().substring(before.length())
                .contains("GET /myTransactionsFilter query=page=1&type=&start_date=&end_date="));
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("Deposit", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("+ ₹500", ((TextView) row.findViewById(R.id.amount)).getText().toString());

        activity.findViewById(R.id.allTransactions).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTransactionActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theAdapterShowsTenTransactionsOnlyOnTheAccountsScreen() {
        // nCopies repeats one instance twelve times, which is enough because only the count is
        // checked.
        ArrayList<TransactionsGetSet> twelve = new ArrayList<>(Collections.nCopies(12, new TransactionsGetSet()));
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).get();
        MyTransactionActivity transactions = Robolectric.buildActivity(MyTransactionActivity.class).get();
        // The same twelve rows give 10 or 12 groups depending only on which activity the adapter
        // is given.
        assertEquals(10, new TransactionAdapter(accounts, twelve).getGroupCount());
        assertEquals(12, new TransactionAdapter(transactions, twelve).getGroupCount());
    }

    @Test
    public void aNullAnswerShowsNoTransactionsAndNoCrash() throws Exception {
        StandIn.start();
        // For the length of the try block the server answers this path with the JSON literal null.
        try (AutoCloseable page = StandIn.answering("myTransactionsFilter", "null")) {
            AccountsActivity activity = Robolectric.setupActivity(AccountsActivity.class);
            RetrofitCalls.awaitAnswers();
            // A null body leaves zero groups, and reaching this assertion shows the activity did
            // not crash.
            assertEquals(0, ((ExpandableListView) activity.findViewById(R.id.transactionList)).getExpandableListAdapter().getGroupCount());
        }
    }
}
