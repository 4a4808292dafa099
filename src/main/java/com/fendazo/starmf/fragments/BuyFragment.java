/*
 * Fragment with a demat spinner and folio and amount fields that sends one purchase order for the
 * scheme given in its arguments. The save button checks the amount and the network; SaveOrderEntry
 * then posts the JSON built by orderEntry on a background thread. Back on the UI thread, it shows
 * the server's message through showMessage. Client, branch and user values come from static fields
 * of App.
 */
package com.fendazo.starmf.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONObject;

/**
 * Buy (subscription): a purchase order of the scheme by amount, sent to the order-entry service
 * like the redemption of SellFragment, with "P" for purchase.
 */
public class BuyFragment extends Fragment {

    private Context context;
    private Spinner spinnerDemat;
    private EditText editFolioNo, editAmount;
    private ProgressBar progressBar;
    /**
     * Read from the arguments in onCreateView; both stay null when there are no arguments.
     */
    private String schemeID, smcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_buy, container, false);
        // A failure here is only logged: views assigned after the failing step stay null and the
        // save button gets no listener, but the inflated view is still returned.
        try {
            context = getContext();
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The data argument is a JSON string; a missing sm_code throws and lands in the
                // catch.
                smcode = new JSONObject(bundle.getString("data")).getString("sm_code");
                schemeID = bundle.getString("schemeID");
            }
            spinnerDemat = rootView.findViewById(R.id.spinnerDemat);
            editFolioNo = rootView.findViewById(R.id.editFolioNo);
            editAmount = rootView.findViewById(R.id.editAmount);
            progressBar = rootView.findViewById(R.id.progressBar);
            rootView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // amount() turns empty or non-numeric input into 0, so it gets the same prompt
                    // as a zero or negative entry.
                    if (amount() <= 0) {
                        showMessage("ENTER AMOUNT", false);
                    } else if (Utilities.isNetworkAvailable(context)) {
                        // The order is built here, on the UI thread, before the task starts.
                        new SaveOrderEntry(orderEntry()).execute();
                    } else {
                        showMessage(getString(R.string.network_error), false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(App.TAG, "Error(BuyFragment):" + Utilities.printErrorStack(e));
        }
        return rootView;
    }

    private double amount() {
        try {
            // Parsed from the field on every call; orderEntry reads it again for ordval.
            return Double.parseDouble(editAmount.getText().toString());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private JSONObject orderEntry() {
        JSONObject jsonOrder = new JSONObject();
        try {
            String demat = spinnerDemat.getSelectedItem().toString();
            String foliono = editFolioNo.getText().toString();
            jsonOrder.put("ordid", "0");
            // org.json drops a key whose value is null, so with no arguments smid and smcode are
            // absent from the order.
            jsonOrder.put("smid", schemeID);
            jsonOrder.put("smcode", smcode);
            jsonOrder.put("buysell", "P");
            jsonOrder.put("buyselltype", "");
            jsonOrder.put("clientcode", App.uid);
            jsonOrder.put("mid", App.mid);
            // Uses the first letter of the selected spinner text: C gives C, N gives N, and
            // anything else gives P.
            jsonOrder.put("dptxn", demat.startsWith("C") ? "C" : demat.startsWith("N") ? "N" : "P");
            jsonOrder.put("ordval", amount());
            // An empty folio is sent as "0".
            jsonOrder.put("foliono", foliono.length() == 0 ? "0" : foliono);
            jsonOrder.put("uid", App.UM_ID);
            jsonOrder.put("modifyby", App.UM_ID);
            jsonOrder.put("remark", "");
            jsonOrder.put("ipadd", "");
            jsonOrder.put("kycstatus", "Y");
            jsonOrder.put("name", App.uid);
            jsonOrder.put("branchcode", App.MBM_BRANCHCODE);
            jsonOrder.put("refno", "");
            jsonOrder.put("utype", App.UserType);
            jsonOrder.put("termtype", App.TerminalType);
            jsonOrder.put("subbrcode", "");
            jsonOrder.put("subbrarncode", "");
            jsonOrder.put("euin", App.EUIN);
            jsonOrder.put("euinval", "Y");
            jsonOrder.put("minreddem", "N");
            jsonOrder.put("mode", "MOB");
            jsonOrder.put("dpc", "Y");
            jsonOrder.put("allredeem", "N");
            jsonOrder.put("qty", 0);
        } catch (Exception e) {
            // A failure part way through leaves only the keys put so far; that object is still
            // returned and sent.
            Log.e(App.TAG, "Error(BuyFragment.orderEntry):" + Utilities.printErrorStack(e));
        }
        return jsonOrder;
    }

    /** With toOrderStatus, OK opens the order status (after an order was taken). */
    private void showMessage(String msg, boolean toOrderStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogThemeGreen);
        builder.setTitle(R.string.lbl_message);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK navigates only after an accepted order; otherwise it just closes the dialog.
                if (toOrderStatus) App.activity.addFragment(3, null);
            }
        });
        // Cancel is offered only when OK would navigate, so the user can stay on this form.
        if (toOrderStatus) builder.setNegativeButton(getString(android.R.string.cancel), null);
        builder.create().show();
    }

    private class SaveOrderEntry extends AsyncTask<String, Void, String> {
        private final JSONObject jsonOrder;

        SaveOrderEntry(JSONObject jsonOrder) {
            // Runs on the calling UI thread: the progress bar shows and save stays disabled until
            // onPostExecute, so a second tap cannot send a second order meanwhile.
            progressBar.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btnSave).setEnabled(false);
            this.jsonOrder = jsonOrder;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Posts the order as text; the returned string goes to onPostExecute.
            return Fetch.POST(AppConstants.URL_ORDER_ENTRY, jsonOrder.toString());
        }

        /**
         * Status "0" and "1" carry the message in the fifth field of "results"; "1" took the order.
         * No reply, or one that cannot be read, asks the user to try again.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                progressBar.setVisibility(View.GONE);
                // Re-enabled first, whatever the reply, so the user can retry.
                getView().findViewById(R.id.btnSave).setEnabled(true);
                if (result.length() != 0) {
                    JSONObject reply = new JSONObject(result);
                    String status = reply.getString("status");
                    // Any other status only re-enables the button; no message is shown.
                    if (status.equals("0") || status.equals("1")) {
                        // Example: results "x|x|x|x|Done" splits into five fields, and field index
                        // 4 gives "Done".
                        showMessage(reply.getString("results").split("\\|")[4], status.equals("1"));
                    }
                } else
                    showMessage(getString(R.string.try_agian), false);
            } catch (Exception e) {
                // Catches a JSONException, a missing status or results key, and a results string
                // with fewer than five fields.
                Log.e(App.TAG, "Error(BuyFragment.onPostExecute):" + e.toString());
                showMessage(getString(R.string.try_agian), false);
            }
        }
    }
}
