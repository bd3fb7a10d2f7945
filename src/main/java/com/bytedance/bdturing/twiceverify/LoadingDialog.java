/*
 * Shows and hides a loading dialog with a spinning image, kept in the dialog field so
 * dismissLoading stops the same dialog that showLoading opened.
 */
package com.bytedance.bdturing.twiceverify;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.edu.daliai.middle.R;

import java.util.HashMap;

public class LoadingDialog implements VerifyDelegate {
  private AlertDialog dialog = null;

  @Override
  public void showLoading(Activity activity, String title) {
    // Each call builds a new dialog and replaces the reference to any earlier one.
    dialog = new AlertDialog.Builder(activity).create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    dialog.show();
    // Content is set after show because an AlertDialog installs its own layout when first shown,
    // which would replace a view set earlier.
    dialog.setContentView(R.layout.layout_loading_alert);
    // Pivot at half the view's width and height, so the image spins about its centre: one full
    // 360-degree turn every 1000 ms, repeated without end at constant speed.
    RotateAnimation rotateAnimation =
        new RotateAnimation(
            0.0f,
            360.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);
    rotateAnimation.setDuration(1000);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    dialog.findViewById(R.id.loading).startAnimation(rotateAnimation);
  }

  @Override
  public void dismissLoading() {
    // Skips when nothing was shown or it is already closed; the animation is cleared first so the
    // infinite rotation stops along with the dialog.
    if (dialog != null && dialog.isShowing()) {
      dialog.findViewById(R.id.loading).clearAnimation();
      dialog.dismiss();
    }
  }

  @Override
  public void sendRequest(HashMap<String, String> params, RequestCallback iRequestCallback) {}

  @Override
  public String getBaseUrl() {
    return "https://api.example";
  }

  @Override
  public void sendRequestAlt(HashMap<String, String> params, RequestCallback iRequestCallback) {

  }

}
