package com.velmetra.openads;

import com.velmetra.openads.domain.HJAdDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the placement strategies fetched from the ad config service (HttpClient.postConfig) and the
 * count of reward shows since the last chained ad.
 */
public class HJStorage {
    /**
     * Created eagerly, so every caller shares one store for the life of the process.
     */
    private static final HJStorage mInstance = new HJStorage();
    public int countPointsShow;
    private final Map<String, HJAdDto> strategies = new HashMap<>();

    public static HJStorage getInstance() {
        return mInstance;
    }

    /**
     * Null for a placement the last config answer did not contain.
     */
    public synchronized HJAdDto getStrategy(String placementId) {
        return strategies.get(placementId);
    }

    /** Replaces the stored strategies with a fresh answer of the config service. */
    public synchronized void setStrategies(List<HJAdDto> list) {
        // Cleared first, so placements missing from the new answer no longer have a strategy.
        strategies.clear();
        // A null answer leaves no strategies at all; a repeated placementId keeps the last entry.
        if (list != null) {
            for (HJAdDto dto : list) {
                strategies.put(dto.getPlacementId(), dto);
            }
        }
    }
}
