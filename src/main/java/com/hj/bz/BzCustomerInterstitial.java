/*
 * Adapts a BeiZi interstitial ad to the WindMill custom-adapter contract. loadAd reads placementId
 * from the server params and creates the SDK ad with this object as its listener. The SDK
 * callbacks are then forwarded to the base class's call* methods. isReady is cleared when a load
 * starts, set when the SDK reports a load, and cleared again on destroy. showAd only works after
 * the SDK object reports itself loaded; otherwise it reports a play error.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerInterstitial extends WMCustomInterstitialAdapter implements InterstitialAdListener {
    private String TAG = getClass().getSimpleName();
    private InterstitialAd mInterstitialAd;

    private boolean isReady = false;

    /**
     * Creates the SDK ad with this adapter as its listener, so the outcome arrives later through
     * onAdLoaded or onAdFailed rather than as a return value.
     */
    private void load(final Context activity, String appId) {
        mInterstitialAd = new InterstitialAd(activity, appId, this, 5000, 1);
        mInterstitialAd.loadAd();
    }

    @Override
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context activity, Map<String, Object> requestArguments, Map<String, Object> serverParams) {
        try {
            isReady = false;
            new StringBuilder().append("BzCustomerInterstitial appid: ")
                    .append(BzCustomerProxy.Storage.getInstance().getAppId());
            // A missing placementId gives null here. A non-String value throws ClassCastException,
            // which the catch below turns into a load failure.
            String pid = (String) serverParams.get("placementId");
            new StringBuilder().append("BzCustomerInterstitial loadAd ").append(pid);
            load(activity, pid);
        } catch (Exception e) {
            // Any exception during setup, including a null serverParams map, is reported as a load
            // failure with the adapter-load error code and the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void onAdClick() {
        this.callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        this.callVideoAdClosed();
    }

    @Override
    public void onAdFailed(int i) {
        new StringBuilder().append("onAdFailed=").append(i);
        // The SDK's integer code is passed through unchanged as the adapter error code.
        this.callLoadFail(new WMAdapterError(i, "onAdFailed"));
    }

    @Override
    public void onAdLoaded() {
        isReady = true;

        if (mInterstitialAd != null) {
            // A bid price is reported only when the bidding type is 1. The SDK's eCPM is turned
            // into text with String.valueOf.
            if(this.getBiddingType() == 1){
                this.callLoadBiddingSuccess(new BidPrice(String.valueOf(mInterstitialAd.getECPM())));
            }
        }

        // Load success is reported in every case, after any bid price, so the host receives the
        // bid before the success notice.
        this.callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        this.callVideoAdShow();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> arguments, Map<String, Object> object) {
        // Readiness here comes from the SDK's own isLoaded, not from the isReady field.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
        }
    }
}
