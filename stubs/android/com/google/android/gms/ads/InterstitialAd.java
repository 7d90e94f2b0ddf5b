/*
 * Stand-in for the InterstitialAd of Google's mobile ads SDK, which is not served here: takes a
 * unit id, a listener and requests, and never fills, so it never shows or closes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", adUnitId + " requested (stand-in, no fill): " + request);
    }
}
