/*
 * End-to-end order tests. `orderScreen` opens scheme search, selects a type tab and waits for that
 * tab's list. It clicks an action inside the first row, waits for the details pager, and returns
 * the order page of the requested type. `submit` clears earlier dialogs, clicks the order button
 * and returns the message of the `AlertDialog` that answers. `orders` waits for the order-status
 * list and lays it out. The stub numbers orders 1001, 1002 and 1003 in the order they are placed
 * within a test, and the status list then shows them with a total row.
 */
package com.fendazo.starmf;

import static com.fendazo.starmf.StubServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.swipe.SwipeLayout;
import com.fendazo.starmf.adapter.TransactionsAdapter;
import com.fendazo.starmf.fragments.AllSchemeFragment;
import com.fendazo.starmf.fragments.BuyFragment;
import com.fendazo.starmf.fragments.DetailsFragment;
import com.fendazo.starmf.fragments.OrderStatusFragment;
import com.fendazo.starmf.fragments.PayOnlineFragment;
import com.fendazo.starmf.fragments.SellFragment;
import com.fendazo.starmf.fragments.SpreadFragment;
import com.fendazo.starmf.fragments.TransactionDetailsFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Set at the start of each test; `shown`, `orderScreen`, `submit` and `orders` all read it.
     */
    private HomeActivity home;

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Robolectric does not lay out views by itself. Measuring at an exact 480x2000 and laying
        // out makes the `RecyclerView` create its rows so `getChildAt` can reach them; rows beyond
        // 2000 px would not exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Swipes the scheme search's row open on the given tab and taps the order action. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T orderScreen(int schemeTab, int action, Class<T> type) throws Exception {
        // Navigating again gives a new search screen each call.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_scheme_search));
        Fragment search = shown();
        ((com.google.android.material.tabs.TabLayout) search.getView().findViewById(R.id.tabs)).getTabAt(schemeTab).select();
        waitFor(() -> {
            Fragment list = search.getChildFragmentManager().findFragmentById(R.id.container);
            // Matching `schemeType` against `App.searchTabArr[schemeTab]` makes the wait skip a
            // list left over from the previously selected tab.
            return list instanceof AllSchemeFragment && list.getArguments().getString("schemeType").equals(App.searchTabArr[schemeTab])
                    && ((RecyclerView) list.getView().findViewById(R.id.recyclerview)).getAdapter() != null;
        });
        RecyclerView list = laidOut(search.getChildFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recyclerview));
        ((SwipeLayout) list.getChildAt(0)).findViewById(action).performClick();
        Fragment details = shown();
        // The pager's adapter is set once the scheme's details arrive; the idle that follows lets
        // the pager create its pages.
        waitFor(() -> details.getView() != null && ((ViewPager) details.getView().findViewById(R.id.container)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : details.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        // Thrown when no page of the requested type exists.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void fill(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    /** Taps the order button and returns the message of the dialog that answers. */
    private String submit(Fragment screen, int button) throws Exception {
        // Resetting ensures the dialog read afterwards answers this click and not an earlier one.
        ShadowDialog.reset();
        screen.getView().findViewById(button).performClick();
        // `ProgressDialog` extends the platform `AlertDialog`, not the appcompat one, so a loading
        // dialog does not end this wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private RecyclerView orders() throws Exception {
        Fragment status = shown();
        assertTrue(status instanceof OrderStatusFragment);
        // The list counts as loaded only when its progress bar is hidden and its adapter is set.
        waitFor(() -> status.getView().findViewById(R.id.mfProgressBar).getVisibility() != View.VISIBLE
                && ((RecyclerView) status.getView().findViewById(R.id.recyclerview)).getAdapter() != null);
        return laidOut(status.getView().findViewById(R.id.recyclerview));
    }

    private static boolean bold(TextView view) {
        // A view counts as bold if its typeface style is exactly `BOLD` or its paint uses fake
        // bold; `BOLD_ITALIC` does not count.
        return (view.getTypeface() != null && view.getTypeface().getStyle() == android.graphics.Typeface.BOLD) || view.getPaint().isFakeBoldText();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void buySellAndSpreadOrdersArePlacedAndListedWithTheirTotal() throws Exception {
        home = StubServers.home();
        BuyFragment buy = orderScreen(1, R.id.layoutBuy, BuyFragment.class);
        // An empty amount is rejected on the device, before any order is placed.
        assertEquals("ENTER AMOUNT", submit(buy, R.id.btnSave));
        fill(buy, R.id.editAmount, "6000");
        assertEquals("Order 1001 placed for Northwind Bluechip Fund - Growth", submit(buy, R.id.btnSave));

        SellFragment sell = orderScreen(1, R.id.layoutSell, SellFragment.class);
        assertEquals("PLEASE ENTER FOLIO NO.", submit(sell, R.id.btnSave));
        fill(sell, R.id.editFolioNo, "445566");
        fill(sell, R.id.editAmount, "1500");
        View save = sell.getView().findViewById(R.id.btnSave);
        ShadowDialog.reset();
        save.performClick();
        // The save button is disabled right after the click and enabled again once the answer
        // dialog appears.
        assertFalse(save.isEnabled());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(save.isEnabled());
        assertEquals("Order 1002 placed for Northwind Bluechip Fund - Growth",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        SpreadFragment spread = orderScreen(3, R.id.layoutSpread, SpreadFragment.class);
        assertEquals("Please enter amount", submit(spread, R.id.btnBuyOrder));
        // The redemption date is two days ahead, formatted as day, English short month name and
        // four-digit year.
        Calendar in2days = Calendar.getInstance();
        in2days.add(Calendar.DAY_OF_MONTH, 2);
        String redeem = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(in2days.getTime());
        fill(spread, R.id.editPurAmount, "2500");
        fill(spread, R.id.editRedemDate, redeem);
        assertEquals("Spread order 1003 placed, redemption on " + redeem + " for Contoso Liquid Fund - Growth", submit(spread, R.id.btnBuyOrder));
        // Confirming the spread result is expected to lead to the order-status screen that
        // `orders` checks next.
        StubServers.click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        RecyclerView list = orders();
        // Three orders plus a total row. The total is 6000 + 1500 + 2500 = 10,000.00, so the
        // redemption amount is added in as well.
        assertEquals(4, list.getChildCount());
        assertEquals("1003", text(list.getChildAt(2), R.id.txtOrderNo));
        assertEquals(home.getString(R.string.lbl_total), text(list.getChildAt(3), R.id.txtSchemeName));
        assertEquals("10,000.00", text(list.getChildAt(3), R.id.txtAmount));

        // Row 1 is the sell order 1002, whose details show it as a redemption with the folio that
        // was entered.
        list.getChildAt(1).performClick();
        Fragment details = shown();
        assertTrue(details instanceof TransactionDetailsFragment);
        assertEquals("1002", text(details.getView(), R.id.txtOrderNo));
        assertEquals("REDEMPTION", text(details.getView(), R.id.txtOrdType));
        assertEquals("445566", text(details.getView(), R.id.txtFolioNo));

        home.onBackPressed();
        // Back returns to order status; tapping the total row opens Pay Online.
        orders().getChildAt(3).performClick();
        assertTrue(shown() instanceof PayOnlineFragment);
    }

    @Test
    public void aVoiceSearchOnTheDetailsScreenOrdersTheSchemeItThenShows() throws Exception {
        home = StubServers.home();
        orderScreen(3, R.id.layoutSpread, SpreadFragment.class);
        Fragment details = shown();
        // The voice result arrives while the details screen is shown, so the details switch to the
        // matching scheme.
        SchemeTest.say(home, "corporate bond");
        waitFor(() -> text(details.getView(), R.id.txtSchemeName).equals("Contoso Corporate Bond Fund - Growth"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) details.getView().findViewById(R.id.tabs)).getTabCount());
        ((ViewPager) details.getView().findViewById(R.id.container)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = details.getChildFragmentManager().getFragments();
        BuyFragment buy = (BuyFragment) pages.stream().filter(BuyFragment.class::isInstance).findFirst().get();
        Fragment schemeDetails = pages.stream().filter(DetailsFragment.class::isInstance).findFirst().get();
        assertEquals("CFCB-G", text(schemeDetails.getView(), R.id.txtSchemeCode));
        fill(buy, R.id.editAmount, "6000");
        assertTrue(submit(buy, R.id.btnSave).endsWith("placed for Contoso Corporate Bond Fund - Growth"));
    }

    @Test
    public void anotherDayWithNoOrdersShowsTheNoDataRow() throws Exception {
        home = StubServers.home();
        // Opening order status, then tapping the date field, shows a `DatePickerDialog`.
        home.findViewById(R.id.layoutTransDet).performClick();
        orders();
        shown().getView().findViewById(R.id.editSearch).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePicker` months are zero-based, so month 0 is January.
        picker.updateDate(2020, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("15-Jan-2020", ((EditText) shown().getView().findViewById(R.id.editSearch)).getText().toString());
        RecyclerView list = orders();
        // The stub has no orders for that day, so the list holds only the no-data row.
        assertEquals(1, list.getChildCount());
        assertEquals(home.getString(R.string.msg_data_not_found), text(list.getChildAt(0), R.id.txt_no_data));
    }

    @Test
    public void aRowRecycledFromTheTotalRowIsNotBold() throws Exception {
        // The second record is a total row, named TOTAL with an empty order number.
        JSONArray rows = new JSONArray("[{\"smname\":\"A\",\"ordno\":\"1\",\"amt\":\"10\"},{\"smname\":\"TOTAL\",\"ordno\":\"\",\"amt\":\"10\"}]");
        TransactionsAdapter adapter = new TransactionsAdapter(rows);
        TransactionsAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The total row is bound first, then the same holder is rebound to an ordinary row. Its
        // name and amount must lose the bold style, or a recycled holder would stay bold.
        adapter.onBindViewHolder(holder, 1);
        assertTrue(bold(holder.txtSchemeName));
        adapter.onBindViewHolder(holder, 0);
        assertFalse(bold(holder.txtSchemeName));
        assertFalse(bold(holder.txtAmount));
    }
}
