/*
 * A layout that shows a countdown as mm:ss in a text view. The constructor inflates the layout,
 * finds the text view and tries to apply a custom font. startCountDown runs an Android
 * CountDownTimer that rewrites the text once per second and shows a default string when it
 * finishes. The view holds at most one timer, because starting a new one or cancelling stops the
 * current one.
 */
package com.edu.classroom.signin.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.classroom.base.ui.FontLoader;
import com.edu.daliai.middle.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CountDownTimerView extends RelativeLayout {
  public static ChangeQuickRedirect quickRedirect;
  private TextView timeText;

  /**
   * Formatting milliseconds as a date in UTC yields minutes and seconds of a duration, e.g. 125000
   * gives "02:05"; mm wraps each hour, so 3725000 also gives "02:05".
   */
  private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.PRC);

  static {
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public CountDownTimerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The constructor calls these overridable getters, so a subclass override runs before that
    // subclass's own fields are initialised.
    inflate(context, getLayoutId(), this);

    timeText = (TextView) findViewById(ResourceIds.id.countdown_time);

    if (getBackgroundResId() > 0) {
      setBackgroundResource(getBackgroundResId());
    }

    try {
      FontLoader font = FontLoader.INSTANCE;
      Typeface titleFont = font.loadFont(context, ResourceIds.Font.din_font);
      timeText.setTypeface(titleFont);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public int getLayoutId() {
    return ResourceIds.layout.courseware_view_countdown_timer;
  }

  public int getBackgroundResId() {
    return ResourceIds.Drawable2.courseware_coundown_timer_bg;
  }

  private CountDownTimer countDownTimer;

  /**
   * endTime is used as the countdown length in milliseconds. A value of zero or less skips the
   * timer and shows the default text, and the view is made visible in either case.
   */
  public void startCountDown(long endTime) {
    if(PatchProxy.proxy(new Object[]{new Long(endTime)}, this, quickRedirect, false, 17101).isSupported) {
        return;
    }
    // Cancelling first stops an earlier timer from overwriting the text alongside the new one.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }

    if (endTime > 0) {
      countDownTimer = new CountDownTimer(endTime, 1000) {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public void onTick(long millisUntilFinished) {
          if(PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, 17103).isSupported) {
              return;
          }
          String time = timeFormat.format(new Date(millisUntilFinished));
          timeText.setText(time);
        }

        @Override
        public void onFinish() {
          if(PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17104).isSupported) {
              return;
          }
          timeText.setText(ResourceIds.StringIds.countdown_time_default);
        }
      };

      countDownTimer.start();
    } else {
      timeText.setText(ResourceIds.StringIds.countdown_time_default);
    }

    setVisibility(VISIBLE);
  }

  /**
   * This stops updates but leaves the last text showing and the view's visibility unchanged.
   */
  public void cancelCountDown() {
    if(PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17102).isSupported) {
        return;
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }
}
