package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener
{

    public final FrameLayout bannerLayout;
    
    public BannerAdListener(FrameLayout framelayout)
        {
        super();
        bannerLayout = framelayout;
        }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // Hides the container (8 is GONE) so a failed load leaves no blank banner space.
        if(bannerLayout.getVisibility() == 0)
            bannerLayout.setVisibility(8);
        super.onAdFailedToLoad(loadAdError);
    }
}
