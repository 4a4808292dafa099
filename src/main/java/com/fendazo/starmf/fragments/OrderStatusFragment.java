/*
 * Shows the transactions for a single chosen date in a list. On creation, the date field is filled
 * with today's date and a search runs at once. Tapping the field opens a date picker, and
 * pull-to-refresh reruns the search for the field's text after 2.5 seconds. Every search goes
 * through callSearchRequest, which cancels the previous SchemeSearchRequest, so
 * schemeSearchRequest only ever holds the latest one. The task posts the date with session values
 * from App, then on the main thread shows either TransactionsAdapter over the returned array or
 * NoAdapter.
 */
package com.fendazo.starmf.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.adapter.NoAdapter;
import com.fendazo.starmf.adapter.TransactionsAdapter;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Animation;
import com.fendazo.starmf.utility.Utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerview;
    /**
     * Latest search task, so that a new search or onDestroy can cancel it; it stays null until the
     * first search.
     */
    private SchemeSearchRequest schemeSearchRequest;
    private RelativeLayout mfProgressBar;
    private Context context;
    private EditText editSearch;
    /**
     * Bound to the looper of the thread that constructs the fragment. Its delayed refresh
     * runnables touch views, and onDestroy clears its queue.
     */
    private final Handler refreshHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_order_status, container, false);
        try {
            initAll();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(OrderStatusFragment):" + Utilities.printErrorStack(e));
        }
        return rootView;
    }

    private void initAll() {
        try {
            recyclerview = rootView.findViewById(R.id.recyclerview);

            editSearch = rootView.findViewById(R.id.editSearch);
            // TYPE_NULL keeps the soft keyboard from opening, so the date can only be changed
            // through the picker opened on click.
            editSearch.setInputType(InputType.TYPE_NULL);
            editSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });

            // Set before the first search, because callSearchRequest and the task use it for the
            // network check, toasts, alerts and layout managers.
            context = rootView.getContext();
            mfProgressBar = rootView.findViewById(R.id.mfProgressBar);
            // Hidden at start; onPreExecute shows it and onPostExecute hides it again.
            mfProgressBar.setVisibility(View.GONE);
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.header_red,
                    R.color.header_spread, R.color.header_green);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The reload waits 2.5 seconds and then reads the field. An empty field shows
                    // a toast instead of searching, and in either case the refresh spinner is
                    // stopped.
                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String fromDate = editSearch.getText().toString();
                            if (fromDate.length() != 0) {
                                callSearchRequest(fromDate);
                            } else {
                                App.showToast(context, "Please Select Date.");
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 2500);
                }
            });


            // The field shows the same date that the first search sends, so a later
            // pull-to-refresh repeats that search.
            editSearch.setText(Utilities.getCurrentDate());
            callSearchRequest(Utilities.getCurrentDate());
        } catch (Exception e) {
            Log.e(App.TAG, "Error(OrderStatusFragment.initAll):" + Utilities.printErrorStack(e));
        }
    }

    private void showDatePicker() {
        try {
            // The picker opens on the current date, not on the date already in the field.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(App.activity,
                    R.style.DialogThemeBlue,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int mYear, int mMonth,
                                              int mDay) {
                            // The chosen date is formatted as two-digit day, short US-English
                            // month name and four-digit year. The same text goes to the field and
                            // to the search.
                            DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                            Date date = new Date();
                            Calendar calendar = Calendar.getInstance();
                            // mMonth is zero-based as the picker reports it, so 2 formats as
                            // "Mar". The time is set to midnight, while seconds and milliseconds
                            // keep the current values, which the day-level format drops.
                            calendar.set(mYear, mMonth, mDay, 0, 0);
                            date.setTime(calendar.getTimeInMillis());
                            editSearch.setText(formatter.format(date));
                            callSearchRequest(formatter.format(date));
                        }
                    }, year, month, day);
            dialog.show();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(OrderStatusFragment.showDatePicker):" + Utilities.printErrorStack(e));
        }
    }

    private void callSearchRequest(String fromDate) {
        try {
            // With no network, the running task is left alone and only an alert is shown.
            if (Utilities.isNetworkAvailable(context)) {
                if (schemeSearchRequest != null) {
                    // cancel(true) interrupts the old task and makes AsyncTask skip its
                    // onPostExecute, so an older reply cannot overwrite the list for a newer date.
                    schemeSearchRequest.cancel(true);
                }
                schemeSearchRequest = new SchemeSearchRequest(fromDate);
                schemeSearchRequest.execute();
            } else {
                Utilities.showAlert(context, R.string.network_error);
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(OrderStatusFragment.callSearchRequest):" + Utilities.printErrorStack(e));
        }
    }

    private class SchemeSearchRequest extends AsyncTask<String, Void, String> {
        private String input;

        /**
         * execute() is called with no parameters, so doInBackground reads the date from this field
         * instead.
         */
        public SchemeSearchRequest(String input) {
            this.input = input;
        }

        @Override
        protected void onPreExecute() {
            mfProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String url_response = getTransactionByDate(input);
            Log.d(App.TAG, "URL_SCHEME_SEARCH response " + url_response);
            return url_response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                mfProgressBar.setVisibility(View.GONE);

                // Hides the keyboard only when some view in the App activity has focus, using that
                // view's window token.
                View view = App.getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) App.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // An empty response shows the no-data adapter; a non-empty one must be a JSON
                // array, or the catch shows the no-data adapter and asks the user to try again.
                if (result.length() != 0) {
                    JSONArray resultArray = new JSONArray(result);
                    showSchemeList(resultArray);
                } else {
                    recyclerview.setLayoutManager(new LinearLayoutManager(context));
                    recyclerview.setAdapter(new NoAdapter());
                }
            } catch (Exception e) {
                mfProgressBar.setVisibility(View.GONE);
                Log.e(App.TAG, "Error(OrderStatusFragment.onPostExecute):" + Utilities.printErrorStack(e));
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.setAdapter(new NoAdapter());
                App.showToast(context, getString(R.string.try_agian));
            }
        }

        private String getTransactionByDate(String fromDate) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Both ends of the date range are the same date, so the search covers one day. The
                // client range runs from App.uid to App.uid, and the filters below are "ALL".
                jsonObject.put("fmdate", fromDate);
                jsonObject.put("todate", fromDate);
                jsonObject.put("fmcltcd", App.uid);
                jsonObject.put("tocltcd", App.uid);
                jsonObject.put("mcode", App.mid);
                jsonObject.put("smcode", "ALL");
                jsonObject.put("ordstatus", "ALL");
                jsonObject.put("amccd", "ALL");
                jsonObject.put("uid", App.UM_ID);
                jsonObject.put("termtype", App.TerminalType);
                jsonObject.put("utype", App.UserType);
                jsonObject.put("branchcode", App.MBM_BRANCHCODE);
                jsonObject.put("buysell", "ALL");
                jsonObject.put("setttype", "ALL");
                jsonObject.put("taxstatus", "ALL");
                jsonObject.put("flag", "");
                jsonObject.put("ordtype", "ALL");
                jsonObject.put("sordtype", "ALL");
            } catch (JSONException e) {
                Log.e(App.TAG, "Error(OrderStatusFragment.getTransactionByDate):" + Utilities.printErrorStack(e));
            }
            Log.d(App.TAG, "URL_TRANSACTION_BY_DATE " + AppConstants.URL_TRANSACTION_BY_DATE + "Json obj " + jsonObject.toString());
            // The reply text goes to onPostExecute, which treats it as either empty or a JSON
            // array.
            return Fetch.POST(AppConstants.URL_TRANSACTION_BY_DATE, jsonObject.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute, and a pending pull-to-refresh reload, from touching
        // views after the fragment has been destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        cancelSchemeSearch();
    }

    private void cancelSchemeSearch() {
        if (schemeSearchRequest != null) {
            schemeSearchRequest.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showSchemeList(JSONArray array) {
        try {
            if (array != null && array.length() != 0) {
                // Results use a one-column grid, with the adapter wrapped by
                // Animation.getAnimatedAdapter. A null or empty array, including a reply of "[]",
                // falls back to NoAdapter, the same as an empty reply.
                recyclerview.setLayoutManager(new GridLayoutManager(context, 1));
                TransactionsAdapter adapter = new TransactionsAdapter(array);
                recyclerview.setAdapter(Animation.getAnimatedAdapter(adapter));
            } else {
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.setAdapter(new NoAdapter());
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(OrderStatusFragment.showSchemeList):" + Utilities.printErrorStack(e));
        }
    }
}
