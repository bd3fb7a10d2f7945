/*
 * Hosts ImageCropFragment full screen under a transparent status bar. initLayout sets the content
 * view. Unless a fragment tagged "image_crop_fragment" is already attached, it reads the Bundle
 * stored under CropArgs.cropParamsKey in the launching Intent, copies it into a new fragment's
 * arguments and places that fragment in cropContainer. Without that Bundle the activity simply
 * finishes. shouldRestoreState always answers false, and each method here that calls PatchProxy
 * returns early when it reports isSupported.
 */
package com.edu.daliai.middle.mine.modify;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.common.utility.n;
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity;
import com.edu.daliai.middle.mine.MineResources;
import com.edu.daliai.middle.mine.crop.CropArgs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageCropActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect67;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect67, false, 31586).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // 此处全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The fullscreen layout flag lets content extend under the status bar, so the bar is made
        // transparent and the crop screen shows through it.
        setLightStatusBar(false);
        getWindow()
                .setStatusBarColor(getResources().getColor(
                        MineResources.ColorIds.transparent));
    }

    @Override
    public boolean shouldRestoreState(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect67, false, 31587).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void initLayout() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect67, false, 31588).isSupported) {
            return;
        }
        setContentView(MineResources.LayoutIds.mine_image_crop_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment cropFragment =
                fragmentManager.findFragmentByTag("image_crop_fragment");
        // Returning here keeps a fragment the FragmentManager already holds, instead of replacing
        // it with a newly built one.
        if (cropFragment != null) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        cropFragment = new ImageCropFragment();
        Bundle args = getIntent().getBundleExtra(CropArgs.cropParamsKey);
        if (args == null) {
            finish();
            return;
        }
        // The fragment gets a copy of the Bundle, so later changes to the Intent's extras do not
        // reach its arguments.
        cropFragment.setArguments(new Bundle(args));
        fragmentTransaction.replace(MineResources.ViewIds.cropContainer, cropFragment, "image_crop_fragment");
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // though the transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initAfterView() {

    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect67, false, 31589).isSupported) {
            return;
        }
        final View vStatusBarStubView = findViewById(MineResources.ViewIds.stub_view);
        n.a(vStatusBarStubView, -3, n.e(this));
    }
}
