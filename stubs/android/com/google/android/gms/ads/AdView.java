/*
 * Stand-in for the AdView of Google's mobile ads SDK, which is not served here: a banner View
 * that takes a request and never fills.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "ad requested (stand-in, no fill): " + request);
    }
}
