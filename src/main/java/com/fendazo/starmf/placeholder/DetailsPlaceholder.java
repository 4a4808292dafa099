/*
 * Maps a tab position in the scheme details pager to a newly created fragment: 0 details, 1 buy, 2
 * sell, 3 spread. Each call builds a fresh instance, so nothing is shared between calls.
 */
package com.fendazo.starmf.placeholder;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.fragments.BuyFragment;
import com.fendazo.starmf.fragments.DetailsFragment;
import com.fendazo.starmf.fragments.SellFragment;
import com.fendazo.starmf.fragments.SpreadFragment;

public class DetailsPlaceholder {

    public static Fragment getFragment(int sectionNumber) {
        Fragment fragment = null;
        try {
            switch (sectionNumber) {
                case 0:
                    fragment = new DetailsFragment();
                    break;
                case 1:
                    fragment = new BuyFragment();
                    break;
                case 2:
                    fragment = new SellFragment();
                    break;
                case 3:
                    fragment = new SpreadFragment();
                    break;
                // Any other position, negatives included, falls back to the details fragment, so
                // getFragment(4) also yields a DetailsFragment.
                default:
                    fragment = new DetailsFragment();
                    break;
            }
        } catch (Exception e) {
            // After an exception, only the log entry is written and the fragment stays null, so
            // callers can receive null.
            Log.e(App.TAG, "Error(DetailsPlaceholder):" + e.toString());
        }
        return fragment;
    }

}
