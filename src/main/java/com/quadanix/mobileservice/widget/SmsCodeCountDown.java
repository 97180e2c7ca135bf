/*
 * A one-minute countdown for a verification-code button. startCountDown disables the TextView and
 * shows the seconds left on each tick. Finishing or calling reset enables it again with the text
 * it had when this object was built.
 */
package com.quadanix.mobileservice.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码用到的倒计时
 */
public class SmsCodeCountDown extends CountDownTimer {


    private TextView textView;
    private CharSequence originalText;

    /**
     * @param textView 传入TextView
     */
    public SmsCodeCountDown(TextView textView) {
        //倒计时1分钟
        super(60000, 1000);
        this.textView = textView;
        this.originalText = textView.getText();
    }


    /**
     * 调用该方法可以重置倒计时
     */
    public void reset() {
        textView.setEnabled(true);
        textView.setText(originalText);
        this.cancel();

    }

    /**
     * 调用该方法开始倒计时
     */
    public void startCountDown() {
        textView.setEnabled(false);
        this.start();

    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(originalText);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 42950 ms left shows 42秒.
        textView.setText((millisUntilFinished / 1000) + "秒");
    }
}
