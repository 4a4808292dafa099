/*
 * Maps a navigation section number to a newly created fragment for the home screen's content area.
 * Numbers 0 to 7 form a contiguous run of screens. The codes 101 and 301 sit outside that run and
 * open the scheme details tabs and the transaction details screen. Every call returns a new
 * instance, so callers never get a fragment back from an earlier call.
 */
package com.fendazo.starmf.placeholder;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.fragments.AboutUsFragment;
import com.fendazo.starmf.fragments.CallUsFragment;
import com.fendazo.starmf.fragments.ChangePasswordFragment;
import com.fendazo.starmf.fragments.HomeFragment;
import com.fendazo.starmf.fragments.OrderStatusFragment;
import com.fendazo.starmf.fragments.PayOnlineFragment;
import com.fendazo.starmf.fragments.SchemeDetailsTabFragment;
import com.fendazo.starmf.fragments.SearchSchemeFragment;
import com.fendazo.starmf.fragments.TermsAndCondFragment;
import com.fendazo.starmf.fragments.TransactionDetailsFragment;

public class HomePlaceholder {

    public static Fragment getFragment(int sectionNumber) {
        Fragment fragment = null;
        try {
            // The cases are matched exactly, so a new screen needs its own case here. Any number
            // between runs, such as 8 or 100, is not matched and takes the default branch.
            switch (sectionNumber) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new SearchSchemeFragment();
                    break;
                case 2:
                    fragment = new PayOnlineFragment();
                    break;
                case 3:
                    fragment = new OrderStatusFragment();
                    break;
                case 4:
                    fragment = new ChangePasswordFragment();
                    break;
                case 5:
                    fragment = new CallUsFragment();
                    break;
                case 6:
                    fragment = new AboutUsFragment();
                    break;
                case 7:
                    fragment = new TermsAndCondFragment();
                    break;
                // These two codes are outside the 0 to 7 run, so they cannot collide with section
                // positions if more sections are added after 7.
                case 101:
                    fragment = new SchemeDetailsTabFragment();
                    break;
                case 301:
                    fragment = new TransactionDetailsFragment();
                    break;
                // Unknown numbers fall back to the home fragment: getFragment(8) or
                // getFragment(-1) both give a HomeFragment rather than null.
                default:
                    fragment = new HomeFragment();
                    break;
            }
        } catch (Exception e) {
            // After an exception, only the log entry is written and the fragment stays null, so a
            // caller can receive null.
            Log.e(App.TAG, "Error(HomePlaceholder):" + e.toString());
        }
        return fragment;
    }

}
