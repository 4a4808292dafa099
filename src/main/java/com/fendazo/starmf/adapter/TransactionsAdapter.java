/*
 * Lists transactions from a JSON array, one row per record showing scheme name, order number and
 * amount, and treats the last record as the total row. onBindViewHolder stores each record's JSON
 * string in the name view's tag. The holder's click handler reads the displayed name: if it reads
 * TOTAL it calls addFragment(2, null), otherwise it passes the tag as "data" to addFragment(301,
 * ...).
 */
package com.fendazo.starmf.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {

    public JSONArray mValues;

    public TransactionsAdapter(JSONArray items) {
        mValues = items;
    }
    // Holds the subviews of a transaction row and handles clicks on it.
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mView;
        public final TextView txtSchemeName;
        public final TextView txtAmount;
        public final TextView txtOrderNo;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            txtSchemeName = view.findViewById(R.id.txtSchemeName);
            txtAmount = view.findViewById(R.id.txtAmount);
            txtOrderNo = view.findViewById(R.id.txtOrderNo);

            // The holder itself is the click listener, so a click resolves its record from the
            // views at click time rather than from a bound position.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
           try {
               TextView txtDisplayScheme = mView.findViewById(R.id.txtSchemeName);
               // Decided by the displayed text, ignoring case, so the total branch fires only if
               // lbl_total renders as "total"; any record whose smname matches also takes it.
               if (txtDisplayScheme.getText().toString().equalsIgnoreCase("TOTAL"))
                   App.activity.addFragment(2, null);
               else {
                   Bundle bundle = new Bundle();
                   bundle.putString("data", txtDisplayScheme.getTag().toString());
                   App.activity.addFragment(301, bundle);
               }
           } catch (Exception e) {
               Log.e(App.TAG, "Error(TransactionsAdapter.onClick):" + Utilities.printErrorStack(e));
           }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtSchemeName.getText();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_trans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            JSONObject rec = mValues.getJSONObject(position);

            // getString throws when smname, ordno or amt is missing, which skips the rest of the
            // bind for that row.
            String scheme_name = rec.getString("smname");
            holder.txtSchemeName.setText(scheme_name);
            // Set before the label is swapped, so the total row still carries its full record
            // JSON.
            holder.txtSchemeName.setTag(rec.toString());
            // The last row holds the total
            if (position == mValues.length() - 1) {
                holder.txtSchemeName.setTypeface(null, Typeface.BOLD);
                holder.txtSchemeName.setText(R.string.lbl_total);
                holder.txtAmount.setTypeface(null, Typeface.BOLD);
            } else {
                // Resetting to NORMAL clears the bold that a recycled holder may keep from a
                // previous total row.
                holder.txtSchemeName.setTypeface(null, Typeface.NORMAL);
                holder.txtAmount.setTypeface(null, Typeface.NORMAL);
            }

            holder.txtOrderNo.setText(rec.getString("ordno"));
            holder.txtAmount.setText(Utilities.getAmountByFormat(rec.getString("amt")));

        } catch (JSONException e) {
            Log.e(App.TAG, "Error(TransactionsAdapter.onBindViewHolder):" + Utilities.printErrorStack(e));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.length();
    }
}
