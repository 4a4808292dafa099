package com.fendazo.starmf.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fendazo.starmf.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens: error text for the log, the network check, the plain alert,
 * amounts and dates as the app shows them.
 */
public class Utilities {

    /** Dates as the app shows and sends them, for example "05-Mar-2025". */
    private static final String DATE_FORMAT = "dd-MMM-yyyy";

    public static String printErrorStack(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and no active network gives null. Both count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An alert with the app's name as title, the message and an OK button. */
    public static void showAlert(Context context, int message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Compares dotted versions part by part as numbers ("2.10" is above "2.9"); a missing part counts as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so "1.0" equals "1", and "2.10" beats "2.9" because 10 >
            // 9. A part that is not an integer throws NumberFormatException.
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** An amount with grouping and two to four decimals ("12500" gives "12,500.00"); text that is no number stays as it is. */
    public static String getAmountByFormat(String amount) {
        try {
            // US symbols keep the comma and point whatever the device locale. 1234.5 gives
            // "1,234.50" and 0.123456 gives "0.1235". Null or unparsable text is caught and
            // returned unchanged.
            return new DecimalFormat("#,##0.00##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(amount.trim()));
        } catch (Exception e) {
            return amount;
        }
    }

    public static String getCurrentDate() {
        // Locale.US keeps month abbreviations in English on every device.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /** Days from today to the given date: negative for a past date. */
    public static long getDaysDifference(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Date target = format.parse(date);
        // Formatting and reparsing today drops the time of day, so both dates fall at midnight.
        // Tomorrow gives 1 and yesterday gives -1. A date not in DATE_FORMAT throws
        // ParseException.
        Date today = format.parse(format.format(Calendar.getInstance().getTime()));
        return TimeUnit.MILLISECONDS.toDays(target.getTime() - today.getTime());
    }
}
