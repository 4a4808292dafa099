/*
 * Runs the signed-in main screen: a toolbar with a side drawer whose entries map to numbered
 * positions, and one content container whose fragment is swapped by position. Each addFragment
 * call pushes a BackStackItem onto the shared App.BackStack unless the top already has that
 * position, and Back pops it and redisplays the new top or asks to exit once nothing is left. On
 * start it fills the drawer header and several App fields from a pipe-separated "results" extra,
 * and it starts background loads for scheme names and the payment password when either is missing.
 * Voice search runs a speech recognizer and posts the phrase off the main thread. One match opens
 * a details position and several open the search list, unless a registered listener takes the
 * result instead.
 */
package com.fendazo.starmf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fendazo.starmf.asynch.GetPaymentPassword;
import com.fendazo.starmf.asynch.GetSchemeNames;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.BackStackItem;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.data.JSONConstants;
import com.fendazo.starmf.interfaces.VoiceDataListener;
import com.fendazo.starmf.placeholder.HomePlaceholder;
import com.fendazo.starmf.utility.Utilities;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Item most recently popped by onBackPressed, kept so that declining the exit dialog can push
     * it back.
     */
    private BackStackItem lastitem;
    private ProgressDialog progressDialog;
    /**
     * Request code matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 1000;
    /**
     * Sent as the "flag" value in the voice search request body built by getAllScheme.
     */
    private final String FLAG = "1";
    private Context context;
    public View headerView;
    private Dialog dialog;
    /**
     * When set, voice results go to these listeners instead of opening a new fragment; they are
     * set and cleared through the add and remove methods at the end of the class.
     */
    private VoiceDataListener schemeListVoiceListener = null;
    private VoiceDataListener schemeDetailsVoiceListener = null;
    private NavigationView navigationView;
    private boolean isRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        initAll();

    }

    /**
     * Order matters here: the back stack is reset before addFragment(0) so home is its first
     * entry, and navigationView is assigned before setUserDetails inflates the header and before
     * addFragment checks a drawer item. Only Resources.NotFoundException is caught, so any other
     * exception propagates out of onCreate.
     */
    private void initAll() {
        try {

            context = this;

            // A fresh stack for each creation, so entries left in App.BackStack by an earlier
            // instance are dropped.
            App.BackStack = new Stack<>();

            App.setActivityContext(this);

            Toolbar toolbar = findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // The content is shifted by (drawer width - 30) * slideOffset; for a 300 px
                    // drawer half open (0.5) that is 135 px, and fully open it is 270 px, so the
                    // content stops 30 px short of the drawer's full width.
                    super.onDrawerSlide(drawerView, slideOffset);

                    // Shift the content along with the drawer as it slides open
                    float diffScaledOffset = (findViewById(R.id.nav_view).getWidth() - 30) * slideOffset;
                    findViewById(R.id.home_layout).setTranslationX(diffScaledOffset);
                }
            };

            drawer.addDrawerListener(toggle);
            // Aligns the toggle's icon with the drawer's current open or closed state.
            toggle.syncState();

            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // A null tint list keeps the menu icons in their own colours instead of one uniform
            // tint.
            navigationView.setItemIconTintList(null);
            setUserDetails();

            // Each background load is skipped when its data is already present in App, so
            // recreating the activity does not start it again.
            if (App.searchTabArr == null) {
                new GetSchemeNames().execute();
            }

            if (App.encryptPassword.length() == 0) {
                new GetPaymentPassword().execute();
            }

            // Home, position 0, becomes the first back stack entry; pressing Back from it pops it,
            // empties the stack and leads to the exit dialog.
            addFragment(0, null);

            checkVersion();

        } catch (Resources.NotFoundException e) {
            Log.e(App.TAG, "Error(HomeActivity.initAll)" + Utilities.printErrorStack(e));
        }

    }

    /**
     * Any failure, including a missing extras bundle or too few fields, is caught and logged, so
     * the header and App fields may be left partly filled. Indices 0, 1, 6, 7, 10, 16 and 17 are
     * read, so at least 18 fields are needed.
     */
    private void setUserDetails() {
        try {

            String data = getIntent().getExtras().getString("results");

            // The pipe is escaped because split takes a regex, and a bare "|" would split between
            // every character. split also drops trailing empty strings, so an empty last field 17
            // leaves 17 elements and userdata[17] throws after the earlier fields are set.
            String[] userdata = data.split("\\|");

            headerView = navigationView.inflateHeaderView(R.layout.nav_header_home);

            TextView txtTitle = headerView.findViewById(R.id.txtUserName);
            TextView txtType = headerView.findViewById(R.id.txtType);

            txtTitle.setText(userdata[1]);
            txtType.setText(userdata[16]);

            App.UM_ID = userdata[0];
            App.MBM_BRANCHCODE = userdata[10];
            App.UserType = userdata[6];
            App.TerminalType = userdata[7];
            App.EUIN = userdata[17];

        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.setUserDetails)" + Utilities.printErrorStack(e));
        }
    }

    /**
     * An open drawer is closed first and nothing is popped. Otherwise, with the stack [0, 1, 2],
     * Back pops 2 and shows 1; again it leaves [0]; again it pops 0, finds the stack empty and
     * shows the exit dialog, whose "no" button pushes 0 back.
     */
    @Override
    public void onBackPressed() {
        try {

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                if (App.BackStack.size() >= 1) {
                    lastitem = App.BackStack.pop();
                    if (App.BackStack.size() != 0) {
                        BackStackItem backItem = App.BackStack.lastElement();
                        // addPrevFragment does not push, so the stack keeps exactly the remaining
                        // entries.
                        addPrevFragment(backItem.position, backItem.bundle);
                        setLeftMenuItemChecked(backItem.position);
                    } else {
                        logoutDialog(false);
                    }
                } else {
                    // Reached when the stack was already empty, for example after an earlier exit
                    // dialog popped the last entry.
                    logoutDialog(false);
                }
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.onBackPressed)" + Utilities.printErrorStack(e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            // R ids are not constants, so they are compared one by one.
            if (id == R.id.action_speak_search) {
                promptSpeechInput();
                return true;
            } else if (id == R.id.action_search) {
                addFragment(1, null);
                return true;
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.onOptionsItemSelected)" + Utilities.printErrorStack(e));
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            if (id == R.id.nav_home) {
                addFragment(0, null);
            } else if (id == R.id.nav_scheme_search) {
                addFragment(1, null);
            } else if (id == R.id.nav_pay_online) {
                addFragment(2, null);
            } else if (id == R.id.nav_provisional_order) {
                addFragment(3, null);
            } else if (id == R.id.nav_change_pwd) {
                addFragment(4, null);
            } else if (id == R.id.nav_call_us) {
                addFragment(5, null);
            } else if (id == R.id.nav_about_us) {
                addFragment(6, null);
            } else if (id == R.id.nav_term_cond) {
                addFragment(7, null);
            } else if (id == R.id.nav_logout) {
                logoutDialog(true);
            }

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);

        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.onNavigationItemSelected)" + Utilities.printErrorStack(e));
        }
        return true;
    }

    /**
     * If the top entry already has this position, nothing is pushed or shown and the new bundle is
     * discarded. For example, with the search list (position 1) on top and no list listener, a
     * multi-match voice result changes nothing.
     */
    public void addFragment(int position, Bundle data) {
        boolean doRun = true;
        try {
            // A null or empty stack skips the duplicate check; any exception here is logged at
            // debug level and leaves doRun true.
            if (App.BackStack != null && App.BackStack.size() > 0) {
                int lastpos = App.BackStack.lastElement().position;
                if (lastpos == position) {
                    doRun = false;
                }
            }
        } catch (Exception ex) {
            Log.d(App.TAG, "Error(BackStack):" + ex.toString());
        }

        try {
            if (doRun) {
                // The entry is pushed before the transaction, so the stack records the position
                // and bundle that Back will later redisplay.
                App.BackStack.add(new BackStackItem(position, data));
                setLeftMenuItemChecked(position);
                Fragment fragment = HomePlaceholder.getFragment(position);
                fragment.setArguments(data);
                // replace swaps whatever sits in android.R.id.tabcontent; the fragment manager's
                // own back stack is not used, and the navigation history lives only in
                // App.BackStack.
                getSupportFragmentManager().beginTransaction().replace(android.R.id.tabcontent, fragment).commit();
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.addFragment)" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Shows a position like addFragment but without the duplicate check or a push; onBackPressed
     * uses it to redisplay an entry that is already on the stack with its saved bundle.
     */
    public void addPrevFragment(int position, Bundle data) {
        try {
            setLeftMenuItemChecked(position);
            Fragment fragment = HomePlaceholder.getFragment(position);
            fragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.tabcontent, fragment).commit();
        } catch (Exception ex) {
            Log.d(App.TAG, "Error(addPrevFragment):" + ex.toString());
        }
    }

    /**
     * Positions without a drawer entry, such as 101, get -1 from getLeftMenuIdByPos and leave the
     * current checked item unchanged.
     */
    private void setLeftMenuItemChecked(int pos) {
        try {
            if (getLeftMenuIdByPos(pos) != -1) {
                navigationView.getMenu().findItem(getLeftMenuIdByPos(pos)).setChecked(true);
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.setMenuItemChecked)" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Reverses the mapping used in onNavigationItemSelected and adds 8 for logout; any other
     * position returns -1.
     */
    private int getLeftMenuIdByPos(int pos) {
        int i = -1;
        switch (pos) {
            case 0:
                i = R.id.nav_home;
                break;
            case 1:
                i = R.id.nav_scheme_search;
                break;
            case 2:
                i = R.id.nav_pay_online;
                break;
            case 3:
                i = R.id.nav_provisional_order;
                break;
            case 4:
                i = R.id.nav_change_pwd;
                break;
            case 5:
                i = R.id.nav_call_us;
                break;
            case 6:
                i = R.id.nav_about_us;
                break;
            case 7:
                i = R.id.nav_term_cond;
                break;
            case 8:
                i = R.id.nav_logout;
                break;
        }
        return i;
    }

    /**
     * isLogout is true only from the drawer's logout item, where "yes" returns to the login
     * screen. It is false from Back on an emptied stack, where "yes" finishes this activity.
     */
    private void logoutDialog(final boolean isLogout) {
        try {
            int msg = 0;
            int title = 0;

            if (isLogout) {
                msg = R.string.msg_want_to_logout;
                title = R.string.lbl_logout;
            } else {
                msg = R.string.msg_want_to_exit;
                title = R.string.lbl_exit;
            }

            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, R.style.MyDialogThemeBlue);

            dlgAlert.setTitle(title);
            dlgAlert.setMessage(msg);
            dlgAlert.setPositiveButton(R.string.msg_yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (isLogout)
                                logout();
                            else
                                finish();
                        }
                    });
            dlgAlert.setNegativeButton(R.string.msg_no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the exit undoes the pop done in onBackPressed by pushing
                            // the saved item back; the logout dialog of the drawer popped nothing.
                            if (!isLogout)
                                App.BackStack.add(lastitem);
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = dlgAlert.create();
            alert.show();

        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.logoutDialog)" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Finishing after starting the login screen removes this activity, so Back from the login
     * screen does not return here.
     */
    private void logout() {
        Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }


    /**
     * Runs once for each initAll and shows the upgrade prompt only when App.isVersionProper is
     * false.
     */
    private void checkVersion() {
        if (!App.isVersionProper) {
            showVersionAlert(R.string.msg_version_upgrade);
        }
    }

    void showVersionAlert(int message) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeBlue);
            builder.setTitle(R.string.app_name);
            builder.setMessage(message);

            builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openPlayStore();
                }
            });

            builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.showAlert)" + Utilities.printErrorStack(e));
        }
    }

    public void openPlayStore() {
        try {
            String mAppPackageName = getPackageName();
            String url = "https://play.google.com/store/apps/details?id=" + mAppPackageName;

            try {
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                // Google Play is installed
                url = "market://details?id=" + mAppPackageName;
            } catch (Exception e) {
                // Google Play doesn't appear to be installed
                Log.e(App.TAG, "Error(MessageBox):" + e.toString());
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(App.TAG, "Error(MessageBox):" + e.toString());
        }
    }

    void showAlert(int message) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeBlue);
            builder.setTitle(R.string.app_name);
            builder.setMessage(message);

            builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.showAlert)" + Utilities.printErrorStack(e));
        }
    }

    /**
     * A single OK button that only dismisses; the voice search uses it to report no match.
     */
    private void showMessage(int title, int message) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeBlue);
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeActivity.showMessage)" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Asks for free-form recognition in the device's default locale tag; the reply arrives in
     * onActivityResult under REQ_CODE_SPEECH_INPUT. When no activity handles the intent, a toast
     * is shown instead.
     */
    private void promptSpeechInput() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.msg_more_options));
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a null intent is ignored. Only the first candidate is
                // used, trimmed, and an empty list throws inside the try and is only logged.
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String input = result.get(0).trim();
                        searchVoiceScheme(input);
                    } catch (Exception e) {
                        Log.e(App.TAG, "Error(HomeActivity.onActivityResult)" + Utilities.printErrorStack(e));
                    }
                }
                break;
            }
        }
    }

    private void searchVoiceScheme(String input) {
        new VoiceSchemeSearchRequest(input).execute();
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground does the network
     * call, and onPostExecute dismisses the dialog and routes the JSON array on the UI thread. The
     * phrase is held in a field rather than passed to execute.
     */
    private class VoiceSchemeSearchRequest extends AsyncTask<String, Void, String> {
        private String input;

        public VoiceSchemeSearchRequest(String searchkey) {
            this.input = searchkey;
        }

        @Override
        protected void onPreExecute() {
            //progress dialog bar
            progressDialog = new ProgressDialog(HomeActivity.this);
            progressDialog.setMessage("Searching Scheme for " + input + "...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return getAllScheme(input, FLAG);
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Dismissed before routing, so the dialog does not stay over the new screen or the
                // not-found message.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // An empty response string gives the not-found message; a null one makes length()
                // throw, which is only logged after the dialog is closed.
                if (result.length() != 0) {

                    JSONArray mainarr = new JSONArray(result);

                    // More than one match goes to the search list. A registered
                    // schemeListVoiceListener, the search screen already showing that list,
                    // receives it directly. Otherwise position 1 is opened with the results.
                    if (mainarr.length() > 1) {

                        if (schemeListVoiceListener != null) {
                            schemeListVoiceListener.onVoiceDataRecieve(mainarr.toString(), input);
                        } else {
                            Bundle data = new Bundle();
                            data.putString("data", mainarr.toString());
                            data.putString("searchText", input);
                            addFragment(1, data);
                        }
                    } else if (mainarr.length() == 1) {

                        // For one match only the SchemeID is used: a registered details listener
                        // gets just the id, and otherwise position 101 opens with {SchemeID,
                        // SchemeType "ALL"} in "data" and tabPos 0. Position 101 has no drawer
                        // entry, so the checked item stays as it was.
                        if (schemeDetailsVoiceListener != null) {
                            schemeDetailsVoiceListener.onVoiceDataRecieve(mainarr.getJSONObject(0).getString(JSONConstants.SchemeID), input);
                        } else {
                            Bundle data = new Bundle();
                            JSONObject jo = new JSONObject();
                            jo.put(JSONConstants.SchemeID, mainarr.getJSONObject(0).getString(JSONConstants.SchemeID));
                            jo.put(JSONConstants.SchemeType, "ALL");

                            data.putString("data", jo.toString());
                            data.putInt("tabPos", 0);
                            addFragment(101, data);
                        }
                    } else {
                        // An empty array "[]" reaches here and gets the same message as an empty
                        // response.
                        showMessage(R.string.voice_title, R.string.msg_scheme_not_found);
                    }

                } else {
                    showMessage(R.string.voice_title, R.string.msg_scheme_not_found);
                }
            } catch (Exception e) {
                Log.e(App.TAG, "Error(SchemeSearchRequest.onPostExecute):" + Utilities.printErrorStack(e));
            }
        }

        /**
         * The request body is {"flag": flag, "type": "ALL", "name": phrase, "mid": App.mid}. A
         * failing put is only printed, and the request is still sent with whatever keys were set.
         * The raw response is returned to onPostExecute unparsed.
         */
        private String getAllScheme(String name, String flag) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("flag", flag);
                jsonObject.put("type", "ALL");
                jsonObject.put("name", name);
                jsonObject.put("mid", App.mid);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return Fetch.POST(AppConstants.URL_SCHEME_SEARCH, jsonObject.toString());
        }
    }

    /**
     * Each listener has one slot, so a later call replaces the earlier listener; the remove
     * methods set the slot back to null, so results again open fragments.
     */
    public void addSchemeListVoiceListener(VoiceDataListener listener) {
        schemeListVoiceListener = listener;
    }

    public void addSchemeDetailsVoiceListener(VoiceDataListener listener) {
        schemeDetailsVoiceListener = listener;
    }

    public void removeSchemeListVoiceListener() {
        schemeListVoiceListener = null;
    }

    public void removeSchemeDetailsVoiceListener() {
        schemeDetailsVoiceListener = null;
    }

}
