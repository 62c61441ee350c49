package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK's entry point, which is not served here: init only logs the ids.
 */
public class StartAppSDK {

    public static void init(Context context, String accountId, String applicationId,
                            boolean returnAds) {
        Log.i("StartAppSDK", "init " + accountId + " " + applicationId);
    }
}
