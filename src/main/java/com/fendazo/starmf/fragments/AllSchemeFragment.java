/*
 * Lists the schemes of one type in a RecyclerView and lets the user search them on the server. The
 * arguments bundle supplies the scheme type, JSON array text that may already hold the list, and
 * the starting search text. When that text is empty the full list is fetched with flag "0";
 * otherwise it is parsed and shown at once. Typing past two characters, or pulling to refresh,
 * starts a new SchemeSearchRequest that cancels the one in flight. The request posts JSON to the
 * scheme search URL and shows the rows, or NoAdapter when nothing comes back.
 */
package com.fendazo.starmf.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.fendazo.starmf.adapter.SearchSchemeAdapter;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.data.JSONConstants;
import com.fendazo.starmf.utility.Animation;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSchemeFragment extends Fragment {


	/**
	 * Only the latest request is kept; searchScheme cancels it before replacing it, and onDestroy
	 * cancels it too.
	 */
	private SchemeSearchRequest schemeSearchRequest;
	private RecyclerView recyclerview;
	private String schemeType;
	private Context context;
	private RelativeLayout mfProgressBar;
	private String data = "";
	private EditText editSearch;
	private String searchText = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_all_search, container, false);
		try {
			// If there are no arguments, this throws, the catch logs it, and initAll never runs,
			// leaving the inflated view unfilled.
			Bundle bundle = getArguments();
			schemeType = bundle.getString("schemeType");
			data = bundle.getString("data");
			searchText = bundle.getString("searchText");
			initAll(view);
		} catch (Exception e) {
			Log.e(App.TAG, "Error(AllSchemeFragment):" + Utilities.printErrorStack(e));
		}
		return view;
	}

	private void initAll(View view) {
		try {
			recyclerview = view.findViewById(R.id.recyclerview);
			editSearch = view.findViewById(R.id.editSearch);
			// The text is set before the watcher is attached, so the preset text does not start a
			// search by itself.
			editSearch.setText(searchText);
			editSearch.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// A search starts from the third character on, and again for each longer edit;
					// for example "abc" searches, while deleting back to "ab" does nothing and
					// leaves the last results shown.
					if (s.length() > 2) {
						callSearchRequest(s.toString(),"1");
					}
				}
			});
			context = view.getContext();
			mfProgressBar = view.findViewById(R.id.mfProgressBar);
			mfProgressBar.setVisibility(View.GONE);
			final SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
			mSwipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.green);
			mSwipeRefreshLayout.setOnRefreshListener(
					new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// Waits 2500 ms, then issues the search and stops the swipe spinner
							// straight away; the request's own progress bar covers the time it
							// runs.
							new Handler().postDelayed(new Runnable() {
								@Override public void run() {
									String name=editSearch.getText().toString();
									// An empty box asks for the full list with flag "0"; any text
									// searches by name with flag "1".
									callSearchRequest(name ,name.length()==0?"0":"1");
									mSwipeRefreshLayout.setRefreshing(false);
								}
							}, 2500);
						}
					}
			);
			// Throws if the bundle held no "data" string; the catch below then logs it and nothing
			// is loaded.
			if(data.length()==0){
				callSearchRequest("" ,"0");
			}else {
				try {
					// Text that is not a JSON array is only printed, and the list stays empty.
					showSchemeList(new JSONArray(data));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.e(App.TAG, "Error(AllSchemeFragment.initAll):" + Utilities.printErrorStack(e));
		}
	}





	private void callSearchRequest(String searchtext,String flag) {
		try {
			// When offline, an alert is shown and no request is made; any earlier request keeps
			// running.
			if (Utilities.isNetworkAvailable(context)) {
				searchScheme(searchtext,flag);
			} else {
				Utilities.showAlert(context, R.string.network_error);
			}
		} catch (Exception e) {
			Log.e(App.TAG, "Error(AllSchemeFragment.callSearchRequest):" + Utilities.printErrorStack(e));
		}
	}

	private void searchScheme(String searchtext,String flag) {
		try {
			// A cancelled AsyncTask skips onPostExecute, so an older, slower search cannot
			// overwrite newer results.
			if (schemeSearchRequest != null) {
				schemeSearchRequest.cancel(true);
			}
			schemeSearchRequest = new SchemeSearchRequest(searchtext,flag);
			schemeSearchRequest.execute();
		} catch (Exception e) {
			Log.e(App.TAG, "Error(AllSchemeFragment.searchScheme):" + Utilities.printErrorStack(e));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps a late result from touching the views of a fragment that is gone.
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

	/**
	 * doInBackground ignores its varargs; the search text and flag come in through the
	 * constructor.
	 */
	private class SchemeSearchRequest extends AsyncTask<String, Void, String> {
		private String input;
		private String flag;

		public SchemeSearchRequest(String input,String flag) {
			super();
			this.input = input;
			this.flag=flag;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work starts.
			mfProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... strings) {
			return getAllScheme(input,flag);
		}

		protected void onPostExecute(String result) {
			try {
				mfProgressBar.setVisibility(View.GONE);
				// Hides the soft keyboard from whichever view in the activity has focus, so the
				// results are not covered.
				View view = App.getActivity().getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) App.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

				// Fetch.POST returns an empty string on any failure, so a failed call shows
				// NoAdapter. A reply that is not a JSON array throws here instead, and the catch
				// below leaves the previous list in place.
				if(result.length()!=0){
					showSchemeList(new JSONArray(result));}else{
					recyclerview.setLayoutManager(new LinearLayoutManager(context));
					recyclerview.setAdapter(new NoAdapter());
				}

			} catch (Exception e) {
				mfProgressBar.setVisibility(View.GONE);
				Log.e(App.TAG, "Error(AllSchemeFragment.onPostExecute):" + Utilities.printErrorStack(e));
			}
		}

		/**
		 * Runs on the background thread and builds a body such as
		 * {"flag":"1","type":<schemeType>,"name":"axis","mid":<App.mid>}. With org.json, putting a
		 * null value drops the key, so a missing schemeType leaves "type" out.
		 */
		private String getAllScheme(String input,String flag) {
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.put(JSONConstants.FLAG, flag);
				jsonobj.put("type", schemeType);
				jsonobj.put("name", input);
				jsonobj.put("mid", App.mid);

			} catch (JSONException e) {
				Log.e(App.TAG, "Error(AllSchemeFragment.getAllScheme):" + Utilities.printErrorStack(e));
			}
			Log.d(App.TAG,"AppConstants.URL_SCHEME_SEARCH "+AppConstants.URL_SCHEME_SEARCH+"Json obj "+jsonobj.toString());
			return Fetch.POST(AppConstants.URL_SCHEME_SEARCH, jsonobj.toString());
		}
	}

	private void showSchemeList(JSONArray listjSonArray) {
		try {
			// Null or empty arrays both fall back to the empty-state adapter.
			if (listjSonArray == null||listjSonArray.length()==0) {
				recyclerview.setLayoutManager(new LinearLayoutManager(context));
				recyclerview.setAdapter(new NoAdapter());
			} else {
				// A GridLayoutManager with one span lays the rows out in a single column.
				recyclerview.setLayoutManager(new GridLayoutManager(context, 1));
				SearchSchemeAdapter mrvh = new SearchSchemeAdapter(listjSonArray,schemeType);

				// The adapter returned by Animation.getAnimatedAdapter, not mrvh itself, is the
				// one attached to the list.
				recyclerview.setAdapter(Animation.getAnimatedAdapter(mrvh));

			}
		} catch (Exception e) {
			Log.e(App.TAG, "Error(AllSchemeFragment.showSchemeList):" + Utilities.printErrorStack(e));
		}
	}
}
