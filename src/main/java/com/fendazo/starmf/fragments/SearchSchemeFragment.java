/*
 * Shows scheme search results in one child fragment chosen by tab, with the tab names taken from
 * App.searchTabArr. If that array is null, onCreateView shows a progress overlay and starts
 * GetSchemeNames with this fragment; otherwise it calls initAll directly, which builds the tabs
 * and opens the first results. Each tab selection, and each voice result, replaces the fragment in
 * R.id.container with one from SearchSchemePlaceholder, passing schemeType, data and searchText.
 * Each one also stores the tab position in the childTabPos of the last App.BackStack entry.
 */
package com.fendazo.starmf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.asynch.GetSchemeNames;
import com.fendazo.starmf.interfaces.VoiceDataListener;
import com.fendazo.starmf.placeholder.SearchSchemePlaceholder;
import com.fendazo.starmf.utility.Utilities;
import com.google.android.material.tabs.TabLayout;

public class SearchSchemeFragment extends Fragment implements VoiceDataListener {

    private View rootView;
    private Bundle bundle;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private RelativeLayout mfProgressBar;
    private Context context;
    /**
     * Tab opened first: 1 when there are no arguments, 0 when initAll finds arguments.
     */
    private int SELECT_TAB = 1;
    /**
     * Results and search text from the arguments. Keeping them lets a later return to tab 0 show
     * the passed results again.
     */
    private String data="", searchText="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_search_order, container, false);
        try {
            context=getContext();
            mfProgressBar = rootView.findViewById(R.id.mfProgressBar);
            bundle = getArguments();
            if( App.searchTabArr==null) {
                mfProgressBar.setVisibility(View.VISIBLE);
                new GetSchemeNames(this).execute();
            }
            else initAll();
            // Voice results reach onVoiceDataRecieve until onDestroy removes this listener.
            App.activity.addSchemeListVoiceListener(this);
        }
        catch(Exception e) {
            Log.e(App.TAG, "Error(SearchSchemeFragment):" + Utilities.printErrorStack(e));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.activity.removeSchemeListVoiceListener();
    }

    public void initAll() {
        try {
            mfProgressBar.setVisibility(View.GONE);
            context = rootView.getContext();
            TabLayout tabLayout = rootView.findViewById(R.id.tabs);
            // One tab per array entry, in array order, so a tab position is always used as an
            // index into App.searchTabArr.
            for(int i = 0; i < App.searchTabArr.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(App.searchTabArr[i]));
            }
            if(bundle!=null){
                // With arguments present, the passed results are shown under tab 0.
                SELECT_TAB=0; // dont change this line
                data = bundle.getString("data","");
                searchText = bundle.getString("searchText","");
            }
            // getTabAt returns null when the array has fewer than SELECT_TAB+1 entries; select()
            // then throws, and the catch below logs it.
            TabLayout.Tab selectedTab = tabLayout.getTabAt(SELECT_TAB);
            // The listener is attached only after this call, so this selection does not fire
            // onTabSelected; the first fragment is added explicitly below.
            selectedTab.select();
            Bundle bundle = new Bundle();
            bundle.putString("schemeType", App.searchTabArr[SELECT_TAB]);
            bundle.putString("data", data);
            bundle.putString("searchText", searchText);
            // App.BackStack must hold at least one entry, or lastElement throws.
            App.BackStack.lastElement().childTabPos=selectedTab.getPosition();
            addFragment(SELECT_TAB, bundle);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int tabID = tab.getPosition();
                    Bundle bundle;
                    // Tab 0 brings back the passed results but clears the search text, and every
                    // other tab opens empty. Example: opened with results, the user goes to tab 2
                    // and back, and tab 0 shows the results again with no search text.
                    if(tabID==0 && data.length()!=0) {
                        bundle = new Bundle();
                        bundle.putString("schemeType", App.searchTabArr[tabID]);
                        bundle.putString("data", data);
                        bundle.putString("searchText", "");
                        App.BackStack.lastElement().childTabPos = tabID;
                        addFragment(tabID, bundle);
                    }else {
                        bundle = new Bundle();
                        bundle.putString("schemeType", App.searchTabArr[tabID]);
                        bundle.putString("data", "");
                        bundle.putString("searchText", "");
                        App.BackStack.lastElement().childTabPos = tabID;
                        addFragment(tabID, bundle);
                    }
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) { }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    int tabID = tab.getPosition();
                    App.BackStack.lastElement().childTabPos=tabID;
                }
            });
        } catch (Exception e) {
            Log.e(App.TAG,"Error(SearchSchemeFragment.initAll):"+Utilities.printErrorStack(e));
        }
    }
    @Override
    public void onVoiceDataRecieve(String schemes, String searchText) {
        try {
            // The results go to the tab the user is on.
            int tabID = ((TabLayout) rootView.findViewById(R.id.tabs)).getSelectedTabPosition();
            Bundle bundle = new Bundle();
            // With no tab selected, getSelectedTabPosition gives -1, and the array access throws
            // and is logged.
            bundle.putString("schemeType", App.searchTabArr[tabID]);
            bundle.putString("data", schemes);
            bundle.putString("searchText", searchText);
            App.BackStack.lastElement().childTabPos = tabID;
            addFragment(tabID, bundle);
        }catch (Exception e) {
            Log.e(App.TAG,"Error(SearchSchemeFragment.onVoiceDataRecieve):"+Utilities.printErrorStack(e));
        }
    }

    private String getSearchTabName(int position) {
        return App.searchTabArr[position];
    }

    /**
     * One page per App.searchTabArr entry, each with only the schemeType argument and a title from
     * the same array.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("schemeType", App.searchTabArr[position]);
            Fragment fragment = SearchSchemePlaceholder.getFragment(position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() { return App.searchTabArr.length;  }

        @Override
        public CharSequence getPageTitle(int position) { return getSearchTabName(position); }
    }

    /**
     * Replaces any child fragment in R.id.container, so only one results list is held at a time.
     * commit() schedules the change rather than applying it at once, and any exception is logged.
     */
    public void addFragment(int tabID, Bundle bundle) {
        try {
            Fragment fragment = SearchSchemePlaceholder.getFragment(tabID);
            fragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SearchSchemeFragment.addFragment):" + Utilities.printErrorStack(e));
        }
    }
}
