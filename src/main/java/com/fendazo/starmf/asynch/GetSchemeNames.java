/*
 * Fetches the scheme type names in the background and publishes them for the search screen.
 * onPostExecute splits the reply's JSONConstants.SchemeType field, a pipe-separated string, into
 * App.searchTabArr. It then asks the fragment passed to the constructor, if there is one, to
 * rebuild with initAll.
 */
package com.fendazo.starmf.asynch;

import android.os.AsyncTask;
import android.util.Log;

import com.fendazo.starmf.App;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.data.JSONConstants;
import com.fendazo.starmf.fragments.SearchSchemeFragment;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONObject;

public class GetSchemeNames extends AsyncTask<String, Void, String> {

    private final SearchSchemeFragment searchSchemeFragment;

    public GetSchemeNames(SearchSchemeFragment fragment) {
        super();
        searchSchemeFragment = fragment;
    }
    /**
     * Without a fragment the task only refreshes App.searchTabArr.
     */
    public GetSchemeNames() {
        super();
        searchSchemeFragment = null;
    }
    @Override
    protected void onPreExecute() {
    }
    @Override
    protected String doInBackground(String... arg0) {
        String response = getSchemeNames();
        Log.d(App.TAG, "URL_SCHEME_NAMES response " + response);
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            // An empty reply leaves App.searchTabArr and the fragment unchanged.
            if (response.length() != 0) {
                JSONObject objResult = new JSONObject(response);
                String tempData = objResult.getString(JSONConstants.SchemeType);
                // The pipe is escaped because split takes a regex; "Equity|Debt|Liquid" gives
                // three entries, and trailing empty entries are dropped.
                App.searchTabArr = tempData.split("\\|");
                if (searchSchemeFragment != null)
                    searchSchemeFragment.initAll();
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(GetSchemeNames.onPostExecute):" + Utilities.printErrorStack(e));
        }
    }

    private String getSchemeNames() {
        // The request body is an empty JSON object.
        JSONObject jObject = new JSONObject();
        Log.d(App.TAG, "URL_SCHEME_NAMES Response : " + AppConstants.URL_SCHEME_NAMES + " Json " + jObject.toString());
        return Fetch.POST(AppConstants.URL_SCHEME_NAMES, jObject.toString());
    }
}
