/*
 * Sets up the mediation SDK once per process and shares its ad factory with the format adapters.
 * initializeADN builds a config from the app id, the app label, the personalized-ads flag and the
 * host's optional WMCustomController, then either reports success at once, waits on an init
 * already running through WMInitManager, or starts init itself. The static ttAdNative it stores at
 * the end is what GroBannerAdapter loads ads from, so this proxy must be initialized first. The
 * remaining static helpers turn SDK values into host formats: the plugin version, the numeric
 * reason in an error text, and a request_id map.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.velmetra.libs.x5.m;
import com.velmetra.libs.x5.n;
import com.velmetra.libs.x5.t;
import com.velmetra.libs.x5.u;
import com.velmetra.libs.x5.z;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMInitManager;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroAdapterProxy extends WMCustomAdapterProxy {

    /**
     * Static, so every adapter in the process shares one factory; it is assigned only at the end
     * of an initializeADN call that gets past the u.c() check and does not throw first, and it is
     * null until then.
     */
    private static t ttAdNative;

    public static t getTTAdNative() {
        return ttAdNative;
    }

    private String tag = getClass().getSimpleName();

    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> bidInfo) {
        return new HashMap<>();
    }

    /**
     * Starts at the "-1" sentinel so the first getPluginVersion call always queries the plugin.
     */
    private static String cachedPluginVersion = "-1";

    /**
     * Re-queries while the cache is empty or holds "0", "-1" or "-2", and otherwise returns the
     * cached text; for example, a plugin reporting 5100 is cached as "5100" and later calls skip
     * the lookup.
     */
    public static String getPluginVersion() {
        if (TextUtils.isEmpty(cachedPluginVersion)
                || cachedPluginVersion.equals("0")
                || cachedPluginVersion.equals("-1")
                || cachedPluginVersion.equals("-2")
        ) {
            try {
                int ver = Zeus.getPlugin("com.byted.pangle").getVersion();
                WMLogUtil.i("GroAdapterProxy getPluginVersion version: " + ver);
                cachedPluginVersion = String.valueOf(ver);
            } catch (Exception e) {
                WMLogUtil.e("GroAdapterProxy getPluginVersion error: " + e.getMessage());
                // "-2" is returned without being cached, so the next call tries the lookup again.
                return "-2";
            }
        }
        return cachedPluginVersion;
    }

    /**
     * Returns the first run of digits after "reason:" and any spaces, e.g. "load fail reason:
     * 40029" gives "40029"; a null, empty or non-matching message gives "".
     */
    public static String getReason(String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                Pattern pattern = Pattern.compile("reason:[\\ ]*(\\d+)");
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取穿山甲Mediation SDK版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return u.c().getSDKVersion();
    }

    /**
     * 获取适配器所基于的自定义适配器版本号
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * 获取适配器SDK版本号
     */
    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    /**
     * 获取适配器插件版本号
     */

    @Override
    public String getAdapterPluginVersion() {
        return getPluginVersion();
    }

    /**
     * Built by initializeADN and reused by notifyPrivacyStatusChange; it stays null until
     * initializeADN reaches the build step.
     */
    private n adManager;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param config  初始化参数，含 appId
     */
    @Override
    public void initializeADN(final Context context, Map<String, Object> config) {
        try {
            // When this is null the method reports callInitFail and returns, and ttAdNative stays
            // null.
            if (u.c() == null) {
                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad manager is null");
                return;
            }
            // A null config or a non-String appId throws here and is reported through the outer
            // catch as callInitFail.
            String appId = (String) config.get("appId");
            SigmobLog.i(getClass().getSimpleName() + "---initializeADN:" + appId + ":" + u.f());

            String appName;
            // Any failure reading the app label falls back to "unknown" instead of failing
            // initialization.
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Throwable e) {
                appName = "unknown";
            }

            // JSON with one personal_ads_type entry: value "1" when personalized ads are on, "0"
            // when off.
            String personalAdsType = WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ?
                    "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]"
                    : "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";

            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            WMCustomController customController = null;
            if (adConfig != null && adConfig.getCustomController() != null) {
                customController = adConfig.getCustomController();
            }
            // The anonymous class below needs a variable that is effectively final, and
            // customController is assigned twice, so this final copy is what it captures.
            final WMCustomController customController1 = customController;
            n.b builder = new n.b();
            builder.i(1)
                    .f(personalAdsType).a(true)
                    .g(4,
                            6,
                            5,
                            3,
                            2,
                            1)
                    .b(appId)
                    .c(appName)
                    .h(WindMillAd.sharedAds().isSupportMultiProcess())
                    .e(new z() {
                        // Wraps the controller's Location only when both the controller and its
                        // location exist, otherwise falls back to the inherited default.
                        @Override
                        public m getTTLocation() {
                            if (customController1 != null && customController1.getLocation() != null) {
                                return new LocationWrapper(customController1.getLocation());
                            }
                            return super.getTTLocation();
                        }

                        @Override
                        public com.velmetra.libs.e6.b getMediationPrivacyConfig() {
                            // isLimitPersonalAds reads the global flag on each call, so a change
                            // made after init is seen without rebuilding the config.
                            return new com.velmetra.libs.e6.d() {
                                @Override
                                public boolean isLimitPersonalAds() {
                                    return !WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                                }

                                @Override
                                public boolean isCanUseOaid() {
                                    if (customController1 != null) {
                                        return customController1.isCanUseOaid();
                                    }
                                    return super.isCanUseOaid();
                                }
                            };
                        }

                        // This and each override below return the controller's answer when one was
                        // configured, otherwise the default inherited from z.
                        @Override
                        public boolean isCanUseLocation() {
                            if (customController1 != null) {
                                return customController1.isCanUseLocation();
                            }
                            return super.isCanUseLocation();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            if (customController1 != null) {
                                return customController1.isCanUsePhoneState();
                            }
                            return super.isCanUsePhoneState();
                        }

                        @Override
                        public String getDevImei() {
                            if (customController1 != null) {
                                return customController1.getDevImei();
                            }
                            return super.getDevImei();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            if (customController1 != null) {
                                return customController1.isCanUseWriteExternal();
                            }
                            return super.isCanUseWriteExternal();
                        }

                        @Override
                        public String getDevOaid() {
                            if (customController1 != null) {
                                return customController1.getDevOaid();
                            }
                            return super.getDevOaid();
                        }

                        // Maps the controller's isCanUseAppList onto alist.
                        @Override
                        public boolean alist() {
                            if (customController1 != null) {
                                return customController1.isCanUseAppList();
                            }
                            return super.alist();
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            if (customController1 != null) {
                                return customController1.isCanUseWifiState();
                            }
                            return super.isCanUseWifiState();
                        }

                        @Override
                        public String getMacAddress() {
                            if (customController1 != null) {
                                return customController1.getMacAddress();
                            }
                            return super.getMacAddress();
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            if (customController1 != null) {
                                return customController1.isCanUseAndroidId();
                            }
                            return super.isCanUseAndroidId();
                        }

                        @Override
                        public String getAndroidId() {
                            if (customController1 != null) {
                                return customController1.getAndroidId();
                            }
                            return super.getAndroidId();
                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            if (customController1 != null) {
                                return customController1.isCanUsePermissionRecordAudio();
                            }
                            return super.isCanUsePermissionRecordAudio();
                        }
                    });
            // A failure in this single call is printed and ignored so the rest of the config is
            // still built.
            try {
                builder.j(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The builder goes to callInitBefore before d() builds it, so anything the hook sets
            // is part of adManager.
            callInitBefore(builder);
            adManager = builder.d();

            // When u.g() returns true, success is reported with no new init; otherwise the shared
            // WMInitManager decides whether to wait or start.
            if (u.g()) {
                callInitSuccess();
            } else {
                SigmobLog.i(getClass().getSimpleName() + " initializeADN:" + WMInitManager.sharedInstance().isInitiating());
                // Another adapter has started init, so this one registers a listener and receives
                // the same success or error.
                if (WMInitManager.sharedInstance().isInitiating()) {
                    WMInitManager.sharedInstance().addInitListener(this, new WMInitManager.InitListener() {
                        @Override
                        public void onSuccess() {
                            SigmobLog.i(GroAdapterProxy.this.getClass().getSimpleName() + " WMInitManager onSuccess");
                            callInitSuccess();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            SigmobLog.i(GroAdapterProxy.this.getClass().getSimpleName() + " WMInitManager onError:" + errorCode + ":" + errorMsg);
                            callInitFail(errorCode, errorMsg);
                        }
                    });
                } else {
                    // The initiating flag is set before init starts so later callers take the
                    // waiting branch; both callbacks below report to this adapter and to
                    // WMInitManager, which passes the result on to the waiting listeners.
                    WMInitManager.sharedInstance().setInitiating(true);
                    u.e(context, adManager);
                    u.h(new u.a() {
                        @Override
                        public void success() {
                            SigmobLog.i(GroAdapterProxy.this.getClass().getSimpleName() + " success");
                            callInitSuccess();

                            WMInitManager.sharedInstance().callInitSuccess();
                        }

                        @Override
                        public void fail(int errorCode, String errorMsg) {
                            SigmobLog.i(GroAdapterProxy.this.getClass().getSimpleName() + " fail:" + errorCode + ":" + errorMsg);
                            callInitFail(errorCode, errorMsg);

                            WMInitManager.sharedInstance().callInitFail(errorCode, errorMsg);
                        }
                    });
                }
            }
            // Runs after every branch, including the ones where init finishes later in a callback,
            // so the factory can be set before success is reported.
            ttAdNative = u.c().createAdNative(context.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        SigmobLog.i(getClass().getSimpleName() + " notifyPrivacyStatusChange");
        // Does nothing until initializeADN has built adManager; afterwards it sends the same JSON
        // form built at init with the current flag and passes the manager to u.i.
        if (adManager != null) {
            String personalAdsType = WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ?
                    "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]"
                    : "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            adManager.a(personalAdsType);
            u.i(adManager);
        }
    }

    /**
     * Returns a new map holding only request_id; a null or empty input, a missing key or any
     * exception gives null.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> adn) {
        try {
            if (adn == null || adn.isEmpty()) {
                WMLogUtil.i("----GroAdapterProxy---getRequestId map null");
            } else {
                Object request_id = adn.get("request_id");
                WMLogUtil.i("-------getRequestId " + request_id);
                if (request_id != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("request_id", request_id);
                    return map;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Passes latitude and longitude straight through from the Location; getTTLocation only creates
     * it when that Location is non-null.
     */
    public final class LocationWrapper implements m {

        private Location location;

        public LocationWrapper(Location location) {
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
}
