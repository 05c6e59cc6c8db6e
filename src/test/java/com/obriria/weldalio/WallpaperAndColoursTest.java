/*
 * Checks the live wallpaper and ColorUtils. The wallpaper test finds WallService through the
 * package manager by the wallpaper action, then drives its engine by hand: it forces drawing on,
 * switches visibility and advances the main looper while counting the rects drawn on the canvas
 * the surface hands out. The colour test pins exact ARGB results for chosen inputs, so any change
 * in rounding or clamping fails it.
 */
package com.obriria.weldalio;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.color.ColorUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** The black live wallpaper (registration, 500 ms frame loop) and app.color.ColorUtils. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAndColoursTest {

    @Test
    public void registeredWallpaperDrawsBlackEvery500msWhileVisible() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals("android.permission.BIND_WALLPAPER", found.get(0).serviceInfo.permission);
        // Building WallpaperInfo parses the service's wallpaper meta-data and throws if it is
        // missing or malformed, so this also checks that resource.
        assertEquals(WallService.class.getName(), new WallpaperInfo(app, found.get(0)).getServiceName());

        WallpaperService.Engine engine = Robolectric.buildService(WallService.class).create().get().onCreateEngine();
        // The system allows drawing once the wallpaper's surface exists.
        Field drawing = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
        // mDrawingAllowed is a private framework field, hence setAccessible; if the field is
        // absent, the test fails with NoSuchFieldException.
        drawing.setAccessible(true);
        drawing.setBoolean(engine, true);
        engine.onVisibilityChanged(true);
        // The surface hands out the same canvas, so its paint history already holds the frame
        // drawn on becoming visible and gathers the later ones.
        Canvas canvas = engine.getSurfaceHolder().getSurface().lockCanvas(null);
        engine.getSurfaceHolder().getSurface().unlockCanvasAndPost(canvas);
        ShadowCanvas frames = shadowOf(canvas);
        assertEquals(1, frames.getRectPaintHistoryCount());
        assertEquals(Color.BLACK, frames.getDrawnRect(0).paint.getColor());
        // Frames fall at 0, 500 and 1000 ms. After 499 ms there is still one; 1000 ms more reaches
        // 1499 ms and adds two, giving 3.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(1, frames.getRectPaintHistoryCount());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(3, frames.getRectPaintHistoryCount());

        // Hiding must drop the pending frame; with nothing queued, the next task time is zero.
        engine.onVisibilityChanged(false);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // Showing again draws frame four at once; onDestroy must stop the loop, so five more
        // seconds add none.
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(4, frames.getRectPaintHistoryCount());
    }

    @Test
    public void colourMathsFollowsItsComments() {
        assertEquals(0xFF000000, ColorUtils.xyzToRgb(0, 0, 0));
        assertEquals(0xFFFFFFFF, ColorUtils.xyzToRgb(95.047, 100, 108.883)); // D65 white
        assertEquals(0xFF7C7C7C, ColorUtils.xyzToRgb(19.0094, 20, 21.7766)); // 20 % grey: power curve
        assertEquals(0xFF070707, ColorUtils.xyzToRgb(0.190094, 0.2, 0.217766)); // 0.2 %: linear part
        assertEquals(0xFFFF000C, ColorUtils.xyzToRgb(80, 20, 0)); // out of gamut: clamped

        // Ratios 0 and 1 return either colour unchanged. Halfway from 0 to 0xFF is 127.5, which
        // comes out 0x7F in every channel, so the result is rounded down.
        assertEquals(0x10203040, ColorUtils.blendColors(0x10203040, -1, 0f));
        assertEquals(-1, ColorUtils.blendColors(0x10203040, -1, 1f));
        assertEquals(0x7F7F7F7F, ColorUtils.blendColors(0, -1, 0.5f));

        assertEquals(0xFF80007F, ColorUtils.compositeColors(0x80FF0000, 0xFF0000FF));
        assertEquals(0xC0FE0000, ColorUtils.compositeColors(0x80FF0000, 0x80FF0000));
        // Two zero-alpha colours give 0 rather than an exception.
        assertEquals(0, ColorUtils.compositeColors(0x00FF0000, 0x000000FF));

        // Only the top byte changes; 0..255 is allowed, so 256 and -1 both throw.
        assertEquals(0x80112233, ColorUtils.setAlpha(0xFF112233, 0x80));
        assertEquals("alpha must be between 0 and 255.",
                assertThrows(IllegalArgumentException.class, () -> ColorUtils.setAlpha(0, 256)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> ColorUtils.setAlpha(0, -1));
    }
}
