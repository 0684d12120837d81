package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (穿山甲) ad SDK, which is not available here: the description of an ad request.
 * No ad service is behind it, so the settings are accepted and not used.
 */
public final class AdSlot {

    private AdSlot() {
    }

    public static final class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
