/*
 * Shows a countdown in a TextView as mm:ss, driven by an Android CountDownTimer that ticks once
 * per second. startCountDown cancels any running timer, then either starts a new one or, for a
 * zero or negative duration, shows the default countdown string at once; either way it makes the
 * view visible. timeView is never assigned in this class: the subclasses bind it in their
 * constructors, and it must be set before startCountDown, because onTick, onFinish and the
 * non-positive branch all write to it. cancelCountDown stops the timer but leaves the text and
 * visibility as they are.
 */
package com.edu.classroom.teach;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.daliai.middle.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class CountDownTimerView2 extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the latest timer; it stays null until the first startCountDown with a positive
     * duration.
     */
    public CountDownTimer countDownTimer;
    public TextView timeView;

    public CountDownTimerView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void startCountDown(long durationMs) {
        if (PatchProxy.proxy(new Object[]{new Long(durationMs)}, this, changeQuickRedirect, false, 18126).isSupported) {
            return;
        }
        // Cancelling first stops an older timer from writing stale text over the new countdown.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (durationMs > 0) {
            this.countDownTimer = new CountDownTimer(durationMs, 1000L) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.CountDownTimer
                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 18128).isSupported) {
                        return;
                    }
                    // Remaining milliseconds are shown as total minutes and seconds, e.g. 125000
                    // shows 02:05.
                    long totalSeconds = millisUntilFinished / 1000L;
                    // The fixed Locale.PRC makes the digit formatting independent of the device's
                    // default locale.
                    String format = String.format(Locale.PRC, "%02d:%02d", totalSeconds / 60L, totalSeconds % 60L);
                    CountDownTimerView2.this.timeView.setText(format);
                }

                @Override // android.os.CountDownTimer
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18129).isSupported) {
                        return;
                    }
                    CountDownTimerView2.this.timeView.setText(ResourceIds.StringIds.countdown_time_default);
                }
            };
            this.countDownTimer.start();
        } else {
            this.timeView.setText(ResourceIds.StringIds.countdown_time_default);
        }
        setVisibility(VISIBLE);
    }

    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18127).isSupported) {
            return;
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
