/*
 * Countdown for a send-code button. While it runs, the button shows the remaining seconds in grey
 * and ignores taps; when it finishes, the button shows the resend text in the highlight colour and
 * accepts taps again.
 */
package com.selroro.commonweal.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.selroro.commonweal.R;

public class MyCountDownTimer extends CountDownTimer {
	TextView btnSendCode;
	Context mContext;
	public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView btnSendCode, Context mContext) {
		super(millisInFuture,countDownInterval);
		this.btnSendCode = btnSendCode;
		this.mContext = mContext;
	}
	@Override
	public void onFinish() {
		btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color_F5A623));
		btnSendCode.setText("重新发送");
		btnSendCode.setClickable(true);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		// Seconds are truncated: 59500 ms left shows 59s.
		btnSendCode.setText("重新发送" + millisUntilFinished / 1000 + "s");
		btnSendCode.setTextColor(mContext.getResources().getColor(R.color.color_999999));
		btnSendCode.setClickable(false);
	}

}
