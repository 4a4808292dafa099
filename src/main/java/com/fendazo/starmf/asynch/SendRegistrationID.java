/*
 * Sends a device registration request in the background. When the server's "Status" reads Success,
 * in any case, it saves the id given to the constructor in the default shared preferences under
 * "KEY". An empty reply, any other status or a parse failure leaves the stored value as it was.
 */
package com.fendazo.starmf.asynch;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fendazo.starmf.App;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONObject;

public class SendRegistrationID extends AsyncTask<String, Void, String> {
    /**
     * Held until onPostExecute so that only a confirmed registration is stored.
     */
    private final String regID ;
    public SendRegistrationID(String regID) {
        super();
        this.regID = regID;
    }

    @Override
    protected void onPreExecute() {
    }
    @Override
    protected String doInBackground(String... arg0) {
        String response = sendRegistrationIdToBackend();
        Log.d(App.TAG, "URL_STARMF_REGISTER_DEVICE response " + response);
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            if (response.length() != 0) {
                JSONObject objResult = new JSONObject(response);
                // get(...).toString() accepts a status of any JSON type; a missing Status throws
                // and is only logged.
                String status =  objResult.get("Status").toString();
                if(status.equalsIgnoreCase("Success"))
                {
                    saveRegistrationId(regID);
                }
                else
                {
                    Log.d(App.TAG, "response null:" );
                }

            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(GetSchemeNames.onPostExecute):" + Utilities.printErrorStack(e));
        }
    }

    private String sendRegistrationIdToBackend() {
        JSONObject jObject = new JSONObject();
        // The posted body is an empty JSON object.
        return Fetch.POST(AppConstants.URL_STARMF_REGISTER_DEVICE, jObject.toString());
    }

    private void saveRegistrationId(String str) {
        try {
            SharedPreferences.Editor sharedPrefs =  PreferenceManager.getDefaultSharedPreferences(App.getActivity()).edit();
            sharedPrefs.putString("KEY", str);
            // apply writes asynchronously and reports no failure, so the catch covers only getting
            // the preferences or the editor.
            sharedPrefs.apply();
        } catch (Exception e ) {
            Log.e(App.TAG, "Error(saveRegistrationId):" + e.toString());
        }
    }
}
