/*
 * Lists the favourite design titles stored in the local SQLite table Mehendifav and lets the user
 * clear them all, share them as one text message, or tap one to look it up on a server and open
 * its detail screen. onCreate opens db, binds views, loads ads and fills fav before the adapter
 * and click listeners are attached, so every handler shares fav, adapter and db. A tap stores the
 * title in se_name, and the background search returns its match through mehendi.
 */
package com.raldera.mehendidesigns;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToList extends AppCompatActivity {
	ListView list;
	Button clear, whatsapp;
	ArrayList<String> fav;
	ArrayAdapter<String> adapter;
	String mehendi;
	SQLiteDatabase db;
	String seahid = null;
	private AdView mAdView;
	private String se_name;
	TextView empty_addtolist;

	/**
	 * Returns the lowercase 32-character hex digest of the string's default-charset bytes, padding
	 * each byte to two digits (0x0A becomes "0a"); any exception gives an empty string.
	 */
	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF maps negative bytes to 0–255, e.g. byte -1 becomes "ff"
				// instead of "ffffffff".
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtolist);
		// Kept open for the click handlers and closed in onDestroy.
		db=openOrCreateDatabase("names", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		bindcontrol();
		ad_configuration();
		fav = new ArrayList<String>();
		// Only the namef column is read, in table order; each row becomes one list entry,
		// duplicates included.
		Cursor c=db.rawQuery("Select namef from Mehendifav", null);
		String selectedItem;
		Log.e("result", c.toString());
		while (c.moveToNext()) {
			selectedItem = c.getString(0);
			Log.e("selected item", c.getString(0));
			fav.add(selectedItem);
		}
		c.close();

		adapter = new ArrayAdapter<String>(AddToList.this, android.R.layout.simple_list_item_1, fav);
		list.setAdapter(adapter);
		sendActivityName();
		clickevents();
	}

	private void sendActivityName() {
		Tracker t = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		t.setScreenName("Activity " + "Add to list");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void ad_configuration() {
		mAdView = findViewById(R.id.ad_view);
		// The adtype resource picks the mode: TEST registers a fixed device id plus this device's
		// uppercase hashed Android ID as test devices, ON requests normal ads, and any other value
		// loads no ad.
		if (getString(R.string.adtype).equals("TEST")) {
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			String AndroidIdMD5 = md5(android_id).toUpperCase();
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.addTestDevice(AndroidIdMD5)
					.build();
			mAdView.loadAd(adRequest);
		} else if (getString(R.string.adtype).equals("ON")) {
			AdRequest adRequest = new AdRequest.Builder().build();

			mAdView.loadAd(adRequest);

		}
	}

	public void bindcontrol() {

		list = findViewById(R.id.AddToList);
		clear = findViewById(R.id.clear);
		whatsapp = findViewById(R.id.whatsapp);
		empty_addtolist = findViewById(R.id.empty_addtolist);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_arrow_back);
		getSupportActionBar().setTitle("Favourite Designs");
	}

	public void clickevents() {

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {								se_name = fav.get(position);

				// se_name must be set before execute because doInBackground reads it as the search
				// title.
				new callwebservice().execute();

			}
		});


		clear.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// An empty list only shows a toast; otherwise the list in memory, the view and
				// every Mehendifav row are cleared.
				if(fav.size()==0){
					Toast.makeText(AddToList.this,"No Record for clear.",Toast.LENGTH_SHORT).show();
				}
				else {
					fav.clear();
					adapter.clear();
					adapter.notifyDataSetChanged();

					db.execSQL("delete from Mehendifav");

				}
			}
		});
		whatsapp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (fav.size()==0){
					Toast.makeText(AddToList.this,"No Designs to share", Toast.LENGTH_SHORT).show();
				}
				else {
					String mehendi = "";
					// Titles are joined with newlines and no leading separator, e.g. [A, B, C]
					// becomes "A\nB\nC".
					for (int i = 0; i < fav.size(); i++) {

						if (mehendi =="") {
							mehendi = fav.get(i);
						} else {
							mehendi +=  "\n" +fav.get(i);
						}
					}
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					// The header runs straight into the joined titles, followed by the store link
					// on its own line.
					String sAux = "Favourite Designs:"+mehendi+"\n" ;
					sAux = sAux + "https://play.google.com/store/apps/details?id=com.raldera.mehendidesigns";
					sendIntent.putExtra(Intent.EXTRA_TEXT, sAux + "\n");
					startActivity(Intent.createChooser(sendIntent, "Share via"));
				}
			}
		});
	}


	/**
	 * Runs the title search off the UI thread: onPreExecute shows a progress dialog,
	 * doInBackground posts action=search with se_name to the Category URL and leaves the match in
	 * mehendi, and onPostExecute dismisses the dialog and then opens the detail screen or shows a
	 * toast.
	 */
	class callwebservice extends AsyncTask<String, Void, String> {
		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... arg0) {

			String search_url = getString(R.string.Category);

			ArrayList<param> params = new ArrayList<param>();

			params.add(new param("action", "search"));
			params.add(new param("title", se_name));
			try {
				// Any failure here, such as a network error, a missing data key or an entry
				// without a title, is caught and returned as "error".
				JSONObject json = new geturl().makeHttpRequestpost(search_url, params);
				JSONArray ja = json.getJSONArray("data");
				Log.e("mn13", ja.toString());
				// Only the last entry's title is kept; an empty array leaves mehendi null.
				mehendi = null;
				for (int i = 0; i < ja.length(); i++) {
					JSONObject c = ja.getJSONObject(i);
					mehendi = c.getString("title");
				}

			} catch (Exception e) {
				e.printStackTrace();
				return "error";
			}
			return "valid";
		}


		@Override
		protected void onPostExecute(String v) {
			progressDialog.dismiss();
			// After an error the dialog is only dismissed; the user gets no message.
			if (v.equals("error")) {

			} else {
				seahid = mehendi;
				// seahid is null when this search found no design.
				if (seahid != null) {
					Intent i = new Intent(AddToList.this, Category_detail.class);

					// Category_detail receives the title the server returned, which can differ
					// from the tapped one, under the key "title".
					i.putExtra("title", mehendi);

					startActivity(i);

				} else {
					Toast.makeText(AddToList.this, "No Data Found", Toast.LENGTH_SHORT).show();

				}
			}
		}


		@Override
		protected void onPreExecute() {
			try {
				progressDialog = new ProgressDialog(AddToList.this);
				progressDialog.setMessage("Loading");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();


			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the db opened in onCreate, so no handler may run a query after this point.
		db.close();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}
}
