/*
 * Initializes the BeiZi SDK for the WindMill mediation layer and shares the parsed app id with the
 * ad adapters. initializeADN reads the "custom_info" JSON string from ext and takes its "appid"
 * field. It stores that id in the Storage singleton, then calls BeiZis.init and reports success.
 * Any throwable during these steps is traced and reported as an init failure instead. The format
 * adapters read the stored id when they load.
 */
package com.hj.bz;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.velmetra.libs.trace.TraceLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class BzCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();


    @Override
    public String getNetworkSdkVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> ext) {
        try {
            String custom_info = (String) ext.get("custom_info");
            // Malformed JSON throws here and is caught below. optString does not throw when
            // "appid" is absent, so init still goes ahead.
            JSONObject infoJson = new JSONObject(custom_info);
            String appId = infoJson.optString("appid");

            // The id is stored before init, so it stays set even if BeiZis.init then throws.
            Storage.getInstance().setAppId(appId);
            BeiZis.init(context, appId);
            this.callInitSuccess();
        } catch (final Throwable e) {
            TraceLog.builder("BzCustomerProxy initializeADN err: ").append(e.getMessage());
            this.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    public static class Storage {
        /**
         * Being volatile, together with the double-checked locking in getInstance, lets threads
         * see a fully built instance while taking the lock only around first creation.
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
