/*
 * Starts the Ks ad SDK the same way KsCustomerProxy does: it parses the "custom_info" JSON from
 * the bidding parameters, stores its "appid", and initializes and starts the SDK, with the start
 * callback reporting success or failure to the base class. The app id goes into this class's own
 * nested Storage singleton, separate from KsCustomerProxy.Storage, which is the one the shown
 * adapters read. Only JSONException is caught here, so other exceptions from setup, such as a
 * ClassCastException from a non-String custom_info, propagate to the caller instead of becoming an
 * init failure.
 */
package com.hj.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KsCustomerProxyC extends WMCustomAdapterProxy {
    private String TAG = this.getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> mHeaderBiddingParams) {
        try {
            String customInfo = (String) mHeaderBiddingParams.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString yields an empty string when "appid" is missing, and that value is still
            // stored and passed to the SDK.
            String appId = jsonObject.optString("appid");

            Storage.getInstance().setAppId(appId);
            android.util.Log.d(TAG, "KsCustomerProxyC initializeADN:" + appId);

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
            // The SDK is started right after init, and the outcome arrives through the start
            // callback set above.
            KsAdSDK.start();//此处直接启动。
        } catch (JSONException e) {
            // Reports malformed or missing JSON as an init failure under the adapter load error
            // code.
            e.printStackTrace();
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
        private static Storage mInstance;

        /**
         * Lazily creates the single instance; the second check inside the lock stops two threads
         * from each creating one.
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
