/*
 * Fetches a list of related apps from a server and shows it in a ListView. onCreate sets up the
 * action bar and the list, then starts callwebservice. Its onPreExecute shows a blocking progress
 * dialog, and doInBackground posts the request and turns each entry of the response's "data" array
 * into a MoreAppsModel. onPostExecute closes the dialog and, on success only, binds the models
 * through a MoreAppsAdapter. moreAppsModels is written on the background thread and read on the UI
 * thread afterwards.
 */
package com.raldera.mehendidesigns;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps2 extends AppCompatActivity {
    ListView listview;
    ArrayList<MoreAppsModel> moreAppsModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps2);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("More From Us");
        getSupportActionBar().setIcon(R.drawable.ic_arrow_back);
        listview = findViewById(R.id.listview);
        new callwebservice().execute();
    }


    
    
    /**
     * The result string is "valid" or "error", and onPostExecute branches on it.
     */
    class callwebservice extends AsyncTask<String, Void, String> {
        private ProgressDialog pdia;
        @Override
        protected String doInBackground(String... strings) {
            String url=getResources().getString(R.string.moreapps);
            ArrayList<param> params = new ArrayList<param>();
            params.add(new param("action", "app_list"));
            params.add(new param("app_name", "Latest Mehndi Designs"));
            geturl getjson = new geturl();
            JSONObject jObj = getjson.makeHttpRequestpost(url, params);
            // A fresh list is made for each run; on error it may hold the entries parsed before
            // the failure, but it is then never shown.
            moreAppsModels = new ArrayList<>();
            try {

                JSONArray jArray = jObj.getJSONArray("data");
                Log.e("count123", jArray.length() + "");
                for (int i = 0; i < jArray.length(); i++) {
                    Log.d("JsonData2", jArray.toString());
                    JSONObject jObject = jArray.getJSONObject(i);
                    // All seven keys must be present with a matching type; one missing or mistyped
                    // key throws, and the whole load reports "error".
                    moreAppsModels.add(new MoreAppsModel(jObject.getInt("id")
                            , jObject.getString("image"),
                            jObject.getString("title"), jObject.getString("packagename"),
                            jObject.getString("api_key"),
                            jObject.getString("topic_name"),
                            jObject.getString("category")));
                }
            } catch (Exception e) {
                return "error";
            }
            return "valid";
        }

        @Override
        protected void onPostExecute(String s) {

            // On error only the dialog is closed, so the list stays empty and no message is shown.
            if (s.equals("error")) {
                pdia.dismiss();
            } else {
                try {

                    pdia.dismiss();

                    MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(MoreApps2.this, moreAppsModels);
                    listview.setAdapter(moreAppsAdapter);

                } catch (Exception e) {

                }
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built here on the UI thread, so doInBackground never touches it; both
            // result branches dismiss it.
            pdia = new ProgressDialog(MoreApps2.this);
            pdia.setCanceledOnTouchOutside(false);
            pdia.setMessage("Loading...");
            pdia.show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
