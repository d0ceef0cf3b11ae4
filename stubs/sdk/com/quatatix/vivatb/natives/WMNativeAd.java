// Stand-in for the mediation SDK (com.quatatix.vivatb): a native (feed) ad, loaded through
// base.WMAdLoader; the app renders the ads it hands over.
package com.quatatix.vivatb.natives;

import android.content.Context;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdLoader;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMNativeAd {
    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindMillError error, String placementId);
    }

    private final Context context;
    private final WMNativeAdRequest request;
    private NativeAdLoadListener listener;
    private final List<WMNativeAdData> adDataList = new ArrayList<>();
    private final WMAdLoader loader = new WMAdLoader(WMAdLoader.FORMAT_NATIVE, new WMAdLoader.Events() {
        @Override
        public void onLoaded(AdInfo adInfo) {
            adDataList.clear();
            WMCustomNativeAdapter adapter = (WMCustomNativeAdapter) loader.getLoadedAdapter();
            List<WMNativeAdData> list = adapter.getNativeAdDataList();
            adDataList.addAll(list != null ? list : adapter.getLoadedAdDataList());
            if (listener != null) listener.onFeedAdLoad(request.getPlacementId());
        }

        @Override
        public void onLoadFailed(WindMillError error) {
            if (listener != null) listener.onError(error, request.getPlacementId());
        }
    });

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        this.listener = listener;
        Map<String, Object> options = new HashMap<>();
        if (request.getOptions() != null) options.putAll(request.getOptions());
        options.put("adCount", request.getAdCount());
        loader.load(context, null, request.getPlacementId(), request.getUserId(), options);
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return adDataList;
    }

    public String getLoadFailMessages() {
        return loader.getLoadFailMessages();
    }

    public void destroy() {
        for (WMNativeAdData data : adDataList) {
            data.destroy();
        }
        adDataList.clear();
        loader.destroy();
    }
}
