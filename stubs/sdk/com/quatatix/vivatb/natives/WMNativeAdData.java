// Stand-in for the mediation SDK (com.quatatix.vivatb): one native ad an adapter loaded.
package com.quatatix.vivatb.natives;

import android.view.View;

public abstract class WMNativeAdData {
    public abstract boolean isExpressAd();

    public abstract View getExpressAdView();

    public abstract void render();

    public abstract void destroy();

    public abstract String getTitle();

    public abstract String getDesc();
}
