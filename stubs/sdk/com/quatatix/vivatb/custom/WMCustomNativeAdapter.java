// Stand-in for the mediation SDK (com.quatatix.vivatb): base of a native (feed) adapter.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMAdBaseAdapter {
    /** What a native load reports to when a Native2OtherManger drives it for another format. */
    public interface NativeAdLoadListener {
        void onNativeAdResponseLoadSuccess(WMNativeAdData adData, int appType);

        void onNativeAdResponseLoadFail(int code, String message);
    }

    private final List<WMNativeAdData> loaded = new ArrayList<>();
    /** The format adapter (splash, interstitial, banner) this native adapter loads for; null when loaded as native. */
    protected WMAdBaseAdapter baseAdapter;
    protected NativeAdLoadListener loadListener;

    public void setAdapter(WMAdBaseAdapter adapter) { baseAdapter = adapter; }
    public void setLoadListener(NativeAdLoadListener listener) { loadListener = listener; }
    public void setAdapterServerExtra(Map<String, Object> serverExtra) {}

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadSuccess(List<WMNativeAdData> list) {
        loaded.clear();
        if (list != null) {
            loaded.addAll(list);
        }
        callLoadSuccess();
    }

    /** What the adapter handed over with callLoadSuccess(List). */
    public List<WMNativeAdData> getLoadedAdDataList() {
        return loaded;
    }

    public void callNativeAdClick(WMNativeAdData data) { callVideoAdClick(); }
    public void callNativeAdShow(WMNativeAdData data) { callVideoAdShow(); }

    public AdInfo getAdInFo(WMNativeAdData data) {
        return new AdInfo(null, getChannelId(), getAdConfig() == null ? null : getAdConfig().getAdName(),
                getAdConfig() == null ? null : getAdConfig().getNetworkPlacementId());
    }

    public int getNativeType() { return getAdConfig() == null ? 0 : getAdConfig().getStyle(); }
    public int getNativeAdType() { return getNativeType(); }
    public int getAdCount() { return getMediaExtraOption().get("adCount") instanceof Integer ? (Integer) getMediaExtraOption().get("adCount") : 1; }

    @Override
    public void startLoad(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        loadAd(context, localExtra, serverExtra);
    }

    /** Native ads are rendered by the app (WMNativeAdData.render), not shown by the SDK. */
    @Override
    public void startShow(Activity activity, ViewGroup container, Map<String, Object> options, Map<String, Object> serverExtra) {
    }
}
