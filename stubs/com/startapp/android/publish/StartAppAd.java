package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK's StartAppAd, which is not served here: logs each load and show
 * instead of fetching or showing an ad. The context may be null.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        Log.i("StartAppAd", "StartApp ad loaded");
    }

    public void showAd() {
        Log.i("StartAppAd", "StartApp ad shown");
    }
}
