/*
 * Bridges the mediation layer to the WindAds network SDK. It reports version numbers, supplies a
 * bidding token, initializes the SDK and keeps the SDK's personalized-advertising flag in step
 * with WindMillAd. initializeADN copies the mediation user and privacy settings into WindAds,
 * saves the mediation custom controller in an instance field, and gives WindAds a controller that
 * defers to that field on each query. The static castBiddingInfo turns a mediation bid-result map
 * into the key set that the banner adapter sends back to WindAds in win and loss notifications.
 */
package com.quatatix.sigmob;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdBiddingLossReason;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivasg.WindCustomController;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: SigmobAdAdapterProxy
 */
public class SigAdapterProxy extends WMCustomAdapterProxy {
    private static final String TAG = "SigAdapterProxy#";

    /**
     * Captured from the mediation ad config during initializeADN. It is null when there is no
     * config or controller, and then every override in the WindAds controller falls back to the
     * SDK's default answer.
     */
    private WMCustomController customController;

    /**
     * Fixed adapter version reported to the mediation layer; unlike getNetworkSdkVersion, it does
     * not come from the SDK.
     */
    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    /**
     * Read live from WindAds, so it matches the SDK present at runtime.
     */
    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    /**
     * Builds a new two-entry map on each call: the WindAds version under "sdkVersion" and the
     * shared instance's token under "sdkToken". The context and both option maps are not read.
     */
    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> extras, Map<String, Object> options) {
        SigmobLog.i("");
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("sdkVersion", WindAds.getVersion());
        tokenMap.put("sdkToken", WindAds.sharedAds().getSDKToken());
        return tokenMap;
    }

    /**
     * Any exception or error thrown here, including one from the reflective fallback, reaches the
     * outer catch. The outer catch reports it through callInitFail with the adapter-load error
     * code.
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> data) {
        try {
            String appId = (String) data.get("appId");
            String apiKey = (String) data.get("apiKey");
            String globalAppId = WindMillAd.sharedAds().getAppId();
            // A blank per-network appId falls back to the app id set globally in WindMillAd.
            if (TextUtils.isEmpty(appId)) {
                appId = globalAppId;
            }
            SigmobLog.i("" + appId);
            // Age and privacy settings are copied before init so the SDK starts with the mediation
            // layer's current values. Later personalized-ad changes arrive through
            // notifyPrivacyStatusChange.
            WindAds.sharedAds().setDebugEnable(WMLogUtil.isEnableLog);
            WindAds.sharedAds().setUserAge(WindMillAd.sharedAds().getUserAge());
            WindAds.sharedAds().setAdult(WindMillAd.sharedAds().isAdult());
            WindAds.sharedAds().setIsAgeRestrictedUser(WindMillAd.sharedAds().getAgeRestrictedStatus().getValue());
            WindAds.sharedAds().setUserGDPRConsentStatus(WindMillAd.sharedAds().getUserGDPRConsentStatus().getValue());
            WindAds.sharedAds().setPersonalizedAdvertisingOn(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            // Must be assigned before the options controller below is queried, because each of its
            // overrides reads this field through getCustomController.
            customController = (adConfig == null) ? null : adConfig.getCustomController();

            WindAdOptions options = new WindAdOptions(appId, apiKey);
            // Each override re-reads the saved controller on every call. When it is non-null its
            // answer is used; when null, the WindAds default implementation answers instead.
            options.setCustomController(new WindCustomController() {
                @Override
                public final String getAndroidId() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.getAndroidId();
                    }
                    return getCustomController(SigAdapterProxy.this).getAndroidId();
                }

                @Override
                public final List<PackageInfo> getInstallPackageInfoList() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.getInstallPackageInfoList();
                    }
                    return getCustomController(SigAdapterProxy.this).getInstalledPackages();
                }

                @Override
                public final Location getLocation() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.getLocation();
                    }
                    return getCustomController(SigAdapterProxy.this).getLocation();
                }

                @Override
                public final String getDevImei() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.getDevImei();
                    }
                    return getCustomController(SigAdapterProxy.this).getDevImei();
                }

                @Override
                public final String getDevOaid() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.getDevOaid();
                    }
                    return getCustomController(SigAdapterProxy.this).getDevOaid();
                }

                @Override
                public final boolean isCanUseLocation() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.isCanUseLocation();
                    }
                    return getCustomController(SigAdapterProxy.this).isCanUseLocation();
                }

                @Override
                public final boolean isCanUsePhoneState() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.isCanUsePhoneState();
                    }
                    return getCustomController(SigAdapterProxy.this).isCanUsePhoneState();
                }

                @Override
                public final boolean isCanUseAppList() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.isCanUseAppList();
                    }
                    return getCustomController(SigAdapterProxy.this).isCanUseAppList();
                }

                @Override
                public final boolean isCanUseAndroidId() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.isCanUseAndroidId();
                    }
                    return getCustomController(SigAdapterProxy.this).isCanUseAndroidId();
                }

                @Override
                public final boolean isCanUseOaid() {
                    if (getCustomController(SigAdapterProxy.this) == null) {
                        return super.isCanUseOaid();
                    }
                    return getCustomController(SigAdapterProxy.this).isCanUseOaid();
                }
            });
            // Probes for the three-argument init signature. If getMethod throws because the SDK
            // lacks it, or anything else in this block throws, control moves to the catch and the
            // startWithOptions entry point is used.
            try {
                Method initMethod = WindAds.sharedAds().getClass().
                        getMethod("init", Context.class, WindAdOptions.class, OnInitializationListener.class);
                WMLogUtil.i(TAG, "initializeADN: method = " + initMethod.getName());
                // Notifies the base class before the SDK receives the options.
                callInitBefore(options);
                // The init callbacks only log. Success or failure is reported to the mediation
                // layer from the start listener below.
                WindAds.sharedAds().init(context, options, new OnInitializationListener() {
                    @Override
                    public final void onInitializationSuccess() {
                        WMLogUtil.i(TAG, "onInitializationSuccess");
                    }

                    @Override
                    public final void onInitializationFail(String error) {
                        WMLogUtil.e(TAG, "onInitializationFail: error = " + error);
                    }
                });
                // start is issued right after init, without waiting for the init callback; its
                // outcome decides between callInitSuccess and callInitFail.
                WindAds.sharedAds().start(new OnStartListener() {
                    @Override
                    public final void onStartSuccess() {
                        callInitSuccess();
                    }

                    @Override
                    public final void onStartFail(String error) {
                        callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error);
                    }
                });
            } catch (Throwable e) {
                // Fallback path: startWithOptions is invoked reflectively and success is reported
                // at once, since this path has no completion callback. If this method is also
                // absent, the NoSuchMethodException propagates to the outer catch and becomes
                // callInitFail.
                Method sMethod = WindAds.sharedAds().getClass().
                        getMethod("startWithOptions", Context.class, WindAdOptions.class);
                WMLogUtil.e(TAG, "initializeADN: method = " + sMethod.getName() + ", error = " + e.getMessage());
                sMethod.invoke(WindAds.sharedAds(), context, options);
                callInitSuccess();
            }
        } catch (Throwable e) {
            WMLogUtil.e(TAG, "initializeADN: error = " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Pushes WindMillAd's personalized-advertising flag into WindAds only when the two values
     * differ. Exceptions are logged and swallowed, so a privacy update never propagates an error
     * to the caller.
     */
    @Override
    public void notifyPrivacyStatusChange() {
        SigmobLog.i("");
        try {
            boolean isAllow = WindAds.sharedAds().isPersonalizedAdvertisingOn();
            boolean isWmAllow = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            if (isAllow == isWmAllow) {
                return;
            }
            WindAds.sharedAds().setPersonalizedAdvertisingOn(isWmAllow);
        } catch (Exception e) {
            SigmobLog.i("" + e.getMessage());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * Static accessor used by the anonymous WindCustomController to read the outer instance's
     * field. It returns null until initializeADN has run or when no controller was configured; a
     * null obj throws NullPointerException.
     */
    public static WMCustomController getCustomController(SigAdapterProxy obj) {
        return obj.customController;
    }

    /**
     * Converts a mediation bid-result map into the WindAds notification map; a null input yields
     * an empty map. On a win, AUCTION_PRICE holds the WIN_ECPM value and HIGHEST_LOSS_PRICE holds
     * the LOSS_ECPM value. On a loss, AUCTION_PRICE, LOSS_REASON and a translated network code are
     * filled in. The variable winPrice is reused as the key for the final put.
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> map) {
        Map<String, Object> hashMap = new HashMap<>();
        if (map == null) {
            return hashMap;
        }
        Object obj;
        String currency = map.get(WMBidUtil.CURRENCY);
        if (!TextUtils.isEmpty(currency) && currency.equals("")) {
            currency = "";
        } else {
            currency = "";
        }
        hashMap.put("CURRENCY", currency);
        String winPrice = map.get(WMBidUtil.WIN_ECPM);
        // On a win, the key becomes HIGHEST_LOSS_PRICE, so the final put stores the LOSS_ECPM
        // value, which may be null, under that key.
        if (isWin) {
            hashMap.put("AUCTION_PRICE", winPrice);
            obj = map.get(WMBidUtil.LOSS_ECPM);
            winPrice = "HIGHEST_LOSS_PRICE";
        } else {
            //ChPrice
            obj = map.get(WMBidUtil.ECPM);
            // ECPM is written first and then overwritten by WIN_ECPM when that is present, so
            // WIN_ECPM takes precedence. If both are null, AUCTION_PRICE is absent.
            if (obj != null) {
                hashMap.put("AUCTION_PRICE", obj);
            }
            if (winPrice != null) {
                hashMap.put("AUCTION_PRICE", winPrice);
            }
            winPrice = "";
            //LossReason
            String reason = map.get(WMBidUtil.REASON);
            // Maps mediation loss-reason strings to WindAds codes. For example, "100" gives the
            // timeout code, while an empty or unlisted reason such as "999" keeps the low-price
            // default set just below.
            Map<String, Integer> rreason = new HashMap<String, Integer>() {
                {
                    put("100", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
                    put("203", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    put("900", WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR.getCode());
                }
            };
            int reasonCode = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode();
            if (!TextUtils.isEmpty(reason) && rreason.get(reason) != null) {
                reasonCode = rreason.get(reason);
            }
            hashMap.put("LOSS_REASON", reasonCode);
            //groudId ADN
            String adn = map.get(WMBidUtil.ADN);
            // Translation table from the mediation ADN code to the value sent to WindAds. For
            // example, "13" becomes "2", while a missing or unlisted code such as "7" yields
            // "10001".
            Map<String, String> ADN = new HashMap<String, String>() {
                {
                    put("9", "1");
                    put("13", "2");
                    put("16", "3");
                    put("19", "4");
                    put("21", "5");
                    put("1", "6");
                    put("4", "7");
                    put("15", "8");
                }
            };
            if (TextUtils.isEmpty(adn) || ADN.get(adn) == null) {
                obj = "10001";
            } else {
                adn = ADN.get(adn);
                if (TextUtils.isEmpty(adn)) {
                    obj = "10001";
                } else {
                    obj = adn;
                }
            }
        }
        // Stores obj under the key left in winPrice. On a win that is the LOSS_ECPM value under
        // HIGHEST_LOSS_PRICE; on a loss it is the translated network code.
        hashMap.put(winPrice, obj);
        return hashMap;
    }
}
