package com.velmetra.libs.ads3;

import com.velmetra.libs.ra.l;
import com.velmetra.libs.sa.m;
import com.velmetra.libs.za.n;

import java.io.File;

public final class VideoForMarker extends m implements l {
    public final File directory;

    public VideoForMarker(File directory) {
        super(1);
        this.directory = directory;
    }

    // Pairs a marker with its video; a marker without a video is deleted
    public final AdCacheCleaner.CachedVideo toCachedVideo(File marker) {
        File videoDiskCache = this.directory;
        String name = marker.getName();
        com.velmetra.libs.sa.l.e(name, "getName(...)");
        File instance = new File(videoDiskCache, n.M(name, "_complete"));
        AdCacheCleaner.CachedVideo cachedVideo;
        if (!instance.isFile()) {
            marker.delete();
            cachedVideo = null;
        } else {
            com.velmetra.libs.sa.l.c(marker);
            cachedVideo = new AdCacheCleaner.CachedVideo(instance, marker);
        }
        return cachedVideo;
    }

    @Override
    public Object invoke(Object p1) {
        return toCachedVideo((File) p1);
    }
}
