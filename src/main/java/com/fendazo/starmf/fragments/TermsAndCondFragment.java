/*
 * Shows the app's fixed terms and conditions when the view is created. The text is one HTML string
 * of eight bullet paragraphs, converted with Html.fromHtml and set on a single TextView from the
 * frag_terms_cond layout. Nothing is read from arguments or the network, so the screen always
 * shows the same text.
 */
package com.fendazo.starmf.fragments;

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

public class TermsAndCondFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_terms_cond, container, false);

        // Any failure finding the view or converting the HTML is logged, and the layout is
        // returned without the terms text.
        try {

            TextView termsandconditext = rootView.findViewById(R.id.termsandcondi);
            // Each paragraph begins with two non-breaking spaces, a bullet character and one more
            // non-breaking space, because ordinary leading spaces collapse when HTML is rendered.
            // Two line breaks separate the paragraphs, and several end in a literal non-breaking
            // space. The head and its empty title add no visible text.
            String termsandconditionstext = "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "<title></title>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;You agree and understand that the information and material contained in this app implies and constitutes your consent to the terms and conditions mentioned below. You also agree that BSE Limited can modify or alter the terms and conditions of the use of this service without any liability.<br><br>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;The content of the app and the interpretation of data are solely the personal views of the contributors. BSE Limited reserves the right to make modifications and alterations to the content of the app. Users are advised to use the data for the purpose of information only and rely on their own judgement while making investment decisions. The investments discussed or recommended may not be suitable for all investors. BSE Limited, does not warranty the timeliness, accuracy or quality of the electronic content.\u00a0\n" +
                    "<br><br>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;The content of the app cannot be copied, reproduced, republished, uploaded, posted, transmitted or distributed for any non-personal use without obtaining prior permission from BSE Limited, We reserve the right to terminate the accounts of subscribers/customers, who violate the proprietary rights, in addition to necessary legal action.\u00a0\n" +
                    "<br><br>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;BSE Limited, is not responsible for any technical failure or malfunctioning of the software or delays of any kind. We are also not responsible for non-receipt of registration details or e-mails. Users shall bear all responsibility of keeping the password secure. BSE Limited, is not responsible for the loss or misuse of the password.\u00a0" +
                    "<br><br>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;BSE Limited, is not responsible for the content of any of the linked sites. By providing access to other web-sites, BSE Limited, is neither recommending nor endorsing the content available in the linked apps." +
                    "<br><br>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;BSE Limited is not in any manner answerable, responsible or liable to any person or persons for any acts of omission or commission, errors, mistakes and/or violation, actual or perceived, by us or our partners, agents, associates etc., of any of the Rules, Regulations, Bye-laws of the Stock Exchange, SEBI Act or any other laws in force from time to time.\u00a0" +
                    "<br><br>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;BSE Limited is not answerable, responsible or liable for any information on this App or for any services rendered by our employees, our servants, and us ." +
                    "<br><br>\n" +
                    "&nbsp;&nbsp;\u2022&nbsp;If you do not agree to any of the terms mentioned in this agreement, you should exit the app." +
                    "<br><br>\n" +
                    "\n" +
                    "</body>\n" +
                    "</html>";
            // Html.fromHtml turns the markup into styled text, so entities become characters and
            // each br becomes a line break in the TextView.
            termsandconditext.setText(Html.fromHtml(termsandconditionstext));

        } catch (Exception e) {
            Log.e(App.TAG, "Error(TermsAndCondFragment):" + Utilities.printErrorStack(e));
        }

        return rootView;
    }

}
