/*
 * Deletes discardable files from the app's cache directories on one background daemon thread.
 * scheduleCleanup debounces requests and runs clearAdCache after a delay. clearAdCache empties the
 * internal and external cache roots, except for excluded top-level names, and counts the bytes
 * freed. cleanCacheAsync runs clearVideoCache, which trims the downloaded-video folder under each
 * root to a byte budget and also removes stale partial downloads. Both kinds of task share
 * cleanupExecutor, so they never overlap and run in the order they were submitted.
 */
package com.velmetra.libs.ads3;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AdCacheCleaner {
    public static final AdCacheCleaner instance = new AdCacheCleaner();
    /**
     * There is one worker thread, so a debounced cleanup and a video eviction never touch the file
     * system at the same time; its threads come from newCleanerThread.
     */
    public static final ScheduledExecutorService cleanupExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> newCleanerThread(runnable));
    /**
     * These top-level names are skipped only when the internal cache directory is cleared; the
     * external cache is cleared with an empty exclusion set.
     */
    public static final Set<String> excludedDirNames = SetsKt.setOf("image_manager_disk_cache");
    /**
     * Holds the last delayed cleanup. It is volatile for readers, but it is only replaced inside
     * synchronized(this), so cancelling the old future and storing the new one happen as one step.
     */
    public static volatile ScheduledFuture<?> pendingCleanup;

    /**
     * Marks the thread as a daemon, so an idle executor does not keep the process from exiting.
     */
    public static final Thread newCleanerThread(Runnable r) {
        Thread thread = new Thread(r, "wys-ad-cache-cleaner");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Debounces cleanup: each call cancels the previous pending run and schedules a new one 1500
     * ms later. For example, calls at t=0 ms and t=1000 ms result in a single run at about t=2500
     * ms.
     */
    public final void scheduleCleanup(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The delayed task captures the application context, so it does not hold on to the
        // caller's Activity or other short-lived context.
        Context appContext = context.getApplicationContext();
        synchronized (this) {
            ScheduledFuture<?> future = pendingCleanup;
            if (future != null) {
                // cancel(false) only stops a run that has not started yet; a cleanup that is
                // already running finishes.
                future.cancel(false);
            }
            pendingCleanup = cleanupExecutor.schedule(() -> { clearAdCache(appContext); }, 1500, TimeUnit.MILLISECONDS);
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void cancelPendingCleanup() {
        synchronized (this) {
            Future<?> future = pendingCleanup;
            if (future != null) {
                future.cancel(false);
            }
            pendingCleanup = null;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Resolves the cache roots on the caller's thread, then queues the video eviction on the
     * shared executor without waiting for it.
     */
    public final void cleanCacheAsync(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        File[] fileArr = new File[2];
        fileArr[0] = appContext.getCacheDir();
        fileArr[1] = appContext.getExternalCacheDir();
        // listOfNotNull drops getExternalCacheDir() when it returns null, so the task may get only
        // the internal root.
        List<File> roots = CollectionsKt.listOfNotNull(fileArr);
        cleanupExecutor.execute(() -> clearVideoCache(roots));
    }

    /**
     * Sums the bytes freed across all roots. Mask 6 selects both defaults of
     * evictCachedVideosWithDefaults: an 8 MiB budget and the current time.
     */
    public static final void clearVideoCache(List<File> list) {
        Intrinsics.checkNotNullParameter(list, "$cacheRoots");
        long deleted = 0;
        for (File root : list) {
            deleted += evictCachedVideosWithDefaults(instance, new File(root, "com_qq_e_download/video"), 0, 0, 6, null);
        }
        if (deleted > 0) {
            StringBuilder sb = new StringBuilder("已清理广告视频缓存 ");
            sb.append(deleted / 1024).append(" KB");
        }
    }

    /**
     * Returns the bytes freed in directory, or 0 if it is not a directory. Finished videos are
     * those paired with a "_complete" marker; they are trimmed to maxBytes, and then unmarked
     * files at least six hours old are removed. Marker sizes are never counted.
     */
    public final long evictCachedVideos(File directory, long maxBytes, long nowMillis) {
        Intrinsics.checkNotNullParameter(directory, "directory");
        if (!directory.isDirectory()) {
            return 0;
        }
        File[] listFiles = directory.listFiles();
        if (listFiles == null) {
            // listFiles() returns null on an I/O error, so an empty array is used and no files are
            // evicted.
            listFiles = new File[0];
        }
        File[] fileArr = listFiles;

        // Completed videos with their markers, newest first
        List completedVideos = SequencesKt.toList(SequencesKt.sortedWith(SequencesKt.mapNotNull(SequencesKt.filter(ArraysKt.asSequence(fileArr), IsCompleteMarker.INSTANCE), new VideoForMarker(directory)),
                new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        // The arguments are compared in reverse order (o2, then o1), which sorts
                        // by descending lastModified, newest first.
                        return ComparisonsKt.compareValues(((CachedVideo) o2).lastModified(), ((CachedVideo) o1).lastModified());
                    }
                }
        ));
        long keptSize = 0;
        long removedSize = 0;
        int index = 0;
        // The newest video is always kept; the rest are kept while they fit into maxBytes
        for (Object item : completedVideos) {
            int nextIndex = index + 1;
            // Guards the int index against wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            CachedVideo video = (CachedVideo) item;
            // A video that does not fit is deleted, but the loop keeps going, so a later, smaller
            // video can still be kept. For example, with an 8 MiB budget and sizes 5, 4, 2 MiB
            // from newest to oldest: 5 is kept, 4 is deleted (9 > 8), and 2 is kept (7 ≤ 8).
            if (index != 0 && keptSize + video.sizeBytes() > maxBytes) {
                removedSize += video.delete();
            } else {
                keptSize += video.sizeBytes();
            }
            index = nextIndex;
        }

        // The directory is listed again, so the videos and orphan markers deleted above are not
        // checked a second time.
        File[] orphaned = directory.listFiles();
        File[] fallback = new File[0];
        if (orphaned != null) {
            fallback = orphaned;
        }

        // Unfinished downloads without a marker are removed after six hours
        for (File file : fallback) {
            if (file.isFile() && !StringsKt.endsWith(file.getName(), "_complete", false)) {
                // A file whose marker exists belongs to a kept video and is skipped. The age limit
                // is 6 × 60 × 60 × 1000 = 21,600,000 ms, and bytes are added only if delete()
                // succeeds.
                if (!new File(directory, file.getName() + "_complete").exists() && nowMillis - file.lastModified() >= 6 * 60 * 60 * 1000) {
                    long fileSize = file.length();
                    boolean deleted = file.delete();
                    if (deleted) {
                        removedSize += fileSize;
                    }
                }
            }
        }
        return removedSize;
    }

    /**
     * Despite its name, this deletes every top-level entry under root whose name is not in
     * excludedTopLevelNames, recursing into directories, and returns the number of file bytes
     * actually deleted.
     */
    public final long sizeOfCache(File root, Set<String> excludedTopLevelNames) {
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(excludedTopLevelNames, "excludedTopLevelNames");
        if (!root.isDirectory()) {
            return 0L;
        }

        Object parentResult = null;
        try {
            parentResult = root.getCanonicalPath();
        } catch (Throwable th) {
            parentResult = null;
        }
        String rootDirectory = (String) parentResult;
        // If the root's canonical path cannot be resolved, nothing is deleted and 0 is returned.
        if (rootDirectory == null) {
            return 0L;
        }

        long size = 0L;

        File[] listCacheFiles2 = root.listFiles();
        File[] fallback = new File[0];
        if (listCacheFiles2 != null) {
            fallback = listCacheFiles2;
        }

        for (File child : fallback) {
            long deleted;
            // Exclusion is checked only by exact name at the top level; a directory with the same
            // name deeper in the tree is still deleted.
            if (excludedTopLevelNames.contains(child.getName())) {
                deleted = 0;
            } else {
                Intrinsics.checkNotNull(child);
                // Every descendant is checked against the root's canonical path, which acts as the
                // boundary for deletion.
                deleted = deleteDirSize(child, rootDirectory);
            }
            size += deleted;
        }
        return size;
    }

    /**
     * Bit 2 of mask replaces set with an empty set; obj is ignored. Without that bit a null set
     * fails checkNotNullParameter.
     */
    public static long sizeOfCacheWithDefaults(AdCacheCleaner cleaner, File file, Set set, int mask, Object obj) {
        if ((mask & 2) != 0) {
            set = SetsKt.emptySet();
        }
        return cleaner.sizeOfCache(file, set);
    }

    /**
     * Recursively deletes file and returns the bytes freed by deleting regular files. Anything
     * whose canonical path falls outside parentPath is left alone and counts 0.
     */
    public final long deleteDirSize(File file, String parentPath) {
        Object parentResult = null;
        try {
            parentResult = file.getCanonicalPath();
        } catch (Throwable th) {
            parentResult = null;
        }
        String canonicalPath = (String) parentResult;
        if (canonicalPath == null) {
            return 0L;
        }
        // Only touch files that resolve inside the cache root
        if (!StringsKt.startsWith(canonicalPath, parentPath + File.separator, false)) {
            return 0L;
        }
        if (!file.isDirectory()) {
            long len = file.length();
            boolean deleted = file.delete();
            // A file that fails to delete counts 0 bytes, so the total reflects only real
            // deletions.
            long deletedLen = deleted ? len : 0;
            return deletedLen;
        }

        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            files = new File[0];
        }
        File[] fileArr = files;
        int length = fileArr.length;
        int i = 0;
        while (i < length) {
            File child = fileArr[i];
            File canonicalFile = child;
            Intrinsics.checkNotNull(canonicalFile);
            i++;
            size += deleteDirSize(canonicalFile, parentPath);
        }
        // The directory is deleted only once it is empty, so a child that was skipped or failed to
        // delete keeps it in place. Directories themselves add no bytes.
        file.delete();
        return size;
    }

    /**
     * Runs on the executor after the debounce delay. It clears the internal cache with
     * excludedDirNames and the external cache with no exclusions, then adds up the bytes freed.
     */
    public static final void clearAdCache(Context context) {
        long size = instance.sizeOfCache(context.getCacheDir(), excludedDirNames);
        File externalCacheDir = context.getExternalCacheDir();
        // The external cache directory may be null; longOrZero turns that missing total into 0.
        long size2 = size + instance.longOrZero(externalCacheDir != null ? Long.valueOf(sizeOfCacheWithDefaults(instance, externalCacheDir, null, 2, null)) : null);
        if (size2 > 0) {
            StringBuilder sb = new StringBuilder("已清理可丢弃缓存 ");
            sb.append(size2 / 1024).append(" KB");
        }
    }

    public final long longOrZero(Long value) {
        return value != null ? value.longValue() : 0L;
    }

    /**
     * Bit 2 of mask sets maxBytes to 8 × 1024 × 1024 = 8,388,608, and bit 4 sets nowMillis to the
     * current time; obj is ignored.
     */
    public static long evictCachedVideosWithDefaults(AdCacheCleaner cleaner, File file, long maxBytes, long nowMillis, int mask, Object obj) {
        if ((mask & 2) != 0) {
            maxBytes = 8 * 1024 * 1024;
        }
        if ((mask & 4) != 0) {
            nowMillis = System.currentTimeMillis();
        }
        return cleaner.evictCachedVideos(file, maxBytes, nowMillis);
    }

    /**
     * Pairs a cached video file with its "_complete" marker so the two are sized, ranked and
     * deleted together.
     */
    public static final class CachedVideo {
        public final File video;
        public final File marker;

        public CachedVideo(File video, File marker) {
            Intrinsics.checkNotNullParameter(video, "video");
            Intrinsics.checkNotNullParameter(marker, "marker");
            this.video = video;
            this.marker = marker;
        }

        /**
         * Only the video's length counts toward the budget; the marker is ignored.
         */
        public final long sizeBytes() {
            return this.video.length();
        }

        public final long lastModified() {
            // Uses the later of the two timestamps, so touching either file moves the pair up in
            // the newest-first order.
            return Math.max(this.video.lastModified(), this.marker.lastModified());
        }

        /**
         * Deletes the marker even if deleting the video fails. It returns the video's prior length
         * only when the video was really removed.
         */
        public final long delete() {
            long size = this.video.length();
            boolean deleted = this.video.delete();
            this.marker.delete();
            return deleted ? size : 0L;
        }

        @Override
        public String toString() {
            return "CachedVideo(video=" + this.video + ", marker=" + this.marker + ")";
        }

        @Override
        public int hashCode() {
            // Hashing and equality both use the video and the marker, so two pairs are equal only
            // if both files match.
            return (this.video.hashCode() * 31) + this.marker.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            return this == other || (other instanceof CachedVideo && Intrinsics.areEqual(this.video, ((CachedVideo) other).video) && Intrinsics.areEqual(this.marker, ((CachedVideo) other).marker));
        }
    }
}
