/*
 * Sends form-encoded POST requests and returns the reply body as a string. sendPostRequest opens
 * the connection, writes the parameters built by getPostDataString as UTF-8, and reads the body
 * only on HTTP 200. Any other status gives an empty string, as does any exception. The call
 * blocks, so the activities run it from AsyncTask.doInBackground.
 */
package com.example.user.meet_social;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Registeruserclass {

    // Posts the data as a form to the url and returns the response body, "" when the request fails
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, so connecting and each read wait at most 15
            // seconds.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();

            // A non-200 status skips reading, so sb stays empty and the method returns an empty
            // string.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                // readLine drops line breaks, so a body spread over several lines comes back
                // joined into one line.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
            }
        } catch (Exception e) {
            Log.d("sendPostRequest", String.valueOf(e));
            return "";
        }
        return sb.toString();
    }

    private String getPostDataString(HashMap<String, String> params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Pairs follow the HashMap's iteration order, which is not fixed. For member_id 5 and name
        // "a b" the result is member_id=5&name=a+b, or the same pairs swapped, because URLEncoder
        // turns a space into +.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            // String.valueOf turns a null value into the text null.
            result.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return result.toString();
    }
}
