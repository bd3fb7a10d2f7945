/*
 * Shows the image to crop and reports the outcome to the hosting activity. onCreateView inflates
 * the layout and keeps the cancel, confirm and CropImageView references. initData then reads
 * CropImageOptions and the source Uri from the arguments, applies the options, starts loading the
 * image and registers this fragment as the completion listener. Confirm saves the crop
 * asynchronously with the output settings from those options. onCropImageComplete sets RESULT_OK
 * only on success, then finishes the activity, while cancel finishes it with no result. initView
 * and initData both use the fields set in onCreateView.
 */
package com.edu.daliai.middle.mine.modify;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.common.utility.Logger;
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment;
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener;
import com.edu.daliai.middle.mine.MineResources;
import com.edu.daliai.middle.mine.crop.CropArgs;
import com.edu.daliai.middle.mine.crop.CropImageOptions;
import com.edu.daliai.middle.mine.crop.CropImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片裁剪
 */
public class ImageCropFragment extends BaseFragment implements CropImageView.OnCropImageCompleteListener {

    private static final String TAG = "ImageCropFragment";

    public static ChangeQuickRedirect changeQuickRedirect;
    private View mCancel;
    private View mSure;
    private CropImageView cropImageView;
    /**
     * Kept from initData so the confirm click can read the output Uri, format, quality, requested
     * size and size options.
     */
    private CropImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 31590);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(MineResources.LayoutIds.mine_image_crop_fragment, container, false);
        mCancel = view.findViewById(MineResources.ViewIds.cancel);
        mSure = view.findViewById(MineResources.ViewIds.confirm);
        cropImageView = view.findViewById(MineResources.ViewIds.crop_imageView);
        return view;
    }

    @Override
    public void initSkin() {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31591).isSupported) {
            return;
        }
        // One throttled listener serves both buttons and tells them apart by view id; a click from
        // any other view does nothing.
        ThrottleClickListener listener = new ThrottleClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onThrottledClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31594).isSupported) {
                    return;
                }
                int id = v.getId();
                if (id == MineResources.ViewIds.confirm) {

                    // This only starts the save. The result arrives later through
                    // onCropImageComplete, which is what finishes the activity.
                    cropImageView.saveCroppedImageAsync(options.outputUri, options.outputCompressFormat,
                            options.outputCompressQuality, options.outputRequestWidth,
                            options.outputRequestHeight, options.outputRequestSizeOptions);
                } else if (id == MineResources.ViewIds.cancel) {
                    FragmentActivity activity = getActivity();
                    // A click can arrive while the activity is already going away, and in that
                    // case finish is not called again.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    activity.finish();
                }
            }
        };
        mCancel.setOnClickListener(listener);
        mSure.setOnClickListener(listener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31592).isSupported) {
            return;
        }
        Bundle args = getArguments();

        // Without arguments, no options are applied, no image is loaded and no completion listener
        // is registered.
        if (args == null) {
            return;
        }

        CropImageOptions options = args.getParcelable(CropArgs.cropOptionsKey);
        cropImageView.setCropImageOptions(options);
        this.options = options;

        Uri uri = args.getParcelable(CropArgs.cropUriKey);
        cropImageView.setImageUriAsync(uri);

        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

        if (PatchProxy.proxy(new Object[]{view, result}, this, changeQuickRedirect, false, 31593).isSupported) {
            return;
        }
        FragmentActivity activity = getActivity();
        // The save completes asynchronously, so the activity may already be gone by now; in that
        // case the result is dropped and nothing is finished.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // A failure is only logged. The activity still finishes below without a result set, so the
        // caller receives the default RESULT_CANCELED instead of RESULT_OK.
        if (!result.isSuccessful()) {

            Logger.d(TAG, "裁剪失败:-----" + result.getError().getMessage());
        } else {
            // 裁剪成功
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
