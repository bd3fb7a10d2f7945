/*
 * Inflates a compact no-network panel holding a description text and a retry image. The host
 * switches it between two states: showNoNetError shows the retry image with one message, and
 * showNetCheckHint hides it with a different message. Taps on the retry image go to the registered
 * ClickListener's onRetry, and the panel swallows taps on its own background. Each method first
 * asks PatchProxy whether a redirect handles the call, and returns early if it does.
 */
package com.edu.classroom.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.daliai.middle.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HalfNoNetErrorView extends FrameLayout {
    /**
     * Passed to every PatchProxy.proxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageView retryView;
    private TextView descView;

    private ClickListener clickListener;

    public HalfNoNetErrorView(Context context) {
        this(context, null);
    }

    public HalfNoNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Consume clicks so they don't reach the views behind this one
        setOnClickListener(view -> {});
    }

    /**
     * descView and retryView are assigned only here, so both show methods depend on the
     * constructor having run this first.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 4905).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout as a child, so the lookups below
        // search the inflated children.
        View view = inflate(context, ResourceIds.Layout.teach_half_no_net_container, this);
        descView = view.findViewById(ResourceIds.Id.no_net_desc);
        retryView = view.findViewById(ResourceIds.Id.no_net_retry);
        retryView.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4908).isSupported) {
            return;
        }
        // With no listener set, the tap is ignored.
        if (clickListener != null) {
            clickListener.onRetry();
        }
    }

    public void showNoNetError() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4906).isSupported) {
            return;
        }
        retryView.setVisibility(VISIBLE);
        descView.setText("当前网络异常，请点击重试");
    }

    public void showNetCheckHint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4907).isSupported) {
            return;
        }
        retryView.setVisibility(GONE);
        descView.setText("当前网络异常，请检查网络设置");
    }

    public ImageView getRetryView() {
        return retryView;
    }

    public void setClickListener(
            ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void onRetry();
    }


}
