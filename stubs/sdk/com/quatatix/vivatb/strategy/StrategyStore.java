// Stand-in for the mediation SDK (com.quatatix.vivatb): where the real SDK fetches each placement's
// strategy from its server, this stand-in reads the settings file vivatb/strategy.json on the classpath
// (stubs/data). Shape: {"apps": {appId: {"placements": {placementId: {"adFormat": n, "networks": [AdConfig...]}}}}}.
package com.quatatix.vivatb.strategy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StrategyStore {
    public static final String RESOURCE = "vivatb/strategy.json";
    private static JSONObject apps;

    private StrategyStore() {
    }

    private static synchronized JSONObject apps() {
        if (apps == null) {
            try (InputStream in = StrategyStore.class.getClassLoader().getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    throw new IllegalStateException("missing " + RESOURCE);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                apps = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONObject("apps");
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + RESOURCE + ": " + e.getMessage(), e);
            }
        }
        return apps;
    }

    /** Changes the settings: points one placement of an app (added if new) at the given networks. */
    public static synchronized void putPlacement(String appId, String placementId, JSONObject placement) {
        try {
            JSONObject app = apps().optJSONObject(appId);
            if (app == null) {
                app = new JSONObject().put("placements", new JSONObject());
                apps().put(appId, app);
            }
            app.getJSONObject("placements").put(placementId, placement);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Drops the changes made by putPlacement: the settings file is read again on next use. */
    public static synchronized void reset() {
        apps = null;
    }

    public static boolean hasApp(String appId) {
        return appId != null && apps().has(appId);
    }

    /** The placement's adFormat (1 reward, 2 splash, 4 interstitial, 5 native, 7 banner), or 0 if unknown. */
    public static int formatOf(String appId, String placementId) {
        JSONObject placement = placement(appId, placementId);
        return placement == null ? 0 : placement.optInt("adFormat");
    }

    /** The networks of a placement, in waterfall order; null when the app or placement is unknown. */
    public static List<AdConfig> networks(String appId, String placementId) {
        JSONObject placement = placement(appId, placementId);
        if (placement == null) {
            return null;
        }
        List<AdConfig> list = new ArrayList<>();
        JSONArray networks = placement.optJSONArray("networks");
        for (int i = 0; networks != null && i < networks.length(); i++) {
            list.add(new AdConfig(networks.optJSONObject(i), placement.optInt("adFormat")));
        }
        return list;
    }

    private static JSONObject placement(String appId, String placementId) {
        if (!hasApp(appId) || placementId == null) {
            return null;
        }
        JSONObject placements = apps().optJSONObject(appId).optJSONObject("placements");
        return placements == null ? null : placements.optJSONObject(placementId);
    }
}
