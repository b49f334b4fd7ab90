/*
 * Fetches a set of naats from a fixed endpoint with a POST that has no body. On the main thread it
 * then parses them into Naat objects and gives them to the Context through DelegationNaatList.
 * Unlike NaatListRequest, each naat's reciter name comes from the local database, looked up by its
 * foreign_key through SQLiteAdapter.
 */
package com.dalrelia.app_Naatsharif.Web;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrelia.app_Naatsharif.LocalDb.SQLiteAdapter;
import com.dalrelia.app_Naatsharif.Model.Naat;
import com.dalrelia.app_Naatsharif.utility.Utility;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestRandomNaats extends AsyncTask<Void,Void,String> {
   private DelegationNaatList delegationNaatList;
    Context context;
    public RequestRandomNaats(Context context) {
        // The Context must implement DelegationNaatList; otherwise the constructor throws
        // ClassCastException.
        delegationNaatList= (DelegationNaatList) context;
        this.context=context;
    }

    @Override
    protected String doInBackground(Void... strings) {
        String urlNew = "http://naatserver.example/naatsharif/getRandomNaats.php";
        HttpURLConnection urlConnection = null;
        // Null on any failure, which makes onPostExecute deliver an empty list.
        String result = null;
        try {
            URL myURL = new URL(urlNew);
            urlConnection = (HttpURLConnection) myURL.openConnection();
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setDoInput(true);
            // No body is written, so the POST carries no parameters.
            urlConnection.setDoOutput(false);
            urlConnection.setRequestMethod("POST");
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
            SQLiteAdapter sqLiteAdapter=new SQLiteAdapter(context);
            // The database is opened on the main thread and kept open for the whole parse, with
            // one name lookup per naat. The finally block closes it even after a JSONException.
            sqLiteAdapter.open();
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
                    // The name comes from whatever SQLiteAdapter stored for that id, such as
                    // entries that FetchNaatKhuwanList added with AddNaatKhwan.
                    naat.setNaatKhwan(sqLiteAdapter.getNaatKhwanById(jsonObject.getInt("foreign_key")));
                    naatList.add(naat);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                sqLiteAdapter.close();
            }
        }
        // Called whether or not the request and parse succeeded, so the list may be empty or
        // partial.
        delegationNaatList.getNaatList(naatList);


    }
}
