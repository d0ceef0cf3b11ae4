/*
 * Implements a one-argument Kotlin function that maps a "_complete" marker to the video beside it
 * in the same directory. It returns null for markers with no video, so mapNotNull drops them
 * during eviction.
 */
package com.velmetra.libs.ads3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.File;

public final class VideoForMarker extends Lambda implements Function1 {
    public final File directory;

    public VideoForMarker(File directory) {
        super(1);
        this.directory = directory;
    }

    // Pairs a marker with its video; a marker without a video is deleted
    public final AdCacheCleaner.CachedVideo toCachedVideo(File marker) {
        File videoDiskCache = this.directory;
        String name = marker.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Strips the suffix to find the video; for example, marker "clip.mp4_complete" pairs with
        // "clip.mp4".
        File instance = new File(videoDiskCache, StringsKt.removeSuffix(name, "_complete"));
        AdCacheCleaner.CachedVideo cachedVideo;
        if (!instance.isFile()) {
            // Deleting the orphan marker here means the second pass in evictCachedVideos no longer
            // sees it.
            marker.delete();
            cachedVideo = null;
        } else {
            Intrinsics.checkNotNull(marker);
            cachedVideo = new AdCacheCleaner.CachedVideo(instance, marker);
        }
        return cachedVideo;
    }

    @Override
    public Object invoke(Object p1) {
        return toCachedVideo((File) p1);
    }
}
