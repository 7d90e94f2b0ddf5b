package com.raldera.mehendidesigns;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the analytics tracker and makes the favourites table.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // AddToList reads and Category_detailAdapter writes the favourites, each assuming the
        // table is there.
        SQLiteDatabase db = openOrCreateDatabase("names", Context.MODE_PRIVATE, null);
        db.execSQL("create table if not exists Mehendifav(namef text)");
        db.close();
    }

    /**
     * The one Tracker of the app, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}
