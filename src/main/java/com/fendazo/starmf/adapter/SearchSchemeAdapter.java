/*
 * Lists schemes from a JSON array as swipeable rows that show the name, NAV and minimum purchase
 * amount. onBindViewHolder adds the adapter's scheme type to each record and stores the record as
 * a JSON string in the tags of the name text and the three action images. The click handlers, set
 * once per holder, read those tags back and pass them under "data" to
 * App.activity.addFragment(101, ...). A tap on the row surface opens it without a tab position,
 * while the sell, buy and spread actions add "tabPos" 2, 1 and 3.
 */
package com.fendazo.starmf.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.JSONConstants;
import com.fendazo.starmf.utility.Utilities;
import com.daimajia.swipe.SwipeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSchemeAdapter extends RecyclerView.Adapter<SearchSchemeAdapter.ViewHolder> {

    /**
     * Read live by getItemCount and onBindViewHolder, so a caller that replaces it must notify the
     * adapter for the list to redraw.
     */
    public JSONArray mValues;
    /**
     * Copied into every bound record under JSONConstants.SchemeType and decides whether the spread
     * action is shown.
     */
    private String schemeType;

    public SearchSchemeAdapter(JSONArray items, String schemeType) {
        mValues = items;
        this.schemeType = schemeType;
    }
    // Holds the subviews of a swipeable scheme row; swiping reveals the buy/sell/spread actions.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtSchemeName;
        public final TextView txtNav;
        public final TextView txtMin;
        private final RelativeLayout layoutSpread;
        private final SwipeLayout swipeLayout;
        private final ImageView imgSpread;
        private final ImageView imgSell;
        private final ImageView imgBuy;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            swipeLayout = view.findViewById(R.id.sample1);
            imgSpread = view.findViewById(R.id.imgSpread);
            imgSell = view.findViewById(R.id.imgSell);
            imgBuy = view.findViewById(R.id.imgBuy);
            layoutSpread = view.findViewById(R.id.layoutSpread);

            // Makes the hidden bottom_wrapper_2 panel appear when the row is dragged from the
            // right edge.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.bottom_wrapper_2));

            // Listeners are set once per holder, not on every bind, so they read the current
            // record from view tags instead of capturing a position.
            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The tag holds the whole record as JSON, set in onBindViewHolder.
                    String data = ((TextView) view.findViewById(R.id.txtSchemeName)).getTag().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", data);
                    App.activity.addFragment(101, bundle);
                }
            });
            // Returning true consumes long presses on the surface so they don't also fire the
            // click listener.
            swipeLayout.getSurfaceView().setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            // Each action looks for its image inside the clicked layout; if the image isn't found
            // there, getTag fails inside callFragment and the error is only logged.
            swipeLayout.findViewById(R.id.layoutSell).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    callFragment(view, R.id.imgSell, 2);
                }
            });
            swipeLayout.findViewById(R.id.layoutBuy).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    callFragment(view, R.id.imgBuy, 1);
                }
            });
            swipeLayout.findViewById(R.id.layoutSpread).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    callFragment(view, R.id.imgSpread, 3);
                }
            });


            txtSchemeName = view.findViewById(R.id.txtSchemeName);
            txtNav = view.findViewById(R.id.txtNav);
            txtMin = view.findViewById(R.id.txtMin);
        }
        /**
         * Reads the record JSON from the image tag under imgv and opens the same fragment as a
         * surface tap, adding value as "tabPos"; any failure, such as a missing view or tag, is
         * logged and nothing opens.
         */
        private void callFragment(View imgv, int imgId, int value) {
            try {
                String data = ((ImageView) imgv.findViewById(imgId)).getTag().toString();
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                bundle.putInt("tabPos", value);
                App.activity.addFragment(101, bundle);
            } catch (Exception e) {
                Log.e(App.TAG, "Error(SearchSchemeAdapter.callFragment):" + Utilities.printErrorStack(e));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swipe_delete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // The spread action is only offered for liquid schemes
            int tabNo = schemeType.equalsIgnoreCase("liqiuid")||schemeType.equalsIgnoreCase("liquid")?View.VISIBLE:View.GONE;
            // Set on every bind because holders are recycled; otherwise a row could keep the
            // visibility left by a previous scheme type.
            holder.layoutSpread.setVisibility(tabNo);

            JSONObject rec = mValues.getJSONObject(position);
            // getJSONObject returns the object stored in mValues, so the scheme type stays in the
            // array after binding.
            rec.put(JSONConstants.SchemeType, schemeType);

            // A missing "smname", "smnav" or "minpuramt" shows empty, and the row still gets this
            // record's tags.
            String scheme_name = rec.optString("smname");
            String nav = rec.optString("smnav");
            String min = rec.optString("minpuramt");

            holder.txtSchemeName.setText(scheme_name);
            holder.txtNav.setText(Utilities.getAmountByFormat(nav));
            holder.txtMin.setText(Utilities.getAmountByFormat(min));

            // The tags are taken after the put, so the opened fragment receives the scheme type
            // with the record.
            holder.txtSchemeName.setTag(rec.toString());
            holder.imgSpread.setTag(rec.toString());
            holder.imgBuy.setTag(rec.toString());
            holder.imgSell.setTag(rec.toString());

        } catch (JSONException e) {
            Log.e(App.TAG, "Error(SearchSchemeAdapter.onBindViewHolder):" + Utilities.printErrorStack(e));
        }
    }

    @Override
    public int getItemCount() {
        // One row per array element, with no placeholder when the array is empty.
        return mValues.length();
    }
}
