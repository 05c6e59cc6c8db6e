package app.weldalio.ui;

import android.view.ViewTreeObserver;

import com.obriria.weldalio.MainActivity;

/**
 * Scroll listener that applies a parallax translation effect
 * to the app layout based on card scroll position.
 */
public final class ScrollTranslationListener implements ViewTreeObserver.OnScrollChangedListener {

    public final MainActivity activity;

    public ScrollTranslationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        // The scroll is clamped to the range 0 to the layout height, then halved. On a 400 px
        // layout, a 300 px scroll moves it 150 px, and anything past 400 stays at 200.
        int offset = Math.min(Math.max(activity.cardScroll.getScrollY(), 0), activity.appLayout.getHeight());
        activity.appLayout.setTranslationY(offset / 2.0f);
    }
}
