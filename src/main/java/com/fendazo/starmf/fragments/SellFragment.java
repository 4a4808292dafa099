/*
 * Shows a sell form for one scheme and sends the entered order to the server. The scheme code
 * comes from the "data" JSON argument and the scheme id from the "schemeID" argument. Spinner and
 * checkbox listeners keep a one-letter transaction code, an all-units flag and a
 * minimum-redemption flag in fields, and lock or unlock the amount, quantity and folio inputs to
 * match. On save, validate() checks and normalises those fields, orderEntry() turns them into a
 * JSON order, and SaveOrderEntry posts it off the UI thread and shows the server's reply in a
 * dialog.
 */
package com.fendazo.starmf.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SellFragment extends Fragment {

    /**
     * Taken from getContext() in onCreateView and used for the dialogs, the colour lookup and the
     * network check.
     */
    private Context context;
    private Spinner spinnerDemat, spinnerAllUnit;
    private ProgressBar progressBar;
    private EditText editFolioNo, editAmount, editQuantity;
    private CheckBox checkMinRedem;
    private View rootView;

    /**
     * Read from the fragment arguments and sent as "smcode" and "smid"; they stay null if no
     * arguments were passed.
     */
    private String schemeID, smcode;
    /**
     * txtDemat holds only "C", "N" or "P" once the first spinner has reported a selection; errMsg
     * is filled by validate() when it rejects the form.
     */
    private String txtDemat = "", txtAllUnitFlag = "", errMsg = "";
    /**
     * minRedemFlag stays "" until the checkbox is toggled; validate() may then force it to "N".
     */
    private String minRedemFlag = "", foliono = "";
    /**
     * Written by validate() from the text fields and then read by orderEntry(), so the two must
     * run in that order.
     */
    double amount;
    int quantity;


    /**
     * Any failure here, such as missing or unreadable "data" JSON, is logged and skips initAll(),
     * leaving the layout shown with no listeners attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_sell, container, false);
        try {
            context = getContext();
            Bundle bundle = getArguments();
            if (bundle != null) {
                String data = bundle.getString("data");
                JSONObject jsonObject = new JSONObject(data);
                smcode = jsonObject.getString("sm_code");
                schemeID = bundle.getString("schemeID");
            }
            initAll();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SellFragment):" + Utilities.printErrorStack(e));
        }
        return rootView;
    }

    /**
     * Looks up the views and wires the listeners that keep the form consistent and drive the save
     * flow.
     */
    private void initAll() {
        try {
            spinnerDemat = rootView.findViewById(R.id.spinnerDemat);
            spinnerAllUnit = rootView.findViewById(R.id.spinnerAllUnit);
            Button btnSave = rootView.findViewById(R.id.btnSave);
            editFolioNo = rootView.findViewById(R.id.editFolioNo);
            editAmount = rootView.findViewById(R.id.editAmount);
            editQuantity = rootView.findViewById(R.id.editQuantity);
            checkMinRedem = rootView.findViewById(R.id.checkMinRedem);
            progressBar = rootView.findViewById(R.id.progressBar);
            // Tints the progress spinner with the header colour.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.header_red), PorterDuff.Mode.MULTIPLY);
            spinnerDemat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    txtDemat = spinnerDemat.getSelectedItem().toString();
                    // Reduce the selected label to its one-letter code: C, N, or P for anything else
                    txtDemat = txtDemat.startsWith("C") ? "C" : txtDemat.startsWith("N") ? "N" : "P";
                    // For "C" and "N" only a quantity can be given: folio and amount are cleared
                    // and locked, and the all-units spinner is disabled.
                    if (txtDemat.equals("N") || txtDemat.equals("C")) {
                        editFolioNo.setText("");
                        editFolioNo.setEnabled(false);
                        editFolioNo.setClickable(false);
                        editAmount.setText(R.string.zero_amount);
                        editAmount.setEnabled(false);
                        editAmount.setClickable(false);
                        editQuantity.setText("0");
                        editQuantity.setEnabled(true);
                        editQuantity.setClickable(true);
                        spinnerAllUnit.setEnabled(false);
                        spinnerAllUnit.setClickable(false);
                    } else if (txtDemat.equals("P")) {
                        editFolioNo.setEnabled(true);
                        editFolioNo.setClickable(true);
                        editAmount.setEnabled(true);
                        editQuantity.setEnabled(true);
                        editQuantity.setClickable(true);
                        spinnerAllUnit.setEnabled(true);
                        spinnerAllUnit.setClickable(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    txtDemat = spinnerDemat.getSelectedItem().toString();
                    txtDemat = txtDemat.startsWith("C") ? "C" : txtDemat.startsWith("N") ? "N" : "P";
                    if (txtDemat.equals("N") || txtDemat.equals("C")) {
                        editFolioNo.setText("");
                        editFolioNo.setEnabled(false);
                        editFolioNo.setClickable(false);
                        editAmount.setText(R.string.zero_amount);
                        editAmount.setEnabled(false);
                        editAmount.setClickable(false);
                        editQuantity.setText("0");
                        editQuantity.setEnabled(true);
                        editQuantity.setClickable(true);
                        spinnerAllUnit.setEnabled(false);
                        spinnerAllUnit.setClickable(false);
                    } else if (txtDemat.equals("P")) {
                        editFolioNo.setEnabled(true);
                        editFolioNo.setClickable(true);
                        editAmount.setEnabled(true);
                        editQuantity.setEnabled(true);
                        editQuantity.setClickable(true);
                        spinnerAllUnit.setEnabled(true);
                        spinnerAllUnit.setClickable(true);
                    }
                }
            });
            spinnerAllUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    txtAllUnitFlag = spinnerAllUnit.getSelectedItem().toString();
                    // Choosing "Y" sets amount and quantity to zero and locks both, because the
                    // whole holding is sold.
                    if (txtAllUnitFlag.equals("Y")) {
                        editAmount.setText(R.string.zero_amount);
                        editAmount.setEnabled(false);
                        editAmount.setClickable(false);
                        editQuantity.setText("0");
                        editQuantity.setEnabled(false);
                        editQuantity.setClickable(false);
                    } else {
                        editQuantity.setEnabled(true);
                        editQuantity.setClickable(true);
                        editAmount.setEnabled(true);
                        editAmount.setClickable(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    txtAllUnitFlag = spinnerAllUnit.getSelectedItem().toString();
                }
            });
            checkMinRedem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checked means a minimum redemption: the flag becomes "Y" and amount and
                    // quantity are zeroed and locked; unchecking sets "N" and unlocks them.
                    if (b) {
                        minRedemFlag = "Y";
                        editQuantity.setText("0");
                        editAmount.setText(R.string.zero_amount);
                        editAmount.setEnabled(false);
                        editAmount.setClickable(false);
                        editQuantity.setEnabled(false);
                        editQuantity.setClickable(false);
                    } else {
                        minRedemFlag = "N";
                        editQuantity.setEnabled(true);
                        editQuantity.setClickable(true);
                        editAmount.setEnabled(true);
                        editAmount.setClickable(true);
                    }
                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order is validate, then network check, then submit; on a failed validate
                    // the message it left in errMsg is shown.
                    if (validate()) {
                        if (Utilities.isNetworkAvailable(context)) {
                            orderEntry();
                        } else {
                            showAlert(getString(R.string.network_error));
                        }
                    } else {
                        showAlert(errMsg);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SellFragment.initAll):" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Parses the inputs into amount and quantity (unparseable text becomes 0) and resolves the
     * flags the order will carry. The else-if chain is ordered: for "P", a missing folio fails
     * first, then all-units or minimum redemption wins and zeroes both values; for other codes
     * only quantity counts. Example: "P", folio "123", all-units "N", flag "", amount 500, qty 0
     * reaches the last branch and both flags become "N".
     */
    private boolean validate() {
        try {
            String strAmount = editAmount.getText().toString();
            foliono = editFolioNo.getText().toString();
            String strQuantity = editQuantity.getText().toString();
            try {
                amount = Double.parseDouble(strAmount);
            } catch (NumberFormatException e) {
                amount = 0.0;
                e.printStackTrace();
            }
            try {
                quantity = Integer.parseInt(strQuantity);
            } catch (NumberFormatException e) {
                quantity = 0;
                e.printStackTrace();
            }

            // With "P" a folio number is required before anything else is checked.
            if (txtDemat.equals("P") && foliono.length() == 0) {
                errMsg = "PLEASE ENTER FOLIO NO.";
                return false;
            } else if (txtDemat.equals("P") && txtAllUnitFlag.equals("Y")) {
                amount = 0.0;
                quantity = 0;
                minRedemFlag = "N";
            } else if (txtDemat.equals("P") && minRedemFlag.equals("Y")) {
                amount = 0.0;
                quantity = 0;
                txtAllUnitFlag = "N";
            } else if (!txtDemat.equals("P") && quantity == 0) {
                errMsg = "ENTER QTY";
                return false;
            } else if (!txtDemat.equals("P")) {
                amount = 0.0;
                txtAllUnitFlag = "N";
            } else if (txtDemat.equals("P") && amount > 0.0 && quantity > 0) {
                errMsg = "AMOUNT AND QTY BOTH CAN NOT BE ENTERED";
                return false;
            } else if (txtDemat.equals("P") && amount == 0.0 && quantity == 0) {
                errMsg = "ENTER AMOUNT OR QTY";
                return false;
            } else if (txtDemat.equals("P") && (amount != 0.0 || quantity != 0)) {
                txtAllUnitFlag = "N";
                minRedemFlag = "N";
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(SellFragment.validate):" + Utilities.printErrorStack(e));
        }
        return true;
    }

    /**
     * Builds the order JSON from the fields validate() just set, then starts the upload. Several
     * keys carry fixed values or empty strings.
     */
    public void orderEntry() {
        JSONObject jsonOrder = new JSONObject();
        try {
            String orderID = "0";
            String refNo = "";
            // An empty folio, as left for "C" and "N", is sent as "0".
            foliono = foliono.length() == 0 ? "0" : foliono;

            jsonOrder.put("ordid", orderID);
            jsonOrder.put("smid", schemeID);
            jsonOrder.put("smcode", smcode);
            jsonOrder.put("buysell", "R");
            jsonOrder.put("buyselltype", "");
            jsonOrder.put("clientcode", App.uid);
            jsonOrder.put("mid", App.mid);
            jsonOrder.put("dptxn", txtDemat);
            jsonOrder.put("ordval", amount);
            jsonOrder.put("foliono", foliono);
            jsonOrder.put("uid", App.UM_ID);
            jsonOrder.put("modifyby", App.UM_ID);
            jsonOrder.put("remark", "");
            jsonOrder.put("ipadd", "");
            jsonOrder.put("kycstatus", "Y");
            jsonOrder.put("name", App.uid);
            jsonOrder.put("branchcode", App.MBM_BRANCHCODE);
            jsonOrder.put("refno", refNo);
            jsonOrder.put("utype", App.UserType);
            jsonOrder.put("termtype", App.TerminalType);
            jsonOrder.put("subbrcode", "");
            jsonOrder.put("subbrarncode", "");
            jsonOrder.put("euin", App.EUIN);
            jsonOrder.put("euinval", "Y");
            jsonOrder.put("minreddem", minRedemFlag);
            jsonOrder.put("mode", "MOB");
            jsonOrder.put("dpc", "Y");
            jsonOrder.put("allredeem", txtAllUnitFlag);
            jsonOrder.put("qty", quantity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The task is built and run even if a put failed, so a partial order could be sent.
        new SaveOrderEntry(jsonOrder).execute();
    }

    /**
     * Status "0" shows the text in a plain alert; status "1" shows it with an option to move on.
     * Any other status shows nothing.
     */
    private void showTransactionStatus(JSONObject jsonObject) {
        try {
            // "results" is pipe-separated; the fifth field holds the message for the user
            if (jsonObject.getString("status").equals("0")) {
                String data = jsonObject.getString("results");
                // "results" is split on '|' and the fifth field is shown to the user; a reply with
                // fewer than five fields throws ArrayIndexOutOfBoundsException, which the
                // JSONException catch below does not handle, and onPostExecute asks to try again.
                String lines[] = data.split("\\|");
                showAlert(lines[4]);
            } else if (jsonObject.getString("status").equals("1")) {
                String data = jsonObject.getString("results");
                String lines[] = data.split("\\|");
                showMessage(lines[4]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogThemeRed);
        builder.setTitle(R.string.lbl_message);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Unlike showAlert, OK here switches the activity to another screen through
     * App.activity.addFragment(3, null), while Cancel only closes the dialog.
     */
    private void showMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogThemeRed);
        builder.setTitle(R.string.lbl_message);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        App.activity.addFragment(3, null);
                    }
                });
        builder.setNegativeButton(getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Inner, non-static task so it can reach the fragment's progress bar and save button.
     */
    public class SaveOrderEntry extends AsyncTask<String, Void, String> {

        private final JSONObject jsonOrder;

        public SaveOrderEntry(JSONObject jsonOrder) {
            // The spinner is shown, and the save button disabled until the reply, in the
            // constructor, on the calling thread, before execute() is called.
            progressBar.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnSave).setEnabled(false);
            this.jsonOrder = jsonOrder;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread; Fetch.POST sends the order JSON to the order-entry URL.
            return saveOrderEntry(jsonOrder);
        }

        private String saveOrderEntry(JSONObject jsonOrder) {
            return Fetch.POST(AppConstants.URL_ORDER_ENTRY, jsonOrder.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress bar and save button are restored before the reply is parsed, so
                // they recover even if parsing fails.
                progressBar.setVisibility(View.GONE);
                rootView.findViewById(R.id.btnSave).setEnabled(true);
                // An empty reply (the request failed) or one that cannot be read asks the user to
                // try again.
                if (result.length() != 0) {
                    JSONObject jsonObject = new JSONObject(result);
                    showTransactionStatus(jsonObject);
                } else
                    showAlert(getString(R.string.try_agian));
            } catch (Exception e) {
                Log.e(App.TAG, "Error(OrderEntry.onPostExecute):" + e.toString());
                showAlert(getString(R.string.try_agian));
            }
        }
    }
}
