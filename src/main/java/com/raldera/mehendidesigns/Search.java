/*
 * Lets the user search designs by title and open a result. onCreate asks for permissions, then
 * bindcontrol finds views and stores an uppercase MD5 hex of the device's ANDROID_ID in deviceid,
 * ad_configuration loads a banner, clickevents attaches listeners and sendActivityName logs a
 * screen view. A search click clears old results, checks the input and connectivity, then runs
 * callwebservice. That task posts the title and deviceid and, on the UI thread, swaps its title
 * list into ListData and a new SerachAdapter. Tapping a row sends that title to Category_detail.
 */
package com.raldera.mehendidesigns;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search extends AppCompatActivity {
	ListView list;
	int i = 0;
	String se_name = null;
	String mehendi ;
	String seahid = null;

	EditText name;
	Button search;
	public static String searchid;
	public static String deviceid;
	boolean isInternetConnection = false;
	ArrayList<String> ListData = new ArrayList<String>();
	private AdView mAdView;
	public static final int PERMISSION_ALL = 200;
	ConnectionDetector cd;
	/**
	 * Returns true without checking below Android M, or when context or permissions is null;
	 * otherwise it returns false as soon as any one permission is not granted.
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

	/**
	 * Hashes the platform-default bytes of s and writes each digest byte as two lowercase hex
	 * digits, so a 16-byte MD5 gives 32 characters; for example, byte 0x0A becomes "a", which is
	 * padded to "0a". Any exception, including a null s, is printed and an empty string is
	 * returned.
	 */
	public final static String md5(final String s) {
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
	 * Uses the window token of the currently focused view, so some view in the activity must hold
	 * focus when this is called.
	 */
	public static void hide(Activity context) {
		InputMethodManager imm = (InputMethodManager) context. getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		String[] PERMISSIONS = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.READ_PHONE_STATE};
		// The request is asynchronous; the setup below runs without waiting for the user's answer.
		if (!hasPermissions(this, PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
		}

		// bindcontrol must run first, since clickevents attaches listeners to the views it finds.
		bindcontrol();
		ad_configuration();
		clickevents();
		sendActivityName();


	}





	public void bindcontrol() {
		name = findViewById(R.id.name_search);
		search = findViewById(R.id.search);

		list = findViewById(R.id.listView1);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_arrow_back);
		getSupportActionBar().setTitle("Search Designs");

		// The background task reads this as the user parameter of each search.
		deviceid = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
	}

	private void ad_configuration() {
		mAdView = findViewById(R.id.ad_view);
		// An adtype of "TEST" loads a request with two test devices, a fixed one and this device's
		// uppercase hashed ANDROID_ID; "ON" loads a normal request; any other value loads no ad.
		if(getString(R.string.adtype).equals("TEST")) {
			String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
			android_id=md5(android_id);
			android_id=android_id.toUpperCase();
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
					addTestDevice(android_id).build();
			mAdView.loadAd(adRequest);
		}
		else
		{
			if (getString(R.string.adtype).equals("ON"))
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		}
	}
	private void sendActivityName()
	{

		// Obtain the shared Tracker instance.

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		Tracker mTracker = application.getDefaultTracker();

		mTracker.setScreenName("Activity " + "Seach");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void clickevents() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long rowId) {
				// ListData is the same list the adapter shows, so position indexes the title on
				// that row.
				seahid = ListData.get(position);
				if (seahid != null) {
					Intent newintent = new Intent(Search.this,
							Category_detail.class);
					newintent.putExtra("title", ListData.get(position));
					startActivity(newintent);
				} else {
					Toast.makeText(Search.this, "No Data Found", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				se_name = name.getText().toString();
				// Results of the previous search are dropped before the input is checked, and the
				// list shown is told so.
				ListData.clear();
				// The cast holds because SerachAdapter is the only adapter ever set on list, and
				// it shows the very list ListData refers to, so the clear above empties it too.
				if (list.getAdapter() != null)
					((SerachAdapter) list.getAdapter()).notifyDataSetChanged();
				// Only an empty string is rejected; input of spaces alone is sent as a search.
				if (se_name.length() == 0) {
					name.setError("Name Cannot be Blank");
					Toast.makeText(Search.this, "Name Cannot be Blank",
							Toast.LENGTH_SHORT).show();
				} else {
					cd = new ConnectionDetector(Search.this);
					isInternetConnection = cd.isConnectingToInternet();
					if (isInternetConnection) {
						// se_name is set above, before execute, and the background thread reads
						// it.
						new callwebservice().execute();
						hide(Search.this);

					} else {
						showAlertDialog(Search.this, "No Internet Connection",
								"You Don,t have Internet connection ", false);

						// The dialog is shown on this activity, which is then finished and started
						// again from its own intent.
						finish();
						startActivity(getIntent());
					}

				}

			}
		});

	}

	/**
	 * The dialog is not cancelable, so its Yes button, which finishes activity, is the only way to
	 * close it.
	 */
	private void showAlertDialog(final Search activity, String title,
			String msg, boolean status) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg).setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						activity.finish();
					}
				});

		alertDialog.create().show();

	}





	/**
	 * Returns "valid", "invalid" for an empty data array, or "error" for any exception; titles is
	 * copied into ListData only on "valid".
	 */
	class callwebservice extends AsyncTask<String, Void, String> {

		ProgressDialog progressDialog;
		// This search's titles, handed to ListData on the UI thread.
		ArrayList<String> titles = new ArrayList<String>();

		@Override
		protected String doInBackground(String... params) {
			String Category = Search.this.getString(R.string.Category);

			try {

				ArrayList<param> pm = new ArrayList<param>();
				pm.add(new param("action", "search"));
				pm.add(new param("title", se_name));
				pm.add(new param("user", deviceid));

				geturl g = new geturl();

				JSONObject json = g.makeHttpRequestpost(Category, pm);

				JSONArray data = json.getJSONArray("data");
				Log.e("mn13 json", data.toString());
				if (data.length() == 0) {
					return "invalid";
				}

				for (int i = 0; i < data.length(); i++) {
					JSONObject object = data.getJSONObject(i);

					String title = object.getString("title");

					// Titles are appended in server order. If a later entry throws, none is shown.
					titles.add(title);

				}
			} catch (Exception e) {
				e.printStackTrace();
				return "error";
			}

			return "valid";
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before branching, so every result closes it; on error
			// nothing else is shown.
			progressDialog.dismiss();
			if (result.equals("error")) {
			} else if (result.equals("invalid")) {
				Toast.makeText(Search.this, "No Data Found", Toast.LENGTH_LONG)
						.show();
			} else {
				// ListData is replaced, not filled, so it and the new adapter share titles; the
				// next search's clear and the row click both rely on that.
				ListData = titles;
				SerachAdapter searchadapter = new SerachAdapter(Search.this,
						ListData);
				list.setAdapter(searchadapter);

			}
		}

		@Override
		protected void onPreExecute() {
			try {

				progressDialog = new ProgressDialog(Search.this);
				progressDialog.setMessage("Loading");

				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
