package com.quatatix.sigmob;

import android.text.TextUtils;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the extra options a Sigmob request carries: the app's own load options, plus the given
 * extra string when there is one.
 */
public class ExtOptions {

    public static Map<String, Object> build(String extra, WMAdBaseAdapter adapter) {
        // Always a new, non-null map; the adapter's options go in first, so "extra" overrides a
        // same-named key. A null or empty extra adds no key.
        Map<String, Object> options = new HashMap<>();
        if (adapter != null && adapter.getMediaExtraOption() != null) {
            options.putAll(adapter.getMediaExtraOption());
        }
        if (!TextUtils.isEmpty(extra)) {
            options.put("extra", extra);
        }
        return options;
    }
}
