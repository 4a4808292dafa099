/*
 * Runs the sign-in screen, which gathers a username, member ID and password, checks that none is
 * blank and that a network is available, then posts them as JSON to the login URL on a background
 * task. The server's "status" decides the next screen: "0" or "101" opens the home screen with the
 * "results" payload, "100" opens the password change screen, and "-100" or anything else shows a
 * toast. The trimmed inputs sit in fields written by validateUser before the task starts; the task
 * reads them, and LoginSuccess copies them into static App fields. A touch handler on the password
 * box toggles masking. A separate version check posts a platform flag and may mark
 * App.isVersionProper false and replace the payment gateway URL.
 */
package com.fendazo.starmf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Set in initAll and used as the Context for toasts, alerts and the progress dialog.
     */
    public Context context;

    ProgressDialog progressD;

    private EditText editUserName,editMemberID, editPassword;
    private ProgressBar progressBar;
    private AsyncTask<String, Void, String> loginReq;
    private final String LOGIN_SUCCESS = "success";


    /**
     * Trimmed inputs from the last validateUser call; getLoginData reads them on the background
     * thread, and LoginSuccess copies them into App.
     */
    String strUsername = "";
    String strPwd = "";
    String strMemberID = "";
    /**
     * Records whether the password is shown as plain text. It flips on each tap of the right-hand
     * icon.
     */
    boolean passwordVisible = false;

    /**
     * Written by validateUser and shown as a toast by callLogin when validation fails.
     */
    private String errMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);



        Log.d("LoginActivity","LoginActivity launched");
        Log.i("LoginAct","LoginAct Test msg");

        // Setup errors are logged rather than thrown, so the screen still opens, but any listener
        // after the failing step is never attached.
        try {
            initAll();
        } catch (Exception ex) {
            Log.e(App.TAG, "Error(LoginActivity):" + Utilities.printErrorStack(ex));
        }
    }

    private void initAll() {
        try {
            context = this;

            TextView disclaimer = findViewById(R.id.txtNote);
            // Html.fromHtml renders the underline tag, and as HTML whitespace the "\n" collapses
            // to a space.
            disclaimer.setText(Html.fromHtml("This application can ONLY be accessed by clients of Northwind Fund Members of Exchange,\nFor registration and more details please mail to <u>support@mail.example</u>"));


            editUserName = findViewById(R.id.editUserName);
            editMemberID = findViewById(R.id.editMemberID);
            editPassword = findViewById(R.id.editPassword);
            progressBar = findViewById(R.id.progressBar);

            editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A hardware Enter press is caught on ACTION_DOWN only, so its ACTION_UP does
                    // not log in a second time; the soft keyboard's Done action also triggers
                    // login.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)
                            || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        callLogin();
                    }
                    // Returning false leaves the event unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
            });

            Button btnLogin = findViewById(R.id.btnLogin);
            progressD = new ProgressDialog(context);

            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callLogin();
                }
            });

            TextView textView = findViewById(R.id.textForgetPassword);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login screen is not finished here, so Back returns to it.
                    Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                    startActivity(i);
                }
            });

            editPassword.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right-hand icon.
                    final int DRAWABLE_RIGHT = 2;

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Drawable compoundDrawable = editPassword.getCompoundDrawables()[DRAWABLE_RIGHT];
                        // The tap counts as an icon tap only when its x lies past the view's right
                        // edge minus the icon width. With no right drawable, the touch is passed
                        // on.
                        if (compoundDrawable != null && event.getRawX() > (editPassword.getRight() - compoundDrawable.getBounds().width())) {
                            // Changing the transformation method resets the cursor, so the cursor
                            // end is saved here and restored below.
                            int selection = editPassword.getSelectionEnd();

                            if (passwordVisible) {
                                // Change icon to closed eye and hide password
                                editPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock_white, 0, R.drawable.ic_hide_password, 0);
                                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                passwordVisible = false;
                            } else {
                                // Change icon to eye and show password
                                editPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock_white, 0, R.drawable.ic_show_password, 0);
                                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                passwordVisible = true;
                            }

                            editPassword.setSelection(selection);
                            // Consuming the touch stops the icon tap from also being handled as an
                            // ordinary tap in the text.
                            return true;
                        }
                    }

                    return false;
                }
            });



        } catch (Exception ex) {
            Log.e(App.TAG, "Error(LoginActivity.initAll):" + Utilities.printErrorStack(ex));
        }
    }

    private void callLogin() {
        try {
            // The network is checked before validation, so with no connection the user sees the
            // network alert even if fields are empty.
            if (Utilities.isNetworkAvailable(context)) {

                if (validateUser()) {
                    // The task is kept in loginReq so that cancelLoginRequest can stop it.
                    // validateUser must run first because the task reads the fields it fills.
                    loginReq = new LoginRequest().execute();
                } else {
                    App.showToast(this, errMessage);
                }
            } else {
                Utilities.showAlert(context, R.string.network_error);
            }
        } catch (Exception ex) {
            Log.e(App.TAG,
                    "Error(LoginActivity.callLogin):"
                            + Utilities.printErrorStack(ex));
        }
    }

    private boolean validateUser() {
        boolean valid = false;

        try {
            // The fields are checked in order and the first blank one sets the message. For
            // example, a username of "  " trims to "" and gives "Please Specify Username". The
            // password is trimmed too, so surrounding spaces are never sent.
            strUsername = editUserName.getText().toString().trim();
            strMemberID = editMemberID.getText().toString().trim();
            strPwd = editPassword.getText().toString().trim();

            if (strUsername.length() == 0) {
                errMessage = "Please Specify Username";
            } else if( strMemberID.length() == 0 ) {
                errMessage = "Please Specify Member ID";
            }else if (strPwd.length() == 0) {
                errMessage = "Please Specify Password";
            }  else {
                valid = true;
            }
        } catch (Exception ex) {
            errMessage = "Please try again";
            Log.e(App.TAG, "Error(LoginActivity.validateUser):" + Utilities.printErrorStack(ex));
            return false;
        }
        return valid;
    }

    /**
     * The progress bar shown in onPreExecute is hidden again either here on empty or failed
     * results, or in LoginSuccess.
     */
    private class LoginRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = getLoginData();
            Log.d(App.TAG, "response Login" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty string means the response was not valid JSON (see getLoginData).
                if (result != null && !result.isEmpty()) {

                    JSONObject json = new JSONObject(result);

                    // The object is turned back into a string, and LoginSuccess parses it again.
                    LoginSuccess(json.toString());

                } else {
                    progressBar.setVisibility(View.GONE);
                    App.showToast(context, "Please Try Again");
                }
            } catch (Exception ex) {
                progressBar.setVisibility(View.GONE);
                Log.e(App.TAG, "Error(LoginActivity.onPostExecute):" + Utilities.printErrorStack(ex));
            }
        }

        private String getLoginData() {

            JSONObject objData = new JSONObject();
            try {
                // The request body is {"uid", "mid", "pass"} built from the trimmed fields.
                objData.put("uid", strUsername);
                objData.put("mid", strMemberID);
                objData.put("pass", strPwd);

            } catch (JSONException e) {
                Log.e(App.TAG, "Error(LoginActivity.getLoginData):" + Utilities.printErrorStack(e));
            }

            Log.d(App.TAG, "UrlLogin  " + AppConstants.URL_LOGIN);

            String response = Fetch.POST(AppConstants.URL_LOGIN, objData.toString());

            try {
                // The parse is only a check; the raw string is returned when it succeeds.
                new JSONObject(response);
            } catch (JSONException e) {
                Log.e(App.TAG, "Invalid JSON response: " + response);
                return "";
            }

            return response;
        }
    }

    private void LoginSuccess(String result) {
        try {
            // The progress bar is hidden before parsing, so it also goes away when "status" is
            // missing and JSONException is thrown.
            progressBar.setVisibility(View.GONE);

            JSONObject json = new JSONObject(result);

            // Both "0" and "101" count as success. The credentials go into static App fields for
            // later screens, and finish removes the login screen from the back stack.
            if (json.getString("status").equals("0") || json.getString("status").equals("101")) {
                Intent newActivity = new Intent(LoginActivity.this, HomeActivity.class);
                App.uid = strUsername;
                App.mid= strMemberID;
                App.password=strPwd;
                // The payment password was issued to the previous login; HomeActivity fetches this user's.
                App.encryptPassword = "";

                // Only the "results" value is passed on, as a string extra.
                newActivity.putExtra("results", json.getString("results"));
                startActivity(newActivity);
                finish();

            } else if (json.getString("status").equals("100")) {

                // On "100" only the username and member ID are stored. The login screen stays
                // open, with its fields cleared, under the change-password screen.
                Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
                App.uid = strUsername;
                App.mid= strMemberID;
                startActivity(intent);
                clearText();
            } else if (json.getString("status").equals("-100")) {
                // For "-100", "results" holds the server's message text, which is shown as is.
                String errMessage = json.getString("results");
                App.showToast(context, errMessage);
            } else {
                App.showToast(context, getString(R.string.try_agian));
            }
        } catch (JSONException e) {
            Log.e(App.TAG, "Error(LoginActivity.LoginSuccess):" + Utilities.printErrorStack(e));
        }
    }

    private void clearText() {
        editUserName.setText("");
        editMemberID.setText("");
        editPassword.setText("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling with interruption also stops onPostExecute from running, so LoginSuccess
        // cannot start a new screen after the user leaves.
        cancelLoginRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoginRequest();
    }

    private void cancelLoginRequest() {
        if (loginReq != null) {
            loginReq.cancel(true);
        }
        // The progress bar is hidden even when no request was started.
        progressBar.setVisibility(View.GONE);
    }

    private class CheckVersion extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return getVersionInfo();
        }

        @Override
        protected void onPostExecute(String result) {
            try {


                // A response that is not JSON throws here and is only logged, leaving App state
                // unchanged.
                JSONObject json = new JSONObject(result);

                isVersionProper(json);

            } catch (Exception e) {
                Log.e(App.TAG, "Error(HomeActivity.CheckVersion):" + e.toString());
            }
        }
    }

    private void checkVersion() {

        try {
            new CheckVersion().execute();

        } catch (Exception ex) {
            Log.e(App.TAG, "Error(HomeActivity.checkVersion):" + ex.toString());
        }
    }

    public String getVersionInfo() {

        JSONObject objData = new JSONObject();
        try {
            // The body is {"flag":"android"}. The reply is returned raw, and CheckVersion parses
            // it on the main thread.
            objData.put("flag", "android");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        Log.d(App.TAG, "getVersionInfo : " + AppConstants.URL_VERSION_NUMBER + " Json Obj " + objData.toString());

        String response = Fetch.POST(AppConstants.URL_VERSION_NUMBER, objData.toString());

        Log.d(App.TAG, "getVersionInfo Response : " + response);

        return response;
    }

    /**
     * Compares the installed versionName with the server's "version" part by part. When the server's
     * is higher, App.isVersionProper is set to false and a non-empty "domain" replaces
     * AppConstants.payment_gatway_url.
     */
    public void isVersionProper(JSONObject result) {
        if (result != null) {

            // Stays "0" when "version" is missing; then no installed version is lower, and nothing
            // changes.
            String version = "0";

            try {
                version = result.getString("version");

            } catch (JSONException e) {
                Log.e(App.TAG, "Error(HomeActivity.isVersionProper)" + Utilities.printErrorStack(e));
            }

            // pinfo stays null only if this app's own package lookup fails.
            PackageInfo pinfo = null;
            try {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(App.TAG, "Error(HomeActivity.isVersionProper)" + Utilities.printErrorStack(e));
            }

            // Throws NumberFormatException unless each part of versionName is a number; "2.10"
            // compares as higher than "2.9".
            if (Utilities.compareVersions(pinfo.versionName, version) < 0) {
                // When "domain" is missing it stays "", so the gateway URL is kept, but the
                // version flag is still set to false.
                String domain = "";

                try {
                    domain = result.getString("domain");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This method only ever sets the flag to false; equal or newer installed versions
                // leave it as it was. For example, installed "1.4" against server "1.5" compares
                // below zero and sets it false.
                App.isVersionProper = false;

                if (domain.length() > 0) {
                    AppConstants.payment_gatway_url = domain;
                }
            }
        }
    }
}
