/*
 * Fragment base that keeps three status flags, for active, view valid and destroyed, in step with
 * lifecycle callbacks so callers can check state before touching the UI. Once the host activity
 * exists, onActivityCreated records it and calls initView, initData and initSkin in that order. It
 * also forwards permission results to PermissionManager, owns a lazily built loading dialog, and
 * provides deep to measure view tree depth.
 */
package com.edu.daliai.middle.common.bsframework.basepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.edu.android.common.permission.PermissionManager;
import com.edu.daliai.middle.common.bsframework.baseview.LoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * 功能 Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Activity mActivity;

    private LifecycleProvider<Lifecycle.Event> provider;

    /**
     * Active is true only between onResume and onPause or onStop; view valid spans onViewCreated
     * to onDestroyView; destroyed becomes true in onDestroy.
     */
    protected boolean mStatusActive;
    protected boolean mStatusViewValid;
    protected boolean mStatusDestroyed;

    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27328).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Resets all three flags whenever the fragment is created.
        mStatusActive = false;
        mStatusViewValid = false;
        mStatusDestroyed = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27329).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Set here so initView and initData can use mActivity, which stays null before this
        // callback.
        mActivity = getActivity();
        // The fragment's view already exists at this point, so initView can look up views before
        // initData fills them.
        initView();
        initData(savedInstanceState);
        initSkin();
    }

    /**
     * 布局初始化
     */
    public abstract void initView();

    /**
     * 数据初始化
     */
    public abstract void initData(Bundle savedInstanceState);

    public void initSkin() {
    }


    public LifecycleProvider<Lifecycle.Event> getRxLifecycleProvider() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27330);
        if (proxyResult.isSupported) {
            return (LifecycleProvider) proxyResult.result;
        }
        if (provider == null) {
            provider = AndroidLifecycle.createLifecycleProvider(this);
        }
        return provider;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 27331).isSupported) {
            return;
        }
        // Forwards only to PermissionManager with the host activity; requestCode is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), permissions, grantResults);
    }

    public boolean onFragmentBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 27332).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mStatusViewValid = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27333).isSupported) {
            return;
        }
        super.onResume();
        mStatusActive = true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27334).isSupported) {
            return;
        }
        super.onPause();
        mStatusActive = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27335).isSupported) {
            return;
        }
        super.onStop();
        mStatusActive = false;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27336).isSupported) {
            return;
        }
        super.onDestroyView();
        mStatusViewValid = false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27337).isSupported) {
            return;
        }
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive the fragment.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mStatusViewValid = false;
        mStatusDestroyed = true;
    }

    public boolean isActive() {
        return mStatusActive;
    }

    public boolean isViewValid() {
        return mStatusViewValid;
    }

    public boolean isDestroyed() {
        return mStatusDestroyed;
    }


  public void showLoadingDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27338).isSupported) {
      return;
    }
        Context context = getContext();
        // Returns without showing while the fragment is detached.
        if (context == null) {
            return;
        }

        // Also skips showing the dialog when the host activity is finishing, since a window cannot
        // be shown for an activity that is going away.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

    // One dialog is built per fragment and reused on later calls.
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(context);
    }
    mLoadingDialog.show();
  }

  public void dismissLoadingDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27339).isSupported) {
      return;
    }
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
  }

  /**
   * Returns the depth of the view tree, counting the deepest leaf as 1. Example: a ViewGroup
   * holding a ViewGroup that holds a TextView gives 1, then 2, then 3. A ViewGroup with no
   * children returns 0, because maxDeep starts at 0 and the loop never runs.
   */
  public static int deep(View view) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 27340);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    if (view instanceof ViewGroup) {
      int maxDeep = 0;
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        maxDeep = Math.max(maxDeep, deep(((ViewGroup) view).getChildAt(i)) + 1);
      }
      return maxDeep;
    }
    return 1;
  }
}
