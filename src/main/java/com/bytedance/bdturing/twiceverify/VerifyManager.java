/*
 * Process-wide coordinator for second-step verification. startVerify stores the caller's callback,
 * then sends SMS and face types to the registered VerifyDelegate and launches
 * TwiceVerifyWebActivity for any other type; that activity reads the pending request and callback
 * back from this singleton. A delegate must be set before startVerify, since the SMS and face
 * branches call it without a null check.
 */
package com.bytedance.bdturing.twiceverify;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.bdturing.verify.model.SmsVerifyType;
import com.bytedance.bdturing.verify.model.FaceVerifyType;
import com.bytedance.bdturing.verify.model.VerifyType;

import java.util.HashMap;

public class VerifyManager {
  private VerifyStyle config;
  private VerifyDelegate delegate;
  private VerifyCallback callback;
  private VerifyType pendingRequest;

  /**
   * Double-checked locking: the volatile instance lets the unlocked first check see a fully built
   * object, and the lock ensures only one is created.
   */
  public static VerifyManager getInstance() {
    if (instance == null) {
      synchronized (VerifyManager.class) {
        if (instance == null) {
          instance = new VerifyManager();
        }
      }
    }
    return instance;
  }

  private static volatile VerifyManager instance;

  private VerifyDelegate.RequestCallback emptyCallback = new VerifyDelegate.RequestCallback() {};

  public void setDelegate(VerifyDelegate iVerifyDepend) {
    this.delegate = iVerifyDepend;
  }

  public void startVerify(VerifyType verifyType, HashMap<String, String> params, VerifyCallback callback) {
    this.callback = callback;
    if (verifyType instanceof SmsVerifyType) {
      getDelegate().sendRequest(params, emptyCallback);
    } else if (verifyType instanceof FaceVerifyType) {
      getDelegate().sendRequestAlt(params, emptyCallback);
    } else {
      // Stored before launching because the activity fetches it in onCreate rather than from the
      // intent.
      this.pendingRequest = verifyType;
      Intent intent = new Intent();
      Activity activity = verifyType.getActivity();
      intent.setClass(activity, TwiceVerifyWebActivity.class);
      activity.startActivity(intent);
    }
  }

  public boolean hasDelegate() {
    return delegate != null;
  }

  public VerifyDelegate getDelegate() {
    return delegate;
  }

  public VerifyStyle getConfig() {
    return config;
  }


  public VerifyCallback getCallback() {
    return callback;
  }

  public VerifyType getPendingRequest() {
    return pendingRequest;
  }

  /**
   * Keeps the delegate and style and clears only the per-request state.
   */
  public void reset() {
    callback = null;
    pendingRequest = null;
  }

  public interface VerifyCallback {
    public void onSuccess();
    public void onError(int errType, String error);
  }

}
