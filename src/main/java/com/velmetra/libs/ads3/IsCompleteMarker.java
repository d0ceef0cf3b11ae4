/*
 * Implements a one-argument Kotlin function that returns true for regular files whose name ends
 * with "_complete" (case-sensitive). evictCachedVideos uses it to pick out marker files.
 */
package com.velmetra.libs.ads3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.File;

public final class IsCompleteMarker extends Lambda implements Function1 {
    public static final IsCompleteMarker INSTANCE = new IsCompleteMarker();

    public IsCompleteMarker() {
        super(1);
    }

    public final Boolean isCompleteMarker(File file) {
        return file.isFile() && StringsKt.endsWith(file.getName(), "_complete", false);
    }

    @Override
    public Object invoke(Object p1) {
        return isCompleteMarker((File) p1);
    }
}
