/*
 * Loads a payment order page into a WebView. callorderPage checks the network. It then either
 * fetches a password first through GetPaymentPassword, when App.encryptPassword is empty, or goes
 * straight to GetOrderUrl; the password path resumes in onPasswordRecieve. GetOrderUrl posts the
 * user's ids and App.encryptPassword, and on status "100" loads the returned URL. One
 * ProgressDialog, created with the view, spans the first load, and pull-to-refresh repeats
 * callorderPage after 2.5 seconds.
 */
package com.fendazo.starmf.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.asynch.GetPaymentPassword;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.interfaces.PasswordListener;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONObject;

public class PayOnlineFragment extends Fragment implements PasswordListener {
    private WebView webView;
    private Context context;
    /**
     * Shown only once, when the view is created; refreshes reuse it without showing it again, and
     * several paths dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so that onDestroy can detach this fragment as the listener.
     */
    private GetPaymentPassword getPaymentPassword;
    private final Handler refreshHandler = new Handler();

    public PayOnlineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pay_online, container, false);

        try {
            context = getContext();
            // Built here because it needs the fragment's context. Tapping outside does not close
            // it, so only the code paths dismiss it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.msg_loading_order_page));
            progressDialog.setCanceledOnTouchOutside(false);
            webView = view.findViewById(R.id.webView);
            progressDialog.show();
            // The progress dialog is shown before the request and is dismissed when the page
            // finishes loading, or when no page is coming (no network, an error or no reply).
            callorderPage();
            // init swipe refresh layout
            final SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.header_red, R.color.colorAccent, R.color.header_green);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callorderPage();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 2500);
                }
            });
        } catch (Exception e) {
            Log.e(App.TAG, "Error(PayOnlineFragment):" + Utilities.printErrorStack(e));
        }
        return view;
    }

    private void callorderPage() {
        try {
            if (Utilities.isNetworkAvailable(context)) {
                // With App.encryptPassword empty, a password is fetched first, and the order URL
                // request waits for onPasswordRecieve.
                if (App.encryptPassword.length() == 0) {
                    getPaymentPassword = new GetPaymentPassword();
                    getPaymentPassword.addPasswordListener(this);
                    getPaymentPassword.execute();
                } else
                    new GetOrderUrl().execute();
            } else {
                // Checked because refresh calls can reach here after the dialog is already closed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Utilities.showAlert(context, R.string.network_error);
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(PayOnlineFragment.callorderPage):" + Utilities.printErrorStack(e));
        }

    }

    @Override
    public void onPasswordRecieve(String password) {
        try {
            if (password.length() != 0) {
                new GetOrderUrl().execute();
            } else {
                progressDialog.dismiss();
                App.showToast(context, "Failed to load order page.\nSwipe To Refresh");
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(PayOnlineFragment.onPasswordRecieve):" + Utilities.printErrorStack(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removing the listener stops a late password result, and the pending pull-to-refresh
            // reload, from calling back into a destroyed fragment.
            refreshHandler.removeCallbacksAndMessages(null);
            if (getPaymentPassword != null)
                getPaymentPassword.removePasswordListener();
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            Log.e(App.TAG, "PayOnlineFragment.onDestroy : " + Utilities.printErrorStack(e));
        }
    }

    public class GetOrderUrl extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return getOrderUrl();
        }

        @Override
        protected void onPostExecute(String result) {
            // Records whether a page load began; only then is dismissal left to onPageFinished.
            // Otherwise the dialog closes at the end, which covers empty replies, status "101",
            // other statuses and parse errors.
            boolean loading = false;
            try {
                if (result.length() != 0) {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("Status");
                    if (status.equals("100")) {
                        // JavaScript and zoom are enabled before the returned URL is loaded.
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setSupportZoom(true);
                        settings.setBuiltInZoomControls(true);
                        webView.loadUrl(obj.getString("ResponseString"));
                        loading = true;
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Returning false lets the form posts and the gateway's redirects
                                // load inside the WebView.
                                return false;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                progressDialog.dismiss();
                            }
                        });
                    } else if (status.equals("101")) {
                        App.showToast(context, obj.getString("ResponseString"));
                    }
                }
            } catch (Exception e) {
                Log.e(App.TAG, "PayOnlineFragment.GetOrderUrl : " + Utilities.printErrorStack(e));
            }
            if (!loading)
                progressDialog.dismiss();
        }

        private String getOrderUrl() {
            // Starts empty so that any exception returns "", which onPostExecute treats as no
            // reply and simply closes the dialog.
            String respose = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Flag", "03");
                jsonObject.put("UserId", App.uid);
                jsonObject.put("EncryptedPassword", App.encryptPassword);
                // param joins App.mid, App.uid and a fixed return-page URL with "|" separators.
                // Flag is fixed at "03".
                jsonObject.put("param", App.mid + "|" + App.uid + "|https://www.fundorders.example/initiate.html");
                String url = AppConstants.URL_PAYMENT_MFAPI;
                Log.d(App.TAG, "getOrderUrl : " + url);
                Fetch http = new Fetch();
                respose = Fetch.POST(url, jsonObject.toString());
                Log.d(App.TAG, "MFAPI respose : " + respose);
            } catch (Exception e) {
                Log.e(App.TAG, "PayOnlineFragment.getOrderUrl : " + Utilities.printErrorStack(e));
            }
            return respose;
        }
    }
}
