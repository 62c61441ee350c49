/*
 * Preference screen for picking one of eight backgrounds and switching the falling bitmaps on or
 * off, pushing each change straight into the running wallpaper through static fields. The list's
 * value is copied under the "wallpaper" key that MainActivity and the engine read, and a new
 * scaled bitmap replaces GodLiveWallpaperService.bg. The checkbox writes "flowerShow" and sets the
 * static flowerShow. The change listener is registered in onResume and removed in onPause, so it
 * only reacts while this screen is in front, and each handled change also shows a StartApp
 * interstitial.
 */
package com.draronor.livewallpaper.godlivewallpaper.vq3;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.draronor.adsconfig.AdsConfig;

public class Setting extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Index into resId and resThumId, shared with the wallpaper engine; read from the stored
     * "wallpaper" choice in onCreate here and in the engine, and updated in
     * onSharedPreferenceChanged.
     */
    public static String value = "0";
    ListPreference listPreference;
    SharedPreferences prefs;
    private Bitmap bmp;
    /**
     * resId and resThumId are parallel: index i names a full background and its thumbnail.
     */
    public static int[] resId = {R.drawable.bg1, R.drawable.bg2,
            R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8};
    public static int[] resThumId = {R.drawable.thum1, R.drawable.thum2,
            R.drawable.thum3, R.drawable.thum4, R.drawable.thum5,
            R.drawable.thum6, R.drawable.thum7, R.drawable.thum8};

    public static boolean flowerShow;

    AdsConfig adsConfig = new AdsConfig(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStartAppConfig runs first so the StartAppAd used by the listeners below is bound to
        // this activity.
        this.adsConfig.setStartAppConfig();
        addPreferencesFromResource(R.xml.setting);

        this.adsConfig.setAdMobInterstitialAds();

        listPreference = (ListPreference) findPreference("bgSetting");
        // The static value starts at "0" again in a new process, so the icon takes the stored
        // choice.
        value = getPreferenceManager().getSharedPreferences().getString("wallpaper", "0");
        listPreference.setIcon(resThumId[Integer.parseInt(value)]);

        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        CheckBoxPreference checkboxPref = (CheckBoxPreference) getPreferenceManager()
                .findPreference("checkboxPref");

        checkboxPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                // newValue's text is compared, so only the text "true" turns the flag on.
                if (newValue.toString().equals("true")) {
                    flowerShow = true;
                } else {
                    flowerShow = false;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("flowerShow", flowerShow);
                editor.commit();

                adsConfig.setStartAppInterstitialAds();

                // Returning true lets the checkbox save its own key as well.
                return true;
            }
        });
    }

    /**
     * Runs for every changed key, not only the list's, and each time re-reads the list and
     * rebuilds the background. Worked example: list value "3" stores "3", decodes resId[3] and
     * shows resThumId[3].
     */
    @Override
    @SuppressLint("NewApi")
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wallpaper", listPreference.getValue());
        editor.commit();

        value = prefs.getString("wallpaper", "0");
        bmp = BitmapFactory.decodeResource(getResources(),
                resId[Integer.parseInt(value)]);
        // Uses the display size stored by GodLiveWallpaperService.onCreate, so the new image
        // covers the screen the same way the engine's own scaling does.
        GodLiveWallpaperService.bg = Bitmap.createScaledBitmap(bmp,
                GodLiveWallpaperService.width, GodLiveWallpaperService.height,
                false);
        listPreference.setIcon(resThumId[Integer.parseInt(value)]);

        this.adsConfig.setStartAppInterstitialAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
