/*
 * Persists price-path JSON strings under their price keys in the private preferences file
 * "gm_price_paths" through one shared editor, as a lazily created singleton. The constructor tries
 * to open the file from the application context, and ensurePrefsReady retries before every read or
 * write, so a missing context only postpones storage and each call does nothing while none is
 * available. Writes use apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences storage for price paths
 */
public class PricePathsSpUtil {

    /**
     * volatile so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile PricePathsSpUtil instance;
    /**
     * Both stay null until a context is available; ensurePrefsReady sets them together.
     */
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    public static PricePathsSpUtil getInstance() {
        if (instance == null) {
            synchronized (PricePathsSpUtil.class) {
                if (instance == null) {
                    instance = new PricePathsSpUtil();
                }
            }
        }
        return instance;
    }
    public final void removePricePath(final String key) {
        // The whole method holds the instance lock, which also guards the editor shared with
        // savePricePath.
        synchronized (this) {
            if (key == null) {
                WMLogUtil.e("GmPricePathsSpUtil removePricePath: key is null");
                return;
            }
            if (!ensurePrefsReady()) {
                return;
            }

            // Removing a missing key does nothing; apply() also commits any edits still pending on
            // the shared editor.
            prefsEditor.remove(key);
            prefsEditor.apply();
            WMLogUtil.d("GmPricePathsSpUtil removePricePath success: key=" + key);
        }
    }
    /**
     * Save a specific price path to SharedPreferences
     * 
     * @param key price key
     * @param pricePath price path
     */
    public final void savePricePath(String key, String pricePath) {
        // A null key or value is logged and nothing is written.
        if (key == null || pricePath == null) {
            WMLogUtil.e("GmPricePathsSpUtil savePricePath: key or value is null");
            return;
        }
        if (!ensurePrefsReady()) {
            return;
        }

        // Holds the lock only for the put and apply, so the shared editor is never used by two
        // threads at once.
        synchronized (this) {
            // Save price
            prefsEditor.putString(key, pricePath);
            prefsEditor.apply();
        }
        WMLogUtil.d("GmPricePathsSpUtil savePricePath success: key=" + key + ", value=" + pricePath);
    }

    private PricePathsSpUtil() {
        // Uses the application context so the singleton does not hold on to a shorter-lived
        // context.
        Context context = WindMillAd.sharedAds().getContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context == null) {
            WMLogUtil.e("GmPricePathsSpUtil GmPricePathsSpUtil: context is null in constructor");
            return;
        }

        // Get SharedPreferences instance
        sharedPrefs = context.getSharedPreferences("gm_price_paths", Context.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
    }

    /**
     * Returns true at once once set up; otherwise reopens the file under the same lock that guards
     * the editor.
     */
    private boolean ensurePrefsReady() {
        synchronized (this) {
            if (sharedPrefs != null && prefsEditor != null) {
                return true;
            }

            Context context = WindMillAd.sharedAds().getContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context == null) {
                WMLogUtil.e("GmPricePathsSpUtil GmPricePathsSpUtil: context is null");
                return false;
            }

            sharedPrefs = context.getSharedPreferences("gm_price_paths", Context.MODE_PRIVATE);
            prefsEditor = sharedPrefs.edit();

            return sharedPrefs != null && prefsEditor != null;
        }
    }

    /**
     * Get all price paths from SharedPreferences
     * 
     * @return Map containing all price paths
     */
    public final Map<String, String> getAllPricePaths() {
        if (!ensurePrefsReady()) {
            return new HashMap<>();
        }

        // getAll returns a snapshot that must not be modified, so entries are copied into a new
        // map below.
        Map<String, ?> allPrefs = sharedPrefs.getAll();
        Map<String, String> result = new HashMap<>();
        
        for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
            // Non-string values are dropped, so only strings reach initPricePathsFromSp.
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }

        WMLogUtil.d("GmPricePathsSpUtil getAllPricePaths success: count=" + result.size());

        return result;
    }
}
