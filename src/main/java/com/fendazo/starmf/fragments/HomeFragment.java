/*
 * Builds the home screen. It inflates the layout, expands the host activity's app bar, and wires
 * three tiles to App.activity.addFragment with the indices 1, 2 and 3. It then starts a background
 * download of slider images. DownloadAdevertise posts an empty JSON object off the main thread,
 * then parses the reply on the main thread and hands a non-empty array to initAll, which turns
 * each entry into a slide. Any exception in setup or parsing is logged, and the screen stays
 * without slides.
 */
package com.fendazo.starmf.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Kept as a field so that initAll, which runs later when the download finishes, can find the
     * slider inside this view.
     */
    private View rootView;
    ImageSlider image_slider;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_home, container, false);
        try {
            // The app bar belongs to the host activity, not to this fragment's layout, so it is
            // looked up through App.activity and expanded each time the view is created.
            AppBarLayout appBarLayout = App.activity.findViewById(R.id.appbar);
            appBarLayout.setExpanded(true);

            RelativeLayout layout_search = rootView.findViewById(R.id.layoutSearch);
            RelativeLayout layout_pay = rootView.findViewById(R.id.layoutPayOnline);
            RelativeLayout layout_status = rootView.findViewById(R.id.layoutTransDet);
            layout_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.activity.addFragment(1, null);
                }
            });
            layout_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.activity.addFragment(2, null);
                }
            });
            layout_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.activity.addFragment(3, null);
                }
            });
            // The download starts only after the listeners are set. If any lookup above throws,
            // the catch skips it and no slides load.
            new DownloadAdevertise().execute();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(HomeFragment):" + Utilities.printErrorStack(e));
        }
        return rootView;
    }

    /**
     * Sets the given layout's height to half the display height in pixels; for example, a
     * 1920-pixel-tall display gives 960. The fragment must be attached, because getContext
     * supplies the WindowManager.
     */
    private void setLayoutHeight(LinearLayout layoutTop) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        ViewGroup.LayoutParams params = layoutTop.getLayoutParams();
        params.height = (int) (height * 0.5);
        layoutTop.setLayoutParams(params);
    }


    private void initAll(JSONArray array) {
        try {
            image_slider = rootView.findViewById(R.id.image_slider);
            List<SlideModel> images = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each slide URL is AppConstants.IMAGE_URL followed by the entry's "filename"
                // value, with an empty caption and center-crop scaling. An entry without
                // "filename" throws, so setImageList is skipped and no slides show.
                images.add(new SlideModel(AppConstants.IMAGE_URL + object.getString("filename"), "", ScaleTypes.CENTER_CROP));
            }
            Log.i("images: ", images.toString());
            image_slider.setImageList(images);
        } catch (Exception e) {
            Log.e("HomeFrag: ", e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class DownloadAdevertise extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String url_response = getAdevertisement();
            Log.d(App.TAG, "DownloadAdevertise response " + url_response);
            return url_response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty reply or an empty array leaves the slider untouched. Text that is not a
                // JSON array throws, and it is only logged.
                if (result.length() != 0) {
                    JSONArray resultArray = new JSONArray(result);
                    if (resultArray.length() != 0) {
                        initAll(resultArray);
                    }
                }
            } catch (Exception e) {
                Log.e(App.TAG, "Error(DownloadAdevertise.onPostExecute):" + Utilities.printErrorStack(e));
            }
        }

        private String getAdevertisement() {
            // The request body is always the empty object "{}".
            JSONObject jsonObject = new JSONObject();
            Log.d(App.TAG, "URL_DOWNLOAD_ADVERTISEMENT " + AppConstants.URL_DOWNLOAD_ADVERTISEMENT + "Json obj " + jsonObject.toString());
            return Fetch.POST(AppConstants.URL_DOWNLOAD_ADVERTISEMENT, jsonObject.toString());
        }
    }

}
