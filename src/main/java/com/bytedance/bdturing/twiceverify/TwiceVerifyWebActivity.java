/*
 * Hosts the web page for a pending verification. It reads the VerifyType that
 * VerifyManager.startVerify stored, loads that type's URL in a VerifyWebView with a JS bridge, and
 * sizes itself as a panel anchored to the bottom of the screen. Web view results are reported
 * through EventReport, while a back press reports error type 2 to the manager's callback. On
 * destroy it clears the manager's callback and pending request, so the activity must be started
 * through startVerify, which sets them first.
 */
package com.bytedance.bdturing.twiceverify;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bytedance.bdturing.EventReport;
import com.bytedance.bdturing.IEventListener;
import com.bytedance.bdturing.VerifyWebView;
import com.bytedance.bdturing.verify.model.ImageVerifyType;
import com.bytedance.bdturing.verify.model.PuzzleVerifyType;
import com.bytedance.bdturing.verify.model.ShapeVerifyType;
import com.bytedance.bdturing.verify.model.VerifyType;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.edu.daliai.middle.R;

import java.util.HashMap;
import java.util.Map;

public class TwiceVerifyWebActivity extends AppCompatActivity {
  private VerifyWebView webView = null;
  private View topBgView = null;
  private VerifyType verifyType;
  /**
   * Maps web view results to event reports, with success reported as code 0.
   */
  private IEventListener eventListener =
      new IEventListener() {
        @Override
        public void onSuccess() {
          EventReport.reportResult(0, "success");
        }

        @Override
        public void onErr(int errCode, String errMsg) {
          EventReport.reportResult(errCode, errMsg);
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.twice_verify_activity_web);
    VerifyManager.getInstance().getDelegate().showLoading(this, "");
    // Read before initWebView, which dereferences it for the URL; a launch that did not go through
    // startVerify leaves it null.
    verifyType = VerifyManager.getInstance().getPendingRequest();
    initWebView();
    topBgView = findViewById(R.id.tob_bg_view);
    // Without a style config the top background keeps its layout drawable; with one, it is tinted
    // with the configured colour.
    if (VerifyManager.getInstance().getConfig() != null) {
      Drawable drawable =
          DrawableCompat.wrap(getResources().getDrawable(R.drawable.twice_verify_top_radius_bg));
      DrawableCompat.setTint(drawable, VerifyManager.getInstance().getConfig().getColor());
      topBgView.setBackgroundDrawable(drawable);
    }
  }

  void initWebView() {
    if (webView == null) {
      webView = findViewById(R.id.webview);
      webView.setListener(eventListener);
    }
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    JsBridgeManager.INSTANCE.registerJsBridge(new JsBridgeHandler(), webView);
    JsBridgeManager.INSTANCE.bindWebView(webView);
    Map<String, String> headers = new HashMap<>();
    // Only debuggable builds send the two extra request headers; other builds load the URL with an
    // empty header map.
    if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      headers.put("x-use-ppe", "1");
      headers.put("x-tt-env", "ppe_demo_goapi_v4");
    }
    webView.loadUrl(verifyType.getUrl(), headers);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    webView = null;
    VerifyManager.getInstance().reset();
  }

  @Override
  public void onBackPressed() {
    // finish only schedules teardown, so onDestroy's reset has not yet run and the callback read
    // next is still the one from startVerify.
    this.finish();
    VerifyManager.VerifyCallback callback = VerifyManager.getInstance().getCallback();
    if (callback != null) {
      callback.onError(2, "user close");
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    View contentView = getWindow().getDecorView();
    this.setFinishOnTouchOutside(false);
    WindowManager.LayoutParams params =
        (WindowManager.LayoutParams) contentView.getLayoutParams();
    params.gravity = Gravity.BOTTOM;
    params.width = UIUtils.getScreenWidth(this);
    // A positive configured height wins; otherwise the height follows the verification type, e.g.
    // 290 dp for an image check, 272 dp for a puzzle and 304 dp for a shape or any other type,
    // converted to pixels.
    if (VerifyManager.getInstance().getConfig() != null
        && VerifyManager.getInstance().getConfig().getHeight() > 0) {
      params.height = VerifyManager.getInstance().getConfig().getHeight();
    } else {
      params.height = (int) UIUtils.dip2Px(this, 304);
      if (verifyType instanceof ImageVerifyType) {
        params.height = (int) UIUtils.dip2Px(this, 290);
      } else if (verifyType instanceof ShapeVerifyType) {
        params.height = (int) UIUtils.dip2Px(this, 304);
      } else if (verifyType instanceof PuzzleVerifyType) {
        params.height = (int) UIUtils.dip2Px(this, 272);
      }
    }

    // Pushes the changed params to the window manager so the bottom gravity, full screen width and
    // chosen height take effect.
    getWindowManager().updateViewLayout(contentView, params);
  }
}
