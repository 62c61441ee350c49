/*
 * Robolectric tests that drive the wallpaper engine by hand and check the falling-flower animation
 * through the service's flower position fields and the pixels painted into a bitmap. Setup gives
 * the engine a surface holder that paints into that bitmap, so each frame, whether from draw or
 * from a posted task, lands there. Tests set flower positions directly, call draw and read the
 * positions back. One test toggles a checkbox on the Setting screen and checks that the engine
 * obeys the shared preference.
 */
package com.draronor.livewallpaper.godlivewallpaper.vq3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.ListView;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GodLiveWallpaperServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private GodLiveWallpaperService service;
    private GodLiveWallpaperService.MyWallpaperEngine engine;
    private Bitmap screen;

    /** An unattached engine gets no canvas here, so the test hands it a holder drawing on a bitmap. */
    @Before
    public void startEngine() throws Exception {
        service = Robolectric.setupService(GodLiveWallpaperService.class);
        engine = (GodLiveWallpaperService.MyWallpaperEngine) service.onCreateEngine();
        screen = Bitmap.createBitmap(GodLiveWallpaperService.width,
                GodLiveWallpaperService.height, Bitmap.Config.ARGB_8888);
        // The framework Engine keeps its holder in this private field, so it is replaced by
        // reflection; if the field is missing, every test fails in setup.
        Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        holder.set(engine, new BaseSurfaceHolder() {
            @Override
            public void onUpdateSurface() {
            }

            @Override
            public void onRelayoutContainer() {
            }

            @Override
            public boolean onAllowLockCanvas() {
                return true;
            }

            @Override
            public void setKeepScreenOn(boolean screenOn) {
            }

            @Override
            public boolean isCreating() {
                return false;
            }

            @Override
            public Canvas lockCanvas() {
                // A new canvas over the same bitmap on each lock, and unlockCanvasAndPost posts
                // nothing, so each frame's pixels stay readable afterwards.
                return new Canvas(screen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        });
    }

    @Test
    public void registeredWallpaperDrawsFallingFlowersWhileVisible() throws Exception {
        // Built from the first service that answers the wallpaper intent; WallpaperInfo parses its
        // meta-data, which must name Setting.
        WallpaperInfo info = new WallpaperInfo(context, context.getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE),
                        PackageManager.GET_META_DATA).get(0));
        assertEquals(Setting.class.getName(), info.getSettingsActivity());

        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] before = positions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));

        // The step of each of flowers 1 to 9: after 5 ms each has moved down by exactly its own
        // step, e.g. flower 1 by 4 and flower 6 by 1.
        int[] steps = {4, 2, 3, 4, 2, 1, 3, 4, 2};
        int[] after = positions();
        for (int i = 0; i < 9; i++) {
            assertEquals(before[i] + steps[i], after[i]);
        }
        assertEquals(colour(R.drawable.bg1), screen.getPixel(0, 0));
        // Sampled 4 pixels above flower1Y because the frame painted flower 1 before moving it by
        // its step of 4.
        assertEquals(colour(R.drawable.f1),
                screen.getPixel(service.flower1X + 12, service.flower1Y - 4 + 12));
        // An offset change draws a frame at once, so flower 1 has now moved twice: before + 4 + 4.
        engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 10, 0);
        assertEquals(before[0] + 8, service.flower1Y);
    }

    @Test
    public void secondWaveStartsOnceFlowerFivePassesMidScreen() {
        // With flower 5 at mid-screen + 35, the first draw moves flower 5 by 2 but leaves flower
        // 11 still; only the next draw moves flower 11, by its step of 3.
        service.flower5Y = GodLiveWallpaperService.height / 2 + 35;
        int start = service.flower11Y;
        engine.draw();
        assertEquals(start, service.flower11Y);
        engine.draw();
        assertEquals(start + 3, service.flower11Y);
    }

    @Test
    public void eachWaveRestartsOnceItsFifthFlowerPassesTheBottom() {
        int top = GodLiveWallpaperService.height / 8;
        // A wave restarts only once its fifth flower is beyond height: flower 5, at exactly
        // height, moves on to height + 2, while flower 15, at height + 1, is reset to top and then
        // moved by 2.
        service.flower5Y = GodLiveWallpaperService.height;
        service.flower15Y = GodLiveWallpaperService.height + 1;
        engine.draw();
        assertEquals(GodLiveWallpaperService.height + 2, service.flower5Y);
        assertEquals(top + 2, service.flower15Y);
        engine.draw();
        assertEquals(top + 2, service.flower5Y);
        // Flower 1 is reset to four spacings of top / 5 above flower 5 and then moved by 4; for a
        // height of 800, top is 100 and flower 1 ends at 100 - 80 + 4 = 24.
        assertEquals(top - 4 * (top / 5) + 4, service.flower1Y);
    }

    @Test
    public void drawingStopsWhenHiddenOrTheSurfaceGoes() {
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        engine.onVisibilityChanged(false);
        // Zero means nothing is pending, so hiding removed the frame that had been posted.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        engine.onSurfaceDestroyed(null);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void flowerCheckboxStopsAndRestartsTheFlowers() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        ListView list = setting.getListView();

        // Row 1 of the settings list is the flower checkbox; each click flips it and writes
        // flowerShow.
        list.performItemClick(null, 1, 0);
        int[] stopped = positions();
        engine.draw();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("flowerShow", true));
        // With flowers off, a draw moves none of them and paints background where flower 1 sits.
        assertArrayEquals(stopped, positions());
        assertEquals(colour(R.drawable.bg1),
                screen.getPixel(service.flower1X + 12, service.flower1Y + 12));

        list.performItemClick(null, 1, 0);
        engine.draw();
        assertNotEquals(stopped[0], service.flower1Y);
    }

    /**
     * Reads flower1Y to flower9Y, the first wave only, by building each field name; a missing
     * field is turned into an AssertionError, so the test fails.
     */
    private int[] positions() {
        int[] y = new int[9];
        try {
            for (int i = 0; i < 9; i++) {
                y[i] = GodLiveWallpaperService.class.getDeclaredField("flower" + (i + 1) + "Y")
                        .getInt(service);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return y;
    }

    /**
     * Samples (12, 12), the offset the tests add to flower positions.
     */
    private int colour(int drawable) {
        return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(12, 12);
    }
}
