/*
 * Starts the AdSdk ad network for the host framework and supplies helpers that the banner and
 * native adapters share. initializeADN first captures the app's WMCustomController, then calls
 * AdSdk.init with a DeviceInfoProvider whose location, identifier and permission answers come from
 * that controller when it is present. It reports the outcome back through callInitSuccess or
 * callInitFail. castBiddingInfo turns the framework's bid-result map into the single price key the
 * adapters read: "bidEcpm" on a win and "auctionPrice" on a loss. getCoordinateType maps a
 * Location's provider name to the coordinate code stored in ConfigStore, and getRequestId wraps a
 * bidding map's "llsid" value as a request_id option.
 */
package com.quatatix.octopus;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.velmetra.libs.ads2.AdSdk;
import com.velmetra.libs.ads2.DeviceInfoProvider;
import com.velmetra.libs.location.ConfigStore;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;

public class OctopusAdapterProxy extends WMCustomAdapterProxy {
    private String TAG = "OctopusAdapterProxy";


    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> extraInfo) {
        try {
            // appId must be a String in extraInfo. Any other type throws ClassCastException, which
            // the catch below reports as an init failure, while a missing appId is passed to
            // AdSdk.init as null.
            String appid = (String) extraInfo.get("appId");
            WMLogUtil.i(TAG + "-----initializeADN:" + appid);


            callInitBefore(null);
            WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
            // The controller is read before AdSdk.init so the provider callbacks, which are
            // queried lazily, see it. With no config or no controller the field keeps its previous
            // value, normally null, and every callback falls back to the DeviceInfoProvider
            // default.
            if (config != null) {
                if (config.getCustomController() != null) {
                    customController = config.getCustomController();
                }
            }
            AdSdk.init(context, appid, new DeviceInfoProvider() {
                @Override
                public ConfigStore getLocation() {
                    ConfigStore configStore = null;
                    if (customController != null) {
                        android.location.Location location = customController.getLocation();
                        if (location != null) {
                            // Coordinate code example: a provider named "amap" gives 1, and an
                            // unrecognized or null provider gives 0. The fix time is passed as
                            // Location.getTime().
                            int coordinateType = getCoordinateType(location);
                            //默认采用WGS-84坐标系，若您采用GCJ-02或BD-09坐标系，需将数值赋值给coordinateType
                            configStore = new ConfigStore(location.getLongitude(), location.getLatitude(), coordinateType, location.getTime());
                        }
                    }
                    // The default location is used only when there is no controller or the
                    // controller returns no Location.
                    if (configStore != null) {
                        return configStore;
                    }
                    return super.getLocation();
                }

                @Override
                public String getImei() {
                    // The identifier and permission overrides return the controller's answer
                    // outright whenever a controller is set, even a null IMEI or OAID. The SDK
                    // default is never mixed in on that path.
                    if (customController != null) {
                        return customController.getDevImei();
                    }
                    return super.getImei();
                }


                @Override
                public String getOaid() {
                    if (customController != null) {
                        return customController.getDevOaid();
                    }
                    return super.getOaid();
                }

                @Override
                public boolean isCanUseLocation() {
                    if (customController != null) {
                        return customController.isCanUseLocation();
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public boolean isCanUseOaid() {
                    if (customController != null) {
                        return customController.isCanUseOaid();
                    }
                    return super.isCanUseOaid();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    if (customController != null) {
                        return customController.isCanUsePhoneState();
                    }
                    return super.isCanUsePhoneState();
                }
            });

            AdSdk.setDebug(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            callInitSuccess();
        } catch (Throwable t) {
            t.printStackTrace();

            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), t.getMessage());


        }
    }

    /**
     * Written only by initializeADN and read by the anonymous DeviceInfoProvider at query time, so
     * a later initializeADN with a new controller changes what the already-registered provider
     * returns.
     */
    private WMCustomController customController;

    /**
     * Provider names are matched case-insensitively. WGS-84 and GPS give 0, GCJ-02 and the three
     * listed map-app names give 1, and the four BD and Baidu names give 2. Anything else,
     * including null, falls through to the initial 0.
     */
    public static int getCoordinateType(Location location) {
        int coordinateType = 0;
        String provider = location.getProvider();
        if ("WGS-84".equalsIgnoreCase(provider) || "GPS".equalsIgnoreCase(provider)) {
            coordinateType = 0;
        } else if ("GCJ-02".equalsIgnoreCase(provider) || "AMAP".equalsIgnoreCase(provider) ||
                "GAODE".equalsIgnoreCase(provider) || "高德".equalsIgnoreCase(provider)) {
            coordinateType = 1;
        } else if ("BAIDU".equalsIgnoreCase(provider) || "BD09".equalsIgnoreCase(provider) ||
                "BD-09".equalsIgnoreCase(provider) || "百度".equalsIgnoreCase(provider)) {
            coordinateType = 2;
        }
        return coordinateType;
    }


    /**
     * bidInfo must not be null, and callers catch the resulting exception. A win stores the price
     * under "bidEcpm", taken from WIN_ECPM or from WINNER_ECPM when WIN_ECPM is empty. A loss
     * stores it under "auctionPrice", taken from ECPM or from WIN_ECPM when ECPM is empty. Exactly
     * one key is put, and its value is null when both sources are missing.
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> bidInfo) {
        Map<String, Object> map = new HashMap<>();

        String adn = null;
        if (isWin) {
            // adn first holds the key name chosen here, then the price looked up with it.
            adn = TextUtils.isEmpty(bidInfo.get(WMBidUtil.WIN_ECPM)) ? WMBidUtil.WINNER_ECPM : WMBidUtil.WIN_ECPM;
            adn = bidInfo.get(adn);
            map.put("bidEcpm", adn);
            SigmobLog.i("---notifyBiddingResult---castBiddingInfo---isWin:" + bidInfo.get(WMBidUtil.LOSS_ECPM));
        } else {

            adn = bidInfo.get(WMBidUtil.ADN);
            if (!TextUtils.isEmpty(adn)) {
                switch (adn) {
                    case "9":
                        adn = "8";
                        break;
                    case "13":
                        adn = "6";
                        break;
                    case "16":
                        adn = "20";
                        break;
                    case "19":
                        adn = "7";
                        break;
                    case "21":
                        adn = "13";
                        break;
                    case "28":
                        adn = "4";
                        break;
                }
            }
            adn = bidInfo.get(WMBidUtil.ECPM);
            adn = TextUtils.isEmpty(adn) ? bidInfo.get(WMBidUtil.WIN_ECPM) : adn;
            map.put("auctionPrice", adn);

        }


        return map;
    }

    @Override
    public String getNetworkSdkVersion() {
        return AdSdk.getVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }


    @Override
    public void notifyPrivacyStatusChange() {


        try {
            AdSdk.setDebug(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @return {"request_id":"1"}
     */
    public static Map<String, Object> getRequestId(Map<String, Object> bidding) {
        // Returns null both for a null map and for a map without "llsid". Any other value is
        // converted with toString, so an id of 1 yields {"request_id":"1"}.
        if (bidding != null) {
            Object object = bidding.get("llsid");
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId " + object);
            if (object != null) {
                Map<String, Object> option = new HashMap<>();
                option.put("request_id", object.toString());
                WMLogUtil.i("KuaiShouAdapterProxy------option " + option);
                return option;
            }
        } else {
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId map null ");

        }
        return null;

    }

}
