package com.bytedance.bdturing.twiceverify;

import android.app.Activity;

import java.util.HashMap;

/**
 * Host-supplied hooks. VerifyManager.hasDelegate gates whether a second check can start at all.
 */
public interface VerifyDelegate {

  /**
   * TwiceVerifyWebActivity calls this in onCreate with an empty title.
   */
  public void showLoading(Activity activity, String title);

  public void dismissLoading();
  /**
   * 发送验证请求
   *
   * @param param 参数
   * @param iRequestCallback 回调
   */
  public void sendRequest(
      HashMap<String, String> param, VerifyDelegate.RequestCallback iRequestCallback);

  public String getBaseUrl();

  /**
   * 发送请求
   *
   * @param param 参数
   * @param iRequestCallback 回调
   */
  public void sendRequestAlt(
      HashMap<String, String> param, VerifyDelegate.RequestCallback iRequestCallback);

  public interface RequestCallback { // 请求回调
  }
}
