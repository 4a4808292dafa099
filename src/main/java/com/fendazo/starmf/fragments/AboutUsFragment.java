/*
 * Shows a fixed About text and the installed app version. The text is HTML passed through
 * Html.fromHtml, which turns tags such as b and br into bold spans and line breaks. The version is
 * read from PackageManager through App.activity and appended to a label from the string resources.
 * Any exception is logged rather than thrown, and the view is returned either way.
 */
package com.fendazo.starmf.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.utility.Utilities;

public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stays null if inflation throws, in which case the fragment returns no view.
		View rootView = null;
		try {
			rootView = inflater.inflate(R.layout.frag_about_us, container, false);
			TextView aboutData=rootView.findViewById(R.id.aboutdata);
			TextView aboutVersion=rootView.findViewById(R.id.aboutversion);

			aboutData.setText(Html.fromHtml(
					"<!DOCTYPE html>\n" +
					"<html>\n" +
					"<head>\n" +
					"<title></title>\n" +
					"</head>\n" +
					"<body>\n"+
							"<center><b>BSE STAR MF</b> platform is India’s largest online distribution platform; most preferred and acceptable platform to all the participants in the MF Industry ecosystem.</center>\n" +
							"<br><br>\n"+
							"BSE STAR MF is a web-based completely digital <b>technology platform</b> that can be accessed “anytime” and “anywhere”, supporting for all type of Investors including but not limited to NRIs , Minors , Corporates.<br><br>\n"+
							"The above technology Infrastructure has created a super highway, which has eliminated the Entry barrier to start and expand mutual funds distribution for traditional distributors as well as new age e-commerce.<br><br>\n"+
							"Enabled for all type of MF transactions i.e. Intra AMC switches, DPC, STP , SWP, SIP, XSIP , ISIP & Overnight Investments.<br><br>\n"+
							"<b>ISIP & X-SIP Facility with First order today flexibility,</b> enabling BSE StAR MF members to start systematic investment plans <b>(SIP) within couple of minutes instead of waiting for a month!</b> <br><br>\n"+
							"<b>Supports STP & SWP with first order today facility,</b> enabling BSE StAR MF members to start systematic plans <b>(STP/SWP) within couple of minutes.</b><br><br>\n"+
							"<b>Connectivity</b>  Multi mode of Platform access; <br>"+
							"<b>&nbsp;&nbsp;&nbsp;a)</b> Web – browser with CO-BRANDING Facility<br>"+
							"<b>&nbsp;&nbsp;&nbsp;b)</b> APIs over leased Lines <br>"+
							"<b>&nbsp;&nbsp;&nbsp;c)</b> WEB Services-APIs over Internet\n"+
					"</body>\n" +
					"</html>"));

			// versionName is shown as it is, so "1.2.3" displays as "1.2.3" and "2" as "2".
			PackageInfo packageInfo = null;
			// If the lookup fails, packageInfo stays null and reading versionName below throws.
			// The outer catch logs that, and the version view keeps the text it has in the layout.
			try {
				// Flags of 0 request no optional data; versionName is filled in regardless.
				packageInfo = App.activity.getPackageManager().getPackageInfo(App.activity.getPackageName(), 0);
			}
			catch (PackageManager.NameNotFoundException e) {
				Log.e(App.TAG, "Error(HomeActivity.isVersionProper)" + Utilities.printErrorStack(e));
			}
			// Label and version are joined with nothing in between, so any spacing has to come
			// from the string resource.
			aboutVersion.setText(getString(R.string.lbl_version)+packageInfo.versionName);

		} catch (Exception e) {
			Log.e(App.TAG, "Error(AboutUsFragment):" + Utilities.printErrorStack(e));
		}
		return rootView;
	}
}
