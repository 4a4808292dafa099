/*
 * Application subclass that starts once per process: it loads the native starmf library,
 * configures and initializes the AppSyrovioInteractor SDK with client details, and launches an
 * asynchronous version check against the server. Static fields hold session-wide state, such as
 * user identifiers, the current HomeActivity and a back stack, which every screen reaches through
 * App. The version check posts to AppConstants.URL_VERSION_NUMBER on a background thread and then,
 * on the main thread, may clear isVersionProper and replace AppConstants.payment_gatway_url.
 * Because that check finishes later, isVersionProper is still true right after onCreate returns.
 */
package com.fendazo.starmf;

import ai.syrovio.app.security.common.helper.SDKConstants;
import ai.syrovio.app.security.main.AppSyrovioInteractor;
import ai.syrovio.app.security.shouldnotobfuscated.dto.ClientInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.BackStackItem;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {
    static {
        // Runs when the class loads, before any instance exists, so the native getLicenceKey and
        // getPassword are bound by the time sdkSetup calls them.
        System.loadLibrary("starmf");
    }

    // Implemented in the native "starmf" library
    private native String getLicenceKey();
    private native String getPassword();

    public static String TerminalType = "";
    public static String UserType = "";
    public static String EUIN = "";
    public static String UM_ID = "";
    public static String MBM_BRANCHCODE = "";
    public static String TAG = "STARMF";
    /**
     * uid and mid are sent with requests such as the password change, and they hold empty strings
     * until assigned.
     */
    public static String uid = "", password = "",encryptPassword="", mid = "";
    /**
     * Set by setActivityContext and returned by getActivity, so it is null until the first call.
     */
    public static HomeActivity activity ;
    public static Stack<BackStackItem> BackStack;
    public static String[] searchTabArr ;
    /**
     * Starts true, and only the version check can set it to false; nothing here sets it back.
     */
    public static boolean isVersionProper = true;
    public App(){
        Log.i("GGGGGGGGEKLFJLSEKFJLKFJ","App constructor called");
    }

    @Override
    public void onCreate(){
        Log.i("GGGGGGGGEKLFJLSEKFJLKFJ","App onCreate called");
        super.onCreate();
        // sdkSetup registers the client info and initializes the SDK before getTrust is queried,
        // and the version check then starts without being waited on.
        sdkSetup();
        Log.i("TrustID",AppSyrovioInteractor.Companion.getTrust(this));
        checkVersion() ;
        Log.i(TAG, "App initialized successfully");

    }
    public void sdkSetup() {
        AppSyrovioInteractor.Companion.registerCallbackActivities(App.this);
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setPackageName(BuildConfig.APPLICATION_ID);
        clientInfo.setAppName("INVESTOR BSE STAR MF");
        clientInfo.setChannelLicenseKey(getLicenceKey());
        clientInfo.setClientId(10);
        clientInfo.setChannelId(1003);
        clientInfo.setPassword(getPassword());
        clientInfo.setMainAppVersionCode(String.valueOf(BuildConfig.VERSION_CODE));
        clientInfo.setAppVersionName(BuildConfig.VERSION_NAME);
        // The client info is stored through the Companion before the interactor is built and
        // initAppSyrovio is called; VERSION_CODE 20 goes in as the string "20".
        AppSyrovioInteractor.Companion.setClientInfo(clientInfo);
        AppSyrovioInteractor appSyrovioInteractor = new AppSyrovioInteractor(this);
        appSyrovioInteractor.initAppSyrovio("SplashScreen", R.layout.alert_layout, R.mipmap.ic_launcher, 0, BuildConfig.BUILD_TYPE, SDKConstants.ALERT_DIALOG);

    }

    public static void setActivityContext(HomeActivity homeActivity){
        Log.i(TAG, "setActivityContext called");

        // Asks for CALL_PHONE with request code 1, and the reference is stored whatever the user
        // answers.
        ActivityCompat.requestPermissions(homeActivity,new String[]{android.Manifest.permission.CALL_PHONE},1);
        App.activity = homeActivity;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    private void checkVersion() {

        try {
            // execute returns at once: doInBackground posts the request off the main thread, and
            // onPostExecute handles the reply on it.
            new CheckVersion().execute();
        } catch (Exception e) {
            Log.e(TAG, "Error(HomeActivity.checkVersion): " + e.toString());
        }

    }

    public void isVersionProper(JSONObject versionObj) {
        if (versionObj != null) {


            String serverVersion = "0";

            try {
                serverVersion = versionObj.getString("version");
            } catch (JSONException e1) {
                Log.e(TAG, "Error(HomeActivity.isVersionProper)" + Utilities.printErrorStack(e1));
            }

            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Error(HomeActivity.isVersionProper)" + Utilities.printErrorStack(e));
            }
            // pInfo stays null if the package lookup fails, and the compare then throws. That
            // exception reaches onPostExecute's catch, so isVersionProper keeps its default of
            // true. Versions compare part by part, so "2.10" counts as higher than "2.9".
            // If "version" is missing, serverVersion stays "0" and the app is never flagged.
            if (Utilities.compareVersions(pInfo.versionName, serverVersion) < 0) {


                String newurl = "";
                try {
                    // A missing "domain" key leaves newurl empty, so the app is still flagged but
                    // the payment gateway URL is kept.
                    newurl = versionObj.getString("domain");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isVersionProper = false;
                if(newurl.length() > 0)
                    AppConstants.payment_gatway_url = newurl;

            }
        }
    }

    private class CheckVersion extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... arg0) {
            return getVersionInfo();
        }

        protected void onPostExecute(String result) {
            try {
                // A reply that is not a JSON object makes the constructor throw, and the catch
                // logs it, so the flag stays true.
                isVersionProper(new JSONObject(result));
            } catch (Exception e) {
                Log.e(TAG, "Error(HomeActivity.CheckVersion): " + e.toString());
            }
        }
    }

    public String getVersionInfo() {

        // The body sent is {"flag":"android"}, and the raw response string is returned unparsed
        // for onPostExecute to handle.
        JSONObject json = new JSONObject();

        try {
            json.put("flag", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getVersionInfo : " + AppConstants.URL_VERSION_NUMBER + " Json Obj " + json.toString());
        String response = Fetch.POST(AppConstants.URL_VERSION_NUMBER, json.toString());
        Log.d(TAG, "getVersionInfo Response : " + response);

        return response;
    }

    public static Activity getActivity() {
        return App.activity;
    }
}
