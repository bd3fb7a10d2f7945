/*
 * Inflates a no-network panel with a description text, a retry text and a back icon. Taps on retry
 * and back go to the registered ClickListener's onRetry and onBack. showRetry and hideRetry toggle
 * the retry text and swap the description between two messages. When isClickEnabled returns true,
 * the panel also swallows taps on its own background.
 */
package com.edu.classroom.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.classroom.base.ui.utils.TouchAreaUtils;
import com.edu.daliai.middle.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoNetErrorView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private ImageView backIcon;
    private TextView retryText;
    private TextView descText;

    private ClickListener clickListener;

    public NoNetErrorView(Context context) {
        this(context, null);
    }

    public NoNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // An overridable hook checked once during construction. An override runs before any
        // subclass field initializers have executed.
        if (isClickEnabled()) {
            // Consume clicks so they don't reach the views behind this one
            setOnClickListener(view -> {});
        }
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 4927).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout, so the lookups below find its
        // children.
        View view = inflate(context, ResourceIds.Layout.teach_no_net_container, this);
        descText = view.findViewById(ResourceIds.Id.no_net_desc);
        retryText = view.findViewById(ResourceIds.Id.no_net_retry);
        backIcon = view.findViewById(ResourceIds.Id.no_net_back_icon);
        // The back icon goes through the touch-area helper before its click listener is attached.
        TouchAreaUtils.expandTouchAreaByDefault(backIcon);
        backIcon.setOnClickListener(this::onBackClick);
        retryText.setOnClickListener(this::onRetryClick);
    }

    private void onBackClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4931).isSupported) {
            return;
        }
        // Both callbacks do nothing until setClickListener supplies a listener; passing null later
        // turns them off again.
        if (clickListener != null) {
            clickListener.onBack();
        }
    }

    private void onRetryClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4930).isSupported) {
            return;
        }
        if (clickListener != null) {
            clickListener.onRetry();
        }
    }

    public void showRetry() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4928).isSupported) {
            return;
        }
        retryText.setVisibility(VISIBLE);
        descText.setText("当前网络异常，请点击重试");
    }

    public void hideRetry() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4929).isSupported) {
            return;
        }
        // Hides the retry control entirely, so onRetry cannot be triggered until showRetry is
        // called.
        retryText.setVisibility(GONE);
        descText.setText("当前网络异常，请检查网络设置");
    }

    /**
     * Callers get the retry text itself. Setting their own click listener on it replaces the
     * forwarding to onRetry.
     */
    public TextView getRetryView() {
        return retryText;
    }

    public void setClickListener(
            ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * An override returning false leaves no background listener, so the panel does not consume
     * taps meant for views behind it.
     */
    public boolean isClickEnabled() {
        return true;
    }

    public interface ClickListener {

        void onRetry();

        void onBack();
    }


}
