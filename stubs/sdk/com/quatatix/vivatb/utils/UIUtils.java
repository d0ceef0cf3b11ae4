// Stand-in for the mediation SDK (com.quatatix.vivatb): view helpers.
package com.quatatix.vivatb.utils;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    /** Sets the view's layout width and height in pixels. */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
