/*
 * Downloads the reciter list in the background, saves each reciter locally through SQLiteAdapter,
 * then fetches each reciter's naat count from a second endpoint and hands the list to the Context
 * on the main thread. Both requests run in order inside doInBackground and share naatkhwanList.
 * The first request fills the list, and getNoOfNaats reads its ids and writes the counts into the
 * same objects. onPostExecute delivers the list even if either request failed, so the listener can
 * get an empty list or zero counts.
 */
package com.dalrelia.app_Naatsharif.Web;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrelia.app_Naatsharif.LocalDb.SQLiteAdapter;
import com.dalrelia.app_Naatsharif.Model.NaatkhwanObjectModel;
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

public class FetchNaatKhuwanList extends AsyncTask<Void,Void,Void> {
    Context context;
    private List<NaatkhwanObjectModel> naatkhwanList=new ArrayList<>();
    WebResponceListener listener;

    public FetchNaatKhuwanList(Context context) {
        this.context=context;
        // The Context must implement WebResponceListener, otherwise this cast throws
        // ClassCastException when the task is constructed.
        listener= (WebResponceListener) context;

    }

    @Override
    protected Void doInBackground(Void... voids) {
       naatkhwanList.clear();



            String urlNew = "http://naatserver.example/naatsharif/naatkhwan_list.php";

            HttpURLConnection  urlConnection = null;
            // Stays empty if connecting or reading throws, because the exception is only printed.
            // The empty check below then skips parsing and storage.
            String result = "";
            try {
                URL myURL = new URL(urlNew);
                urlConnection = (HttpURLConnection) myURL.openConnection();
                urlConnection.setReadTimeout(30000);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setDoInput(true);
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

            if (result != null && !result.equals("")) {


             SQLiteAdapter sqLiteAdapter=new SQLiteAdapter(context);

             try {
                           sqLiteAdapter.open();
                 JSONArray jsonArray=new JSONArray(result);
                 for(int k=0;k<jsonArray.length();k++){
                     NaatkhwanObjectModel naatkhwan= new NaatkhwanObjectModel();
                     JSONObject jsonObject=jsonArray.getJSONObject(k);
                     // pri_key becomes the id that is later sent as Foreign_Key<index> to the
                     // count endpoint.
                     naatkhwan.setKhwanId(jsonObject.getInt("pri_key"));
                     naatkhwan.setKhwanName(jsonObject.getString("khwan_name"));
                     naatkhwanList.add(naatkhwan);
                     // Each reciter is saved as it is parsed. If a later element is malformed, the
                     // JSONException ends the loop, but entries already saved and listed remain.
                     sqLiteAdapter.AddNaatKhwan(naatkhwan.getKhwanId(),naatkhwan.getKhwanName());
                 }

             } catch (JSONException e) {
                 e.printStackTrace();
             } finally {
                 // Closed in finally so the database is released even after a parse error.
                 sqLiteAdapter.close();
             }
            }

            // Runs even when the list is empty, in which case it sends length=0.
            getNoOfNaats();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
       listener.naatKhwanResponce(naatkhwanList);

    }

    /**
     * Posts the ids in naatkhwanList as form fields and copies the returned counts into the
     * entries by index. It must run after the list is filled and off the main thread. For ids 7
     * and 12 the body holds length=2, Foreign_Key0=7 and Foreign_Key1=12. The first object of the
     * reply is then read for Foreign0 and Foreign1.
     */
    public void getNoOfNaats(){
        String urlNew = "http://naatserver.example/naatsharif/NumOfNaats.php";
        HttpURLConnection urlConnection=null;
        String result = "";
        try {
            URL myURL = new URL(urlNew);
            urlConnection = (HttpURLConnection) myURL.openConnection();
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            HashMap<String,String> data=new HashMap<>();
            int keyIndex=0;
            data.put("length",""+naatkhwanList.size());
            for (NaatkhwanObjectModel naatkhwanObjectModel : naatkhwanList) {
                data.put("Foreign_Key" + keyIndex, "" + naatkhwanObjectModel.getKhwanId());
                keyIndex++;
            }



            StringBuilder postData = new StringBuilder();
            // Each field name carries its index, so the HashMap's iteration order in the body does
            // not matter.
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

        if (result != null && !result.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject=jsonArray.getJSONObject(0);

            // counts come back keyed "Foreign<index>", in the order the ids were sent
            for(int k=0;k<naatkhwanList.size();k++){
                naatkhwanList.get(k).setNumOfNaats( jsonObject.getInt("Foreign"+k));

                }

            } catch (Exception e) {
                // A missing Foreign<k> key stops the loop: earlier entries keep their counts and
                // the rest stay 0.
                e.printStackTrace();
            }
        }
    }
}
