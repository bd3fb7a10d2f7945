/*
 * Settings page with an "About" row and a log-out button. onCreateView inflates
 * mine_setting_activity and caches both views. initView then attaches click listeners to them, so
 * onCreateView must have run first or the fields are still null. The About click records analytics
 * and calls h.a with the host activity and "//mine/about". The log-out click records analytics and
 * opens a confirmation CommonDialog. Confirming dismisses it, shows a loading dialog and calls
 * logout(null) on the result of d.a(AccountService.class).
 */
package com.edu.daliai.middle.mine.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.router.h;
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment;
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog;
import com.edu.daliai.middle.common.commonapi.login.AccountService;
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener;
import com.edu.daliai.middle.common.tools.log.AppLogProvider;
import com.edu.daliai.middle.common.tools.tracking.EventTracker;
import com.edu.daliai.middle.mine.MineResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 设置的页面
 */
public class SettingFragment extends BaseFragment {
    public static final String TAG = SettingFragment.class.getSimpleName();

    /**
     * Set in onCreateView and dereferenced in initView.
     */
    private View mAboutItemView;
    private TextView mLogOutTV;
    /**
     * Holds the confirmation dialog so its button callbacks can dismiss it. A new dialog replaces
     * it on every log-out click.
     */
    private CommonDialog commonDialog;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy result is supported, the returned object is used as the view and nothing
        // is inflated or cached.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 31679);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = inflater.inflate(MineResources.LayoutIds.mine_setting_activity, container, false);
            this.mAboutItemView = view.findViewById(MineResources.ViewIds.settings_about);
            this.mLogOutTV = (TextView)view.findViewById(MineResources.ViewIds.logout_button);
            return view;
        }
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31680).isSupported) {
            this.mAboutItemView.setOnClickListener(new ThrottleClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onThrottledClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31685).isSupported) {
                        // Both buttons send the same event name "setting_page_click". Only the
                        // button_type value tells them apart, so these strings must stay distinct.
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("button_type", "关于");
                        EventTracker.track("setting_page_click", map);
                        AppLogProvider.INSTANCE.getUCenterLogger().logAction("setting_about_us_click", null);
                        // The path string is passed together with SettingFragment.this.mActivity
                        // as context. The trailing a() is called on the result.
                        h.a(SettingFragment.this.mActivity, "//mine/about").a();
                    }
                }
            });
            this.mLogOutTV.setOnClickListener(new ThrottleClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onThrottledClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31686).isSupported) {
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("button_type", "退出当前帐号");
                        EventTracker.track("setting_page_click", map);
                        AppLogProvider.INSTANCE.getUCenterLogger().logAction("setting_exit_app_click", null);
                        // Clicking the button only opens the confirmation dialog. Logging out
                        // waits for the right button.
                        SettingFragment.this.onLogoutButtonClick();
                    }
                }
            });
        }
    }

    private void onLogoutButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31681).isSupported) {
            // Chained builder: the left button text cancels and the right button text confirms, as
            // the callbacks below show. The title names the action.
            this.commonDialog = (new CommonDialog.Builder()).setDialogType(CommonDialog.Type.TYPE_COMMON).setLeftBtnText("取消").setRightBtnText("确定").setMainTitleText("退出登录").setOnClickAdapter(new CommonDialog.ClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLeftButtonClick(DialogFragment dialog) {
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 31687).isSupported) {
                        AppLogProvider.INSTANCE.getUCenterLogger().logAction("setting_exit_app_cancel", null);
                        // Cancel only records the action and closes the dialog. The account is
                        // untouched.
                        SettingFragment.this.commonDialog.dismiss();
                    }
                }

                @Override
                public void onRightButtonClick(DialogFragment dialog) {
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 31688).isSupported) {
                        AppLogProvider.INSTANCE.getUCenterLogger().logAction("setting_exit_app_confirm", null);
                        // The dialog is dismissed before logout starts, then the loading dialog
                        // appears.
                        SettingFragment.this.commonDialog.dismiss();
                        SettingFragment.this.logout();
                    }
                }

                @Override
                public void onSingleButtonClick(DialogFragment dialog) {
                }
            }).build();
            // Shown through the child fragment manager under tag "logout", so the dialog belongs
            // to this fragment rather than to the activity.
            this.commonDialog.show(this.getChildFragmentManager(), "logout");
        }
    }

    private void logout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31682).isSupported) {
            // The loading dialog is shown before the logout call. logout receives null as its only
            // argument.
            this.showLoadingDialog();
            d.a(AccountService.class).logout(null);
        }
    }

    @Override
    public void initSkin() {
    }
}
