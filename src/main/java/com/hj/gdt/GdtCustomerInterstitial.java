/*
 * Bridges an ad SDK's unified interstitial ad into a mediation interstitial adapter. loadAd checks
 * the context, then load restarts the SDK through ReLoadUtil and only after that builds and loads
 * the ad. The SDK's listener callbacks are forwarded to the base class's call* reporting methods.
 * The isReady flag is the shared state: onRenderSuccess sets it, and each showAd call that does
 * not throw clears it, so one load allows one show attempt. Load-phase problems go to
 * callLoadFail, while show-phase problems go to callVideoAdPlayError.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerInterstitial extends WMCustomInterstitialAdapter implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Created inside the ReLoadUtil callback, so it stays null until the SDK start succeeds; it is
     * null again after destroyAd.
     */
    private UnifiedInterstitialAD iad;
    private boolean isReady = false;

    private void load(final Activity context, final String posId) {
        // Runs init and start again with the stored app id before each load; if start fails, the
        // callback never runs and ReLoadUtil fails the load instead.
        ReLoadUtil.reLoadChannelGdt(context.getApplicationContext(), GdtCustomerProxy.Storage.getInstance().getAppId(), this, () -> {
            // Registered as both ad listener and media listener, so this one object receives the
            // render callbacks and the video playback callbacks below.
            iad = new UnifiedInterstitialAD(context, posId, this);
            iad.setMediaListener(this);
            iad.loadAD();
        });
    }

    @Override
    public void destroyAd() {
        if (iad != null) {
            iad = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Both the local flag and the SDK's own validity check must pass, so an ad that rendered
        // but is no longer valid reports not ready.
        if (!isReady) return false;
        return iad != null && iad.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> serverParams, Map<String, Object> localParams) {
        try {
            new StringBuilder().append("GdtCustomerInterstitial appid: ").append(GdtCustomerProxy.Storage.getInstance().getAppId());
            // The placement id comes from localParams, not serverParams; a non-String value throws
            // ClassCastException, which the catch below turns into a load failure.
            final String posId = (String) localParams.get("placementId");
            new StringBuilder().append("GdtCustomerInterstitial loadAd ").append(posId);

            // The load method builds the ad with an Activity, so any other context, such as an
            // Application, fails the load at once with a message saying the context must be an
            // Activity.
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Context必须是Activity类型"));
                return;
            }

            load((Activity) context, posId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onADClicked() {
        callVideoAdClick();
    }

    @Override
    public void onADClosed() {
        callVideoAdClosed();
    }

    @Override
    public void onADExposure() {
        callVideoAdShow();
    }

    @Override
    public void onADLeftApplication() {
        // no-op
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADReceive() {
        // nothing to do
    }

    @Override
    public void onNoAD(AdError error) {
        callLoadFail(new WMAdapterError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderFail() {
        // Rendering happens as part of loading, so a render failure is reported as a load failure
        // rather than a play error.
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "广告渲染失败！"));
    }

    @Override
    public void onRenderSuccess() {
        isReady = true;
        if (iad != null) {
            // When getBiddingType() returns 1, the price is reported before load success; for
            // example, a getECPM() of 150 is sent as BidPrice("150").
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(iad.getECPM())));
            }
        }
        callLoadSuccess();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoError(AdError error) {
        callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoPageClose() {
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoReady(long l) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        try {
            // Checks run in order: an ad that is not loaded or already used gives a not-ready
            // error, a loaded but invalid ad gives an expired error, and only otherwise is the ad
            // shown.
            if (iad != null && isReady) {
                if (iad.isValid()) {
                    iad.show();
                } else {
                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已过期");
                    callVideoAdPlayError(error);
                }
            } else {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪");
                callVideoAdPlayError(error);
            }
            // Cleared after every outcome above, so a second showAd on the same load reports not
            // ready even if the first attempt only produced an error.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
