/*
 * A live wallpaper that paints its whole surface black and repaints every 500 ms while visible.
 * Each engine owns a Handler and one Runnable. drawBlackFrame draws and then reschedules that
 * Runnable only while visible. Hiding, losing the surface or destroying the engine removes any
 * pending run.
 */
package com.obriria.weldalio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class WallService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ClearEngine();
    }

    final class ClearEngine extends Engine {
        /**
         * Bound to the looper of the thread that builds the engine, so the scheduled redraws run
         * on that thread.
         */
        private final Handler handler = new Handler();
        private final Runnable drawTask = new Runnable() {
            public void run() {
                drawBlackFrame();
            }
        };
        /**
         * Read by drawBlackFrame to decide whether to schedule the next repaint.
         */
        private boolean visible = false;

        private ClearEngine() {
        }

        public final void onVisibilityChanged(boolean isVisible) {
            this.visible = isVisible;
            if (isVisible) {
                this.drawBlackFrame();
            } else {
                handler.removeCallbacks(drawTask);
            }
        }

        public final void onSurfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
            this.drawBlackFrame();
        }

        public final void onSurfaceDestroyed(SurfaceHolder surfaceholder) {
            super.onSurfaceDestroyed(surfaceholder);
            // Clearing the flag keeps a redraw already running from scheduling another.
            visible = false;
            handler.removeCallbacks(drawTask);
        }

        public final void onDestroy() {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(drawTask);
        }

        // Fills the surface with black and repeats every 500 ms while visible
        private void drawBlackFrame() {
            SurfaceHolder surfaceholder = this.getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null, for example before the surface is ready; nothing is
                // drawn then, but rescheduling below still runs.
                if ((canvas = surfaceholder.lockCanvas()) != null) {
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), paint);
                }
            } finally {
                if (canvas != null) {
                    surfaceholder.unlockCanvasAndPost(canvas);
                }
            }

            // Removing first keeps at most one redraw pending, even when a surface change and a
            // scheduled run both reach this point.
            this.handler.removeCallbacks(this.drawTask);
            if (this.visible) {
                this.handler.postDelayed(this.drawTask, 500L);
            }
        }
    }
}
