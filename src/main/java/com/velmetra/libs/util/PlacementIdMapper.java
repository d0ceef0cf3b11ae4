package com.velmetra.libs.util;

/**
 * Maps the app's ids (app id and placement ids) to the ids the mediation SDK knows. The ids are
 * the same on both sides, so the mapping keeps them.
 */
public final class PlacementIdMapper {
    private PlacementIdMapper() {
    }

    /**
     * Returns the same reference, so null in gives null out and no id is ever rewritten.
     */
    public static String map(String id) {
        return id;
    }
}
