/*
 * Gets an identifier for the device. It prefers the telephony device id and falls back to the
 * secure Android id.
 */
package com.fendazo.starmf.utility;

import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fendazo.starmf.App;

public class DeviceInfo {
    public static String getDeviceID(TelephonyManager telephonyManager) {
        // Starts as an empty string, so the method returns "" whenever both sources give null or
        // the lookup throws.
        String id = "";
        try {
            String deviceId;
            if (telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                // The fallback needs App.getActivity() for its content resolver.
                deviceId = Settings.Secure.getString(App.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            if (deviceId != null) {
                id = deviceId;
            }

            Log.d(App.TAG, "getDeviceID : " + id);
        } catch (Exception e) {
            // Failures are printed rather than rethrown, so callers always receive a string and
            // never an exception.
            e.printStackTrace();
        }

        return id;
    }
}
