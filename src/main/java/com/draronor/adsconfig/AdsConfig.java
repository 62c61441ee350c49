/*
 * Wraps the ad calls made by the app's screens around one Activity: an AdMob banner found in that
 * activity's layout, an AdMob interstitial shown once it loads, and a StartApp ad object.
 * setStartAppConfig must rebuild and initialize that object before setStartAppInterstitialAds uses
 * it.
 */
package com.draronor.adsconfig;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.draronor.livewallpaper.godlivewallpaper.vq3.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class AdsConfig {

    public Activity activity = null;
    public AdView adView;
    public StartAppAd startAppAd = new StartAppAd(this.activity);
    private InterstitialAd interstitial;

    public AdsConfig(Activity activity) {
        this.activity = activity;
    }

    public void setAdMobInterstitialAds() {

        interstitial = new InterstitialAd(this.activity);

        interstitial.setAdUnitId(activity.getString(R.string.admob_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        // The listener shows the interstitial as soon as a load completes, so the ad appears
        // without any further call.
        interstitial.setAdListener(new AdListener() {
            @Override

            public void onAdLoaded() {

                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }

        });

    }

    public void setAdmobBannerAds() {
        // Needs the layout with adView1 already set by setContentView, as MainActivity does before
        // calling this.
        this.adView = (AdView) this.activity.findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }

    public void setStartAppConfig() {

        // Replaces the field's StartAppAd with one bound to the activity passed to the
        // constructor.
        this.startAppAd = new StartAppAd(activity);
        StartAppSDK.init(activity, activity.getString(R.string.startapp_account_id), activity.getString(R.string.startapp_application_id), true);
        this.startAppAd.loadAd();
    }

    public void setStartAppInterstitialAds() {
        this.startAppAd.loadAd();
        this.startAppAd.showAd();
    }
}
