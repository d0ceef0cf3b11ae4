/*
 * Turns a numeric ad-platform ID, or a whole AdConfig, into the fully qualified name of an adapter
 * class, as a plain string that is never loaded or checked here. Every built name starts with a
 * prefix cut from this class's own package, then adds a per-platform subpackage and a simple class
 * name. getAdapterClassName picks one proxy class per platform ID, and getAdapterInitClassName
 * reuses it for a config. getAdapterClassNameForAd instead walks platform, then ad format,
 * sub-format and style to choose a per-ad adapter. Configs flagged as custom skip all of this and
 * return the names they carry. Unmatched IDs or combinations give null (or -1 from
 * getAdapterErrorCode), and the static methods share no mutable state.
 */
package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.strategy.AdConfig;

/**
 * 根据渠道 ID 和广告配置查找适配器类名
 */

public class AdapterClassNames {
    /**
     * Platform IDs as they arrive from AdConfig.getPlatformId() or from callers. The values 2, 3,
     * 8, 10, 14, 17, 32 and 40 have no constant, and 998 and 999 sit apart from the dense range.
     * Some IDs are aliases that resolve to the same subpackage everywhere: 9, 998 and 999 all
     * reach ".sigmob", 11 and 33 reach ".admob", 23 and 34 reach ".oppo", and 24 and 38 reach
     * ".vivo". Others, such as 45 and 46, get their own subpackages. The three NO_PROXY constants
     * appear only in getAdapterErrorCode and resolve to no class name in either lookup.
     */
    public static final int PLATFORM_ID_COMMON_MTG = 1, PLATFORM_ID_COMMON_VUNGLE = 4, PLATFORM_ID_COMMON_APPLOVIN = 5,
            PLATFORM_ID_COMMON_UNITY = 6, PLATFORM_ID_COMMON_IS = 7, PLATFORM_ID_COMMON_SIGMOB = 9,
            PLATFORM_ID_COMMON_ADMOB = 11, PLATFORM_ID_COMMON_NO_PROXY_12 = 12, PLATFORM_ID_COMMON_TOUTIAO = 13,
            PLATFORM_ID_COMMON_NO_PROXY_15 = 15, PLATFORM_ID_COMMON_GDT = 16, PLATFORM_ID_COMMON_NO_PROXY_18 = 18,
            PLATFORM_ID_COMMON_KUAISHOU = 19, PLATFORM_ID_COMMON_YKY = 20, PLATFORM_ID_COMMON_BD = 21,
            PLATFORM_ID_COMMON_GRO = 22, PLATFORM_ID_COMMON_OP = 23, PLATFORM_ID_COMMON_VI = 24,
            PLATFORM_ID_COMMON_HW = 25, PLATFORM_ID_COMMON_MI = 26, PLATFORM_ID_COMMON_ADSCOPE = 27,
            PLATFORM_ID_COMMON_QM = 28, PLATFORM_ID_COMMON_TP = 29, PLATFORM_ID_COMMON_PAG = 30,
            PLATFORM_ID_COMMON_APPLOVIN_MAX = 31, PLATFORM_ID_COMMON_ADMOB_FIX = 33, PLATFORM_ID_COMMON_OP_FIX = 34,
            PLATFORM_ID_COMMON_MS = 35, PLATFORM_ID_COMMON_RY = 36, PLATFORM_ID_COMMON_IMOB = 37,
            PLATFORM_ID_COMMON_VI_FIX = 38, PLATFORM_ID_COMMON_BILLOW = 39, PLATFORM_ID_COMMON_OCTOPUS = 41,
            PLATFORM_ID_COMMON_BAYES = 42, PLATFORM_ID_COMMON_HWLITE = 43, PLATFORM_ID_COMMON_BEIZI = 44,
            PLATFORM_ID_COMMON_KUAISHOU_FIX = 45, PLATFORM_ID_COMMON_GDT_FIX = 46,
            PLATFORM_ID_COMMON_MTG_SIG_SHARE = 998, PLATFORM_ID_COMMON_SIGMOB_FIX = 999;

    /**
     * Returns a fixed integer that depends on no argument or state, so every call yields the same
     * value for the life of the class.
     */
    public static int getVersionCode() {
        return 171;
    }

    /**
     * Also a fixed integer, independent of getVersionCode; nothing in this class ties the two
     * values together.
     */
    public static int getApiVersion() {
        return 2;
    }

    /**
     * Builds the proxy class name for a platform from the ID alone; format, sub-format and style
     * play no part. Stacked case labels make aliases share one result: 9, 998 and 999 all give
     * "com.quatatix.sigmob.SigAdapterProxy". Likewise 5 and 31 both give the applovin proxy, even
     * though getAdapterClassNameForAd sends them to different adapters. IDs without a case, such
     * as 12, 15, 18 or 0, return null, so callers must handle null before trying to load anything.
     */
    public static String getAdapterClassName(int platformId) {
        // Stays null unless a case below assigns it. The switch has no default branch, so this
        // initial value is the answer for every unlisted ID.
        String adapterClassName = null;
        // String.split takes a regular expression, so the dot is escaped. A bare "." would match
        // every character, and the trailing empty strings would be dropped, leaving an empty
        // array. The array is used only for its length.
        String[] classNameSplash = AdapterClassNames.class.getName().split("\\.");
        // Returns null when the class name has two or fewer dot-separated segments. The current
        // name "com.quatatix.vivatb.utils.AdapterClassNames" splits into five, so this branch is
        // not taken as the code stands.
        if (classNameSplash.length <= 2) {
            return adapterClassName;
        }
        // The package is trimmed three times. For "com.quatatix.vivatb.utils.AdapterClassNames" that
        // gives "com.quatatix.vivatb.utils", then "com.quatatix.vivatb", then "com.quatatix". Proxy
        // classes are resolved as siblings of "vivatb" under that prefix. Moving this class to
        // another package depth changes every returned name.
        String utilsPackageName = AdapterClassNames.class.getName();
        utilsPackageName = utilsPackageName.substring(0, utilsPackageName.lastIndexOf("."));
        String vivatbPackageName = utilsPackageName.substring(0, utilsPackageName.lastIndexOf("."));
        // sdkPackageName is the prefix for every name below; for example, MTG gives
        // "com.quatatix.mtg.MintegralAdapterProxy".
        String sdkPackageName = vivatbPackageName.substring(0, vivatbPackageName.lastIndexOf("."));
        // Cases match on the int value only, and each group ends in break, so no group falls into
        // the next. Stacked labels are the only way two IDs share a result.
        switch (platformId) {
            case PLATFORM_ID_COMMON_MTG:
                adapterClassName = sdkPackageName + ".mtg.MintegralAdapterProxy";
                break;
            // IDs 9, 998 and 999 resolve to one proxy. getAdapterInitClassName therefore returns
            // the same init class for all three, and getAdapterClassNameForAd also handles them as
            // a single group.
            case PLATFORM_ID_COMMON_SIGMOB:
            case PLATFORM_ID_COMMON_MTG_SIG_SHARE:
            case PLATFORM_ID_COMMON_SIGMOB_FIX:
                adapterClassName = sdkPackageName + ".sigmob.SigAdapterProxy";
                break;
            // IDs 11 and 33 share the admob proxy, and the per-ad lookup also treats them as one
            // group with identical adapters, so the two IDs are interchangeable in both lookups.
            case PLATFORM_ID_COMMON_ADMOB:
            case PLATFORM_ID_COMMON_ADMOB_FIX:
                adapterClassName = sdkPackageName + ".admob.AdmobAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_TOUTIAO:
                adapterClassName = sdkPackageName + ".toutiao.TouTiaoAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_GDT:
                adapterClassName = sdkPackageName + ".gdt.GDTAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_VUNGLE:
                adapterClassName = sdkPackageName + ".vungle.VungleAdapterProxy";
                break;
            // IDs 5 and 31 share one proxy here, but getAdapterClassNameForAd separates them:
            // format 1 gives AppLovinRewardAdapter for 5 and AppLovinMaxRewardAdapter for 31. Only
            // the init class is common to both.
            case PLATFORM_ID_COMMON_APPLOVIN:
            case PLATFORM_ID_COMMON_APPLOVIN_MAX:
                adapterClassName = sdkPackageName + ".applovin.AppLovinAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_UNITY:
                adapterClassName = sdkPackageName + ".unity.UnityAdsAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_IS:
                adapterClassName = sdkPackageName + ".ironsource.IsAdapterProxy";
                break;
            // IDs 23 and 34 share the oppo proxy, and the per-ad lookup groups them in one
            // condition too, so both IDs always produce identical names.
            case PLATFORM_ID_COMMON_OP:
            case PLATFORM_ID_COMMON_OP_FIX:
                adapterClassName = sdkPackageName + ".oppo.OpAdapterProxy";
                break;
            // IDs 24 and 38 behave like the oppo pair: one proxy here and one shared branch in the
            // per-ad lookup.
            case PLATFORM_ID_COMMON_VI:
            case PLATFORM_ID_COMMON_VI_FIX:
                adapterClassName = sdkPackageName + ".vivo.ViAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_KUAISHOU:
                adapterClassName = sdkPackageName + ".kuaishou.KuaiShouAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_BD:
                adapterClassName = sdkPackageName + ".baidu.BdAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_GRO:
                adapterClassName = sdkPackageName + ".gromore.GroAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_YKY:
                adapterClassName = sdkPackageName + ".klevin.YkyAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_HW:
                adapterClassName = sdkPackageName + ".huawei.HwAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_MI:
                adapterClassName = sdkPackageName + ".mimo.MiAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_ADSCOPE:
                adapterClassName = sdkPackageName + ".adscope.AdScopeAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_QM:
                adapterClassName = sdkPackageName + ".qumeng.QMAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_TP:
                adapterClassName = sdkPackageName + ".taptap.TpAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_PAG:
                adapterClassName = sdkPackageName + ".pangle.PagAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_MS:
                adapterClassName = sdkPackageName + ".meishu.MsAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_RY:
                adapterClassName = sdkPackageName + ".honor.RyAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_IMOB:
                adapterClassName = sdkPackageName + ".inmobi.ImAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_BILLOW:
                adapterClassName = sdkPackageName + ".billowlink.BillowAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_OCTOPUS:
                adapterClassName = sdkPackageName + ".octopus.OctopusAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_BAYES:
                adapterClassName = sdkPackageName + ".bayes.BayesAdapterProxy";
                break;
            // ID 43 reuses the simple name HwAdapterProxy from the ID 25 case, but under
            // ".huaweilite". The two IDs therefore differ only by subpackage:
            // "com.quatatix.huawei.HwAdapterProxy" versus
            // "com.quatatix.huaweilite.HwAdapterProxy".
            case PLATFORM_ID_COMMON_HWLITE:
                adapterClassName = sdkPackageName + ".huaweilite.HwAdapterProxy";
                break;
            case PLATFORM_ID_COMMON_BEIZI:
                adapterClassName = sdkPackageName + ".mtbeizi.BeiziAdapterProxy";
                break;
            // ID 45 keeps the simple name from the ID 19 case but lives under ".mtkuaishou",
            // giving "com.quatatix.mtkuaishou.KuaiShouAdapterProxy". The per-ad lookup mirrors ID
            // 19 under the same subpackage.
            case PLATFORM_ID_COMMON_KUAISHOU_FIX:
                adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouAdapterProxy";
                break;
            // ID 46 likewise mirrors ID 16 under ".mtgdt", so a class named GDTAdapterProxy exists
            // in two packages and only the subpackage tells them apart.
            case PLATFORM_ID_COMMON_GDT_FIX:
                adapterClassName = sdkPackageName + ".mtgdt.GDTAdapterProxy";
                break;
        }
        // Null for 12, 15, 18 and for any value with no constant. No exception is thrown and
        // nothing is logged, unlike getAdapterClassNameForAd, which logs its result.
        return adapterClassName;
    }

    /**
     * Maps a platform ID to an error code. Every constant except PLATFORM_ID_COMMON_OCTOPUS (41)
     * and PLATFORM_ID_COMMON_BAYES (42) gives 39000; those two, like any unlisted value, get -1.
     * This method lists the three NO_PROXY IDs, which getAdapterClassName does not. A 39000 code
     * and a non-null class name therefore do not imply each other.
     */
    public static int getAdapterErrorCode(int platformId) {
        // -1 marks an ID that is not in the label list. The switch has no default branch, so this
        // value is returned untouched for such IDs.
        int adapterErrorCode = -1;
        switch (platformId) {
            case PLATFORM_ID_COMMON_MTG:
            case PLATFORM_ID_COMMON_SIGMOB:
            case PLATFORM_ID_COMMON_ADMOB:
            case PLATFORM_ID_COMMON_NO_PROXY_12:
            case PLATFORM_ID_COMMON_TOUTIAO:
            case PLATFORM_ID_COMMON_NO_PROXY_15:
            case PLATFORM_ID_COMMON_GDT:
            case PLATFORM_ID_COMMON_NO_PROXY_18:
            case PLATFORM_ID_COMMON_VUNGLE:
            case PLATFORM_ID_COMMON_APPLOVIN:
            case PLATFORM_ID_COMMON_UNITY:
            case PLATFORM_ID_COMMON_IS:
            case PLATFORM_ID_COMMON_OP:
            case PLATFORM_ID_COMMON_VI:
            case PLATFORM_ID_COMMON_KUAISHOU:
            case PLATFORM_ID_COMMON_BD:
            case PLATFORM_ID_COMMON_GRO:
            case PLATFORM_ID_COMMON_YKY:
            case PLATFORM_ID_COMMON_HW:
            case PLATFORM_ID_COMMON_MI:
            case PLATFORM_ID_COMMON_ADSCOPE:
            case PLATFORM_ID_COMMON_QM:
            case PLATFORM_ID_COMMON_TP:
            case PLATFORM_ID_COMMON_PAG:
            case PLATFORM_ID_COMMON_APPLOVIN_MAX:
            case PLATFORM_ID_COMMON_ADMOB_FIX:
            case PLATFORM_ID_COMMON_OP_FIX:
            case PLATFORM_ID_COMMON_MS:
            case PLATFORM_ID_COMMON_RY:
            case PLATFORM_ID_COMMON_IMOB:
            case PLATFORM_ID_COMMON_VI_FIX:
            case PLATFORM_ID_COMMON_BILLOW:
            case PLATFORM_ID_COMMON_HWLITE:
            case PLATFORM_ID_COMMON_BEIZI:
            case PLATFORM_ID_COMMON_KUAISHOU_FIX:
            case PLATFORM_ID_COMMON_GDT_FIX:
            case PLATFORM_ID_COMMON_MTG_SIG_SHARE:
            case PLATFORM_ID_COMMON_SIGMOB_FIX:
                // Every listed ID shares this single value, so the returned code tells a caller
                // only whether the ID was listed, not which platform it was.
                adapterErrorCode = 39000;
                break;
        }
        return adapterErrorCode;
    }

    /**
     * 根据广告格式和展示样式构造广告适配器类名
     *
     * @param adConfig adConfig
     * @return 适配器类名
     */
    public static String getAdapterClassNameForAd(AdConfig adConfig) {
        // A null config gives null at once, before the custom check and without the log call at
        // the end, so this miss leaves no trace in the log.
        if (adConfig == null) {
            return null;
        }
        // A custom config returns whatever getCustomAdapterClassName() holds, without deriving a
        // prefix or reading the platform ID. All platform branches and the final log call are
        // skipped for it.
        if(adConfig.isCustomAdapter()){
            // 自定义适配器
            return adConfig.getCustomAdapterClassName();
        }
        // Null is the result for every combination of platform, format, sub-format and style that
        // no branch below matches; the if-else chain has no final else.
        String adapterClassName = null;
        // Repeats the prefix derivation from getAdapterClassName, so both methods build names
        // under the same package tree. getAdapterInitClassName relies on the other method for the
        // same config, so a change here has to be made there too. Otherwise a config's init class
        // and its ad class would end up under different prefixes.
        String[] classNameSplash = AdapterClassNames.class.getName().split("\\.");
        if (classNameSplash.length <= 2) {
            return adapterClassName;
        }
        String utilsPackageName = AdapterClassNames.class.getName();
        utilsPackageName = utilsPackageName.substring(0, utilsPackageName.lastIndexOf("."));
        String vivatbPackageName = utilsPackageName.substring(0, utilsPackageName.lastIndexOf("."));
        String sdkPackageName = vivatbPackageName.substring(0, vivatbPackageName.lastIndexOf("."));
        // Read once; every branch compares against this copy. The platform test always comes
        // before any format test, so the same format value can map to differently shaped adapter
        // choices per platform.
        int platformId = adConfig.getPlatformId();

        // getAdFormat / getSubFormat: 1 激励视频, 2 开屏, 4 插屏, 5 原生, 7 横幅; getStyle 为 1 时使用原生渲染的适配器
        if (platformId == PLATFORM_ID_COMMON_KUAISHOU) {
            // Format 1 consults the sub-format. Sub-format 4 gives the same pair as format 4, and
            // sub-format 2 the same pair as format 2, each split again by style. Any other
            // sub-format, including 0, 1 or 5, ends at KuaiShouRewardVideoAdapter. Example: format
            // 1, sub-format 2, style 1 gives "com.quatatix.kuaishou.KuaiShouNSAdapter".
            if (adConfig.getAdFormat() == 1) {
                if (adConfig.getSubFormat() == 4) {
                    // Only style 1 picks the NI variant; every other style value, 0 included,
                    // falls to the interstitial adapter.
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".kuaishou.KuaiShouNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".kuaishou.KuaiShouInterstitialAdapter";
                    }
                } else if (adConfig.getSubFormat() == 2) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".kuaishou.KuaiShouNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".kuaishou.KuaiShouSplashAdAdapter";
                    }
                } else {
                    adapterClassName = sdkPackageName + ".kuaishou.KuaiShouRewardVideoAdapter";
                }
            } else if (adConfig.getAdFormat() == 4) {
                // Outside format 1 this branch ignores the sub-format. Format 4 with sub-format 5
                // still yields an interstitial-type adapter here, whereas the GDT branch would
                // give its native adapter.
                if (adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".kuaishou.KuaiShouNIAdapter";
                } else {
                    adapterClassName = sdkPackageName + ".kuaishou.KuaiShouInterstitialAdapter";
                }
            } else if (adConfig.getAdFormat() == 2) {
                if (adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".kuaishou.KuaiShouNSAdapter";
                } else {
                    adapterClassName = sdkPackageName + ".kuaishou.KuaiShouSplashAdAdapter";
                }
            } else if (adConfig.getAdFormat() == 5) {
                // Native adapter regardless of style or sub-format.
                adapterClassName = sdkPackageName + ".kuaishou.KuaiShouNativeAdAdapter";
            } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                // Format 7 needs style 1. Format 7 with any other style, or any format not tested
                // above, leaves the name null for this platform, because no plain banner adapter
                // is listed for it.
                adapterClassName = sdkPackageName + ".kuaishou.KuaiShouNBAdapter";
            }
        } else {
            // The platform tests below are mutually exclusive, and the first matching ID wins.
            // Aliased IDs such as 9, 998 and 999 therefore have to stay in one condition to share
            // adapters.
            if (platformId == PLATFORM_ID_COMMON_GDT) {
                // GDT follows the KUAISHOU shape but adds sub-format 5 checks in formats 1, 4 and
                // 2, plus a plain banner adapter for format 7.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".gdt.GDTNIAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".gdt.GDTInterstitialAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 2) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".gdt.GDTNSAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".gdt.GDTSplashAdAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 5) {
                        // Format 1 with sub-format 5 gives GDTNativeAdAdapter; the KUAISHOU branch
                        // has no such case and would return its reward adapter.
                        adapterClassName = sdkPackageName + ".gdt.GDTNativeAdAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".gdt.GDTRewardVideoAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    // Sub-format 5 is tested before style, so it wins. Example: format 4,
                    // sub-format 5, style 1 gives GDTNativeAdAdapter, not GDTNIAdapter.
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".gdt.GDTNativeAdAdapter";
                    } else if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".gdt.GDTNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".gdt.GDTInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    // Same precedence as format 4: sub-format 5 gives the native adapter before
                    // style is read, and only then does style 1 choose GDTNSAdapter over
                    // GDTSplashAdAdapter.
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".gdt.GDTNativeAdAdapter";
                    } else if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".gdt.GDTNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".gdt.GDTSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".gdt.GDTNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                    // The style-1 test has to come before the plain format-7 test; in the reverse
                    // order GDTNBAdapter could never be chosen. Format 7 with style 0 gives
                    // GDTBannerAdapter.
                    adapterClassName = sdkPackageName + ".gdt.GDTNBAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".gdt.GDTBannerAdapter";
                }
            }else if(platformId == PLATFORM_ID_COMMON_MTG){
                // For this platform, format 1 ignores both sub-format and style, so a sub-format
                // of 4 or 2 still gives MintegralRewardVideoAdapter.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".mtg.MintegralRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    // Style 1 selects MintegralNIAdapter; any other style gives the interstitial
                    // adapter. The sub-format is never read in this branch.
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".mtg.MintegralNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtg.MintegralInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".mtg.MintegralNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtg.MintegralSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".mtg.MintegralNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".mtg.MintegralNBAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".mtg.MintegralBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_SIGMOB
                    || platformId == PLATFORM_ID_COMMON_MTG_SIG_SHARE
                    || platformId == PLATFORM_ID_COMMON_SIGMOB_FIX) {
                // The three aliased IDs share this branch, and so every adapter under ".sigmob".
                // The structure follows GDT, with sub-format 5 beating style, except that format 7
                // without style 1 yields null instead of a plain banner adapter.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".sigmob.SigNIAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".sigmob.SigInterstitialAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 2) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".sigmob.SigNSAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".sigmob.SigSplashAdAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".sigmob.SigNativeAdAdapter";
                    } else {
                        // The format 1 default here is named SigRewardAdAdapter rather than
                        // following the RewardVideo naming of other branches, so the name cannot
                        // be predicted from the other branches.
                        adapterClassName = sdkPackageName + ".sigmob.SigRewardAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".sigmob.SigNativeAdAdapter";
                    } else if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".sigmob.SigNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".sigmob.SigInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".sigmob.SigNativeAdAdapter";
                    } else if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".sigmob.SigNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".sigmob.SigSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".sigmob.SigNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".sigmob.SigNBAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_ADMOB || platformId == PLATFORM_ID_COMMON_ADMOB_FIX) {
                // Only formats 1, 4 and 7 resolve, with no style or sub-format test. Formats 2 and
                // 5 give null for both 11 and 33.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".admob.AdmobRewardAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".admob.AdmobInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".admob.AdmobBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_TOUTIAO) {
                // Same shape as the KUAISHOU branch, including the sub-format split under format 1
                // and the style splits under formats 4 and 2.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".toutiao.TouTiaoNIAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".toutiao.TouTiaoInterstitialAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 2) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".toutiao.TouTiaoNSAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".toutiao.TouTiaoSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = sdkPackageName + ".toutiao.TouTiaoRewardVideoAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".toutiao.TouTiaoNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".toutiao.TouTiaoInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".toutiao.TouTiaoNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".toutiao.TouTiaoSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".toutiao.TouTiaoNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".toutiao.TouTiaoNBAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    // Unlike the KUAISHOU branch, format 7 without style 1 falls back to
                    // TouTiaoBannerAdapter instead of leaving the name null.
                    adapterClassName = sdkPackageName + ".toutiao.TouTiaoBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_VUNGLE) {
                // Formats 1, 4 and 7 only; style and sub-format are not read, and splash or native
                // formats give null.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".vungle.VungleRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".vungle.VungleInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".vungle.VungleBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_APPLOVIN) {
                // ID 5 keeps the non-Max adapter names for formats 1, 4 and 7, separate from the
                // ID 31 branch below.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".applovin.AppLovinRewardAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".applovin.AppLovinInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".applovin.AppLovinBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_APPLOVIN_MAX) {
                // ID 31 gets its own "Max" adapters, although getAdapterClassName gives it the
                // same proxy as ID 5.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".applovin.AppLovinMaxRewardAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".applovin.AppLovinMaxInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".applovin.AppLovinMaxBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_UNITY) {
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".unity.UnityAdsRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".unity.UnityAdsInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".unity.UnityAdsBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_IS) {
                // Only formats 1 and 4 resolve; banner, splash and native formats give null.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".ironsource.IsRewardAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".ironsource.IsInterstitialAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_OP || platformId == PLATFORM_ID_COMMON_OP_FIX) {
                // Five formats map one to one, with no sub-format or style test. The 23 and 34
                // aliases share every name.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".oppo.OpRewardAdAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".oppo.OpInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".oppo.OpSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".oppo.OpNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".oppo.OpBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_VI || platformId == PLATFORM_ID_COMMON_VI_FIX) {
                // Same one-to-one shape as the oppo branch. The banner name here is
                // ViBannerAdAdapter, with "Ad" in it, unlike most banner names in this method.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".vivo.ViRewardAdAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".vivo.ViInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".vivo.ViSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".vivo.ViNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".vivo.ViBannerAdAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_YKY) {
                // Formats 1, 4 and 2 only; native and banner formats give null.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".klevin.YkyRewardAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".klevin.YkyInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".klevin.YkySplashAdAdapter";
                }
            }  else if (platformId == PLATFORM_ID_COMMON_BD) {
                // Mirrors the KUAISHOU branch under ".baidu". Format 1 splits by sub-format, style
                // 1 selects the NI, NS or NB variant, and format 7 without style 1 gives null.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".baidu.BdNIAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".baidu.BdInterstitialAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 2) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".baidu.BdNSAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".baidu.BdSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = sdkPackageName + ".baidu.BdRewardAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".baidu.BdNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".baidu.BdInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".baidu.BdNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".baidu.BdSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".baidu.BdNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".baidu.BdNBAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_GRO) {
                // Follows the KUAISHOU shape, but format 7 has a full style split. The format 1
                // default is GroRewardAdAdapter.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".gromore.GroNIAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".gromore.GroInterstitialAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 2) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".gromore.GroNSAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".gromore.GroSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = sdkPackageName + ".gromore.GroRewardAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".gromore.GroNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".gromore.GroInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".gromore.GroNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".gromore.GroSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".gromore.GroNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    // Any style other than 1, including 0, gives GroBannerAdapter, so format 7
                    // always resolves for this platform.
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".gromore.GroNBAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".gromore.GroBannerAdapter";
                    }
                }
            } else if (platformId == PLATFORM_ID_COMMON_HW) {
                // One adapter per format, with no style or sub-format test. The ".huaweilite"
                // branch for ID 43 uses these same simple names.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".huawei.HwRewardAdAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".huawei.HwInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".huawei.HwSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".huawei.HwNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".huawei.HwBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_MI) {
                // Five formats map one to one; the banner name is MiBannerAdAdapter.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".mimo.MiRewardAdAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".mimo.MiInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".mimo.MiSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".mimo.MiNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".mimo.MiBannerAdAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_ADSCOPE) {
                // No format 1 or format 7 case, so reward and banner requests give null for this
                // platform.
                if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".adscope.AdScopeInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".adscope.AdScopeSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".adscope.AdScopeNativeAdAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_QM) {
                // Format 1 splits by sub-format like the style-aware branches, but style is never
                // tested. Style 1 therefore never selects a native-rendered variant here.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        adapterClassName = sdkPackageName + ".qumeng.QMInterstitialAdapter";
                    } else if (adConfig.getSubFormat() == 2) {
                        adapterClassName = sdkPackageName + ".qumeng.QMSplashAdAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".qumeng.QMRewardVideoAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".qumeng.QMInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".qumeng.QMSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".qumeng.QMNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".qumeng.QMBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_TP) {
                // Format 1 ignores the sub-format and always gives the reward adapter, while
                // formats 7, 2 and 4 each split on style 1.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".taptap.TpRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".taptap.TpNBAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".taptap.TpBannerAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".taptap.TpNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".taptap.TpSplashAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".taptap.TpNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".taptap.TpInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".taptap.TpNativeAdAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_PAG) {
                // Five formats map one to one, with no style or sub-format test.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".pangle.PagRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".pangle.PagInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".pangle.PagSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".pangle.PagNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".pangle.PagBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_MS) {
                // Five formats map one to one; style and sub-format are ignored.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".meishu.MsRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".meishu.MsInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".meishu.MsSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".meishu.MsNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".meishu.MsBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_RY) {
                // Five formats map one to one under ".honor"; style and sub-format are ignored.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".honor.RyRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".honor.RyInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".honor.RySplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".honor.RyNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".honor.RyBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_IMOB) {
                // Formats 1, 4 and 7 only; splash and native formats give null.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".inmobi.ImRewardVideoAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".inmobi.ImInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".inmobi.ImBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_BILLOW) {
                // Formats 1, 4, 2 and 5 resolve and banner gives null. The splash and native names
                // drop the "Ad" infix that most other branches use.
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".billowlink.BillowRewardAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".billowlink.BillowInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".billowlink.BillowSplashAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".billowlink.BillowNativeAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_OCTOPUS) {
                // Same shape as the QM branch: format 1 splits on sub-format 4 or 2 with no style
                // test, and every other format maps to one adapter.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        adapterClassName = sdkPackageName + ".octopus.OctopusInterstitialAdapter";
                    } else if (adConfig.getSubFormat() == 2) {
                        adapterClassName = sdkPackageName + ".octopus.OctopusSplashAdAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".octopus.OctopusRewardVideoAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".octopus.OctopusInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".octopus.OctopusSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".octopus.OctopusNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".octopus.OctopusBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_BAYES) {
                // Same structure as the OCTOPUS branch, under ".bayes".
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        adapterClassName = sdkPackageName + ".bayes.BayesInterstitialAdapter";
                    } else if (adConfig.getSubFormat() == 2) {
                        adapterClassName = sdkPackageName + ".bayes.BayesSplashAdAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".bayes.BayesRewardVideoAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".bayes.BayesInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".bayes.BayesSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".bayes.BayesNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".bayes.BayesBannerAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_HWLITE) {
                // Mirrors the ID 25 branch name for name under ".huaweilite". Example: format 5
                // gives "com.quatatix.huaweilite.HwNativeAdAdapter".
                if (adConfig.getAdFormat() == 1) {
                    adapterClassName = sdkPackageName + ".huaweilite.HwRewardAdAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    adapterClassName = sdkPackageName + ".huaweilite.HwInterstitialAdapter";
                } else if (adConfig.getAdFormat() == 2) {
                    adapterClassName = sdkPackageName + ".huaweilite.HwSplashAdAdapter";
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".huaweilite.HwNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".huaweilite.HwBannerAdapter";
                }
            }  else if (platformId == PLATFORM_ID_COMMON_BEIZI) {
                // Only native and splash adapters exist here, chosen by format and sub-format.
                // Format 2 gives splash unless the sub-format is 5; format 4 resolves only with
                // sub-format 5; format 1 resolves only with sub-format 5 or 2. Example: format 4
                // with sub-format 4 gives null.
                if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".mtbeizi.BeiziNativeAdAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtbeizi.BeiziSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".mtbeizi.BeiziNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 4) {
                    // With format 4, any sub-format other than 5 leaves the name null. Style is
                    // never read anywhere in this branch.
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".mtbeizi.BeiziNativeAdAdapter";
                    }

                } else if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".mtbeizi.BeiziNativeAdAdapter";
                    } else if (adConfig.getSubFormat() == 2) {
                        adapterClassName = sdkPackageName + ".mtbeizi.BeiziSplashAdAdapter";
                    }
                }

            } else if (platformId == PLATFORM_ID_COMMON_KUAISHOU_FIX) {
                // Repeats the KUAISHOU branch with ".mtkuaishou" in place of ".kuaishou". Example:
                // format 1, sub-format 4, style 0 gives
                // "com.quatatix.mtkuaishou.KuaiShouInterstitialAdapter".
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouNIAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouInterstitialAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 2) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouNSAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouRewardVideoAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".mtkuaishou.KuaiShouNBAdapter";
                }
            } else if (platformId == PLATFORM_ID_COMMON_GDT_FIX) {
                // Repeats the GDT branch under ".mtgdt" with the same precedence: sub-format 5 is
                // checked before style, and style 1 before the plain banner.
                if (adConfig.getAdFormat() == 1) {
                    if (adConfig.getSubFormat() == 4) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".mtgdt.GDTNIAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".mtgdt.GDTInterstitialAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 2) {
                        if (adConfig.getStyle() == 1) {
                            adapterClassName = sdkPackageName + ".mtgdt.GDTNSAdapter";
                        } else {
                            adapterClassName = sdkPackageName + ".mtgdt.GDTSplashAdAdapter";
                        }
                    } else if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTNativeAdAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTRewardVideoAdapter";
                    }
                } else if (adConfig.getAdFormat() == 4) {
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTNativeAdAdapter";
                    } else if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTNIAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTInterstitialAdapter";
                    }
                } else if (adConfig.getAdFormat() == 2) {
                    if (adConfig.getSubFormat() == 5) {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTNativeAdAdapter";
                    } else if (adConfig.getStyle() == 1) {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTNSAdapter";
                    } else {
                        adapterClassName = sdkPackageName + ".mtgdt.GDTSplashAdAdapter";
                    }
                } else if (adConfig.getAdFormat() == 5) {
                    adapterClassName = sdkPackageName + ".mtgdt.GDTNativeAdAdapter";
                } else if (adConfig.getAdFormat() == 7 && adConfig.getStyle() == 1) {
                    adapterClassName = sdkPackageName + ".mtgdt.GDTNBAdapter";
                } else if (adConfig.getAdFormat() == 7) {
                    adapterClassName = sdkPackageName + ".mtgdt.GDTBannerAdapter";
                }
            }
        }
        // Runs for every non-null, non-custom config, so an unmatched combination still leaves a
        // log entry in which the concatenated name reads "null".
        WMLogUtil.i(WMLogUtil.TAG, "find " + adConfig.getAdName() + " adapter class name " + adapterClassName);
        // Callers get null for unmatched combinations and cannot assume that every platform covers
        // every format.
        return adapterClassName;
    }

    /**
     * Gives the class to initialise for a config. A custom adapter returns the config's own init
     * class name; otherwise this is the per-platform proxy from getAdapterClassName, so format,
     * sub-format and style play no part. Example: any non-custom config with platform 998 gives
     * "com.quatatix.sigmob.SigAdapterProxy".
     */
    public static String getAdapterInitClassName(AdConfig adConfig) {
        // A null config returns null without logging, matching getAdapterClassNameForAd.
        if (adConfig == null) {
            return null;
        }
        // The custom check runs before the platform ID is read. A custom config with a NO_PROXY ID
        // therefore still returns its own init class.
        if(adConfig.isCustomAdapter()){
            // 自定义适配器
            return adConfig.getCustomAdapterInitClassName();
        }
        // Null for 12, 15, 18 and any unlisted ID, since getAdapterClassName has no case for them.
        String initClassName = getAdapterClassName(adConfig.getPlatformId());
        // Logged even when the name is null, just as in getAdapterClassNameForAd.
        WMLogUtil.i(WMLogUtil.TAG, "find " + adConfig.getAdName() + " adapter init class name " + initClassName);
        return initClassName;
    }

    /**
     * 是不是gdt 相关渠道
     */
    public static boolean isGdtType(int platformId){
        // True only for 16 and 46, the two IDs whose adapters live under ".gdt" and ".mtgdt".
        // PLATFORM_ID_COMMON_MTG (1) is not included.
        return platformId == PLATFORM_ID_COMMON_GDT
                || platformId == PLATFORM_ID_COMMON_GDT_FIX;
    }


    /**
     * 是不是快手相关渠道
     */
    public static boolean isKuaishouType(int platformId){
        // True only for 19 and 45, whose adapters live under ".kuaishou" and ".mtkuaishou"; every
        // other ID gives false.
        return platformId == PLATFORM_ID_COMMON_KUAISHOU
                || platformId == PLATFORM_ID_COMMON_KUAISHOU_FIX;
    }
}
