/*
 * Collects a spread order for one scheme and submits it to the server. onCreateView reads the
 * scheme code from the "data" JSON argument and the scheme id from the arguments, then initAll
 * wires up the inputs. Watchers on the all-units spinner, the purchase amount and the redemption
 * amount keep those three in step, and the redemption date can only come from a date picker. On
 * the order button, validate copies the inputs into fields and sets errMsg; only if it passes and
 * the network is up does spreadOrderEntry build the request JSON from those fields. SaveOrderEntry
 * then posts it off the UI thread and shows the server's status in a dialog.
 */
package com.fendazo.starmf.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SpreadFragment extends Fragment {

    private View rootView;
    private Context context;
    /**
     * Scheme code and id sent as smcode and smid; both keep their empty defaults when the fragment
     * has no arguments.
     */
    private String smcode = "";
    private String schemeID = "";
    /**
     * Values captured from the inputs by validate and read by spreadOrderEntry, so validate must
     * run first. txtAllUnitFlag starts as "N", so the purchase amount is mirrored into the
     * redemption amount until the spinner reports a selection. txtTxnType starts empty, so no
     * folio number is required until a type is chosen.
     */
    private String txtTxnType = "", txtAllUnitFlag = "N", orderPurAmount = "", foliono="", redemDate="";
    private EditText editPurAmount, editFolioNo, editRedemDate, editRedemAmount;

    private ProgressBar progressBar;
    private Spinner spinnerTxnType,spinnerAllUnit;
    /**
     * Set by whichever check fails in validate and shown by the order button when validate returns
     * false.
     */
    private String errMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_spread, container, false);

        // If the arguments' JSON cannot be parsed or lacks sm_code, the exception skips initAll,
        // so the returned layout has no listeners wired.
        try {
            context = getContext();
            Bundle bundle = getArguments();
            // Without arguments, smcode and schemeID stay empty and the order is still built with
            // them.
            if (bundle != null) {
                String jsonString = bundle.getString("data");
                JSONObject jsonObject = new JSONObject(jsonString);
                smcode = jsonObject.getString("sm_code");
                schemeID = bundle.getString("schemeID");
            }
            initAll();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SpreadFragment):" + Utilities.printErrorStack(e));
        }

        return rootView;
    }

    private void initAll() {
        try {
            spinnerTxnType = rootView.findViewById(R.id.spinnerTxnType);
            spinnerAllUnit = rootView.findViewById(R.id.spinnerAllUnit);
            Button btnBuyOrder = rootView.findViewById(R.id.btnBuyOrder);

            editFolioNo = rootView.findViewById(R.id.editFolioNo);
            editPurAmount = rootView.findViewById(R.id.editPurAmount);

            editRedemDate = rootView.findViewById(R.id.editRedemDate);
            // TYPE_NULL keeps the soft keyboard from opening on this field, so its text is set
            // only by the picker opened from the click listener below.
            editRedemDate.setInputType(InputType.TYPE_NULL);

            editRedemAmount = rootView.findViewById(R.id.editRedemAmount);

            progressBar = rootView.findViewById(R.id.progressBar);
            // Tints the spinning indicator by multiplying its drawable with the header_spread
            // colour.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.header_spread), PorterDuff.Mode.MULTIPLY);

            spinnerTxnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                    // The selected label itself is sent as buyselltype, and validate compares it
                    // with "ADDITIONAL", ignoring case, to decide whether a folio number is
                    // required.
                    txtTxnType = spinnerTxnType.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    txtTxnType = spinnerTxnType.getItemAtPosition(0).toString();;
                }
            });

            spinnerAllUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                    // Flag "N" makes the redemption amount a read-only copy of the purchase
                    // amount; any other value resets it to the zero_amount string and lets the
                    // user edit it. The redemption watcher below disables this spinner whenever
                    // that field holds text, so copying a non-empty purchase amount also locks the
                    // spinner.
                    txtAllUnitFlag = spinnerAllUnit.getItemAtPosition(position).toString();
                    if(txtAllUnitFlag.equals("N")){

                        editRedemAmount.setText(editPurAmount.getText().toString());
                        editRedemAmount.setEnabled(false);
                        editRedemAmount.setClickable(false);
                    }else{

                        editRedemAmount.setText(R.string.zero_amount);
                        editRedemAmount.setEnabled(true);
                        editRedemAmount.setClickable(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Same handling as a selection, with the first item used as the flag.
                    txtAllUnitFlag = spinnerAllUnit.getItemAtPosition(0).toString();
                    if(txtAllUnitFlag.equals("N")){

                        editRedemAmount.setText(editPurAmount.getText().toString());
                        editRedemAmount.setEnabled(false);
                        editRedemAmount.setClickable(false);
                    }else{

                        editRedemAmount.setText(R.string.zero_amount);
                        editRedemAmount.setEnabled(true);
                        editRedemAmount.setClickable(true);
                    }
                }
            });

            editRedemAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Any text in the redemption amount, even one character, disables the
                    // all-units spinner; clearing the field enables it again.
                    if(s.toString().length() != 0){
                        spinnerAllUnit.setEnabled(false);
                        spinnerAllUnit.setClickable(false);
                    }else{
                        spinnerAllUnit.setEnabled(true);
                        spinnerAllUnit.setClickable(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            editPurAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Keeps the copy live while the flag is "N": typing 2500 into the purchase
                    // amount sets the redemption amount to 2, 25, 250 and then 2500 as each
                    // character arrives. With any other flag the redemption amount is left as
                    // entered.
                    if(txtAllUnitFlag.equals("N")){

                        editRedemAmount.setText(s.toString());

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            editRedemDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });

            btnBuyOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // validate also fills the fields spreadOrderEntry reads. The network check
                    // comes after it, so input errors are shown even when offline.
                    if (validate()) {

                        if (Utilities.isNetworkAvailable(context)) {
                            spreadOrderEntry();
                        } else {
                            showAlert(getString(R.string.network_error));
                        }

                    } else {
                        showAlert(errMsg);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(App.TAG, "Error(SpreadFragment.initAll):" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Opens a picker themed with DialogThemeSpread and preset to the current year, month and day;
     * the chosen date is written into the redemption date field.
     */
    private void showDatePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog  = new DatePickerDialog(App.activity,R.style.DialogThemeSpread,new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's zero-based month goes straight into Calendar.set, which numbers
                    // months the same way. The date is formatted as a two-digit day, an English
                    // three-letter month and a four-digit year joined by hyphens. Locale.US keeps
                    // the month in English whatever the device language, and validate passes this
                    // string to Utilities.getDaysDifference.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    Date date = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
                    date.setTime(calendar.getTimeInMillis());
                    editRedemDate.setText(sdf.format(date));
                }
            }, yy, mm, dd);
            datePickerDialog.show();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SpreadFragment.showDatePicker):" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Copies the inputs into fields, then applies the checks in order and stops at the first
     * failure, setting errMsg. The checks are: a folio number for ADDITIONAL orders, the purchase
     * amount, the redemption date, and the getDaysDifference range. Only emptiness is checked for
     * the text inputs; nothing is parsed as a number here.
     */
    private boolean validate() {

        try {
            orderPurAmount = editPurAmount.getText().toString();
            foliono = editFolioNo.getText().toString();
            redemDate = editRedemDate.getText().toString();
            // The flag is read from the spinner's current selection, so the value sent matches
            // what is shown.
            txtAllUnitFlag = spinnerAllUnit.getSelectedItem().toString();

            if (txtTxnType.equalsIgnoreCase("ADDITIONAL")) {

                if (foliono.length() == 0) {
                    errMsg = "Please enter Folio No.";
                    return false;
                }
            }

            if (orderPurAmount.length() == 0) {
                errMsg = "Please enter amount";
                return false;
            }

            if(redemDate.length() == 0){
                errMsg = "Please enter redemption date";
                return false;
            }else{
                // The value from Utilities.getDaysDifference must lie from 0 to 30: 31 fails here
                // and -1 fails below, while 0 and 30 both pass.
                if(Utilities.getDaysDifference(redemDate) > 30){
                    errMsg = "Redemption date should not be more than 30 days";
                    return false;
                }
                if(Utilities.getDaysDifference(redemDate) < 0){
                    errMsg = "Redemption date can't be past date";
                    return false;
                }
            }
        }catch(Exception e){
            Log.e(App.TAG, "Error(SpreadFragment.validate):" + Utilities.printErrorStack(e));
        }

        return true;
    }

    /**
     * Builds the order JSON from the fields validate captured plus session values held in App,
     * then starts SaveOrderEntry with it. A JSONException is logged, and the task still runs with
     * the keys already added.
     */
    public void spreadOrderEntry(){

        JSONObject jsonObject = new JSONObject();

        try {

            String redemamount = editRedemAmount.getText().toString();
            String qty="";

            // An empty redemption amount is sent as quantity "0"; otherwise the typed text is sent
            // unchanged.
            if(redemamount.length() == 0){
                qty = "0";
            }else{
                qty = redemamount;
            }

            // The field itself is overwritten with "0"; validate reads the input again before
            // every submit.
            if(foliono.length() == 0){
                foliono = "0";
            }

            // buysell, dptxn and several flags are fixed literals. Only the scheme, transaction
            // type, amount, folio and redemption values come from this screen; the user, branch
            // and terminal values come from App.
            jsonObject.put("ordid","0");
            jsonObject.put("smid",schemeID);
            jsonObject.put("smcode",smcode);
            jsonObject.put("buysell","P");
            jsonObject.put("buyselltype",txtTxnType);
            jsonObject.put("clientcode",App.uid);
            jsonObject.put("mid",App.mid);
            jsonObject.put("dptxn","P");
            jsonObject.put("ordval",orderPurAmount);
            jsonObject.put("foliono",foliono);

            jsonObject.put("uid",App.UM_ID);
            jsonObject.put("modifyby",App.UM_ID);
            jsonObject.put("remark","Y");
            jsonObject.put("ipadd","");
            jsonObject.put("kycstatus","Y");
            jsonObject.put("name",App.uid);
            jsonObject.put("branchcode",App.MBM_BRANCHCODE);

            jsonObject.put("refno","");

            jsonObject.put("utype",App.UserType);
            jsonObject.put("termtype",App.TerminalType);
            jsonObject.put("subbrcode","");
            jsonObject.put("subbrarncode","");
            jsonObject.put("euin",App.EUIN);
            jsonObject.put("euinval","Y");
            jsonObject.put("minreddem","N");
            jsonObject.put("mode","WEB");
            jsonObject.put("dpc","N");
            // allredeem, qty and redeemdt come from the all-units flag, the redemption amount and
            // the picked date.
            jsonObject.put("allredeem",txtAllUnitFlag);
            jsonObject.put("qty",qty);
            jsonObject.put("redeemdt",redemDate);

        } catch (JSONException e) {
            Log.e(App.TAG, "Error(SpreadFragment.spreadOrderEntry):" + Utilities.printErrorStack(e));
        }

        new SpreadFragment.SaveOrderEntry(jsonObject).execute();
    }

    /**
     * Posts the order JSON on a background thread. The constructor runs in the button's click
     * handler, so the progress bar is shown and the order button disabled before execute is
     * called; onPostExecute reverses both.
     */
    public class SaveOrderEntry extends AsyncTask<String, Void, String> {
        private final JSONObject jsonOrder;

        public SaveOrderEntry(JSONObject jsonOrder) {
            progressBar.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnBuyOrder).setEnabled(false);
            this.jsonOrder = jsonOrder;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the execute parameters are unused because the order comes
            // from the constructor.
            return saveOrderEntry(jsonOrder);
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Restored before the result is examined, so the button becomes usable again
                // whatever the outcome.
                progressBar.setVisibility(View.GONE);
                rootView.findViewById(R.id.btnBuyOrder).setEnabled(true);

                // An empty response (the request failed) or one that cannot be read asks the user
                // to try again.
                if (result.length() != 0) {
                    JSONObject jsonObject = new JSONObject(result);
                    showTransactionStatus(jsonObject);
                } else
                    showAlert(getString(R.string.try_agian));
            } catch (Exception e) {
                Log.e(App.TAG, "Error(SpreadFragment.onPostExecute):" + Utilities.printErrorStack(e));
                showAlert(getString(R.string.try_agian));
            }
        }

        /**
         * Sends the JSON text to URL_SPREAD_ORDER_ENTRY through Fetch.POST and returns its
         * response string unchanged.
         */
        private String saveOrderEntry(JSONObject jsonObject) {
            return Fetch.POST(AppConstants.URL_SPREAD_ORDER_ENTRY, jsonObject.toString());
        }
    }

    /**
     * Status "0" shows the results text in a plain alert, and "1" shows it in a dialog whose OK
     * button moves on to another fragment. Any other status shows nothing, and a missing key is
     * only logged.
     */
    private void showTransactionStatus(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("status").equals("0")) {
                showAlert(jsonObject.getString("results"));
            } else if (jsonObject.getString("status").equals("1")) {
                showMessage(jsonObject.getString("results"));
            }
        } catch (JSONException e) {
            Log.e(App.TAG, "Error(SpreadFragment.showTransactionStatus):" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Dialog with a single OK button that only dismisses it; used for validation, network and
     * server error messages.
     */
    private void showAlert(String errorMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogThemeSpread);
            builder.setTitle(R.string.lbl_message);
            builder.setMessage(errorMsg);
            builder.setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        catch(Exception e) {
            Log.e(App.TAG, "Error(SpreadFragment.showAlert):" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Success dialog: OK asks App.activity to add fragment 3 with no arguments, while Cancel only
     * dismisses, leaving the user on this form.
     */
    private void showMessage(String errorMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogThemeSpread);
            builder.setTitle(R.string.lbl_message);
            builder.setMessage(errorMsg);
            builder.setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            App.activity.addFragment(3, null);
                        }
                    });
            builder.setNegativeButton(getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        catch(Exception e) {
            Log.e(App.TAG, "Error(SpreadFragment.showAlert):" + Utilities.printErrorStack(e));
        }
    }
}
