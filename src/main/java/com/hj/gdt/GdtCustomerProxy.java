/*
 * Initializes the ad SDK for the mediation layer. initializeADN reads the app id from the JSON
 * string under the custom_info key and stores it in the Storage singleton. It then calls
 * initWithoutStart and start, and maps the start result to callInitSuccess or callInitFail. The
 * interstitial and reward adapters read the stored id on every load and repeat init and start
 * through ReLoadUtil, so the id is null in those loads until initializeADN has run.
 */
package com.hj.gdt;

import android.content.Context;

import com.velmetra.libs.log.TraceLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

import org.json.JSONObject;

public class GdtCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // A missing or malformed custom_info value throws here, through a ClassCastException
            // or JSONException, and ends in the catch below as an init failure.
            String customerInfo = (String) map.get("custom_info");
            JSONObject jsonObject = new JSONObject(customerInfo);
            String appId = jsonObject.optString("appid");
            Storage.getInstance().setAppId(appId);
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                }

                @Override
                public void onStartSuccess() {
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            TraceLog.message("GdtCustomerProxy initializeADN err: ").append(e.getMessage());
            // Parsing errors and SDK exceptions are both logged and then reported as init failure
            // with the exception message.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "20260105";
    }

    @Override
    public void notifyPrivacyStatusChange() {
        // nothing to do now
    }

    public static class Storage {
        /**
         * volatile makes the double-checked locking in getInstance hand other threads a fully
         * built instance.
         */
        private volatile static Storage mInstance;

        private String appId;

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
