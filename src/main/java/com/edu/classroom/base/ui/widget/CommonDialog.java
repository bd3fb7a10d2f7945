/*
 * Fragment-based confirmation dialog, configured through chained setters before show().
 * onCreateView inflates the layout. onViewCreated shows either the single button or the left/right
 * pair according to the dialog type, fills in whichever texts were set and routes button clicks to
 * an OnClickAdapter. onCreateDialog supplies a Dialog subclass that keeps the activity's system UI
 * flags, overlays an eye-protection mask and can pass back presses to the activity. Recreated
 * instances close themselves, and show() refuses to add the same fragment twice.
 */
package com.edu.classroom.base.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.edu.classroom.base.sdkmonitor.ExceptionMonitor;
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager;
import com.edu.classroom.base.ui.extension.DialogAnimationsKt;
import com.edu.daliai.middle.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonDialog extends DialogFragment {

  @IntDef({TYPE_SINGLE_BTN_DIALOG, TYPE_TWO_BTN_DIALOG})
  @Retention(RetentionPolicy.SOURCE)
  public @interface CommonDialogType {

  }

  /**
   * Button callbacks with empty defaults, so callers override only the ones they need. None of the
   * click handlers here dismiss the dialog; closing it is left to the adapter.
   */
  public static class OnClickAdapter {

    public void onSingleClick() {
    }

    public void onLeftClick() {
    }

    public void onRightClick() {
    }
  }

  public static final int TYPE_SINGLE_BTN_DIALOG = 1;
  public static final int TYPE_TWO_BTN_DIALOG = 2;
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final String TAG = CommonDialog.class.getSimpleName();

  // 标题
  private CharSequence mTitleText;
  // 内容
  private CharSequence mContentText;
  // 单按钮的文案
  private CharSequence mSingleBtnText;
  // 左按钮的文案
  private CharSequence mLeftBtnText;
  // 右按钮的文案
  private CharSequence mRightBtnText;

  private TextView mTitleTextView;// 标题
  private CenterTextView mContentTextView; // 内容
  private TextView mSingleBtnTextView; // 单按钮
  private View mTwoBtnLayout;
  private TextView mLeftTextView; // 左按钮
  private TextView mRightTextView; // 右按钮

  private OnClickAdapter onClickAdapter;

  /**
   * Defaults to two buttons. onViewCreated treats any value other than TYPE_SINGLE_BTN_DIALOG as
   * the two-button layout.
   */
  private int mDialogType = TYPE_TWO_BTN_DIALOG;
  /**
   * true lets a back press cancel the dialog; false forwards it to the host activity instead, as
   * handled in onCreateDialog's onBackPressed.
   */
  private boolean enableBackPressed = true;

  private View mRootView;

  public CommonDialog setDialogType(@CommonDialogType int type) {
    mDialogType = type;
    return this;
  }

  /**
   * The setters only store values, which are read in onViewCreated, so calls made after the view
   * exists do not update it. None of these fields are written to the saved state.
   */
  public CommonDialog setTitle(CharSequence title) {
    this.mTitleText = title;
    return this;
  }

  public CommonDialog setContent(CharSequence content) {
    this.mContentText = content;
    return this;
  }

  public CommonDialog setSingleBtnText(CharSequence text) {
    this.mSingleBtnText = text;
    return this;
  }

  public CommonDialog setLeftBtnText(CharSequence text) {
    this.mLeftBtnText = text;
    return this;
  }

  public CommonDialog setRightBtnText(CharSequence text) {
    this.mRightBtnText = text;
    return this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
        changeQuickRedirect, false, 4837);
    if (result.isSupported) {
      return (View) result.result;
    }
    super.onCreateView(inflater, container, savedInstanceState);
    mRootView = inflater.inflate(R.layout.classroom_common_dialog_layout, container, false);

    mTitleTextView = mRootView.findViewById(R.id.title_textview);
    mContentTextView = mRootView.findViewById(R.id.content_textview);
    mSingleBtnTextView = mRootView.findViewById(R.id.single_btn_textview);

    mTwoBtnLayout = mRootView.findViewById(R.id.double_btn_layout);
    mLeftTextView = mRootView.findViewById(R.id.left_btn_textview);
    mRightTextView = mRootView.findViewById(R.id.right_btn_textview);
    // onSaveInstanceState always stores dialogShow as true, so any instance rebuilt from saved
    // state, such as after a configuration change, dismisses itself, because its texts and adapter
    // were not saved.
    if (savedInstanceState != null && savedInstanceState.getBoolean("dialogShow")) {
      // 从保存状态重建时直接关闭
      dismissAllowingStateLoss();
    }
    return mRootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4838).isSupported) {
      return;
    }
    super.onViewCreated(view, savedInstanceState);

    if (mDialogType == TYPE_SINGLE_BTN_DIALOG) {
      mTwoBtnLayout.setVisibility(View.GONE);
      mSingleBtnTextView.setVisibility(View.VISIBLE);
      // An empty or null text keeps the label defined in the layout.
      if (!TextUtils.isEmpty(mSingleBtnText)) {
        mSingleBtnTextView.setText(mSingleBtnText);
      }
      mSingleBtnTextView.setOnClickListener(
          v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4846).isSupported) {
              return;
            }
            // With no adapter set, the button does nothing and the dialog stays open.
            if (onClickAdapter != null) {
              onClickAdapter.onSingleClick();
            }
          });
    } else {
      mSingleBtnTextView.setVisibility(View.GONE);
      mTwoBtnLayout.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(mLeftBtnText)) {
        mLeftTextView.setText(mLeftBtnText);
      }
      if (!TextUtils.isEmpty(mRightBtnText)) {
        mRightTextView.setText(mRightBtnText);
      }
      mLeftTextView.setOnClickListener(
          (v) -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4845).isSupported) {
              return;
            }
            if (onClickAdapter != null) {
              onClickAdapter.onLeftClick();
            }
          });
      mRightTextView.setOnClickListener(
          (v) -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4844).isSupported) {
              return;
            }
            if (onClickAdapter != null) {
              onClickAdapter.onRightClick();
            }
          });
    }
    // Without content, the content view is set to GONE and takes no space in the layout.
    if (!TextUtils.isEmpty(mContentText)) {
      mContentTextView.setText(mContentText);
    } else {
      mContentTextView.setVisibility(View.GONE);
    }

    // An empty title keeps the layout's default title text.
    if (!TextUtils.isEmpty(mTitleText)) {
      mTitleTextView.setText(mTitleText);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 4839).isSupported) {
      return;
    }
    super.onSaveInstanceState(outState);
    // Marks every saved state so that onCreateView can tell a recreated dialog apart from a fresh
    // one.
    outState.putBoolean("dialogShow", true);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4840);
    if (result.isSupported) {
      return (Dialog) result.result;
    }
    // Without a host activity the themed subclass cannot be built, so a plain platform dialog is
    // returned instead.
    if (getActivity() == null) {
      return super.onCreateDialog(savedInstanceState);
    }
    Dialog dialog = new Dialog(getActivity(), R.style.classroom_common_dialog_style) {
      public static ChangeQuickRedirect changeQuickRedirect;
      private View maskView;

      @Override
      public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4847).isSupported) {
          return;
        }
        // With back handling disabled, the dialog stays open and the press goes to the activity's
        // own onBackPressed.
        if (enableBackPressed) {
          super.onBackPressed();
        } else if (CommonDialog.this.getActivity() != null) {
          CommonDialog.this.getActivity().onBackPressed();
        }
      }

      @Override
      public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4848).isSupported) {
          return;
        }
        Window window = getWindow();
        Activity activity = CommonDialog.this.getActivity();
        if (window != null && activity != null && activity.getWindow() != null) {
          // The window is shown non-focusable so that showing it does not disturb the activity's
          // system bar state. Once shown, it copies the activity's system UI visibility and clears
          // the flag so the dialog can take focus and input. If the activity is finishing, the
          // flag stays set.
          window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          super.show();
          if (!activity.isFinishing()) {
            window.getDecorView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility());
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          }
        } else {
          super.show();
        }

        if (null != window && null != activity) {
          // The mask uses the eye-protection colour when that mode is on and transparent
          // otherwise. It is recomputed on every show, so a mode switch between shows takes
          // effect.
          int maskColor = EyeProtectManager.INSTANCE.isEyeProtectEnabled()
              ? EyeProtectManager.INSTANCE.getMaskColor()
              : ContextCompat.getColor(activity, R.color.transparent);
          // The mask view is added to the dialog window once, at full size and in RGBA_8888 so its
          // colour can be translucent. Later shows only recolour it.
          if (maskView == null) {
            maskView = new View(getContext());
            maskView.setBackgroundColor(maskColor);
            WindowManager.LayoutParams mask = new WindowManager.LayoutParams();
            mask.format = PixelFormat.RGBA_8888;
            mask.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mask.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.addContentView(maskView, mask);
          } else {
            maskView.setBackgroundColor(maskColor);
          }
        }
      }

      @Override
      public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4849).isSupported) {
          return;
        }
        super.dismiss();
        // Dropping the reference makes the next show build and add a new mask view.
        maskView = null;
      }
    };
    // Touches outside the dialog do not cancel it, so closing relies on the buttons, a back press
    // or code.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  /**
   * 设置该dialog返回时是否响应。
   */
  public void setEnableBackPressed(boolean enableBackPressed) {
    this.enableBackPressed = enableBackPressed;
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4841).isSupported) {
      return;
    }
    super.onResume();
    // animateDialogSimple is called on every resume, not only the first one.
    DialogAnimationsKt.animateDialogSimple(mRootView, getDialog());
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 4842).isSupported) {
      return;
    }
    // Adding a fragment that is already in the manager would throw. Instead, the case is reported
    // to ExceptionMonitor and the dialog is not shown again.
    if (manager.getFragments().contains(this)) {
      IllegalStateException e = new IllegalStateException(
          "fragment has been added, tag = " + tag);
      ExceptionMonitor.INSTANCE.reportException(e, null, null);
    } else {
      // Any Throwable from showing, such as a commit after the state was saved, is swallowed, so
      // callers get no signal that the dialog did not appear.
      try {
        super.show(manager, tag);
      } catch (Throwable e) {
        // 显示失败时忽略
      }
    }
  }

  public boolean isShowing() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4843);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Returns false until the dialog exists, and while it is hidden or dismissed.
    return getDialog() != null && getDialog().isShowing();
  }

  public CommonDialog setOnClickAdapter(OnClickAdapter clickAdapter) {
    this.onClickAdapter = clickAdapter;
    return this;
  }
}
