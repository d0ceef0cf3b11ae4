package com.velmetra.libs.ads2;

/**
 * The reward a rewarded video grants, passed to RewardVideoAdListener.onRewarded.
 */
public final class Reward
{
}
