/*
 * Robolectric tests for MainActivity. At launch it shows the background that the stored wallpaper
 * preference selects and requests a banner, which AdView logs. Its set-wallpaper button asks to
 * change the live wallpaper to GodLiveWallpaperService and falls back to the live wallpaper
 * chooser when no activity handles that request; both tests of the button expect the activity to
 * finish afterwards.
 */
package com.draronor.livewallpaper.godlivewallpaper.vq3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsTheStoredBackgroundAndRequestsTheBanner() {
        // The stored choice "3" must show bg4, so the choices are counted from zero.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("wallpaper", "3").commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        BitmapDrawable shown = (BitmapDrawable) activity.findViewById(R.id.container)
                .getBackground();
        assertEquals(BitmapFactory.decodeResource(context.getResources(), R.drawable.bg4)
                .getPixel(0, 0), shown.getBitmap().getPixel(0, 0));
        // AdView.loadAd does nothing but log this message, so its presence shows that the activity
        // requested the banner during setup.
        assertEquals("banner ad requested", ShadowLog.getLogsForTag("AdView").get(0).msg);
    }

    @Test
    public void setWallpaperAsksForThisWallpaperAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.setWallpaper).performClick();

        // Robolectric records the started intent instead of opening anything, so its action and
        // its extra can be checked here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals(new ComponentName(context, GodLiveWallpaperService.class),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperOpensTheChooserWhenNothingTakesThisWallpaper() {
        // Makes startActivity fail for any intent that no activity resolves; only the chooser
        // action is registered, so the change request fails and the activity has to fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "chooser";
        chooser.activityInfo.name = "Chooser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.setWallpaper).performClick();

        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
