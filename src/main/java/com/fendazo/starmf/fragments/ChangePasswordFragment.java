/*
 * Lets a signed-in user change their password: each of three fields has a tap-to-reveal icon, and
 * either the submit button or Done/Enter on the confirm field starts the change.
 * callChangePassword has validate copy the inputs into the oldPwd/newPwd/confirmPwd fields, then
 * runs ChangePasswordRequest. That task's background step posts those fields, with App.uid and
 * App.mid, as JSON, and its result goes to changePassword. The progress bar is shown before the
 * request and hidden again once a result arrives, and onDestroy cancels any request still held in
 * changePasswordReq.
 */
package com.fendazo.starmf.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {
    public Context context;
    private EditText editOldPwd;
    private EditText editNewPwd;
    private EditText editConfirnPwd;
    private ProgressBar progressBar;
    /**
     * Holds the most recent request, so callChangePassword can refuse to start a second one while
     * it runs and onDestroy can cancel it; it stays null until the first valid submit made with a
     * network.
     */
    private AsyncTask<String, Void, String> changePasswordReq;
    /**
     * Copied from the fields by validate on the UI thread and read by requestChangePassword on the
     * background thread, so they must be set before the task is executed.
     */
    String oldPwd = "", newPwd = "", confirmPwd = "";
    /**
     * Each flag records whether its field currently shows plain text; it starts false, so the
     * first tap on the icon reveals the text.
     */
    boolean OldPasswordVisible = false;
    boolean NewPasswordVisible = false;
    boolean ConfirmwPasswordVisible = false;
    /**
     * String resource id of the first failed check, set by validate and shown by
     * callChangePassword when validate returns false.
     */
    private int errMessage;
    ProgressDialog progressD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_change_password,
                container, false);
        // A failure while wiring the views is only logged, so the screen still appears, possibly
        // without working controls.
        try {
            initAll(view);
        } catch (Exception e) {
            Log.e(App.TAG, "Error(DetailsFragment):" + Utilities.printErrorStack(e));
        }
        return view;
    }

    private void initAll(View view) {
        // Kept for the alerts, toasts, network check and dialog used later, all of which read this
        // field rather than calling getContext again.
        context = getContext();
        editOldPwd = view.findViewById(R.id.editOldPwd);
        editNewPwd = view.findViewById(R.id.editNewPwd);
        editConfirnPwd = view.findViewById(R.id.editConfirnPwd);
        progressBar = view.findViewById(R.id.progressBar);

        editOldPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, the show/hide
                    // icon.
                    Drawable drawableRight = editOldPwd.getCompoundDrawables()[2];
                    //Prevent NullPointerException
                    if (drawableRight == null) return false;
                    // Only a release whose screen x lies past the field's right edge minus the
                    // icon width counts as an icon tap, e.g. right 500 and icon width 48 need x
                    // above 452; any other touch falls through to normal EditText handling.
                    if (event.getRawX() > (editOldPwd.getRight() - drawableRight.getBounds().width())) {
                        // Saved because swapping the transformation method moves the cursor; it is
                        // restored after the swap.
                        int selection = editOldPwd.getSelectionEnd();

                        // When the text is visible this hides it and shows the hide icon,
                        // otherwise it reveals the text and shows the show icon; the flag is
                        // flipped so it always matches what is on screen.
                        if (OldPasswordVisible) {
                            //set drawable image here
                            editOldPwd.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock, 0, R.drawable.ic_hide_password, 0);
                            //for hide password
                            editOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            OldPasswordVisible = false;
                        } else {
                            //set drawable image here
                            editOldPwd.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock, 0, R.drawable.ic_show_password, 0);

                            //for show password
                            editOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            OldPasswordVisible = true;
                        }

                        editOldPwd.setSelection(selection);
                        // Consuming the release stops the EditText from also treating it as an
                        // ordinary tap.
                        return true;
                    }
                }
                return false;
            }
        });

        // Same show/hide toggle as the old-password field, driven by NewPasswordVisible.
        editNewPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawableRight = editNewPwd.getCompoundDrawables()[2];
                    //Prevent NullPointerException
                    if (drawableRight == null) return false;
                    if (event.getRawX() > (editNewPwd.getRight() - drawableRight.getBounds().width())) {
                        int selection = editNewPwd.getSelectionEnd();

                        if (NewPasswordVisible) {
                            //set drawable image here
                            editNewPwd.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock, 0, R.drawable.ic_hide_password, 0);
                            //for hide password
                            editNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            NewPasswordVisible = false;
                        } else {
                            //set drawable image here
                            editNewPwd.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock, 0, R.drawable.ic_show_password, 0);

                            //for show password
                            editNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            NewPasswordVisible = true;
                        }

                        editNewPwd.setSelection(selection);
                        return true;
                    }
                }
                return false;
            }
        });

        // Same show/hide toggle again, driven by ConfirmwPasswordVisible.
        editConfirnPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawableRight = editConfirnPwd.getCompoundDrawables()[2];
                    //Prevent NullPointerException
                    if (drawableRight == null) return false;
                    if (event.getRawX() > (editConfirnPwd.getRight() - drawableRight.getBounds().width())) {
                        int selection = editConfirnPwd.getSelectionEnd();

                        if (ConfirmwPasswordVisible) {
                            //set drawable image here
                            editConfirnPwd.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock, 0, R.drawable.ic_hide_password, 0);
                            //for hide password
                            editConfirnPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            ConfirmwPasswordVisible = false;
                        } else {
                            //set drawable image here
                            editConfirnPwd.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pass_lock, 0, R.drawable.ic_show_password, 0);

                            //for show password
                            editConfirnPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            ConfirmwPasswordVisible = true;
                        }

                        editConfirnPwd.setSelection(selection);
                        return true;
                    }
                }
                return false;
            }
        });

        editConfirnPwd
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int keyCode,
                                                  KeyEvent event) {
                        // Fires on a hardware Enter key going down or the keyboard's Done action;
                        // returning false lets the keyboard still handle the action itself, for
                        // example closing.
                        if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)
                                || (keyCode == EditorInfo.IME_ACTION_DONE)) {
                            // Goes through the same running-request guard and validation as the
                            // submit button.
                            callChangePassword();
                        }
                        return false;
                    }
                });

        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        progressD = new ProgressDialog(context);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callChangePassword();
            }
        });
    }

    /**
     * Shared entry point for the button and the keyboard action; it leads to exactly one outcome:
     * an alert for a validation or network error, or a started request.
     */
    private void callChangePassword() {
        // A request still running is not sent again.
        if (changePasswordReq != null && changePasswordReq.getStatus() == AsyncTask.Status.RUNNING)
            return;
        // validate also fills the shared password fields that the request reads, so it must run
        // before execute.
        if (validate()) {
            if (Utilities.isNetworkAvailable(context))
                changePasswordReq = new ChangePasswordRequest().execute();
            else
                Utilities.showAlert(context, R.string.network_error);
        } else {
            Utilities.showAlert(context, errMessage);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is kept: empty old, empty new, empty
     * confirm, then new differing from confirm; e.g. old "a", new "b", confirm "c" passes every
     * emptiness check and ends with the mismatch message.
     */
    private boolean validate() {
        boolean valid = false;
        try {
            oldPwd = editOldPwd.getText().toString();
            newPwd = editNewPwd.getText().toString();
            confirmPwd = editConfirnPwd.getText().toString();

            if (oldPwd.length() == 0)
                errMessage = R.string.specify_old_pwd;
            else if (newPwd.length() == 0)
                errMessage = R.string.specify_new_pwd;
            else if (confirmPwd.length() == 0)
                errMessage = R.string.specify_confirm_pwd;
            else if (!newPwd.equals(confirmPwd))
                errMessage = R.string.mismatch_old_and_new_pwd;
            else
                valid = true;

        } catch (Exception e) {
            // Any exception while reading the fields becomes a generic retry message and counts as
            // invalid.
            errMessage = R.string.try_agian;
            Log.e(App.TAG, "Error(ChangePasswordFragment.validateEmailID):" + Utilities.printErrorStack(e));
            return false;
        }
        return valid;
    }

    private class ChangePasswordRequest extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background post starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Runs off the UI thread; the returned string is the raw response body handed to
            // onPostExecute.
            return requestChangePassword();
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty response hides the bar and asks for a retry; a non-empty one goes to
            // changePassword, which hides the bar itself; a null result throws here, and the catch
            // hides the bar without a toast.
            try {
                if (result.length() != 0)
                    changePassword(result);
                else {
                    progressBar.setVisibility(View.GONE);
                    App.showToast(context, "Please Try Again");
                }
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
                Log.e(App.TAG, "Error(ChangePasswordFragment.validateEmailID):" + Utilities.printErrorStack(e));
            }
        }

        private String requestChangePassword() {
            JSONObject json = new JSONObject();
            try {
                // Key names are the request contract with the server; the user and member ids come
                // from App's static state.
                json.put("oldpass", oldPwd);
                json.put("newpass", newPwd);
                json.put("confirmpass", confirmPwd);
                json.put("uid", App.uid);
                json.put("mid", App.mid);

            } catch (JSONException e) {
                // A failed put is only printed, and the possibly partial object is still posted.
                e.printStackTrace();
            }
            // Fetch.POST returns the response as a string, which becomes the task result.
            return Fetch.POST(AppConstants.URL_CHANGE_PASSWORD, json.toString());
        }
    }

    private void changePassword(String result) {
        try {
            progressBar.setVisibility(View.GONE);
            JSONObject jsonObj = new JSONObject(result);
            // Status "0" is success: the server's results text is shown and the screen is left
            // through the activity's back handling.
            if (jsonObj.getString("status").equals("0")) {
                String message = jsonObj.getString("results");
                App.showToast(context, message);
                App.activity.onBackPressed();
            } else if (jsonObj.getString("status").equals("-100")) {
                String message = jsonObj.getString("results");
                App.showToast(context, message);
            } else {
                App.showToast(context, "Failed to change password");
            }
        } catch (JSONException e) {
            // Reached for an unparsable body or a missing status or results key.
            Log.e(App.TAG, "Error(ChangePasswordFragment.changePassword):" + Utilities.printErrorStack(e));
            App.showToast(context, "Failed to change password");
        }
    }

    /**
     * cancel(true) may interrupt the background post, and a cancelled task never reaches
     * onPostExecute, so the bar is hidden here instead.
     */
    private void cancelLoginRequest() {
        if (changePasswordReq != null)
            changePasswordReq.cancel(true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Cancelling before super keeps a late response from reaching onPostExecute after the
        // fragment is gone.
        cancelLoginRequest();
        super.onDestroy();
    }
}
