/*
 * Tests the transactions screen, which loads pages of 13 groups from myTransactionsFilter and its
 * filter types from myTransactionsType. setUp opens the screen, waits for page 1 and the type
 * spinner, lets a second of clock pass, and waits for outstanding calls. It then relies on before,
 * the log taken before the screen opened: sent() returns what was logged since, and some tests set
 * before again to see only later requests. The tests check that page 2 is asked only at the list's
 * end, that a picked range and type go into the query, that only one group is open at a time, and
 * that error and null answers cause no crash.
 */
package com.selnerel.exchange22.Activity;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.RetrofitCalls;
import com.selnerel.exchange22.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTransactionActivityTest {

    /**
     * Prefix of each page request in the log; the query follows it in the order page, type,
     * start_date, end_date.
     */
    private static final String CALL = "GET /myTransactionsFilter query=";
    private MyTransactionActivity activity;
    private ExpandableListView list;
    private String before;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        before = StandIn.log();
        activity = Robolectric.setupActivity(MyTransactionActivity.class);
        list = activity.findViewById(R.id.transactionList);
        final Spinner spinner = activity.findViewById(R.id.transactionTypeSpinner);
        // page 1 of 2, laid out: only the list's end asks for page 2
        StandIn.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 13 && spinner.getAdapter() != null);
        // Idles one more second and waits for outstanding calls, so that any request set off by
        // laying out page 1 is logged before a test reads sent().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RetrofitCalls.awaitAnswers();
    }

    private String sent() throws Exception {
        return StandIn.log().substring(before.length());
    }

    private static int count(String text, String part) {
        // Quote makes part match literally. The limit of -1 keeps trailing empty strings, so n
        // occurrences always give n+1 pieces: "a,b," split on "," gives 3 pieces, and the count is
        // 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Scrolls the list to its last row and waits for page 2. */
    private void scrollToTheEnd() throws Exception {
        // Selecting the last row scrolls the list to its end, which should ask for page 2; 26
        // groups means page 2's 13 were appended to page 1's.
        list.setSelection(list.getCount() - 1);
        StandIn.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 26);
    }

    private void pickRange(long from, long to) {
        activity.findViewById(R.id.selectTimePeriod).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found by its tag datePicker. Its DateSelector is read from the fragment's
        // arguments and given both ends of the range directly; then confirm is clicked as a user
        // would.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        DateSelector<?> selector = picker.getArguments().getParcelable("DATE_SELECTOR_KEY");
        selector.select(from);
        selector.select(to);
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
    }

    @Test
    public void asksForTheNextPageAtTheListsEndOnlyAndOpensOneGroupAtATime() throws Exception {
        String sent = sent();
        assertEquals(1, count(sent, CALL + "page=1&type=&start_date=&end_date="));
        assertFalse(sent.contains("page=2"));
        assertTrue(sent.contains("GET /myTransactionsType"));

        scrollToTheEnd();
        sent = sent();
        assertEquals(1, count(sent, CALL + "page=2&type=&start_date=&end_date="));
        assertFalse(sent.contains("page=3"));

        // getGroupView with a null convertView binds group 1 fresh, a Buy whose amount is shown
        // with a minus sign.
        View row = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("Buy", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("- ₹240.5", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        // Expanding group 3 after group 1 collapses group 1, so only one group is open at a time.
        list.expandGroup(1);
        list.expandGroup(3);
        assertFalse(list.isGroupExpanded(1));
        assertTrue(list.isGroupExpanded(3));
    }

    // 1 and 10 March 2024, at noon UTC
    private static final long MARCH_1 = 1709294400000L, MARCH_10 = 1710072000000L;

    @Test
    public void applyFiltersFromThePickedRangeStartingAtPageOne() throws Exception {
        pickRange(MARCH_1, MARCH_10);
        // The label shows the range as day-month-year, the same form the query uses.
        assertEquals("01-03-2024 : 10-03-2024", ((TextView) activity.findViewById(R.id.selectTimePeriod)).getText().toString());
        before = StandIn.log();

        activity.findViewById(R.id.applyFilterButton).performClick();
        StandIn.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 13);
        // The applied filter starts over at page=1, and startsWith shows that it is the first
        // request after the click.
        assertTrue(sent(), sent().startsWith(CALL + "page=1&type=&start_date=01-03-2024&end_date=10-03-2024"));
        scrollToTheEnd();
        assertEquals(1, count(sent(), CALL + "page=2&type=&start_date=01-03-2024&end_date=10-03-2024"));
    }

    @Test
    public void allDropsThePickedRangeAndKeepsTheType() throws Exception {
        activity.findViewById(R.id.transFilterIv).performClick();
        Spinner spinner = activity.findViewById(R.id.transactionTypeSpinner);
        // Index 2 of the type spinner is Buy, which is sent as type=buy.
        assertEquals("Buy", spinner.getAdapter().getItem(2));
        spinner.setSelection(2);
        pickRange(MARCH_1, MARCH_10);
        TextView all = activity.findViewById(R.id.allTv);
        all.performClick();
        // All clears the picked range, which the label's return to Select Time Period shows, while
        // the spinner keeps Buy.
        assertEquals("Select Time Period", ((TextView) activity.findViewById(R.id.selectTimePeriod)).getText().toString());
        before = StandIn.log();

        activity.findViewById(R.id.applyFilterButton).performClick();
        StandIn.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 13);
        // The space after sport_type=1 makes it the last parameter, and keeps a longer value such
        // as sport_type=10 from matching.
        assertTrue(sent().startsWith(CALL + "page=1&type=buy&start_date=&end_date=&sport_type=1 "));
    }

    @Test
    public void openingTheFilterLeavesTheNextPageToTheListsEnd() throws Exception {
        // showing the type spinner selects its first type
        activity.findViewById(R.id.transFilterIv).performClick();
        // 100 ms lets the spinner's first selection be handled before the scroll, so that the
        // check finds page 2 asked exactly once, by the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scrollToTheEnd();
        assertEquals(1, count(sent(), CALL + "page=2&type=&start_date=&end_date="));
    }

    @Test
    public void aRangePickedWestOfUtcIsShownAndSentAsPicked() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // New York is west of UTC, so a UTC midnight falls on the evening before there. The screen
        // must still show and send the days that were picked.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // the picker gives the days' midnights in UTC
            pickRange(MARCH_1 - 43200000L, MARCH_10 - 43200000L);
            assertEquals("01-03-2024 : 10-03-2024", ((TextView) activity.findViewById(R.id.selectTimePeriod)).getText().toString());
            activity.findViewById(R.id.applyFilterButton).performClick();
            RetrofitCalls.awaitAnswers();
            assertTrue(sent().contains(CALL + "page=1&type=&start_date=01-03-2024&end_date=10-03-2024"));
        } finally {
            // The default zone is process-wide, so it is put back even when a check fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void errorAndNullAnswersShowNoResultsAndNoCrash() throws Exception {
        try (AutoCloseable types = StandIn.answering("myTransactionsType", null)) {
            MyTransactionActivity other = Robolectric.setupActivity(MyTransactionActivity.class);
            RetrofitCalls.awaitAnswers();
            // With null as the types answer, the spinner must be left without an adapter and the
            // screen must not crash.
            assertNull(((Spinner) other.findViewById(R.id.transactionTypeSpinner)).getAdapter());
        }
        // Here the body is the JSON text null, unlike the null above, and the page answer must
        // bring up the no-results view.
        try (AutoCloseable page = StandIn.answering("myTransactionsFilter", "null")) {
            activity.findViewById(R.id.applyFilterButton).performClick();
            RetrofitCalls.awaitAnswers();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.transactionNoResultView).getVisibility());
        }
    }
}
