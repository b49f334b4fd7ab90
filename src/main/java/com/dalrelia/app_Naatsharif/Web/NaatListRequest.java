/*
 * Fetches the naats of one reciter. doInBackground posts the reciter id as foreign_key and returns
 * the raw response. onPostExecute then parses it on the main thread into Naat objects tagged with
 * the reciter name and hands them to the Context through DelegationNaatList. The name is passed in
 * at execute time and kept in a field between the two steps. A failed request or a malformed
 * response still ends in a callback, with an empty or partial list.
 */
package com.dalrelia.app_Naatsharif.Web;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrelia.app_Naatsharif.Model.Naat;
import com.dalrelia.app_Naatsharif.utility.Utility;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaatListRequest extends AsyncTask<String, Void, String> {

    DelegationNaatList delegationNaatList;
    private Context context;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it.
     */
    String naatKhwanName = "";


    public NaatListRequest(Context context) {
        this.context = context;
        // The Context must implement DelegationNaatList, or this cast throws ClassCastException.
        delegationNaatList = (DelegationNaatList) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Expects execute(id, name); fewer than two arguments throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        String id = strings[0];
        naatKhwanName = strings[1];
        String urlNew = "http://naatserver.example/naatsharif/naatkhuwanNaatList.php";
        HttpURLConnection urlConnection = null;
        // Stays null when the request throws; onPostExecute then delivers an empty list.
        String result = null;
        try {
            URL myURL = new URL(urlNew);
            urlConnection = (HttpURLConnection) myURL.openConnection();
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            HashMap<String, String> data = new HashMap<>();
            data.put("foreign_key", "" + id);
            StringBuilder postData = new StringBuilder();
            // The map holds a single entry, so the body is just the URL-encoded foreign_key=<id>;
            // for id 5 it is foreign_key=5.
            for (Map.Entry<String, String> param : data.entrySet()) {
                if (postData.length() != 0) {
                    postData.append('&');
                }
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            byte[] postDataBytes = postData.toString().getBytes("UTF-8");
            urlConnection.getOutputStream().write(postDataBytes);
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            result = Utility.inStreamToString(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        List<Naat> naatList = new ArrayList<>();
        if (s != null) {

            try {
                JSONArray jsonArray = new JSONArray(s);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Naat naat = new Naat();
                    naat.setForeign_key(jsonObject.getInt("foreign_key"));
                    naat.setPrimary_key(jsonObject.getInt("primary_key"));
                    naat.setNaat_title(jsonObject.getString("naat_title"));
                    naat.setNaat_url(jsonObject.getString("naat_url"));
                    naat.setNaat_time(jsonObject.getString("naat_time"));
                    // The name comes from the execute argument, not from the JSON, so every naat
                    // in this list gets the same one.
                    naat.setNaatKhwan(naatKhwanName);

                    naatList.add(naat);
                }

            } catch (JSONException e) {
                // A malformed element stops parsing; naats added before it are still delivered.
                e.printStackTrace();
            }
        }
        if (delegationNaatList != null) {
            delegationNaatList.getNaatList(naatList);

        }
    }

    }
