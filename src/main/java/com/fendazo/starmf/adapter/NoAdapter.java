/*
 * Shows a single placeholder row for a RecyclerView that has nothing to list. getItemCount reports
 * one item, onCreateViewHolder inflates the no-data layout into that row, and onBindViewHolder
 * leaves the row as inflated, so the adapter keeps no data or state of its own.
 */
package com.fendazo.starmf.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;

public class NoAdapter extends RecyclerView.Adapter<NoAdapter.ViewHolder> {

    public NoAdapter() {
    }
    // Holds the "no data" text view of the single placeholder row.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated row root, kept alongside the text view looked up inside it.
         */
        public final View mView;
        public final TextView txt_prod_details;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txt_prod_details = view.findViewById(R.id.txt_no_data);
        }

        @Override
        public String toString() {
            // Appends the current placeholder text to the default holder description for logging.
            return super.toString() + " '" + txt_prod_details.getText();
        }
    }

    @Override
    public NoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself; the parent
        // only supplies layout params.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_no_data, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextView txtProdDetails = v.findViewById(R.id.txt_no_data);
                } catch (Exception e) {
                    Log.e(App.TAG, "Error:" + e.toString());
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the list shows exactly one placeholder row.
        return 1;
    }
}
