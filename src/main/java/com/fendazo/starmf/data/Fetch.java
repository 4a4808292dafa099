/*
 * Two blocking HTTP helpers that return the response body as a String, or an empty string on any
 * exception, so a failed call and an empty body look the same to the caller. POST sends a JSON
 * body through OkHttp; getData does a plain GET through URLConnection. Android rejects network
 * calls on the main thread, so callers run them in the background, as AllSchemeFragment does from
 * an AsyncTask.
 */
package com.fendazo.starmf.data;

import android.util.Log;

import com.fendazo.starmf.App;
import com.fendazo.starmf.utility.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Fetch {


    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    public static String POST(String url, String jsonData) {
        try {

            // A new client is built for every request, so no connection pool is shared between
            // calls.
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, jsonData);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // try-with-resources closes the response once the body has been read, which releases
            // the connection even when string() throws.
            try (Response response = client.newCall(request).execute()) {
                return response.body().string();
            }
        }
        catch(Exception e)
        {
            // getLocalizedMessage() can be null, so it is logged through valueOf.
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));

        }
        // Reached only after an exception, since a successful call returns from inside the try.
        return "";
    }



    public static String getData(String url) {
        String data = "";
        try {
            Log.d(App.TAG, "url:" + url);
            URL urlnew = new URL(url);
            InputStream is = (urlnew).openConnection()
                    .getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                data += line;
            }
            Log.d(App.TAG, "data:" + data);
            reader.close();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(getData):" + Utilities.printErrorStack(e));
            System.out.println(e.getMessage());
            // Reset so that a read failing partway through returns nothing rather than a partial
            // body.
            data = "";
        }
        return data;
    }


    /**
     * Joins lines in the same way as getData, dropping line breaks, and closes the stream it was
     * given.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";

        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        inputStream.close();
        return result;

    }

}
