/*
 * Accessors a caller reads for a NativeAdData logger, timeout, app id, header provider and retry
 * limit.
 */
package com.velmetra.libs.network;

import com.velmetra.libs.http.HeaderProvider;
import com.velmetra.libs.ads2.NativeAdData;

public interface ReportConfig {
    NativeAdData getLogger();

    long getTimeout();

    String getAppId();

    HeaderProvider getHeaderProvider();

    int getRetryLimit();
}
