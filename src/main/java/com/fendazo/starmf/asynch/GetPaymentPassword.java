/*
 * Requests a payment password from the server in the background and hands it to an optional
 * listener on the main thread. getPassword posts the user id, member id and password from App,
 * plus a fresh random pass key, as JSON to the payment password URL. When "Status" in the reply is
 * "100", onPostExecute stores "ResponseString" in App.encryptPassword and passes it on; every
 * other outcome gives the listener an empty string. The listener must be added before the task
 * finishes to receive the result.
 */
package com.fendazo.starmf.asynch;

import android.os.AsyncTask;
import android.util.Log;

import com.fendazo.starmf.App;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.interfaces.PasswordListener;
import com.fendazo.starmf.utility.RandomStringGenerator;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONObject;

public class GetPaymentPassword extends AsyncTask<String, Void, String> {

    private PasswordListener listener;
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... arg0) {
        return getPassword();
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            // An empty response, meaning the request failed, gives the listener an empty string and
            // leaves App.encryptPassword unchanged.
            if (response.length() == 0) {
                if (listener != null)
                    listener.onPasswordRecieve("");
            } else {
                JSONObject objResponse = new JSONObject(response);
                if (objResponse.getString("Status").equals("100")) {
                    App.encryptPassword = objResponse.getString("ResponseString");
                    if (listener !=null){
                        listener.onPasswordRecieve(objResponse.getString("ResponseString"));
                    }
                } else {
                    if (listener !=null){
                        listener.onPasswordRecieve("");
                    }
                }
            }

        } catch (Exception e) {
            // A parse error clears the stored password and gives the listener an empty string.
            App.encryptPassword = "";
            if (listener != null)
                listener.onPasswordRecieve("");
            Log.e(App.TAG, "Error(GetPaymentPassword.onPostExecute):" + Utilities.printErrorStack(e));
        }
    }

    private String getPassword() {
        // Starts empty, so an exception while building or posting the request returns an empty
        // response, which onPostExecute treats as failure.
        String response = "";
        try {
            RandomStringGenerator rand = new RandomStringGenerator();

            String passkey = rand.getRandomString().trim();

            JSONObject jObject = new JSONObject();
            jObject.put("UserId", App.uid);
            jObject.put("MemberId", App.mid);
            jObject.put("Password", App.password);
            jObject.put("PassKey", passkey);

            String url = AppConstants.URL_PAYMENT_PASSWORD;
            Log.d(App.TAG, "GetPasswordMobile : " + url);
            response = Fetch.POST(url, jObject.toString());
            Log.d(App.TAG, "GetPasswordMobile response received");

        } catch (Exception e) {
            Log.e(App.TAG, "Error(GetPaymentPassword.getPassword):" + Utilities.printErrorStack(e));
        }
        return response;
    }
    /**
     * Replaces any previous listener, since only one is held.
     */
    public void addPasswordListener(PasswordListener listeners) {
        listener = listeners;
    }
    /**
     * After removal, results are no longer delivered, but a successful reply still updates
     * App.encryptPassword.
     */
    public void removePasswordListener() {
        listener = null;
    }
}
