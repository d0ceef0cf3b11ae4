/*
 * Adapts one ad network SDK to the WindMill mediation layer: it initializes the SDK, reports its
 * versions, issues bidding tokens, converts bid outcomes into the network's notification fields,
 * and pushes privacy changes. initializeADN builds a PangleConfig whose privacy callbacks defer to
 * the app's WMCustomController. It then uses WMInitManager so that only one caller starts the SDK
 * while other callers wait for its result. The built config is stored in sdkConfig, which
 * notifyPrivacyStatusChange later edits and resends. A static AdNative is created during
 * initialization and shared with other classes through getTTAdNative.
 */
package com.quatatix.toutiao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.velmetra.libs.e6.DefaultMediationPrivacyConfig;
import com.velmetra.libs.e6.MediationPrivacyConfig;
import com.velmetra.libs.x5.AdLocation;
import com.velmetra.libs.x5.AdNative;
import com.velmetra.libs.x5.PangleConfig;
import com.velmetra.libs.x5.PangleSdk;
import com.velmetra.libs.x5.PrivacyController;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMInitManager;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TouTiaoAdapterProxy extends WMCustomAdapterProxy {

    private String logTag = getClass().getSimpleName();
    private WMCustomController customController;
    /**
     * Static, so every adapter instance and any caller of getTTAdNative share the AdNative created
     * by the most recent initializeADN that got that far. It stays null before then.
     */
    private static AdNative ttAdNative;
    /**
     * Kept after initialization so notifyPrivacyStatusChange can change its data and resend the
     * same config object.
     */
    private PangleConfig sdkConfig;

    public static AdNative getTTAdNative() {
        return ttAdNative;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // Without an ad manager the method returns here and calls neither callInitSuccess nor
            // callInitFail.
            if (PangleSdk.getAdManager() == null) {
                return;
            }
            String appId = (String) map.get("appId");
            boolean useMediation = false;
            Object useMediationObj = map.get("useMediation");
            if (useMediationObj != null) {
                // The value is unboxed from an Object. A non-Boolean value throws
                // ClassCastException, which the outer catch turns into callInitFail.
                useMediation = (boolean) useMediationObj;
            }
            SigmobLog.i(logTag + "---initializeADN:" + appId + ":" + useMediation);
            String appName = "unknown";
            try {
                PackageManager packageManager = context.getPackageManager();
                // Any lookup failure leaves appName as "unknown" instead of failing
                // initialization.
                appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            } catch (Throwable e) {
            }

            // The personalization flag becomes a JSON data entry, value "1" when personalized ads
            // are on and "0" when off. notifyPrivacyStatusChange builds the same string again.
            String string = WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ?
                    "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]" :
                    "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";

            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            // The controller is replaced only when the global config supplies one, so a null
            // config leaves the field at its earlier value.
            if (adConfig != null && adConfig.getCustomController() != null) {
                customController = adConfig.getCustomController();
            }
            PangleConfig.PangleConfigBuilder builder = new PangleConfig.PangleConfigBuilder();
            builder.titleBarTheme(1)
                    .data(string)
                    .allowShowNotify(true)
                    .directDownloadNetworkType(4, 6, 5, 3, 2, 1);

            builder.appId(appId).appName(appName)
                    .supportMultiProcess(WindMillAd.sharedAds().isSupportMultiProcess())
                    .customController(new PrivacyController() {
                        @Override
                        public boolean isCanUsePhoneState() {
                            if (customController != null) {
                                return customController.isCanUsePhoneState();
                            }
                            return super.isCanUsePhoneState();
                        }

                        @Override
                        public String getDevImei() {
                            if (customController != null) {
                                return customController.getDevImei();
                            }
                            return super.getDevImei();
                        }

                        @Override
                        public String getDevOaid() {
                            if (customController != null) {
                                return customController.getDevOaid();
                            }
                            return super.getDevOaid();
                        }

                        @Override
                        public boolean alist() {
                            if (customController != null) {
                                return customController.isCanUseAppList();
                            }
                            return super.alist();
                        }


                        @Override
                        public AdLocation getTTLocation() {
                            // Both the controller and its location must be non-null. For example,
                            // a controller that returns no Location falls through to the default
                            // rather than passing null to LocationAdapter.
                            if (customController != null && customController.getLocation() != null) {
                                return new LocationAdapter(customController.getLocation());
                            }
                            return super.getTTLocation();
                        }

                        @Override
                        public String getMacAddress() {
                            if (customController != null) {
                                return customController.getMacAddress();
                            }
                            return super.getMacAddress();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            if (customController != null) {
                                return customController.isCanUseWriteExternal();
                            }
                            return super.isCanUseWriteExternal();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            if (customController != null) {
                                return customController.isCanUseLocation();
                            }
                            return super.isCanUseLocation();
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            if (customController != null) {
                                return customController.isCanUseAndroidId();
                            }
                            return super.isCanUseAndroidId();
                        }

                        @Override
                        public String getAndroidId() {
                            if (customController != null) {
                                return customController.getAndroidId();
                            }
                            return super.getAndroidId();
                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            if (customController != null) {
                                return customController.isCanUsePermissionRecordAudio();
                            }
                            return super.isCanUsePermissionRecordAudio();
                        }

                        @Override
                        public MediationPrivacyConfig getMediationPrivacyConfig() {
                            // A new config object is returned on each call, and it overrides only
                            // the OAID permission, forwarding it to the controller in the same
                            // way.
                            return new DefaultMediationPrivacyConfig() {
                                @Override
                                public boolean isCanUseOaid() {
                                    if (customController != null) {
                                        return customController.isCanUseOaid();
                                    }
                                    return super.isCanUseOaid();
                                }
                            };
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            if (customController != null) {
                                return customController.isCanUseWifiState();
                            }
                            return super.isCanUseWifiState();
                        }
                    });

            try {
                // Called by reflection because the builder may not have useMediation. If the
                // method is missing, an error is logged and initialization goes on without that
                // setting.
                Method method = PangleConfig.PangleConfigBuilder.class.getMethod("useMediation", boolean.class);
                method.invoke(builder, useMediation);
            } catch (Throwable e) {
                WMLogUtil.e("not support useMediation method");
            }
            // Runs before build() so the hook can still change the builder.
            callInitBefore(builder);
            sdkConfig = builder.build();
            // An SDK that is already initialized reports success at once and skips init and start.
            if (PangleSdk.isInitSuccess()) {
                callInitSuccess();
            } else {
                SigmobLog.i(logTag + "--initializeADN:" + WMInitManager.sharedInstance().isInitiating());
                // Another caller has started the SDK, so this adapter registers a listener and
                // gets the same success or failure result instead of starting it twice.
                if (WMInitManager.sharedInstance().isInitiating()) {
                    WMInitManager.sharedInstance().addInitListener(TouTiaoAdapterProxy.this, new WMInitManager.InitListener() {
                        @Override
                        public void onError(int i, String s) {
                            SigmobLog.i(logTag + "---WMInitManager onError:" + i + ":" + s);
                            callInitFail(i, s);
                        }

                        @Override
                        public void onSuccess() {
                            SigmobLog.i(logTag + "---WMInitManager onSuccess");
                            callInitSuccess();
                        }
                    });
                } else {
                    SigmobLog.i(logTag + "--initializeADN: start");
                    // The flag is set before init so that callers arriving during startup take the
                    // listener branch above.
                    WMInitManager.sharedInstance().setInitiating(true);
                    PangleSdk.init(context, sdkConfig);
                    PangleSdk.start(new PangleSdk.PangleInitCallback() {
                        @Override
                        public void success() {
                            SigmobLog.i(logTag + "----success");
                            // The result goes to this adapter's own callback first and then to
                            // WMInitManager, which passes it on to the listeners that are waiting.
                            callInitSuccess();
                            WMInitManager.sharedInstance().callInitSuccess();
                        }

                        @Override
                        public void fail(int i, String s) {
                            SigmobLog.i(logTag + "---fail:" + i + ":" + s);
                            callInitFail(i, s);
                            WMInitManager.sharedInstance().callInitFail(i, s);
                        }
                    });
                }
            }

            // Runs after every branch, including the case where initialization is still pending,
            // so the AdNative may be created before the SDK reports success.
            ttAdNative = PangleSdk.getAdManager().createAdNative(context.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception reports a load error with the exception's message.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Wraps an Android Location so the SDK can read coordinates from it. Each getter reads the
     * wrapped object when called, with no copying.
     */
    public final class LocationAdapter implements AdLocation {
        private Location location;

        public LocationAdapter(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    @Override
    public String getNetworkSdkVersion() {
        return PangleSdk.getAdManager().getSDKVersion();
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // The placement id comes from the server extras. A null serverExtra throws here, and
            // the outer catch then makes the method return null.
            String codeId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + "-----loadBidding getBiddingToken localExtra: " + localExtra);
            Map<String, Object> map = new HashMap<>();
            String userId = "";
            // These defaults hold when localExtra is null. If "adtype" is missing, unboxing null
            // throws, the inner catch keeps adtype at 7, and a userId already read stays set.
            int adtype = 7;
            if (localExtra != null) {
                try {
                    if (localExtra.get("TB_UserId") != null) {
                        userId = (String) localExtra.get("TB_UserId");
                    }
                    adtype = (Integer) localExtra.get("adtype");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SigmobLog.i(logTag + "-----loadBidding getBiddingToken codeId: " + codeId + " adtype " + adtype + " userid:" + userId);
            // The slot carries only the code id, deep-link support and user id, which is enough
            // for a token request.
            com.velmetra.libs.x5.AdSlot.Builder builder = new com.velmetra.libs.x5.AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setUserId(userId);
            String token = PangleSdk.getAdManager().getBiddingToken(builder.build(), true, adtype);
            // Returns a one-entry map {"token": value}. An empty or null token, like any
            // exception, makes the method return null.
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> tokens = new HashMap<>();
                tokens.put("token", token);
                return tokens;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    // Translates the bidding result into the network's win/loss notification fields
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> payParams) {
        Map<String, Object> params = new HashMap<>();
        String winBidder = "";
        // On a win, the only field sent is the payParams LOSS_ECPM value, under "auctionBidToWin".
        if (isWin) {
            winBidder = payParams.get(WMBidUtil.LOSS_ECPM);
            params.put("auctionBidToWin", winBidder);
        } else {
            String auctionPrice = payParams.get(WMBidUtil.ECPM);
            params.put("auctionPrice", auctionPrice);
            String reason = payParams.get(WMBidUtil.REASON);
            // Reason codes map to the network's loss codes: "100"→"2", "202"→"100", "204"→"201",
            // "900"→"1". An empty reason or any other value keeps "102".
            String totalPriceType = "102";
            if (!TextUtils.isEmpty(reason)) {
                switch (reason) {
                    case "100":
                        totalPriceType = "2";
                        break;
                    case "202":
                        totalPriceType = "100";
                        break;
                    case "204":
                        totalPriceType = "201";
                        break;
                    case "900":
                        totalPriceType = "1";
                        break;
                }
            }
            params.put("lossReason", totalPriceType);
            String adn = payParams.get(WMBidUtil.ADN);
            // A known numeric adn code is turned into the short bidder label in its case, for
            // example "21"→"bqt". Unlisted or empty codes leave winBidder as "", and "" is what
            // gets sent.
            if (!TextUtils.isEmpty(adn)) {
                switch (adn) {
                    case "21":
                        winBidder = "bqt";
                        break;
                    case "7":
                        winBidder = "is";
                        break;
                    case "11":
                        winBidder = "admob";
                        break;
                    case "5":
                        winBidder = "applovin";
                        break;
                    case "12":
                        winBidder = "tapjoy";
                        break;
                    case "16":
                        winBidder = "ylh";
                        break;
                    case "19":
                        winBidder = "kuai";
                        break;
                    case "15":
                        winBidder = "fan";
                        break;
                }
            }
            params.put("winBidder", winBidder);
        }
        return params;

    }

    @Override
    public void notifyPrivacyStatusChange() {
        SigmobLog.i(getClass().getSimpleName() + " notifyPrivacyStatusChange");
        // Does nothing until initializeADN has built sdkConfig. After that, only the
        // personalization data entry is rebuilt, and the whole config is resent.
        if (sdkConfig != null) {
            String string = WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ?
                    "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]" :
                    "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            sdkConfig.setData(string);
            PangleSdk.updateConfig(sdkConfig);
        }
    }

    public static String getReason(String errorMsg) {
        try {
            if (!TextUtils.isEmpty(errorMsg)) {
                // Captures the first run of digits after "reason:" and any spaces. For example,
                // "code 40001, reason: 112" gives "112". Text without that exact lowercase prefix,
                // such as "reason=5", gives "".
                Pattern pattern = Pattern.compile("reason:[\\ ]*(\\d+)");
                Matcher matcher = pattern.matcher(errorMsg);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or null message, no match, or an exception all produce the empty string.
        return "";
    }
}
