/*
 * Shows the stored background choice as the launcher screen's backdrop alongside ads, with a
 * button that sends the user to the system's live wallpaper preview for GodLiveWallpaperService.
 */
package com.draronor.livewallpaper.godlivewallpaper.vq3;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.draronor.adsconfig.AdsConfig;

public class MainActivity extends ActionBarActivity {

    RelativeLayout background;
    Button setwall;
    SharedPreferences prefs;
    AdsConfig adsConfig = new AdsConfig(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is set up before the layout, and the banner only after setContentView, because
        // setAdmobBannerAds looks up adView1 in that layout.
        adsConfig.setStartAppConfig();
        setContentView(R.layout.activity_main);
        adsConfig.setAdmobBannerAds();
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        background = (RelativeLayout) findViewById(R.id.container);
        String value = prefs.getString("wallpaper", "0");
        // The stored string must parse to 0 to 7 to index Setting.resId.
        background.setBackgroundResource(Setting.resId[Integer.parseInt(value)]);

        setwall = (Button) findViewById(R.id.setWallpaper);
        setwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(
                                    MainActivity.this,
                                    GodLiveWallpaperService.class));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    startActivity(intent);
                }
                // The activity closes in both cases once the wallpaper screen is launched.
                finish();
            }
        });
    }

}
