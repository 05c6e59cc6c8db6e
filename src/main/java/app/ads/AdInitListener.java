/*
 * Completion listener passed to MobileAds.initialize; it ignores the status it receives.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener
    implements OnInitializationCompleteListener
    {

        @Override
        public final void onInitializationComplete(InitializationStatus initializationstatus)
        {
        }
    }
