// Stand-in for the mediation SDK (com.quatatix.vivatb): base of every format adapter. The adapter reports
// through its call... methods; the SDK hands each report to the ad object that loaded it (HostListener),
// on the main thread.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class WMAdBaseAdapter {
    /** What the ad object that loaded this adapter hears; every method runs on the main thread. */
    public interface HostListener {
        default void onAdapterLoadSuccess(WMAdBaseAdapter adapter) {}
        default void onAdapterLoadFail(WMAdBaseAdapter adapter, WMAdapterError error) {}
        default void onAdapterShow(WMAdBaseAdapter adapter) {}
        default void onAdapterClick(WMAdBaseAdapter adapter) {}
        default void onAdapterClosed(WMAdBaseAdapter adapter) {}
        default void onAdapterPlayComplete(WMAdBaseAdapter adapter) {}
        default void onAdapterPlayError(WMAdBaseAdapter adapter, WMAdapterError error) {}
        default void onAdapterReward(WMAdBaseAdapter adapter, boolean verified, Map<String, Object> data) {}
    }

    private HostListener hostListener;
    private AdConfig adConfig;
    private String userId;
    private final Map<String, Object> networkOption = new HashMap<>();
    private final Map<String, Object> mediaExtraOption = new HashMap<>();

    public abstract boolean isReady();

    public abstract void destroyAd();

    /** Called by the SDK before the load. */
    public void setup(AdConfig adConfig, String userId, Map<String, Object> mediaExtra, HostListener hostListener) {
        this.adConfig = adConfig;
        this.userId = userId;
        this.hostListener = hostListener;
        if (mediaExtra != null) {
            mediaExtraOption.putAll(mediaExtra);
        }
    }

    /** The SDK starts the format's own loadAd through this. */
    public abstract void startLoad(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    /** The SDK starts the format's own show through this. */
    public abstract void startShow(Activity activity, ViewGroup container, Map<String, Object> options, Map<String, Object> serverExtra);

    public AdConfig getAdConfig() { return adConfig; }
    public int getBiddingType() { return adConfig == null ? 0 : adConfig.getBiddingType(); }
    public int getChannelId() { return adConfig == null ? 0 : adConfig.getPlatformId(); }
    public String getUserId() { return userId; }
    public String getHbResponseStr() { return null; }
    public int getFillType() { return 0; }
    public Object getChannelObject() { return null; }
    public Map<String, Object> getMediaExtraOption() { return mediaExtraOption; }
    public Map<String, Object> getNetworkOption() { return networkOption; }
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {}
    public void onCreate(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onDestroy(Activity activity) {}

    private void toHost(java.util.function.Consumer<HostListener> event) {
        WindMillAd.runOnMain(() -> {
            HostListener l = hostListener;
            if (l != null) {
                event.accept(l);
            }
        });
    }

    public void callLoadSuccess() { toHost(l -> l.onAdapterLoadSuccess(this)); }
    public void callLoadSuccess(Object ad) { callLoadSuccess(); }
    public void callLoadFail(WMAdapterError error) { toHost(l -> l.onAdapterLoadFail(this, error)); }
    public void callLoadBiddingSuccess(BidPrice price) {}

    // GroMore's own price report: the eCPM of the shown ad, and the client-side bid info it was loaded with.
    public void setGroEcpm(String ecpm) {}
    public void setGroC2sPriceInfo(Object... priceInfo) {}

    // Video events, shared by the reward and interstitial formats.
    public void callVideoAdShow() { toHost(l -> l.onAdapterShow(this)); }
    public void callVideoAdClick() { toHost(l -> l.onAdapterClick(this)); }
    public void callVideoAdClickDownload() { callVideoAdClick(); }
    public void callVideoAdClosed() { toHost(l -> l.onAdapterClosed(this)); }
    public void callVideoAdPlayComplete() { toHost(l -> l.onAdapterPlayComplete(this)); }
    public void callVideoAdSkipped() {}
    public void callVideoAdPlayError(WMAdapterError error) { toHost(l -> l.onAdapterPlayError(this, error)); }
    public void callVideoAdReward(boolean verified) { callVideoAdRewardWithData(verified, null); }
    public void callVideoAdRewardWithData(boolean verified, Map<String, Object> data) {
        toHost(l -> l.onAdapterReward(this, verified, data));
    }
}
