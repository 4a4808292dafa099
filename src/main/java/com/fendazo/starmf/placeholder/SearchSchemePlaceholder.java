/*
 * Turns a position in the scheme search pager into a new fragment. Positions 0 to 13 each get a
 * list fragment, and position 14 gets the scheme details tabs. The list cases return straight from
 * inside the switch. Only position 14, unmatched positions and failures reach the shared result
 * handling after the switch.
 */
package com.fendazo.starmf.placeholder;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.fragments.AllSchemeFragment;
import com.fendazo.starmf.fragments.SchemeDetailsTabFragment;

public class SearchSchemePlaceholder {

    public static Fragment getFragment(int sectionNumber) {
        // Stays null unless position 14 matched, which lets the fallback tell the details screen
        // apart from an unmatched position.
        Fragment fragment = null;
        Fragment result;
        try {
            switch (sectionNumber) {
                case 0:
                    // Each of these cases returns a separate, freshly built instance. The position
                    // is not passed to the fragment, so all fourteen list fragments are identical
                    // when they are created.
                    return new AllSchemeFragment();
                case 1:
                    return new AllSchemeFragment();
                case 2:
                    return new AllSchemeFragment();
                case 3:
                    return new AllSchemeFragment();
                case 4:
                    return new AllSchemeFragment();
                case 5:
                    return new AllSchemeFragment();
                case 6:
                    return new AllSchemeFragment();
                case 7:
                    return new AllSchemeFragment();
                case 8:
                    return new AllSchemeFragment();
                case 9:
                    return new AllSchemeFragment();
                case 10:
                    return new AllSchemeFragment();
                case 11:
                    return new AllSchemeFragment();
                case 12:
                    return new AllSchemeFragment();
                case 13:
                    return new AllSchemeFragment();
                case 14:
                    fragment = new SchemeDetailsTabFragment();
                    break;
                // Leaving fragment null here makes the code after the switch build a list
                // fragment, so getFragment(20) still returns an AllSchemeFragment.
                default:
                    break;
            }
            // Reached for position 14, which returns its details fragment, and for any unlisted
            // position, including negatives, which gets a list fragment.
            result = fragment != null ? fragment : new AllSchemeFragment();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SearchSchemePlaceholder):" + e.toString());
            // Falls back to whatever was created before the failure
            result = fragment;
        }
        return result;
    }

}
