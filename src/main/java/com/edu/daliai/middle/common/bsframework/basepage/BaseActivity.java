/*
 * Common page base built on AbsActivity that adds a standard title bar, light status bar icons,
 * fixed font scale, intent-driven enter and exit animations and an Rx lifecycle provider. onCreate
 * lets the parent run the setup hooks, then applies the transition and status bar and tints
 * root_view. initTitleBar swaps the layout's title_bar for a CommonTitleBar and caches its back,
 * title and right views for the setters below. finish pairs its exit animation with the transType
 * chosen on entry and can relaunch the app when the task root closes.
 */
package com.edu.daliai.middle.common.bsframework.basepage;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.edu.android.common.permission.PermissionManager;
import com.edu.daliai.middle.common.bsframework.FrameworkResources;
import com.edu.daliai.middle.common.tools.external.ActivityStack;
import com.edu.daliai.middle.common.tools.external.AppUtils;
import com.edu.daliai.middle.common.tools.external.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * 页面基类
 *
 */
public abstract class BaseActivity extends AbsActivity {
    /**
     * Separate Robust hook for this class, so patches for BaseActivity methods are looked up apart
     * from those of AbsActivity.
     */
    public static ChangeQuickRedirect changeQuickRedirect3;

    protected CommonTitleBar commonTitleBar;
    protected ViewGroup titleBar;
    protected TextView backView;
    protected TextView titleView;
    protected TextView rightTextView;
    protected View rootView;

    private LifecycleProvider<Lifecycle.Event> lifecycleProvider;
    /**
     * Transition style shared by the enter and exit animations; stays 0 unless applyTransitionType
     * reads another value from the intent.
     */
    protected int transType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect3, false, 27300).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the hooks in AbsActivity have already run before the enter
        // animation is applied.
        if (shouldApplyTransition()) {
            applyTransitionType();
        }

        // Must come after super.onCreate: AbsActivity overwrites the system UI flags there, and
        // setLightStatusBar ORs its flag onto that value so both survive.
        setLightStatusBar(true);
        // Found only if a subclass's initLayout set content containing root_view; otherwise no
        // background is applied.
        rootView = findViewById(FrameworkResources.id.root_view);
        if (rootView != null) {
            rootView.setBackgroundColor(getResources().getColor(FrameworkResources.color.background));
        }
    }

    @Override
    public Resources getResources() {
        // A patch may supply the Resources object directly, bypassing the font scale reset.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27301);
        if (proxyResult.isSupported) {
            return (Resources) proxyResult.result;
        }
        Resources resources = super.getResources();
        if (resources != null) {
            try {
                // Forces fontScale to 1 so the system text size setting never enlarges this app's
                // text; the check skips updateConfiguration when the scale is already 1. Any
                // failure is swallowed and the resources are returned unchanged.
                if (resources.getConfiguration().fontScale != 1) {
                    Configuration config = resources.getConfiguration();
                    config.fontScale = 1;
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return resources;
    }

    @Override
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27303).isSupported) {
            return;
        }
        titleBar = findViewById(FrameworkResources.id.title_bar);
        if (titleBar != null) {
            // A plain layout title_bar is swapped for a CommonTitleBar, and titleBar is repointed
            // to whatever replaceView returns.
            if (!(titleBar instanceof CommonTitleBar)) {
                titleBar = (ViewGroup) ViewUtils.replaceView(titleBar, new CommonTitleBar(this));
            }
            // Checked again because replaceView's result is only cast to ViewGroup; the status bar
            // inset is applied only when the bar really is a CommonTitleBar.
            if (titleBar instanceof CommonTitleBar) {
                commonTitleBar = (CommonTitleBar)titleBar;
                commonTitleBar.applyStatusBarInset();
            }
            // These lookups search the current titleBar, so they find the children of the
            // replacement bar when a swap happened; any of them may be null.
            backView = titleBar.findViewById(FrameworkResources.id.back);
            rightTextView = titleBar.findViewById(FrameworkResources.id.right_text);
            titleView = titleBar.findViewById(FrameworkResources.id.title);
            if (backView != null) {
                backView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27327).isSupported) {
                            return;
                        }
                        onTitleBackClicked();
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect3, false, 27304).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also forwards the result to the shared PermissionManager so requests made through it
        // receive their answers.
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    public void applyTransitionType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27305).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The custom animation extra wins whatever its value: type 3 is used. Otherwise
            // activity_trans_type is read, falling back to the current transType (0 on first use).
            if (intent.hasExtra("custom_trans_animation")) {
                transType = 3;
            } else {
                transType = intent.getIntExtra("activity_trans_type", transType);
            }
        }
        // Applied even when the intent is null, in which case the default transType is used.
        ActivityTransitions.applyEnterTransition(this, transType);
    }

        @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (PatchProxy.proxy(new Object[]{enterAnim, exitAnim}, this, changeQuickRedirect3, false, 27306).isSupported) {
            return;
        }
        super.overridePendingTransition(enterAnim, exitAnim);

    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27307).isSupported) {
            return;
        }
        super.finish();
        // Runs after super.finish; shouldUseDefaultExit forces style 1, otherwise the exit mirrors
        // the style chosen on entry.
        if (shouldUseDefaultExit()) {
            ActivityTransitions.applyExitTransition(this, 1);
        } else {
            ActivityTransitions.applyExitTransition(this, transType);
        }

        if (shouldLaunchHomeOnFinish()) {
            // relaunch the app when the task root is finished
            Intent intent = null;
            // Only the task root gets a relaunch intent, so finishing a page above others never
            // restarts the app.
            if (this.isTaskRoot()) {
                intent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            if (intent != null) {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27308).isSupported) {
            return;
        }
        // super.onBackPressed can throw IllegalStateException, for example when fragment state has
        // already been saved; it is swallowed and that back press does nothing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException ei) {
        }
    }

    public boolean shouldLaunchHomeOnFinish() {
        return false;
    }

    /**
     * 返回时回调
     */
    public void onTitleBackClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27309).isSupported) {
            return;
        }
        onBackPressed();
    }

    public TextView getTitleView() {
        return titleView;
    }
    public void setTitleText(int textRes) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(textRes)}, this, changeQuickRedirect3, false, 27313).isSupported) {
            return;
        }
        if (titleView != null) {
            titleView.setText(textRes);
        }
    }

    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect3, false, 27314).isSupported) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect3, false, 27315).isSupported) {
            return;
        }
        // Null or empty titles are ignored, leaving the current title text in place.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title.toString());
        }
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightText(CharSequence text) {
        if (rightTextView != null) {
            rightTextView.setText(text);
        }
    }

    public void setRightTextVisible(boolean visible) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the title bar's whole right area.
     */
    public void setRightVisible(boolean visible) {
        // right_layout is looked up on every call rather than cached; nothing happens if there is
        // no title bar or it lacks that view.
        View rightLayout = titleBar != null ? titleBar.findViewById(FrameworkResources.id.right_layout) : null;
        if (rightLayout != null) {
            rightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 清除全屏效果
     */
    public void clearFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27320).isSupported) {
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置状态栏浅色模式
     */
    public void setLightStatusBar(boolean light) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(light ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect3, false, 27322).isSupported) {
            return;
        }
        // Light status bar icons exist from Marshmallow on; the flag is set or cleared without
        // touching the other system UI bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                int ui = decor.getSystemUiVisibility();
                if (light) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop to pre-Marshmallow dark icons are not available, so color_temp1 is
            // applied as the status bar colour whatever the light argument is.
            getWindow().setStatusBarColor(
                    getResources().getColor(FrameworkResources.color.color_temp1));
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27323).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27324).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27325).isSupported) {
            return;
        }
        super.onDestroy();
        // Reports this activity's destruction to ActivityStack after the framework teardown.
        ActivityStack.onActivityDestroyed(this);
    }

    public LifecycleProvider<Lifecycle.Event> getRxLifecycleProvider() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 27326);
        if (proxyResult.isSupported) {
            return (LifecycleProvider) proxyResult.result;
        }
        // Created lazily on first request and then reused, so all callers share one provider bound
        // to this activity's lifecycle.
        if (lifecycleProvider == null) {
            lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
        }
        return lifecycleProvider;
    }


    /**
     * 自定义退出时的效果
     */
    public boolean shouldUseDefaultExit() {
        return false;
    }

    public boolean shouldApplyTransition() {
        return true;
    }
}
