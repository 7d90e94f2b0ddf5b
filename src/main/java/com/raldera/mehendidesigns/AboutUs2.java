/*
 * Shows an About screen with an up arrow that closes it, a year label taken from today's date and
 * a version label taken from the installed package's versionName.
 */
package com.raldera.mehendidesigns;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AboutUs2 extends AppCompatActivity {
	TextView Year, version;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us2);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("About Us");
		getSupportActionBar().setIcon(R.drawable.ic_arrow_back);
		Year = findViewById(R.id.year);
		Date today = Calendar.getInstance().getTime();

		String v = "";
		try {
			// Looks up this app's own package; if NameNotFoundException is thrown, v stays empty
			// and the label reads just "Version ".
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			v = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

		String formattedDate = formatter.format(today);
		// The dd-MMM-yyyy pattern gives three dash-separated fields (day, month abbreviation,
		// year), so index 2 is the four-digit year.
		String year = formattedDate.split("-")[2];
		Year.setText(" " + year);
		version = findViewById(R.id.version);
		version.setText("Version " + v);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's up arrow arrives as android.R.id.home; finishing pops this screen
			// off the back stack.
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
