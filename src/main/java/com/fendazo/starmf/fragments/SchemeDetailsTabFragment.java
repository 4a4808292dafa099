/*
 * Shows one scheme's header (the amname and smname values, latest NAV, its date, and the change
 * from the previous NAV) above a pager of detail pages, and recolours the activity's bars to match
 * the selected page. onCreateView reads the scheme id, scheme type and starting page from the
 * arguments, registers for voice results, and starts GetSchemeDetails. GetSchemeDetails posts the
 * id off the main thread and, when the response arrives, fills the header and calls bindTab to
 * build the pager. Every page gets the fetched JSON, so jsonSchemeData must be set before bindTab
 * runs. A voice result swaps the id and fetches again, and onDestroy unregisters and restores the
 * default colours.
 */
package com.fendazo.starmf.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.data.JSONConstants;
import com.fendazo.starmf.interfaces.VoiceDataListener;
import com.fendazo.starmf.placeholder.DetailsPlaceholder;
import com.fendazo.starmf.utility.Utilities;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeDetailsTabFragment extends Fragment implements VoiceDataListener {

    /**
     * Holds the last fetched details response, set in onPostExecute and handed as a string to
     * every page the adapter creates.
     */
    private JSONObject jsonSchemeData;
    private TextView txtNavChange,txtSchemeName,txtAmcName,txtNavValue,txtNavDate;
    private TabLayout tabLayout;
    /**
     * Number of pager pages: 3 by default (Details, Subscription, Redemption), or 4 with Spread
     * for liquid schemes. The adapter's getCount returns this value.
     */
    private int tabCount=3;
    private View rootView;
    /**
     * Page that opens first, taken from the "tabPos" argument; it stays 0 when no arguments are
     * passed.
     */
    private int tabPos=0;
    private String schemeID;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.frag_tab_scheme_details, viewGroup, false);
        try {
            Bundle bundle = getArguments();
            if(bundle!=null){
                // Parses the "data" argument only to read the id and the type. This local does not
                // set the jsonSchemeData field, which is filled later from the fetched response.
                JSONObject jsonSchemeData=new JSONObject(bundle.getString("data"));
                schemeID=jsonSchemeData.getString(JSONConstants.SchemeID);
                String schemeType=jsonSchemeData.getString(JSONConstants.SchemeType);
                // Either spelling matches, case-insensitively, and either one adds the fourth page
                // (Spread).
                if(schemeType.equalsIgnoreCase("liqiuid") || schemeType.equalsIgnoreCase("liquid")) {
                    tabCount=4;
                }
                // getInt gives 0 when the key is absent, which opens the Details page.
                tabPos=bundle.getInt("tabPos");
            }
            txtNavChange = rootView.findViewById(R.id.txtNavChange);
            //set the tab color
            tabLayout = rootView.findViewById(R.id.tabs);
            // Colours the screen for the starting page before the pager exists; the listener below
            // recolours on each later selection.
            changeThemeByTabPos(tabPos);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int tabPos = tab.getPosition();
                    changeThemeByTabPos(tabPos);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) { }

                @Override
                public void onTabReselected(TabLayout.Tab tab) { }
            });


            txtSchemeName = rootView.findViewById(R.id.txtSchemeName);
            txtAmcName = rootView.findViewById(R.id.txtAmcName);
            txtNavValue = rootView.findViewById(R.id.txtNavValue);
            txtNavDate = rootView.findViewById(R.id.txtNavDate);
            // From here until onDestroy, voice results for this screen arrive in
            // onVoiceDataRecieve.
            App.activity.addSchemeDetailsVoiceListener(this);
            // The header and pager stay empty until this task's onPostExecute succeeds.
            new GetSchemeDetails().execute();

        } catch (Exception e) {
            Log.e(App.TAG, "Error(SchemeDetailsTabFragment):" + Utilities.printErrorStack(e));
        }

        return rootView;
    }

    /**
     * Page indices follow getTabName: 1 (Subscription) is green, 2 (Redemption) red, 3 (Spread)
     * the spread set, and 0 or any other value the default primary/blue set.
     */
    private void changeThemeByTabPos(int tabPos) {
        if (tabPos == 1) {
            changeThemeColor(R.color.header_green,R.color.status_bar_green,R.drawable.gradient_green);
        }
        else if (tabPos == 2) {
            changeThemeColor(R.color.header_red,R.color.status_bar_red,R.drawable.gradient_red);
        }
        else if (tabPos == 3) {
            changeThemeColor(R.color.header_spread,R.color.status_bar_spread,R.drawable.gradient_spread);
        }
        else {
            changeThemeColor(R.color.colorPrimary,R.color.colorAccent,R.drawable.gradient_blue);
        }
    }

    /**
     * Applies the first colour to the action bar, header layout and tab strip, the second to the
     * status bar, and the drawable to the activity's headerView. An exception in any step is
     * logged and skips the steps after it.
     */
    private void changeThemeColor(int backgroundResourceId,int statusBackgroundResourceId,int navigationResourceId) {
        LinearLayout layoutHeader;
        try {
            layoutHeader = rootView.findViewById(R.id.layoutHeader);
            App.activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(),backgroundResourceId)));
            layoutHeader.setBackgroundResource(backgroundResourceId);
            tabLayout.setBackgroundColor(ContextCompat.getColor(getContext(),backgroundResourceId));
            Window window = App.activity.getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(getContext(),statusBackgroundResourceId));
            App.activity.headerView.setBackgroundResource(navigationResourceId);
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SchemeDetailsTabFragment.changeThemeColor):" + Utilities.printErrorStack(e));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        App.activity.removeSchemeDetailsVoiceListener();
        // The action bar, status bar and header view belong to the activity, so without this reset
        // they would keep the last page's colour after the screen closes.
        changeThemeByTabPos(0);
    }

    @Override
    public void onVoiceDataRecieve(String schemeID, String searchText) {
        this.schemeID=schemeID;
        // A voice result carries no scheme type, so the new scheme gets the pages of a scheme
        // opened by voice (type "ALL"): no Spread tab.
        tabCount=3;
        // The header keeps showing the previous scheme until the new response arrives and bindTab
        // installs a fresh adapter.
        new GetSchemeDetails().execute();
    }

    /**
     * Index order matches changeThemeByTabPos; a position outside 0–3 falls back to the Details
     * title.
     */
    private String getTabName(int position) {
        switch (position) {
            case 0: return getString(R.string.lbl_details);
            case 1: return getString(R.string.lbl_subscription);
            case 2: return getString(R.string.lbl_redemption);
            case 3: return getString(R.string.lbl_spread);
            default: return getString(R.string.lbl_details);
        }
    }

    /**
     * Installs a new adapter on every call and opens tabPos, and setupWithViewPager rebuilds the
     * tabs from the adapter's titles. It also hides the progress overlay.
     */
    private void bindTab()  {
        try{
            SectionsPagerAdapter mSectionsPagerAdapter = new  SectionsPagerAdapter(getChildFragmentManager());
            // Set up the ViewPager with the sections adapter.
            ViewPager mViewPager = rootView.findViewById(R.id.container);
            RelativeLayout mfProgressBar = rootView.findViewById(R.id.mfProgressBar);
            mfProgressBar.setVisibility(View.GONE);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            tabLayout = rootView.findViewById(R.id.tabs);
            mViewPager.setCurrentItem(tabPos);
            tabLayout.setupWithViewPager(mViewPager);

        } catch (Exception e) {
            Log.e(App.TAG,"Error(SchemeDetailsTabFragment.bindTab):"+ Utilities.printErrorStack(e));
        }
    }

    /**
     * doInBackground runs the network call on a worker thread; onPostExecute runs on the main
     * thread, where the views are updated.
     */
    public class GetSchemeDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return getSchemeNames();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty response returns before bindTab, so the pager is not built.
                if (result.length() == 0) return;
                jsonSchemeData = new JSONObject(result);
                if (jsonSchemeData == null) return;
                showSchemeDetails(jsonSchemeData);

            } catch (Exception e) {
                Log.e(App.TAG, "Error(SchemeDetailsTabFragment.onPreExecute):" + Utilities.printErrorStack(e));
            }
        }

        /**
         * Reads the keys amname, lastavailnav, smname, date and prevnav; a missing key throws
         * JSONException, which is logged and skips bindTab. A blank NAV string counts as 0.0. A
         * non-numeric NAV throws NumberFormatException, which the catch in onPostExecute logs.
         */
        private void showSchemeDetails(JSONObject jsonScheme) {
            try {
                String navDate = "",lastNav,prevNav,schemeName,amcName;
                double navValue, prevNavValue;
                amcName = jsonScheme.getString("amname");
                txtAmcName.setText(amcName);
                lastNav = jsonScheme.getString("lastavailnav");
                schemeName = jsonScheme.getString("smname");
                txtSchemeName.setText(schemeName);
                navDate = jsonScheme.getString("date");
                txtNavDate.setText(navDate);

                prevNav = jsonScheme.getString("prevnav");
                if (prevNav.length() != 0)
                    prevNavValue = Double.parseDouble(prevNav);
                else prevNavValue = 0.0;
                if (lastNav.length() != 0)
                    navValue = Double.parseDouble(lastNav);
                else navValue = 0.0;
                txtNavValue.setText(Utilities.getAmountByFormat(lastNav));
                double navDifference = navValue - prevNavValue;
                // A previous NAV of 0 (absent or blank) gives no percentage and shows "- -%" in
                // gray, so there is never a division by zero.
                if (prevNavValue == 0.0d) {
                    txtNavChange.setText("- -%");
                    txtNavChange.setTextColor(Color.GRAY);
                } else {
                    double percentage = 0.0d;
                    // When the difference is 0, the percentage stays 0.000.
                    if (!(navDifference == 0.0d || prevNavValue == 0.0d))
                        percentage = (navDifference / prevNavValue) * 100.0d;
                    // "#0.000" gives three decimals with at least one integer digit, for example
                    // -0.25 becomes "-0.250". The formatter writes the minus sign itself, so only
                    // the positive branch adds "+".
                    String navChangePercent = new DecimalFormat("#0.000").format(percentage);
                    String navChange = new DecimalFormat("#0.000").format(navDifference);

                    // Example: previous 50, last 49 gives a difference of -1 and (-1/50)*100 = -2,
                    // shown as "-1.000 -2.000%" in red. Previous 100, last 101.5 shows "+1.500
                    // +1.500%" in green.
                    if (navDifference < 0.0d) {
                        txtNavChange.setText(navChange + " " + navChangePercent + "%");
                        txtNavChange.setTextColor(getResources().getColor(R.color.detail_chred));
                    } else if (navDifference == 0.0d) {
                        txtNavChange.setText(navChange + " " + navChangePercent + "%");
                        txtNavChange.setTextColor(Color.GRAY);
                    } else {
                        txtNavChange.setText("+" + navChange + " " + "+" + navChangePercent + "%");
                        txtNavChange.setTextColor(Color.GREEN);
                    }
                }

                // The pager is built only after every header field has been read without error.
                bindTab();

            } catch (JSONException e) {
                Log.e(App.TAG, "Error(SchemeDetailsTabFragment.showSchemeDetails):" + Utilities.printErrorStack(e));
            }
        }

        /**
         * Sends {"smid": schemeID} through Fetch.POST on the calling worker thread and returns its
         * result string unchanged. If put fails, the error is only printed and "{}" is posted.
         */
        private String getSchemeNames()  {
            JSONObject jsonPost = new JSONObject();
            try {
                jsonPost.put("smid", schemeID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Fetch.POST(AppConstants.URL_SCHEME_DETAILS, jsonPost.toString());
        }
    }

    /**
     * Each page gets the "schemeID" and "data" arguments (the whole fetched JSON string), and
     * DetailsPlaceholder picks the page fragment by position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment=null;
            Bundle bundle=new Bundle();
            bundle.putString("schemeID", schemeID);
            bundle.putString("data", jsonSchemeData.toString());
            fragment=DetailsPlaceholder.getFragment(position);
            fragment.setArguments(bundle);
            return fragment;
        }

        // Pages are tagged per scheme, so a voice reload for another scheme builds new pages.
        @Override
        public long getItemId(int position) {
            // Example: position 2 gives schemeID.hashCode()*10 + 2. Positions 0–3 therefore give
            // four distinct ids for one scheme.
            return schemeID.hashCode() * 10L + position;
        }

        @Override
        public int getCount() {
            // Read when the adapter is set, so tabCount changes take effect at the next bindTab.
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabName(position);
        }
    }

}
