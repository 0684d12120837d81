package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (穿山甲) ad SDK, which is not available here: the purpose of an ad request.
 */
public enum TTAdLoadType {
    LOAD
}
