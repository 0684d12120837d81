package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (穿山甲) ad SDK, which is not available here: hands out ad loaders
 * that have no ad, so every splash load fails (posted to the main thread).
 */
public final class TTAdManager {

    /** Error code reported when this stand-in has no ad to give. */
    private static final int NO_AD_CODE = 20001;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE,
                                "No ad available: this is a stand-in for the ad SDK"));
                    }
                });
            }
        };
    }
}
