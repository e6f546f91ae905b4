/*
 * A one-second countdown that shows the remaining payment time on NativePaymentActivity as
 * HH:mm:ss and calls the activity's onCountDownFinished when time runs out. Each tick is skipped
 * once the activity is finishing.
 */
package app.shop;

import android.os.CountDownTimer;

import com.android.vmalldata.utils.DateUtils;

final class CountDownListener extends CountDownTimer {
    final NativePaymentActivity activity;

    CountDownListener(NativePaymentActivity nativePaymentActivity, long j) {
        // The duration j is in milliseconds, and onTick fires about once per 1000 ms until it runs
        // out.
        super(j, 1000L);
        this.activity = nativePaymentActivity;
    }

    @Override
    public final void onFinish() {
        AppLog.getInstance().info("NativePaymentActivity", "CountDownTimer onFinish");
        this.activity.onCountDownFinished();
    }

    @Override
    public final void onTick(long j) {
        AppLog.getInstance().info("NativePaymentActivity", "[initCountDownTimer] millisUntilFinished = ".concat(String.valueOf(j)));
        NativePaymentActivity nativePaymentActivity = this.activity;
        // If the activity is already finishing, the tick returns so its text view is not updated.
        if (nativePaymentActivity.isFinishing()) {
            return;
        }
        // Days are folded into the hours field, shown as HH:mm:ss
        int[] countDownTimeWithDay = DateUtils.countDownTimeWithDay(j);
        // For example, 1 day, 2 hours, 5 minutes and 7 seconds give 1*24+2 = 26, which is shown as
        // "26:05:07". Any value of 9 or less gets a leading zero.
        int i = (countDownTimeWithDay[0] * 24) + countDownTimeWithDay[1];
        int i2 = countDownTimeWithDay[2];
        int i3 = countDownTimeWithDay[3];
        StringBuilder sb = new StringBuilder();
        if (i > 9) {
            sb.append(i + ":");
        } else {
            sb.append("0" + i + ":");
        }
        if (i2 > 9) {
            sb.append(i2 + ":");
        } else {
            sb.append("0" + i2 + ":");
        }
        if (i3 > 9) {
            sb.append(i3);
        } else {
            sb.append("0" + i3);
        }
        nativePaymentActivity.countTimeText.setText(sb.toString());
    }
}
