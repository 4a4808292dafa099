package com.fendazo.starmf.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fendazo.starmf.R;

/**
 * Call us: the support mail and phone. A tap on the number calls it when the app holds
 * CALL_PHONE (asked for when the home screen opens), else opens the dialer with it.
 */
public class CallUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_call_us, container, false);
        final TextView mail = rootView.findViewById(R.id.mail1);
        final TextView phone = rootView.findViewById(R.id.mail2);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SENDTO with a mailto URI leaves only mail apps to answer. The address is
                // whatever the view shows.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail.getText())));
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked on every tap because it may have been refused or
                // withdrawn since the home screen asked. ACTION_CALL without CALL_PHONE throws
                // SecurityException, while ACTION_DIAL needs no permission.
                boolean canCall = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED;
                startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText())));
            }
        });
        return rootView;
    }
}
