/*
 * Shows a foldable list of designs, loaded either for a category id or for a search title passed
 * in the intent extras. onCreate asks for missing permissions, sets up the interstitial ad, reads
 * the extras and computes the hashed device id. Each onResume resets six parallel lists and starts
 * one or both background tasks. Each task posts to the same endpoint, appends rows to the lists
 * and, on success, binds a new Category_detailAdapter over them. The static deviceid is shared
 * with the adapter's like task, and a preference flag makes the swipe hint overlay appear only
 * once.
 */
package com.raldera.mehendidesigns;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.alexvasilkov.foldablelayout.FoldableListLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category_detail extends Activity {

    FoldableListLayout foldableListLayout;
    public int flag = 0;
    private View listTouchInterceptor;
    private View detailsLayout;
    Bundle b;
    String ids;
    String title;
    ImageView like;
    /**
     * These six lists are parallel: index i of each one describes the same row, so the tasks
     * always append to all six together, and the adapter takes its row count from cid.
     */
    ArrayList<String> ListData = new ArrayList<String>();
    ArrayList<String> posted_by = new ArrayList<String>();
    ArrayList<String> liker = new ArrayList<String>();
    ArrayList<String> liked = new ArrayList<String>();
    ArrayList<String> img1 = new ArrayList<String>();
    ArrayList<String> cid = new ArrayList<String>();
    /**
     * Uppercase hex MD5 of ANDROID_ID. It is set in onCreate before any task runs, sent as "user"
     * by both loads, and read by the adapter's like task.
     */
    public static String deviceid;
    InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, otherwise Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category_detail);
        String PERMISSIONS[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
        };

        // The request is not awaited: the rest of onCreate and the loads in onResume go ahead
        // whether or not the user grants anything.
        if (!Category_detail.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        adInterstitialAd_config();
        foldableListLayout = findViewById(R.id.foldable_list);
        listTouchInterceptor = findViewById(R.id.touch_interceptor_view);//interceptor
        listTouchInterceptor.setClickable(false);
        detailsLayout = findViewById(R.id.details_layout);
        detailsLayout.setVisibility(View.INVISIBLE);
        // "ID1" selects the category load and "title" selects the search load. With no extras both
        // stay null, so onResume starts neither task.
        b = getIntent().getExtras();
        if (b != null) {
            ids = b.getString("ID1");
            title = b.getString("title");
        }
        // The same hash is recomputed in requestNewInterstitial for the ad test device.
        deviceid = md5(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is false only until the first run. commit() writes it synchronously, so the
        // overlay is not shown again on later launches.
        if (!prefs.getBoolean("following", false)) {
            showOverLay();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("following", true);
            editor.commit();
        }
    }
    private void showOverLay() {
        // The translucent full-screen dialog plays the hand animation over the list, and a tap
        // anywhere on the overlay dismisses it.
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.overlay_swipe);
        LinearLayout overlay = dialog.findViewById(R.id.overlay);
        ImageView hand = dialog.findViewById(R.id.hand);
        Animation translation = AnimationUtils.loadAnimation(Category_detail.this, R.anim.translation);
        hand.startAnimation(translation);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onResume() {
        // This runs on every resume, including the one that directly follows onCreate. Both tasks
        // append their rows, so they load into new lists, leaving the shown adapter's lists alone.
        ListData = new ArrayList<String>();
        posted_by = new ArrayList<String>();
        liker = new ArrayList<String>();
        liked = new ArrayList<String>();
        img1 = new ArrayList<String>();
        cid = new ArrayList<String>();
        if (ids != null) {
            new callwebservice().execute();
        }

        if (title != null) {
            new callwebservicesearch().execute();

        }
        super.onResume();

    }

    /**
     * Hashes the string's bytes in the platform default charset and renders the 16-byte digest as
     * 32 lowercase hex characters. If the hash cannot be computed, it returns "".
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // The mask is needed because bytes are signed. For byte -16, toHexString would
                // otherwise give "fffffff0"; with the mask it gives "f0". A byte of 0x0A gives
                // "a", which the loop below pads to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Category load. It sends action "mehendi_design" with the category id and the device hash,
     * then appends one row per element of "data".
     */
    class callwebservice extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            Log.d("mn13", "SErvice Called");
            geturl jsonparser = new geturl();
            // Both loads and the like task use this one endpoint, and the "action" parameter
            // selects the operation.
            String resUrl = getResources().getString(R.string.Category);
            ArrayList<param> param = new ArrayList<param>();
            param.add(new param("action", "mehendi_design"));
            param.add(new param("cat_id", ids));
            param.add(new param("user", deviceid));
            Log.d("mn13", deviceid);
            Log.d("mn13", ids);
            try {
                JSONObject json = jsonparser.makeHttpRequestpost(resUrl, param);
                // A missing "data" array or a missing field in any element throws JSONException.
                // That ends the loop and returns "error", so onPostExecute sets no adapter.
                JSONArray Jarray = json.getJSONArray("data");
                Log.e("mn13", "" + Jarray.toString());
                for (int i = 0; i < Jarray.length(); i++) {
                    Log.d("JsonData", Jarray.toString());

                    JSONObject object = Jarray.getJSONObject(i);
                    String iid = object.getString("id");
                    String topic = object.getString("title");
                    String image = object.getString("img");
                    String likes = object.getString("likes");
                    String user = object.getString("user");
                    String postedBy = object.getString("posted_by");

                    ListData.add(topic);
                    img1.add(image);
                    cid.add(iid);
                    liker.add(likes);
                    posted_by.add(postedBy);
                    // A row is marked liked when the server's "user" field equals this device's
                    // hash. The adapter uses this flag to decide between like and unlike.
                    if (user.equals(deviceid))
                        liked.add("Yes");
                    else
                        liked.add("No");

                    String first;
                    // The capitalised value is only logged; an empty title logs "".
                    first = topic.substring(0, Math.min(1, topic.length())).toUpperCase();
                    String rest = topic.substring(Math.min(1, topic.length()));
                    first = first + rest;
                    Log.e("mm", first);
                }
                return "valid";
            } catch (Exception e) {
                e.printStackTrace();
                return "error";

            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog was created and shown in onPreExecute. Both callbacks run on the UI
            // thread, so the field is shared between them without locking.
            progressDialog.dismiss();
            // Only "error" skips binding. Every successful run installs a new adapter over the
            // lists, which hold the rows of every load since the last resume.
            if (!result.equals("error")) {
                try {
                    foldableListLayout.setAdapter(new Category_detailAdapter(Category_detail.this, img1, ListData, posted_by, liker, cid,liked));
                } catch (Exception e) {
                    Log.e("msgsdsfdsdsd", e.toString());
                }

            }


        }

        /**
         * This dialog belongs to this task instance, so each execution has its own.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            try {
                progressDialog = new ProgressDialog(Category_detail.this);
                progressDialog.setMessage("Loading");
                // The category load's dialog can be dismissed by touching outside it, while the
                // search load's cannot.
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Search load. It sends action "search" with the title and the device hash, and fills the same
     * lists in the same way as the category load.
     */
    class callwebservicesearch extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            geturl jsonparser = new geturl();
            String resUrl = getString(R.string.Category);
            ArrayList<param> param = new ArrayList<param>();
            param.add(new param("action", "search"));
            param.add(new param("title", title));
            param.add(new param("user", deviceid));

            try {
                JSONObject json = jsonparser.makeHttpRequestpost(resUrl, param);
                JSONArray Jarray = json.getJSONArray("data");
                Log.e("mn13 search json", Jarray.toString());
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    String topic = object.getString("title");
                    String iid = object.getString("id");
                    String postedBy = object.getString("posted_by");
                    String likes = object.getString("likes");
                    String user = object.getString("user");
                    String image = object.getString("img");
                    ListData.add(topic);
                    img1.add(image);
                    liker.add(likes);
                    posted_by.add(postedBy);
                    cid.add(iid);
                    Log.d("nik",title+"hgj"+cid);
                    if (user.equals(deviceid))
                        liked.add("Yes");
                    else
                        liked.add("No");
                }
                return "valid";
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mn13 exeption", "" + e.getMessage());
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            Log.d("mn13 result", result);
            // Unlike the category load, this call is not wrapped in a try, so an exception from
            // the adapter or the layout propagates.
            if (!result.equals("error")) {
                foldableListLayout.setAdapter(new Category_detailAdapter(Category_detail.this, img1, ListData, posted_by, liker, cid,liked));
            }


        }

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            try {
                progressDialog = new ProgressDialog(Category_detail.this);
                progressDialog.setMessage("Loading");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    //interstial Ads

    private void adInterstitialAd_config() {
        // Create the interstitial.
        iad = new InterstitialAd(this);
        // The ad unit id comes from resources. The listener set below requests a new ad each time
        // one is closed, so a loaded ad is ready for the next display.
        iad.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Create ad request.

        requestNewInterstitial();

        // Set the AdListener.
        iad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }

    private void requestNewInterstitial() {

        String devicesid = md5(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();

        // "TEST" builds a request with the hashed device id and a second id registered as test
        // devices, and "ON" builds a plain request. Any other value loads no ad at all.
        if (getString(R.string.adtype).equals("TEST")) {
            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(devicesid).addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            iad.loadAd(adRequest1);
        } else if (getString(R.string.adtype).equals("ON")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            iad.loadAd(adRequest);
        }
    }

    /**
     * Request code passed to requestPermissions. The grant results come back to the activity
     * tagged with it.
     */
    public static final int PERMISSION_ALL = 200;
    /**
     * Returns true below API 23, or when the context or the array is null. Otherwise it returns
     * false at the first permission that is not granted. For example, if WRITE is granted and READ
     * is denied, it stops at READ and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
