/*
 * Tests for the scheme screens. They cover browsing by type tab, filtering by name, the details
 * screen with its NAV chart and marker, adapter rebinding, and voice search delivered through
 * `onActivityResult`. `list` waits until the search screen holds an `AllSchemeFragment`, its
 * adapter is set and its progress bar is hidden, then lays the list out so its rows exist. `rows`
 * turns each row into the scheme name or the no-data text.
 */
package com.fendazo.starmf;

import static com.fendazo.starmf.StubServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.swipe.SwipeLayout;
import com.fendazo.starmf.adapter.SearchSchemeAdapter;
import com.fendazo.starmf.fragments.AllSchemeFragment;
import com.fendazo.starmf.fragments.SchemeDetailsTabFragment;
import com.fendazo.starmf.fragments.SearchSchemeFragment;
import com.fendazo.starmf.graph.MarkerViewGraph;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

    private static Fragment shown(HomeActivity home) {
        // Idling commits pending fragment transactions before the shown screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    /** The list of the scheme search screen, once its rows have arrived. */
    private static RecyclerView list(HomeActivity home) throws Exception {
        Fragment search = shown(home);
        waitFor(() -> search.getChildFragmentManager().findFragmentById(R.id.container) instanceof AllSchemeFragment
                && ((RecyclerView) search.getView().findViewById(R.id.recyclerview)).getAdapter() != null
                && search.getView().findViewById(R.id.mfProgressBar).getVisibility() != View.VISIBLE);
        RecyclerView list = search.getChildFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recyclerview);
        // The explicit measure and layout make the `RecyclerView` create its child rows, which
        // Robolectric would not do on its own.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtSchemeName);
            // The no-data row has no `txtSchemeName`, so its `txt_no_data` text is used instead; a
            // row with neither would throw.
            names.add(name != null ? name.getText().toString() : ((TextView) list.getChildAt(i).findViewById(R.id.txt_no_data)).getText().toString());
        }
        return names;
    }

    @Test
    public void schemesAreBrowsedByTypeAndSearchedByName() throws Exception {
        HomeActivity home = StubServers.home();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_scheme_search));
        TabLayout tabs = shown(home).getView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("EQUITY", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView list = list(home);
        assertEquals(List.of("Northwind Bluechip Fund - Growth", "Northwind Midcap Opportunities - Growth"), rows(list));
        // The NAV is shown as received. The minimum amount is shown with grouping and two
        // decimals, so 5000 appears as 5,000.00.
        assertEquals("58.12", ((TextView) list.getChildAt(0).findViewById(R.id.txtNav)).getText().toString());
        assertEquals("5,000.00", ((TextView) list.getChildAt(0).findViewById(R.id.txtMin)).getText().toString());
        // Equity rows hide the spread action; the tab at index 3 shows it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.layoutSpread).getVisibility());

        ((EditText) shown(home).getView().findViewById(R.id.editSearch)).setText("mid");
        assertEquals(List.of("Northwind Midcap Opportunities - Growth"), rows(list(home)));
        ((EditText) shown(home).getView().findViewById(R.id.editSearch)).setText("liq");
        assertEquals(List.of("No data found"), rows(list(home)));

        tabs.getTabAt(3).select();
        list = list(home);
        assertEquals(List.of("Contoso Liquid Fund - Growth"), rows(list));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.layoutSpread).getVisibility());
    }

    @Test
    public void aSchemeOpensItsDetailsWithTheOneYearNavChart() throws Exception {
        HomeActivity home = StubServers.home();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_scheme_search));
        ((SwipeLayout) list(home).getChildAt(0)).getSurfaceView().performClick();
        Fragment details = shown(home);
        assertTrue(details instanceof SchemeDetailsTabFragment);
        waitFor(() -> ((ViewPager) details.getView().findViewById(R.id.container)).getAdapter() != null);
        assertEquals("Northwind Bluechip Fund - Growth", text(details.getView(), R.id.txtSchemeName));
        assertEquals("Northwind Mutual Fund", text(details.getView(), R.id.txtAmcName));
        assertEquals("58.12", text(details.getView(), R.id.txtNavValue));
        // +0.820 is the day's change. 0.82 / (58.12 - 0.82) = 0.82 / 57.30 ≈ 1.431%, so the
        // percentage is relative to the previous NAV.
        assertEquals("+0.820 +1.431%", text(details.getView(), R.id.txtNavChange));
        assertEquals(3, ((TabLayout) details.getView().findViewById(R.id.tabs)).getTabCount());

        Fragment tab = details.getChildFragmentManager().getFragments().get(0);
        // The chart is built only after its data arrives, so the test waits for the layout to gain
        // a child.
        waitFor(() -> ((LineChart) tab.getView().findViewById(R.id.chartlayout)).getChildCount() > 0);
        assertEquals("EQUITY/T2", text(tab.getView(), R.id.txtSchemeType));
        assertEquals("5000", text(tab.getView(), R.id.txtMinAmt));
        // The chart layout holds the actual chart as its first child.
        LineChart chart = (LineChart) ((LineChart) tab.getView().findViewById(R.id.chartlayout)).getChildAt(0);
        List<Entry> entries = chart.getData().getDataSets().get(0).getEntries();
        Entry last = entries.get(entries.size() - 1);
        assertTrue(entries.size() >= 12);
        // Points are indexed 0 to n-1 along x. The last point holds the current NAV.
        assertEquals(0f, entries.get(0).getX(), 0f);
        assertEquals(entries.size() - 1, last.getX(), 0f);
        assertEquals(58.12f, last.getY(), 0.001f);

        // The axis label for an x value is the label stored in that entry's data.
        assertEquals(last.getData().toString(), chart.getXAxis().getValueFormatter().getFormattedValue(last.getX()));

        MarkerViewGraph marker = new MarkerViewGraph(home);
        marker.refreshContent(last, 0);
        // The marker shows the same label and the NAV of the entry it is refreshed with.
        assertEquals(last.getData().toString(), text(marker, R.id.xvalue));
        assertEquals("58.12", text(marker, R.id.yvalue));
    }

    @Test
    public void aRowMissingAFieldShowsAndCarriesItsOwnRecord() throws Exception {
        // The second record has no `minpuramt`.
        JSONArray records = new JSONArray("[{\"smid\":\"101\",\"smname\":\"A\",\"smnav\":\"1\",\"minpuramt\":\"5\"},{\"smid\":\"102\",\"smname\":\"B\",\"smnav\":\"2\"}]");
        SearchSchemeAdapter adapter = new SearchSchemeAdapter(records, "EQUITY");
        SearchSchemeAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding row 1 after row 0 on the same holder must show B and tag the holder with record
        // 102, not with the previously bound record.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("B", holder.txtSchemeName.getText().toString());
        assertTrue(holder.txtSchemeName.getTag().toString().contains("\"102\""));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void say(HomeActivity home, String words) {
        // Stands in for a speech recognizer result: a single phrase delivered under request code
        // 1000.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(words)));
        home.onActivityResult(1000, Activity.RESULT_OK, result);
    }

    @Test
    public void voiceSearchListsSeveralHitsOpensOneAndSaysWhenNone() throws Exception {
        HomeActivity home = StubServers.home();
        // Several hits open the search screen listing both schemes.
        say(home, "northwind");
        waitFor(() -> shown(home) instanceof SearchSchemeFragment);
        assertEquals(2, rows(list(home)).size());
        ((TabLayout) shown(home).getView().findViewById(R.id.tabs)).getTabAt(2).select();
        // With the tab at index 2 selected, a voice search stays on that tab; the list's
        // `schemeType` must match `App.searchTabArr[2]`.
        say(home, "northwind");
        waitFor(() -> shown(home).getChildFragmentManager().findFragmentById(R.id.container).getArguments().getString("data").length() > 0);
        assertEquals(App.searchTabArr[2], shown(home).getChildFragmentManager().findFragmentById(R.id.container).getArguments().getString("schemeType"));
        assertEquals(2, rows(list(home)).size());

        // A single hit opens the scheme's details directly.
        say(home, "bluechip");
        waitFor(() -> shown(home) instanceof SchemeDetailsTabFragment);

        // No hit shows the scheme-not-found alert, whose message is read from the dialog's decor
        // view.
        say(home, "nothing like this");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(home.getString(R.string.msg_scheme_not_found),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }
}
