// Stand-in for the mediation SDK (com.quatatix.vivatb): what a splash ad reports.
package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

public interface WMSplashAdListener {
    void onSplashAdSuccessPresent(AdInfo adInfo);

    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(WindMillError error, String placementId);

    void onSplashAdFailToPresent(WindMillError error, String placementId);

    void onSplashAdClicked(AdInfo adInfo);

    void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd);
}
