/*
 * Routes a verification through VerifyManager and returns false when no delegate is registered.
 * Otherwise it adapts the manager's callback to VerifyResultCallback.
 */
package com.bytedance.bdturing.verify;

import com.bytedance.bdturing.VerifyResultCallback;
import com.bytedance.bdturing.verify.model.VerifyType;
import com.bytedance.bdturing.twiceverify.VerifyManager;

public class TwiceVerifyStrategy implements VerifyStrategy {

  @Override
  public boolean verify(VerifyType verifyType, VerifyResultCallback callback) {
    if (!VerifyManager.getInstance().hasDelegate()) return false;
    VerifyManager.getInstance()
        .startVerify(
            verifyType,
            null,
            new VerifyManager.VerifyCallback() {
              @Override
              public void onSuccess() {
                callback.onSuccess(0, null);
              }

              @Override
              public void onError(int errType, String error) {
                // Only the error type is forwarded; the message text is replaced with null.
                callback.onError(errType, null);
              }
            });
    return true;
  }

  @Override
  public boolean isRetryableCode(int code) {
    // Codes 6 through 11 inclusive are retryable, so 8 returns true while 5 and 12 return false.
    switch (code) {
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
        return true;
      default:
        return false;
    }
  }
}
