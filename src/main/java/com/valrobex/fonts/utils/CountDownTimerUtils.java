/*
 * Runs a countdown on a TextView: each tick disables clicks and may show the seconds left with a
 * suffix, and finishing restores the text captured at construction.
 */
package com.valrobex.fonts.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：在控件上显示剩余秒数和提示文字，倒计时期间控件不可点击，结束后恢复原来的文字
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;
    private final String text;
    private final CharSequence originalText;
    /**
     * 剩余秒数小于该值时才显示，0表示一直显示
     */
    private final int below;

    public CountDownTimerUtils(Context context, String text, TextView textView, long millisInFuture, long countDownInterval, int below) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = text;
        // Captured now, so text set on the view after construction is lost when the timer
        // finishes.
        this.originalText = textView.getText();
        this.below = below;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Rounds up: 4500 ms left gives 5, 5000 gives 5 and 1 gives 1, so 0 is never shown.
        long seconds = (millisUntilFinished + 999) / 1000;
        // With below 60 the text appears from 59 on; earlier ticks leave the view's text as it is.
        if (below <= 0 || seconds < below) {
            textView.setText(seconds + text);
        }
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setClickable(true);
    }
}
