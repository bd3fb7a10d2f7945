/*
 * A dialog that shows only a centered LoadingView on a transparent, untitled window and cannot be
 * cancelled by the back key or an outside touch. Showing and dismissing also switch the view's
 * visibility, which in LoadingView resumes or pauses its animation.
 */
package com.edu.daliai.middle.common.bsframework.baseview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27481).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is called at the end
        // of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        this.setCanceledOnTouchOutside(false);

        this.setCancelable(false);
        FrameLayout content = new FrameLayout(getContext(), null);
        loadingView = new LoadingView(getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        content.addView(loadingView, layoutParams);
        this.setContentView(content);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27482).isSupported) {
            return;
        }

        // super.show() creates the dialog on first use, which runs onCreate, so loadingView exists
        // by the next line.
        super.show();
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27483).isSupported) {
            return;
        }

        super.dismiss();
        // The null check covers a dismiss before the dialog was ever shown, when onCreate has not
        // yet built the view.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

    }
}
