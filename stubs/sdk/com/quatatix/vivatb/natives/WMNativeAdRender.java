// Stand-in for the mediation SDK (com.quatatix.vivatb): the app's renderer of a native ad into its own layout.
package com.quatatix.vivatb.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender<T extends WMNativeAdData> {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, T adData);
}
