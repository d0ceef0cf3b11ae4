// Stand-in for the GDT ad SDK (com.qq.e): only the members the project calls. A load fills when the SDK
// was started and the position id is listed under "gdt" in stubs/data/ad_networks.properties (an unpaid
// ad, eCPM 0); any other id gets an error. Showing an ad runs its listener callbacks.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
