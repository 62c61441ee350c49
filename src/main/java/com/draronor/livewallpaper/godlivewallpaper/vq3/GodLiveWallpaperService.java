/*
 * Runs a live wallpaper that paints a background image scaled to the display and, when enabled,
 * two waves of nine small bitmaps moving down the screen at 1 to 4 pixels per frame. The service's
 * onCreate records the display size in static fields before any engine is made. Each engine
 * decodes the chosen background and the bitmaps, then keeps drawing by posting drawRunner to a
 * Handler while visible. The static bg is shared with Setting, which replaces it when the
 * background choice changes, and draw reads it afresh on every frame. Each wave restarts at the
 * top once its middle bitmap passes the bottom edge.
 */
package com.draronor.livewallpaper.godlivewallpaper.vq3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class GodLiveWallpaperService extends WallpaperService {

    private Bitmap bmp;
    /**
     * Display size in pixels, set in onCreate; static so Setting can scale a new background to the
     * same size.
     */
    public static int width, height;
    /**
     * Positions of the first wave; each X stays fixed until the wave restarts, and each Y grows
     * every frame.
     */
    int flower1X, flower2X, flower3X, flower4X, flower5X, flower6X, flower7X,
            flower8X, flower9X, flower1Y, flower2Y, flower3Y, flower4Y,
            flower5Y, flower6Y, flower7Y, flower8Y, flower9Y;
    /**
     * Positions of the second wave, kept separately so it can restart independently of the first.
     */
    int flower11X, flower12X, flower13X, flower14X, flower15X, flower16X,
            flower17X, flower18X, flower19X, flower11Y, flower12Y, flower13Y,
            flower14Y, flower15Y, flower16Y, flower17Y, flower18Y, flower19Y;
    SharedPreferences prefs;
    /**
     * Background already scaled to width by height; drawn at the origin each frame and swapped by
     * Setting from outside the engine.
     */
    public static Bitmap bg;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // WallpaperService calls onCreate before onCreateEngine, so these are set by the time an
        // engine scales bg.
        width = display.getWidth();
        height = display.getHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public Engine onCreateEngine() {
        return new MyWallpaperEngine();
    }

    class MyWallpaperEngine extends Engine {
        /**
         * part2 turns on the second wave; once set it stays true for the engine's life, since
         * nothing here clears it.
         */
        private boolean visible = true, part2 = false;
        private final Handler handler = new Handler();
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private Bitmap flower1, flower2, flower3, flower4, flower5, flower6,
                flower7, flower8, flower9, flower11, flower12, flower13,
                flower14, flower15, flower16, flower17, flower18, flower19;

        MyWallpaperEngine() {
            // Setting.value must parse to 0..7 to index resId; the static starts at "0" in a new
            // process, so it is read from the stored choice here.
            Setting.value = prefs.getString("wallpaper", "0");
            bmp = BitmapFactory.decodeResource(getResources(),
                    Setting.resId[Integer.parseInt(Setting.value)]);
            // Scaled with filtering off to exactly the display size, so draw can paint it at 0,0
            // to cover the screen.
            bg = Bitmap.createScaledBitmap(bmp, width, height, false);

            flower1 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f1);
            flower2 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f2);
            flower3 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f3);
            flower4 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f4);
            flower5 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f5);
            flower6 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f6);
            flower7 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f7);
            flower8 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f8);
            flower9 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f9);

            // The second wave uses the same drawables in reverse order, f9 down to f1.
            flower11 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f9);
            flower12 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f8);
            flower13 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f7);
            flower14 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f6);
            flower15 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f5);
            flower16 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f4);
            flower17 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f3);
            flower18 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f2);
            flower19 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.f1);

            // Called only after all bitmaps are decoded, because initialImgYPos1 reads flower11's
            // width.
            initialImgYPos();
            initialImgYPos1();

            // Seeds the shared flag from storage; Setting updates it when the checkbox changes.
            Setting.flowerShow = prefs.getBoolean("flowerShow", true);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;

            if (visible) {
                // Starts the drawing loop; draw posts itself again for as long as visible stays
                // true.
                handler.post(drawRunner);

            } else {
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible stops draw from rescheduling itself if a frame is already running.
            this.visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xStep, float yStep, int xPixels, int yPixels) {
            // Redraws at once when the home screen scrolls; positions still advance here, so each
            // scroll event also moves the bitmaps a step.
            draw();
        }

        void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            try {
                // lockCanvas can return null when the surface is not ready, and the frame is then
                // skipped.
                canvas = holder.lockCanvas();

                if (canvas != null) {
                    // Gray fills any area the background does not cover.
                    canvas.drawColor(Color.GRAY);
                    canvas.drawBitmap(bg, 0, 0, null);

                    // flower5 starts lowest in the first wave, so the wave restarts once it is
                    // below the bottom edge, wherever the others have reached.
                    if (flower5Y > height) {
                        initialImgYPos();
                    }
                    if (flower15Y > height) {
                        initialImgYPos1();
                    }
                    // Worked example with height 1920: flower5Y starts at 240 and gains 2 per
                    // frame, so it passes 995 after 378 frames and the second wave starts there.
                    if (flower5Y > height / 2 + 35) {
                        part2 = true;
                    }

                    if (Setting.flowerShow) {
                        canvas.drawBitmap(flower1, flower1X, flower1Y, null);
                        canvas.drawBitmap(flower2, flower2X, flower2Y, null);
                        canvas.drawBitmap(flower3, flower3X, flower3Y, null);
                        canvas.drawBitmap(flower4, flower4X, flower4Y, null);
                        canvas.drawBitmap(flower5, flower5X, flower5Y, null);
                        canvas.drawBitmap(flower6, flower6X, flower6Y, null);
                        canvas.drawBitmap(flower7, flower7X, flower7Y, null);
                        canvas.drawBitmap(flower8, flower8X, flower8Y, null);
                        canvas.drawBitmap(flower9, flower9X, flower9Y, null);
                        // Each bitmap has its own speed in pixels per frame, so the wave spreads
                        // out as it falls.
                        flower1Y += 4;
                        flower2Y += 2;
                        flower3Y += 3;
                        flower4Y += 4;
                        flower5Y += 2;
                        flower6Y += 1;
                        flower7Y += 3;
                        flower8Y += 4;
                        flower9Y += 2;

                        if (part2) {
                            canvas.drawBitmap(flower11, flower11X, flower11Y,
                                    null);
                            canvas.drawBitmap(flower12, flower12X, flower12Y,
                                    null);
                            canvas.drawBitmap(flower13, flower13X, flower13Y,
                                    null);
                            canvas.drawBitmap(flower14, flower14X, flower14Y,
                                    null);
                            canvas.drawBitmap(flower15, flower15X, flower15Y,
                                    null);
                            canvas.drawBitmap(flower16, flower16X, flower16Y,
                                    null);
                            canvas.drawBitmap(flower17, flower17X, flower17Y,
                                    null);
                            canvas.drawBitmap(flower18, flower18X, flower18Y,
                                    null);
                            canvas.drawBitmap(flower19, flower19X, flower19Y,
                                    null);

                            flower11Y += 3;
                            flower12Y += 4;
                            flower13Y += 2;
                            flower14Y += 3;
                            flower15Y += 2;
                            flower16Y += 1;
                            flower17Y += 4;
                            flower18Y += 3;
                            flower19Y += 2;
                        }
                    }
                }
            } finally {
                // Only a canvas that was locked is posted back to the surface.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            // Dropping any pending run first keeps a single chain of frames, even though
            // onOffsetsChanged and onVisibilityChanged also start draw.
            handler.removeCallbacks(drawRunner);
            if (visible) {
                // The next frame is queued 5 ms after this one finishes, so the period is the
                // drawing time plus 5 ms.
                handler.postDelayed(drawRunner, 5L);
            }
        }

        /**
         * Lays out the first wave as a V. Worked example with width 1080 and height 1920: temp 108
         * gives X from 83 to 947 in steps of 108. Then temp 240 puts flower5 at Y 240, flowers 4
         * to 1 at 192, 144, 96 and 48, and flowers 6 to 9 at 216, 192, 168 and 144.
         */
        private void initialImgYPos() {
            int temp = width / 10;
            flower1X = temp - 25;
            flower2X = flower1X + temp;
            flower3X = flower2X + temp;
            flower4X = flower3X + temp;
            flower5X = flower4X + temp;
            flower6X = flower5X + temp;
            flower7X = flower6X + temp;
            flower8X = flower7X + temp;
            flower9X = flower8X + temp;
            temp = height / 8;
            flower5Y = temp;
            flower4Y = flower5Y - temp / 5;
            flower3Y = flower4Y - temp / 5;
            flower2Y = flower3Y - temp / 5;
            flower1Y = flower2Y - temp / 5;
            flower6Y = flower5Y - temp / 5 / 2;
            flower7Y = flower6Y - temp / 5 / 2;
            flower8Y = flower7Y - temp / 5 / 2;
            flower9Y = flower8Y - temp / 5 / 2;
        }

        private void initialImgYPos1() {
            int temp = width / 10;
            // Centres the first bitmap of this wave on width/10 using flower11's own width, unlike
            // the fixed 25-pixel shift of the first wave.
            flower11X = temp - flower11.getWidth() / 2;
            flower12X = flower11X + temp;
            flower13X = flower12X + temp;
            flower14X = flower13X + temp;
            flower15X = flower14X + temp;
            flower16X = flower15X + temp;
            flower17X = flower16X + temp;
            flower18X = flower17X + temp;
            flower19X = flower18X + temp;
            // Same Y pattern as the first wave, with flower15 leading.
            temp = height / 8;
            flower15Y = temp;
            flower14Y = flower15Y - temp / 5;
            flower13Y = flower14Y - temp / 5;
            flower12Y = flower13Y - temp / 5;
            flower11Y = flower12Y - temp / 5;
            flower16Y = flower15Y - temp / 5 / 2;
            flower17Y = flower16Y - temp / 5 / 2;
            flower18Y = flower17Y - temp / 5 / 2;
            flower19Y = flower18Y - temp / 5 / 2;
        }
    }
}
