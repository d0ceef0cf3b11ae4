package com.velmetra.libs.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Caps ad shows: isLimited(activity, maxShows, windowSeconds) is true once maxShows shows of that
 * cap fall within the last windowSeconds; otherwise it counts this show and returns false.
 */
public final class ShowLimiter {
    private ShowLimiter() {
    }

    /**
     * The key holds both limits, so caps with different maxShows or windowSeconds count apart.
     * Example, 3 shows per 60 s: shows at 0 s, 20 s and 40 s are stored; at 50 s all three fall in
     * the window and it returns true; at 61 s the 0 s entry is 61 000 ms old (not under 60 000),
     * so two remain and this show is counted. With maxShows 0 it is always true and nothing is
     * stored.
     */
    public static synchronized boolean isLimited(Activity activity, int maxShows, int windowSeconds) {
        SharedPreferences prefs = activity.getSharedPreferences("Ads_Show_hj", Context.MODE_PRIVATE);
        String key = "shows_" + maxShows + "_" + windowSeconds;
        long now = System.currentTimeMillis();
        List<String> recent = new ArrayList<>();
        // An empty or missing value splits into one empty string, which the isEmpty check skips.
        for (String time : prefs.getString(key, "").split(",")) {
            // The long multiply keeps large windows from overflowing int, e.g. 3 000 000 s is 3
            // 000 000 000 ms.
            if (!time.isEmpty() && now - Long.parseLong(time) < windowSeconds * 1000L) {
                recent.add(time);
            }
        }
        // A refused show is not recorded, and expired entries stay stored until the next counted
        // show rewrites the list.
        if (recent.size() >= maxShows) {
            return true;
        }
        recent.add(String.valueOf(now));
        // The read and write run under the class lock, so two calls in one process can't both pass
        // the last free slot.
        prefs.edit().putString(key, TextUtils.join(",", recent)).apply();
        return false;
    }

    /** A splash can't be shown into a missing container or for an activity that is going away. */
    public static boolean isSplashBlocked(Activity activity, ViewGroup container) {
        // Short-circuit order matters: isFinishing is only called once activity is known to be
        // non-null.
        return activity == null || activity.isFinishing() || container == null;
    }
}
