/*
 * Wraps one rewarded-video placement. It keeps a current ad (curReward) and a spare
 * (hjRewardCache) built from the same request options. When playback starts, the spare becomes
 * current and starts loading, and the old current is parked in notUsedList until a video closes or
 * destroy runs. Listener registration forwards play, click, close and reward events for every ad,
 * but load results only for ads registered with isloadIsshow true. A strategy from HJStorage also
 * counts play starts and, at its threshold, loads an interstitial that is shown when a rewarded
 * video next closes.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;

import com.velmetra.libs.trace.TraceLog;
import com.velmetra.libs.ads.AdsManager;
import com.velmetra.libs.ads.PidLog;
import com.velmetra.libs.ads.PidTagLog;
import com.velmetra.libs.util.DebugLog;
import com.velmetra.libs.util.PlacementIdMapper;
import com.velmetra.libs.util.ShowLimiter;
import com.velmetra.libs.util.TransIdGenerator;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdListener;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.quatatix.vivatb.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HJAdsSdkReward {
    /**
     * Ads replaced at play start may still be on screen, so they are parked here and destroyed
     * only by clearNotUsedList.
     */
    private List<HJReward> notUsedList = new ArrayList<>();
    private Activity mActivity;
    /**
     * When non-null, this takes precedence over mActivity for creating and showing the
     * interstitial.
     */
    private Activity mPreActivity;
    private HJOnAdsSdkRewardListener listener;
    private String userId;
    private String placementId;
    private Map<String, Object> lOption;
    /**
     * The ad that loadAd, show, isReady and resetOption act on. It is replaced by the spare on
     * every play start.
     */
    private HJReward curReward;
    /**
     * Spare ad that is built but not loaded. It is loaded only after it has been swapped into
     * curReward.
     */
    private HJReward hjRewardCache;
    /**
     * Non-null from a triggered strategy until that interstitial fails to load, fails to play or
     * closes.
     */
    public WMInterstitialAd interstitialAd;
    /**
     * Recomputed on each trigger and read later by the interstitial listener. When true, channels
     * switch to the dto's new ones before loading and switch back to the old ones once loading
     * succeeds, fails or throws.
     */
    private boolean reloadFlag;

    public HJAdsSdkReward(Activity activity, HJRewardAdRequest req, HJOnAdsSdkRewardListener listener) {
        this(activity, null, req, listener);
    }

    /**
     * Any exception here is logged and swallowed. If curReward was never set, checkInit stays
     * false, so loadAd, show and resetOption do nothing.
     */
    public HJAdsSdkReward(Activity activity, Activity preactivity, HJRewardAdRequest req, HJOnAdsSdkRewardListener listener) {
        TraceLog.builder("___").append(Process.myPid()).append("___HJAdsSdkReward");
        try {
            this.mPreActivity = preactivity;
            this.mActivity = activity;
            this.placementId = req.getPlacementId();
            this.lOption = req.getOptions();
            this.userId = req.getUserId();
            this.curReward = AdsManager.createReward(activity, req, lOption);
            this.listener = listener;
            // Registered with true so the current ad's load success and failure reach the
            // listener.
            setRewardedAdListener(this.curReward.getRewardVideoAd(), true);
            initRewardCache();
        } catch (Exception e) {
            DebugLog.error(TraceLog.builder("激励视频初始化异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * Does nothing while a spare exists. Otherwise it builds a new ad whose options are lOption
     * plus a fresh trans id under BUSTRANSID_KEY, and it stores the same id as the spare's uuid.
     */
    private void initRewardCache() {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkReward_initRewardCache", "HJ######TAG");
        if (hjRewardCache == null) {
            HashMap<String, Object> cacheOptions = new HashMap<>();
            String transid = TransIdGenerator.generate();
            // 缓存广告单独处理
            if (lOption != null && !lOption.isEmpty()) {
                cacheOptions.putAll(lOption);
            }

            cacheOptions.put(HJConstants.BUSTRANSID_KEY, transid);
            WMRewardAdRequest cacheRequest = new WMRewardAdRequest(PlacementIdMapper.map(placementId), userId,
                    cacheOptions);
            WMRewardAd cacheAd = new WMRewardAd(mActivity, cacheRequest);
            HJReward cacheReward = new HJReward();
            cacheReward.setUuid(transid);
            cacheReward.setRewardVideoAd(cacheAd);
            hjRewardCache = cacheReward;
            // Registered with false, so this ad's load results stay silent after it becomes
            // current, until loadAd or refreshRewardedAdListener registers it again with true.
            setRewardedAdListener(hjRewardCache.getRewardVideoAd(), false);
        }
    }

    /**
     * Only drops the reference and does not destroy the old spare. It is safe only after that
     * spare has been moved elsewhere, as onVideoAdPlayStart does.
     */
    private void refreshRewardCache() {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkReward_refreshRewardCache", "HJ######TAG");
        hjRewardCache = null;
        initRewardCache();
    }

    /**
     * isloadIsshow gates only the two load callbacks. Each callback reads the listener field when
     * it fires, so a later listener replacement reaches ads registered earlier too.
     */
    private void setRewardedAdListener(final WMRewardAd myRewardedVideoAD, boolean isloadIsshow) {
        TraceLog.builder("___").append(Process.myPid()).append("___HJAdsSdkReward_setRewardedAdListener");
        myRewardedVideoAD.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoAdPlayEnd=").append(adInfo.toString());
                listener.onVideoAdPlayEnd();
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoAdPlayError=").append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId);
                // The SDK error code is only logged. The listener always receives code "9902" with
                // the SDK message.
                listener.onVideoAdPlayError(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoAdClicked=").append(adInfo.toString());
                listener.onVideoAdClicked();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoAdClosed=").append(adInfo.toString());
                // Shows a loaded interstitial before notifying the listener. Its own listener
                // destroys it after it closes.
                WMInterstitialAd mInterstitialAd = interstitialAd;
                if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                    PidTagLog.appendPidTagged(TraceLog.builder("___"), "___reward_HJAdDto_show", "HJ######TAG");
                    interstitialAd.show(mPreActivity == null ? mActivity : mPreActivity, null);
                }
                listener.onVideoAdClosed();
                // The ad that just closed was parked at its play start, so closing releases it
                // along with any other replaced ads.
                clearNotUsedList();
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoAdLoadError=").append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId);
                if (isloadIsshow) {
                    listener.onVideoAdLoadError(HJAdError.parseErr("9902", error.getMessage()), placementId);
                }
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                TraceLog.builder("___").append(Process.myPid()).append("___HJManager_Reward_onVideoAdLoadSuccess=").append(placementId);
                if (isloadIsshow) {
                    listener.onVideoAdLoadSuccess(placementId);
                }
                // Failure messages are fetched and printed to standard output even on success.
                String message = myRewardedVideoAD.getLoadFailMessages();
                System.out.println("HJ######TAG===" + message);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoAdPlayStart=").append(adInfo.toString());
                listener.onVideoAdPlayStart();
                // 计数
                HJAdDto dto = HJStorage.getInstance().getStrategy(PlacementIdMapper.map(placementId));
                if (dto != null) {
                    PidLog.appendPid(TraceLog.builder("___"), "___reward_HJAdDto=").append(dto.toString());
                    String nextAdvertId = dto.getNextAdvertId();
                    String nextAdvertType = dto.getNextAdvertType();
                    if (nextAdvertId != null && !nextAdvertId.isEmpty() && dto.getCountPoints() > 0 && nextAdvertType != null && !nextAdvertType.isEmpty()){
                        HJStorage.getInstance().countPointsShow++;
                        if (HJStorage.getInstance().countPointsShow >= dto.getCountPoints()) {
                            HJStorage.getInstance().countPointsShow = 0;
                            if ("3".equals(nextAdvertType) && !ShowLimiter.isLimited(mActivity, 2, 60)) {
                                try {
                                    new StringBuilder().append("___").append(Process.myPid()).append("___reward_HJAdDto_type3");
                                    // Channel switching needs both app ids and non-empty
                                    // third-party info; without them the interstitial loads on the
                                    // current channels.
                                    reloadFlag = !TextUtils.isEmpty(dto.getOldAppId()) && !TextUtils.isEmpty(dto.getNewAppId()) && dto.getThirdPlatInfo() != null && !dto.getThirdPlatInfo().isEmpty();
                                    if (reloadFlag) {
                                        AdsManager.initNewChannels(mActivity, dto);
                                    }
                                    new StringBuilder().append("___").append(Process.myPid()).append("___reward_HJAdDto: ").append(mPreActivity == null);
                                    if (dto.getNewAdCode() != null) {
                                        new StringBuilder().append("___").append(Process.myPid()).append("___reward_HJAdDto_getNewAdCode=").append(dto.getNewAdCode());
                                    }
                                    if (dto.getNextAdvertId() != null) {
                                        new StringBuilder().append("___").append(Process.myPid()).append("___reward_HJAdDto_getNextAdvertId=").append(dto.getNextAdvertId());
                                    }
                                    // A new interstitial is built only when the field is null. An
                                    // object not yet closed or failed is reused for the next
                                    // loadAd, so its placement is fixed by the dto it was built with.
                                    if (interstitialAd == null) {
                                        // Switched channels use the dto's new ad code; otherwise
                                        // the next advert id is the placement.
                                        WMInterstitialAdRequest request = new WMInterstitialAdRequest(reloadFlag ? dto.getNewAdCode() : dto.getNextAdvertId(), null, null);
                                        new StringBuilder().append("___").append(Process.myPid()).append("___reward_HJAdDto_request=").append(request.getPlacementId());
                                        interstitialAd = new WMInterstitialAd(mPreActivity == null ? mActivity : mPreActivity, request);
                                        // The callbacks capture the dto of the trigger that built
                                        // this object, and channels are restored from that dto.
                                        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                                            @Override
                                            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                            }

                                            @Override
                                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                                            }

                                            @Override
                                            public void onInterstitialAdClicked(AdInfo adInfo) {
                                            }

                                            @Override
                                            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                                                PidLog.appendPid(TraceLog.builder("___"), "___reward_HJAdDto_onInterstitialAdLoadError=").append(windMillError.getMessage());
                                                // Clearing the field lets the next trigger build a
                                                // fresh interstitial rather than reuse the failed
                                                // one.
                                                destroyInterstitial();
                                                if (reloadFlag) {
                                                    AdsManager.initOldChannels(mActivity, dto);
                                                }
                                            }

                                            @Override
                                            public void onInterstitialAdLoadSuccess(String adInfo) {
                                                PidTagLog.appendPidTagged(TraceLog.builder("___"), "___reward_HJAdDto_onInterstitialAdLoadSuccess", "HJ######TAG");
                                                if (reloadFlag) {
                                                    AdsManager.initOldChannels(mActivity, dto);
                                                }
                                                // Reads the field, which still holds this object
                                                // because nothing clears it between loading and this
                                                // callback.
                                                String message = interstitialAd.getLoadFailMessages();
                                                System.out.println("HJ######TAG===" + message);
                                            }

                                            @Override
                                            public void onInterstitialAdClosed(AdInfo adInfo) {
                                                destroyInterstitial();
                                            }

                                            @Override
                                            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                                                destroyInterstitial();
                                            }
                                        });
                                    }
                                    // Runs both for a newly built object and for one kept from an
                                    // earlier trigger.
                                    interstitialAd.loadAd();
                                } catch (Exception e) {
                                    // Restores the old channels so a failed trigger does not leave
                                    // the new ones active.
                                    if (reloadFlag) {
                                        AdsManager.initOldChannels(mActivity, dto);
                                    }
                                    PidLog.appendPid(TraceLog.builder("___"), "___reward_HJAdDto=").append("SDK recall error: ").append(e.getMessage());
                                }
                            }
                        }
                    }
                }

                // 播放开始就预加载
                try {
                    // Order matters. First a spare is ensured, then it becomes current while the
                    // old current is parked, a new spare is built, and finally the new current
                    // loads for the next show. An exception partway leaves whatever state had been
                    // reached, and it is only logged.
                    initRewardCache();
                    HJReward oldReward = curReward;
                    curReward = hjRewardCache;
                    notUsedList.add(oldReward); // 旧的广告对象在关闭时统一释放
                    refreshRewardCache();
                    curReward.getRewardVideoAd().loadAd();
                } catch (Exception e) {
                    PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoAdPlayStart=").append("预加载异常：").append(e.getMessage());
                }
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                PidLog.appendPid(TraceLog.builder("___"), "___HJManager_Reward_onVideoRewarded=").append(adInfo.toString()).append(":").append(rewardInfo.toString());
                // The reward flag starts from rewardInfo. A "rewardVerify" entry in the custom
                // data replaces it, and an errorCode of "10111" forces it to false. Example:
                // isReward true with custom data {errorCode: 10111} gives false, code "10111", and
                // errorMsg taken from the data or null.
                HJRewardVerify hjRewardVerify = new HJRewardVerify();
                hjRewardVerify.setReward(rewardInfo.isReward());
                final Map<String, Object> bundle = rewardInfo.getCustomData();
                String errorCode = null;
                String errorMsg = null;
                if (bundle != null && !bundle.isEmpty()) {
                    if (bundle.containsKey("rewardVerify")) {
                        hjRewardVerify.setReward((Boolean) bundle.get("rewardVerify"));
                    }
                    Object errorCodeo = bundle.get("errorCode");
                    Object errorMsgo = bundle.get("errorMsg");
                    if (errorCodeo != null) {
                        errorCode = String.valueOf(errorCodeo);
                    }
                    if (errorMsgo != null) {
                        errorMsg = String.valueOf(errorMsgo);
                    }
                    if ("10111".equals(errorCode)) {
                        hjRewardVerify.setReward(false);
                    }
                }

                // A denied reward with no code gets the default code and message, so the listener
                // always sees a code on denial.
                if (!hjRewardVerify.isReward() && (errorCode == null || "".equals(errorCode))) {
                    errorCode = "10111";
                    errorMsg = "奖励校验未通过";
                }

                hjRewardVerify.setErrorCode(errorCode);
                hjRewardVerify.setErrorMsg(errorMsg);
                listener.onVideoRewarded(rewardInfo.getTrans_id(), hjRewardVerify);
            }
        });
    }

    /**
     * 是否准备好
     */
    public boolean isReady() {
        return curReward != null && curReward.getRewardVideoAd() != null && curReward.getRewardVideoAd().isReady();
    }

    /**
     * Destroys each parked ad and clears its fields. If an exception occurs mid-loop it is logged,
     * and the list is left uncleared.
     */
    private void clearNotUsedList() {
        TraceLog.builder("___").append(Process.myPid()).append("___HJAdsSdkReward_clearNotUsedList");
        try {
            if (!notUsedList.isEmpty()) {
                for (HJReward reward : notUsedList) {
                    if (reward.getRewardVideoAd() != null) {
                        reward.getRewardVideoAd().destroy();
                    }
                    reward.setRewardVideoAd(null);
                    reward.setUuid(null);
                }
                notUsedList.clear();
            }
        } catch (Exception e) {
            DebugLog.error(TraceLog.builder("######激励视频clearNotUsed异常：").append(e.getMessage()).toString());
        }
    }

    private void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Releases curReward, the spare and the parked ads. The interstitial is not touched here: the
     * callers destroy this object from onVideoAdClosed, just after that callback has shown it, and
     * it destroys itself once it closes or fails.
     */
    public void destroy() {
        TraceLog.builder("___").append(Process.myPid()).append("___HJAdsSdkReward_destroy");
        try {
            if (curReward != null) {
                if (curReward.getRewardVideoAd() != null) {
                    curReward.getRewardVideoAd().destroy();
                }
                curReward.setRewardVideoAd(null);
                curReward.setUuid(null);
                curReward = null;
            }
            if (hjRewardCache != null) {
                if (hjRewardCache.getRewardVideoAd() != null) {
                    hjRewardCache.getRewardVideoAd().destroy();
                }
                hjRewardCache = null;
            }
            clearNotUsedList();
        } catch (Exception e) {
            DebugLog.error(TraceLog.builder("######激励视频destroy异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * When the current ad is already ready, success is reported straight away without loading.
     * Otherwise the ad is registered again with true, which a swapped-in spare needs for its load
     * results to reach the listener, and then the SDKs are initialised before loading.
     */
    public void loadAd() {
        TraceLog.builder("___").append(Process.myPid()).append("___HJAdsSdkReward_loadAd");
        try {
            if (checkInit()) {
                if (!curReward.getRewardVideoAd().isReady()) {
                    DebugLog.info("############### rewardAd load ###############");
                    setRewardedAdListener(curReward.getRewardVideoAd(), true);
                    new StringBuilder().append("___").append(Process.myPid()).append("___HJManager_Reward_loadRewardVideo");
                    AdsManager.initSdks(mActivity);
                    curReward.getRewardVideoAd().loadAd();
                } else {
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        } catch (Exception e) {
            DebugLog.error(TraceLog.builder("######激励视频loadAd异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * req is not used. Only the current ad is registered again; the spare keeps its false
     * registration.
     */
    public void refreshRewardedAdListener(HJRewardAdRequest req, HJOnAdsSdkRewardListener listener) {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkReward_refreshRewardedAdListener", "HJ######TAG");
        this.listener = listener;
        if (curReward != null && curReward.getRewardVideoAd() != null) {
            setRewardedAdListener(curReward.getRewardVideoAd(), true);
        }
    }

    /**
     * 展示
     *
     * @param option-自定义展示
     */
    public void show(Activity activity, HashMap<String, Object> option) {
        TraceLog.builder("___").append(Process.myPid()).append("___HJAdsSdkReward_show2");
        try {
            if (checkInit()) {
                // Later steps, such as the interstitial and ShowLimiter on the next play start,
                // use this activity too.
                this.mActivity = activity;
                AdsManager.showRewardVideo(activity, curReward, option);
            }
        } catch (Exception e) {
            DebugLog.error(TraceLog.builder("######激励视频show异常：").append(e.getMessage()).toString());
        }
    }

    /**
     * 展示
     *
     * @param option-自定义展示
     */
    public void show(HashMap option) {
        TraceLog.builder("___").append(Process.myPid()).append("___HJAdsSdkReward_show1");
        try {
            if (checkInit()) {
                // Uses the activity from the constructor or from the last show(Activity, ...)
                // call.
                AdsManager.showRewardVideo(mActivity, curReward, option);
            }
        } catch (Exception e) {
            DebugLog.error(TraceLog.builder("######激励视频show异常：").append(e.getMessage()).toString());
        }
    }


    /**
     * 重置额外参数
     */
    public void resetOption() {
        PidTagLog.appendPidTagged(TraceLog.builder("___"), "___HJAdsSdkReward_resetOption", "HJ######TAG");
        if (checkInit()) {
            // Only the current ad's request loses its options. lOption is unchanged, so the next
            // spare still gets the original options.
            curReward.getRewardVideoAd().getRequest().setOptions(new HashMap());
        }
    }

    /**
     * 判断是否初始化
     */
    private boolean checkInit() {
        // Both the holder and its ad must exist. The ad is null after destroy or after a failed
        // constructor.
        if (curReward != null && curReward.getRewardVideoAd() != null) {
            return true;
        } else {
            DebugLog.warn("未初始化激励视频广告对象");
        }
        return false;
    }

}
