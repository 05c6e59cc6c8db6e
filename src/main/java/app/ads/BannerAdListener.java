/*
 * Banner load listener that collapses its container when a load fails, then passes the error on to
 * the base AdListener.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener
{

    /**
     * Container given by BannerAdLoader, the same frame the banner view is added to.
     */
    public final FrameLayout bannerLayout;
    
    public BannerAdListener(FrameLayout framelayout)
        {
        super();
        bannerLayout = framelayout;
        }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // Hides the container so a failed load leaves no blank banner space.
        if(bannerLayout.getVisibility() == View.VISIBLE)
            bannerLayout.setVisibility(View.GONE);
        super.onAdFailedToLoad(loadAdError);
    }
}
