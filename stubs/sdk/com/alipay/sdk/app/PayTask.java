package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK, which is not available here. No billing happens: every payment
 * answers unpaid (resultStatus "6001", the user left the payment), unless a test has set
 * another status through {@link #setTestResultStatus(String)}.
 */
public class PayTask {

    private static final String STATUS_CANCELLED = "6001";

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer; null restores unpaid ("6001"). */
    public static void setTestResultStatus(String status) {
        testResultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<>();
        if (status == null || STATUS_CANCELLED.equals(status)) {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("memo", "The user left the payment (no payment is made in this stand-in)");
        } else {
            result.put("resultStatus", status);
            result.put("memo", "Result status set by a test");
        }
        result.put("result", "");
        return result;
    }
}
