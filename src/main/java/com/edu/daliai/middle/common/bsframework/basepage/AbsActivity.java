/*
 * Full-screen activity base that drives page setup through hooks subclasses override. onCreate
 * makes the status bar transparent with content behind it on Lollipop and later. It then calls
 * initLayout, initTitleBar, initListeners, initAfterView and shouldRestoreState in that order.
 * Each overridden method first asks PatchProxy whether a patch takes it over.
 */
package com.edu.daliai.middle.common.bsframework.basepage;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.daliai.middle.common.bsframework.FrameworkResources;
import com.edu.daliai.middle.common.tools.external.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能 Activity抽象类
 *
 */

public abstract class AbsActivity extends AppCompatActivity {
    /**
     * Robust patch hook read by PatchProxy.proxy; when the returned result isSupported, the
     * calling method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化布局
     */
    public void initLayout() {
    }


    /**
     * 标题栏处理
     */
    public void initTitleBar() {
    }

    /**
     * 初始化listener
     */
    public void initListeners() {
    }

    /**
     * 初始化view,如果有缓存的数据需要恢复,可以在这里处理
     * view初始化之后的处理
     */
    public void initAfterView() {
    }

    /**
     * bundle是否需要恢复
     */
    public boolean shouldRestoreState(Bundle bundle) {
        return true;
    }

    /**
     * 页面创建方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27295).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Setting LAYOUT_FULLSCREEN replaces every other system UI flag, so flags added later,
        // such as the light status bar in subclasses, must be OR-ed onto the value set here.
        if (DeviceUtils.isLollipopOrLater()) {
            //5.0以上系统,状态栏透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(FrameworkResources.color.transparent));
        }
        // initLayout runs first so that the title bar and listener hooks can find views in
        // whatever content it sets.
        initLayout();
        initTitleBar();
        initListeners();
        initAfterView();
        shouldRestoreState(savedInstanceState);
    }

    /**
     * 保存state时调用
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.proxy(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, 27296).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public void overrideTransition(int enterAnim, int exitAnim) {
        if (PatchProxy.proxy(new Object[]{enterAnim, exitAnim}, this, changeQuickRedirect, false, 27297).isSupported) {
            return;
        }
        super.overridePendingTransition(enterAnim, exitAnim);
    }
}
