/*
 * Robolectric tests for the Setting screen. Picking a background stores it under wallpaper,
 * replaces the service's static bg with a copy scaled to width by height, shows the matching
 * thumbnail as the list icon and shows a StartApp ad. The stored choice survives a reset of
 * Setting.value, in the settings screen and in the service. The interstitial is shown once its
 * load has been reported.
 */
package com.draronor.livewallpaper.godlivewallpaper.vq3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void choosingABackgroundStoresItRescalesTheWallpaperAndChangesTheIcon() {
        Robolectric.setupService(GodLiveWallpaperService.class);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        ListPreference list = (ListPreference) setting.findPreference("bgSetting");

        // Value "5" selects bg6 and thum6, since the entries count from zero.
        list.setValue("5");

        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("wallpaper", null));
        Bitmap bg = GodLiveWallpaperService.bg;
        assertEquals(GodLiveWallpaperService.width, bg.getWidth());
        assertEquals(GodLiveWallpaperService.height, bg.getHeight());
        assertEquals(colour(R.drawable.bg6), bg.getPixel(0, 0));
        assertEquals(colour(R.drawable.thum6),
                ((BitmapDrawable) list.getIcon()).getBitmap().getPixel(0, 0));
        List<ShadowLog.LogItem> startApp = ShadowLog.getLogsForTag("StartAppAd");
        // Only the last StartAppAd message is checked, because a load is logged under the same
        // tag.
        assertEquals("StartApp ad shown", startApp.get(startApp.size() - 1).msg);
    }

    @Test
    public void savedBackgroundIsShownAgainAfterTheProcessRestarts() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("bgSetting", "5").putString("wallpaper", "5").commit();
        // Clearing the static value imitates a new process, so the icon has to come from the
        // stored preferences.
        Setting.value = "0";
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals(colour(R.drawable.thum6), ((BitmapDrawable) setting
                .findPreference("bgSetting").getIcon()).getBitmap().getPixel(0, 0));

        // Reset again before the engine is made, so the service, too, has to rebuild bg from the
        // stored wallpaper choice.
        Setting.value = "0";
        Robolectric.setupService(GodLiveWallpaperService.class).onCreateEngine();
        assertEquals(colour(R.drawable.bg6), GodLiveWallpaperService.bg.getPixel(0, 0));
    }

    @Test
    public void settingsScreenShowsTheInterstitialOnceItHasLoaded() {
        Robolectric.buildActivity(Setting.class).setup();

        // Entry 0 is the request that loadAd logs; entry 1, the show, can only come after the load
        // result posted to the main looper has run, which setup allows.
        assertEquals("interstitial ad shown for admob-interstitial-id",
                ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
    }

    private int colour(int drawable) {
        // Samples (0, 0), whereas the service test samples (12, 12).
        return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(0, 0);
    }
}
