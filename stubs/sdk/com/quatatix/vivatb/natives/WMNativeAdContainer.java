// Stand-in for the mediation SDK (com.quatatix.vivatb): the view group a native ad is connected to.
package com.quatatix.vivatb.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
