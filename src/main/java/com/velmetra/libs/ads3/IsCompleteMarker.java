package com.velmetra.libs.ads3;

import com.velmetra.libs.ra.l;
import com.velmetra.libs.sa.m;
import com.velmetra.libs.za.n;

import java.io.File;

public final class IsCompleteMarker extends m implements l {
    public static final IsCompleteMarker INSTANCE = new IsCompleteMarker();

    public IsCompleteMarker() {
        super(1);
    }

    /**
     * Any regular file whose name ends in "_complete" counts as a marker.
     */
    public final Boolean isCompleteMarker(File file) {
        return file.isFile() && n.h(file.getName(), "_complete", false, 2, null);
    }

    @Override
    public Object invoke(Object p1) {
        return isCompleteMarker((File) p1);
    }
}
