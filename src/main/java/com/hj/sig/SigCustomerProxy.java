/*
 * Initializes the SDK for the mediation layer from the custom_info JSON it passes in, and keeps
 * the parsed app id and key in the Storage singleton that the interstitial and reward adapters
 * read when they load. initializeADN parses the JSON, stores the ids, resets the SDK when it
 * already carries a different app id, sets user and consent options, then calls init, whose
 * listener reports success or failure, and then start. Any exception or error thrown along the way
 * is logged and reported as an init failure.
 */
package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velmetra.libs.log.TraceLog;
import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public class SigCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();
    @Override
    public void initializeADN(Context context, Map<String, Object> map) {

        try {
            // custom_info must hold a JSON object string; a null or malformed value makes
            // JSONObject throw, which ends in callInitFail.
            String oldApp = (String) map.get("custom_info");
            JSONObject json = new JSONObject(oldApp);
            // optString returns an empty string for a missing key, so a missing appid or key
            // reaches Storage and init as empty, not null.
            String appId = json.optString("appid");
            String appKey = json.optString("key");

            // Stored before init, so the adapters see the new ids even if init later fails.
            Storage.getInstance().setApp(appId, appKey);

            Log.i(TAG , "SigCustomerProxy initializeADN:" + appId);

            // 初始化SDK
            WindAds ad = WindAds.sharedAds();
            String sigAppId = ad.getAppId();
            // SDK 已用其他 appId 初始化时，通过反射重置其私有字段 "b"
            if(sigAppId != null && !"".equals(sigAppId)) {
                // The reset runs only when the SDK already holds a non-empty app id that differs
                // from the new one; an unset id or the same id skips it.
                if(!TextUtils.equals(appId, sigAppId)) {
                    // getDeclaredField throws NoSuchFieldException if the SDK class has no such
                    // field; that is caught below and reported as an init failure.
                    Field field =  ad.getClass().getDeclaredField("b");//私有变量
                    field.setAccessible(true);
                    field.set(ad , false);
                }
            }

            // These user and consent values are the same on every call and do not depend on the
            // map; they are set on the shared instance before init.
            ad.setUserAge(18);
            ad.setAdult(true);
            ad.setPersonalizedAdvertisingOn(true);
            ad.setIsAgeRestrictedUser(2);
            ad.setUserGDPRConsentStatus(1);

            // Success reaches the mediation only from this listener, not from init returning.
            ad.init(context , new WindAdOptions(appId , appKey), new OnInitializationListener() {
                @Override
                public void onInitializationFail(String message) {
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), message);
                }

                @Override
                public void onInitializationSuccess() {
                    callInitSuccess();
                }
            });
            // start is called right after init without waiting for its listener; both callbacks
            // are empty, so its outcome is never reported.
            ad.start(new OnStartListener() {
                @Override
                public void onStartFail(String message) {
                }

                @Override
                public void onStartSuccess() {
                }
            });

        } catch (Exception e) {
            TraceLog.message("SigCustomerProxy initializeADN err: ").append(e.getMessage());
            this.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        } catch (Throwable e) {
            TraceLog.message("SigCustomerProxy initializeADN err: ").append(e.getMessage());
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

    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    /**
     * Process-wide holder for the app id and key last passed to initializeADN; each setApp
     * replaces both.
     */
    public static class Storage {
        private String appId;
        private String appKey;

        /**
         * volatile together with the double-checked lock in getInstance ensures that only one
         * instance is created and that every thread sees it.
         */
        private volatile static Storage mInstance;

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

        public String getAppKey() {
            return appKey;
        }

        /**
         * Both getters return null until this is first called.
         */
        public void setApp(String appId, String appKey){
            this.appId = appId;
            this.appKey = appKey;
        }
    }
}
