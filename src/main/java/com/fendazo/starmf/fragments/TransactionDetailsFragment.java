/*
 * Displays the details of one transaction passed in as JSON. onCreateView inflates the layout and
 * calls init, which finds eleven text views, parses the "data" argument and hands the object to
 * showSchemeDetails. That method reads every value first, then fills the views: empty values show
 * the none_to_display string, and the amount is shown in its formatted form.
 */
package com.fendazo.starmf.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.JSONConstants;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONObject;

public class TransactionDetailsFragment extends Fragment {

    /**
     * One view per transaction field, all filled only by showSchemeDetails.
     */
    private View rootView;
    private TextView txtSchemeName, txtDate, txtTime, txtOrderNo, txtDPTrans, txtAmount, txtUnits
            , txtAllUnitFlag, txtOrderStatus,txtFolioNo, txtOrdType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_trans_details, container, false);

        try {
            init();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(TransactionDetailsFragment):" + Utilities.printErrorStack(e));
        }

        return rootView;
    }

    public void init(){
        try {
            txtSchemeName = rootView.findViewById(R.id.txtSchemeName);
            txtDate = rootView.findViewById(R.id.txtDate);
            txtTime = rootView.findViewById(R.id.txtTime);
            txtOrderNo = rootView.findViewById(R.id.txtOrderNo);
            txtDPTrans = rootView.findViewById(R.id.txtDPTrans);
            txtAmount = rootView.findViewById(R.id.txtAmount);
            txtUnits = rootView.findViewById(R.id.txtUnits);
            txtAllUnitFlag = rootView.findViewById(R.id.txtAllUnitFlag);
            txtOrderStatus = rootView.findViewById(R.id.txtOrderStatus);
            txtFolioNo = rootView.findViewById(R.id.txtFolioNo);
            txtOrdType = rootView.findViewById(R.id.txtOrdType);

            // Missing arguments cause a NullPointerException here, and a missing data string
            // defaults to empty, which JSONObject rejects; both are caught below, leaving the
            // views with their layout text.
            Bundle bundle = getArguments();
            String jsonString = bundle.getString("data", "");
            JSONObject jsonObject = new JSONObject(jsonString);
            showSchemeDetails(jsonObject);

        } catch (Exception e) {
            Log.e(App.TAG, "Error(TransactionDetailsFragment.init):" + Utilities.printErrorStack(e));
        }
    }

    private void showSchemeDetails(JSONObject jsonObject) {

        try {
            // All eleven values are read before any view is set, so a single absent key throws
            // before setText runs and every view keeps its layout text.
            String SchemeName = jsonObject.getString(JSONConstants.SchemeName);
            String Date = jsonObject.getString(JSONConstants.Date);
            String Time = jsonObject.getString(JSONConstants.Time);
            String OrderNo = jsonObject.getString(JSONConstants.OrderNo);
            String DpTrans = jsonObject.getString(JSONConstants.DpTrans);
            String Amount = jsonObject.getString(JSONConstants.Amount);
            String Units = jsonObject.getString(JSONConstants.Units);
            String AllUnitFlag = jsonObject.getString(JSONConstants.AllUnitFlag);
            String OrderStatus = jsonObject.getString(JSONConstants.OrderStatus);
            // The folio number comes from the DPFolioNo key.
            String FolioNo = jsonObject.getString(JSONConstants.DPFolioNo);
            String OrdType = jsonObject.getString(JSONConstants.Ordtype);

            txtSchemeName.setText(getDashIfEmpty(SchemeName));
            txtDate.setText(getDashIfEmpty(Date));
            txtTime.setText(getDashIfEmpty(Time));
            txtOrderNo.setText(getDashIfEmpty(OrderNo));
            txtDPTrans.setText(getDashIfEmpty(DpTrans));
            // The amount goes through Utilities.getAmountByFormat instead of getDashIfEmpty, so no
            // dash substitution is applied to it here.
            txtAmount.setText(Utilities.getAmountByFormat(Amount));
            txtUnits.setText(getDashIfEmpty(Units));
            txtAllUnitFlag.setText(getDashIfEmpty(AllUnitFlag));
            txtFolioNo.setText(getDashIfEmpty(FolioNo));
            txtOrderStatus.setText(getDashIfEmpty(OrderStatus));
            txtOrdType.setText(getDashIfEmpty(OrdType));

        } catch (Exception e) {
            Log.e(App.TAG, "Error(TransactionDetailsFragment.showSchemeDetails):" + Utilities.printErrorStack(e));
        }

    }

    /**
     * Returns the none_to_display string for a zero-length value and the value unchanged
     * otherwise; text made only of spaces counts as non-empty.
     */
    private String getDashIfEmpty(String value) {
        return (value.length() == 0) ? getString(R.string.none_to_display) : value;
    }

}
