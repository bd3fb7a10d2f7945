/*
 * Shows the settings screen by placing one SettingFragment inside the fragment_activity layout and
 * setting the screen title. initLayout inflates the layout and attaches the fragment, reusing one
 * already attached under the tag "setting_fragment". initListeners sets the title text. Each
 * patched method first calls PatchProxy.proxy with changeQuickRedirect, and its own body runs only
 * when the result is not supported.
 */
package com.edu.daliai.middle.mine.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity;
import com.edu.daliai.middle.mine.MineResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingActivity extends BaseActivity {
    /**
     * The fragment attached to fragment_container, either found by tag or newly created in
     * initLayout.
     */
    private Fragment fragment;
    public static ChangeQuickRedirect changeQuickRedirect;


    public SettingActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31675).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31676).isSupported) {
            super.onResume();
        }
    }

    @Override
    public boolean shouldRestoreState(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void initLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31677).isSupported) {
            this.setContentView(MineResources.LayoutIds.fragment_activity);
            // Looking the fragment up by tag first keeps a recreated activity from adding a second
            // settings fragment on top of the one the fragment manager restored.
            this.fragment = this.getSupportFragmentManager().findFragmentByTag("setting_fragment");
            if (this.fragment == null) {
                this.fragment = new SettingFragment();
                // The fragment gets an empty arguments bundle. It carries no extras.
                Bundle fragmentBundle = new Bundle();
                this.fragment.setArguments(fragmentBundle);
                FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(MineResources.ViewIds.fragment_container, this.fragment, "setting_fragment");
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved. The cost is that the transaction can be lost if that saved state
                // is later restored.
                fragmentTransaction.commitAllowingStateLoss();
            }

        }
    }

    @Override
    public void initAfterView() {
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31678).isSupported) {
            this.setTitleText(MineResources.StringIds.mine_setting);
        }
    }
}
