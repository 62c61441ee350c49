package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's AdListener, which is not served here: only the callback that the
 * app overrides.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
