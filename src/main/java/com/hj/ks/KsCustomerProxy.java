/*
 * Starts the Ks ad SDK for the mediation layer using server-side configuration. initializeADN
 * takes the "custom_info" string from the bidding parameters, parses it as JSON, stores its
 * "appid" in the Storage singleton, where the interstitial and reward adapters read it when
 * loading, then builds the SDK config, initializes and starts the SDK. The result of
 * initialization reaches the base class later through the start callback's onSuccess or onFail.
 * Any exception thrown during setup is turned into an init failure.
 */
package com.hj.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class KsCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = this.getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> mHeaderBiddingParams) {
        try {
            // A missing or malformed custom_info makes the JSONObject constructor throw, which the
            // catch below reports as an init failure.
            String customInfo = (String) mHeaderBiddingParams.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString returns an empty string when "appid" is absent, so that case is stored and
            // used rather than failing here.
            String appId = jsonObject.optString("appid");
            // Stored before SDK init, so the adapters see this id even if init later fails.
            Storage.getInstance().setAppId(appId);
            android.util.Log.d(TAG, "KsCustomerProxy initializeADN:" + appId);

            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true) //是否展示下载notification
                    .debug(true) //是否开启调试模式
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            android.util.Log.d(TAG, "fail:" + code + ":" + msg);
                            callInitFail(code, msg);
                        }

                        @Override
                        public void onSuccess() {
                            android.util.Log.d(TAG, "success");
                            callInitSuccess();
                        }
                    })
                    .build());
            // start runs after init, and the outcome arrives through the start callback set in the
            // config.
            KsAdSDK.start();
        } catch (Throwable e) {
            // Catching Throwable also covers the ClassCastException from a non-String custom_info.
            android.util.Log.d(TAG, "KsCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }

    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    public static class Storage {
        private String appId;
        /**
         * volatile ensures a thread that sees a non-null mInstance also sees the constructed
         * Storage.
         */
        private static volatile Storage mInstance;

        /**
         * The outer check skips locking once the instance exists; the inner check inside the lock
         * stops two threads from each creating one.
         */
        public static Storage getInstance() {
            if (mInstance == null) {
                synchronized (Storage.class) {
                    if (mInstance == null) {
                        mInstance = new Storage();
                    }
                }
            }
            return mInstance;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
