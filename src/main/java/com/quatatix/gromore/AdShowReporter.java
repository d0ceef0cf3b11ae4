package com.quatatix.gromore;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

/**
 * Reports a shown GroMore ad with the price info it was bid with.
 */
public class AdShowReporter {

    /**
     * A null adapter or price info is ignored; this only logs, under the adapter's class name.
     */
    public static void reportShow(WMAdBaseAdapter adapter, GroFeedAdData priceInfo) {
        if (adapter == null || priceInfo == null) {
            return;
        }
        WMLogUtil.i(adapter.getClass().getSimpleName() + " show: " + priceInfo);
    }
}
