/*
 * Shows the launch screen of a mini app or game while it starts: its icon, name and optional
 * background, under a title bar whose close button is hidden. The layout listener calls
 * bindAppInfo once the icon has a nonzero measured height. bindAppInfo first swaps in any
 * host-supplied loading view and title bar drawables from LaunchCustomization, then notifies the
 * host's loading listener. On the UI thread it loads the icon with a corner radius based on that
 * height, sets the name and loads the background. Game and app launches read separate settings,
 * chosen by appContext.isGame().
 */
package com.tt.xs.miniapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.daliai.middle.ResourceIds;
import com.tt.xs.imageloader.ImageRequest;
import com.tt.xs.imageloader.ImageLoadListener;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.component.nativeview.game.RoundedImageView;
import com.tt.xs.miniapp.game.TitleBarInsetsHelper;
import com.tt.xs.miniapp.manager.LaunchViewConfig;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapphost.service.ImageService;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.entity.LaunchCustomization;
import com.tt.xs.miniapphost.entity.HostStyleConfig;
import com.tt.xs.miniapphost.util.TimeMeter;

public class AppLaunchLoadingView extends RelativeLayout {
    private ImageView loadingBgImage;
    private TextView progressText;
    private RoundedImageView loadingIcon;
    private TextView appNameText;
    private TextView failMsgText;
    private MiniAppContext appContext;
    private Activity activity;
    private RelativeLayout defaultLoadingContainer;
    private View titleBar;
    private FrameLayout hostLoadingContainer;
    private TimeMeter loadTimeMeter;

    /**
     * Inflating into this view must come before initViews, which looks the children up. The
     * activity is kept only when the context is one, and is needed later to apply title bar
     * insets.
     */
    public AppLaunchLoadingView(Context context, MiniAppContext appContext) {
        super(context);
        this.appContext = appContext;
        LayoutInflater.from(context).inflate(ResourceIds.layout.xs_microapp_m_layout_launch_loading, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        initViews();
    }

    /**
     * Replaces parts of the default loading screen with host-supplied views and drawables. Each
     * piece is applied only when the host set one, so unset pieces keep the layout's defaults.
     */
    private void showLoadingImages() {
        final LaunchCustomization config = LaunchCustomization.getInstance();
        final boolean isGame = this.appContext.isGame();
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                View loadingImage;
                if (isGame) {
                    loadingImage = config.getGameLoadingView();
                } else {
                    loadingImage = config.getAppLoadingView();
                }
                if (loadingImage != null) {
                    defaultLoadingContainer.setVisibility(View.GONE);
                    hostLoadingContainer.setVisibility(View.VISIBLE);
                    // A view can have only one parent, so a host view still attached elsewhere is
                    // detached first; addView would otherwise throw.
                    if (loadingImage.getParent() != null) {
                        ViewGroup parent = (ViewGroup) loadingImage.getParent();
                        parent.removeView(loadingImage);
                    }
                    hostLoadingContainer.addView(loadingImage);
                }
                Drawable titleBarMoreIcon;
                if (isGame) {
                    titleBarMoreIcon = config.getGameMoreIcon();
                } else {
                    titleBarMoreIcon = config.getAppMoreIcon();
                }
                if (titleBarMoreIcon != null) {
                    ImageView moreView = titleBar.findViewById(ResourceIds.id.xs_microapp_m_titlebar_capsule_more);
                    moreView.setImageDrawable(titleBarMoreIcon);
                }

                Drawable titleBarBackIcon;
                if (isGame) {
                    titleBarBackIcon = config.getGameBackIcon();
                } else {
                    titleBarBackIcon = config.getAppBackIcon();
                }

                if (titleBarBackIcon != null) {
                    ImageView backView = titleBar.findViewById(ResourceIds.id.xs_microapp_m_titlebar_capsule_back);
                    backView.setImageDrawable(titleBarBackIcon);
                }

                Drawable titleBarCapsule;
                if (isGame) {
                    titleBarCapsule = config.getGameCapsuleBackground();
                } else {
                    titleBarCapsule = config.getAppCapsuleBackground();
                }
                // With a custom capsule background the built-in divider is made invisible but
                // keeps its space in the layout.
                if (titleBarCapsule != null) {
                    titleBar.findViewById(ResourceIds.id.xs_microapp_m_titlebar_capsule).setBackground(titleBarCapsule);
                    findViewById(ResourceIds.id.xs_microapp_m_titlebar_capsule_divider).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initViews() {
        loadingBgImage = findViewById(ResourceIds.id.xs_microapp_m_loading_bg_img);
        progressText = findViewById(ResourceIds.id.xs_microapp_m_download_progress_tv);
        loadingIcon = findViewById(ResourceIds.id.xs_microapp_m_loading_icon);
        appNameText = findViewById(ResourceIds.id.xs_microapp_m_app_name_tv);
        titleBar = findViewById(ResourceIds.id.xs_microapp_m_loading_title_bar);
        titleBar.findViewById(ResourceIds.id.xs_microapp_m_page_close).setVisibility(View.INVISIBLE);
        failMsgText = findViewById(ResourceIds.id.xs_microapp_m_fail_msg_tv);
        // Binding waits for the first layout pass that gives the icon a nonzero height, because
        // the corner radius is computed from that height. The listener then removes itself, so
        // binding runs only once from here.
        loadingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (loadingIcon.getMeasuredHeight() != 0) {
                    loadingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    bindAppInfo(appContext.getAppInfo());
                }
            }
        });
        defaultLoadingContainer = findViewById(ResourceIds.id.rl_default_loading_container);
        hostLoadingContainer = findViewById(ResourceIds.id.fl_host_loading_container);
    }

    public void setLoadStartTime(TimeMeter loadTimeMeter) {
        this.loadTimeMeter = loadTimeMeter;
    }

    /**
     * Public and callable again; each call reapplies the host views and fires onLoadingStart once
     * more. info is read inside the posted task, so it must not be null.
     */
    public void bindAppInfo(final AppInfoEntity info) {
        showLoadingImages();

        final LaunchCustomization config = LaunchCustomization.getInstance();
        final LaunchCustomization.LoadingListener loadingListener;
        if (this.appContext.isGame()) {
            loadingListener = config.getGameLoadingListener();
        } else {
            loadingListener = config.getAppLoadingListener();
        }
        if (loadingListener!=null){
            loadingListener.onLoadingStart();
        }

        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                GradientDrawable placeholderDrawable = new GradientDrawable();
                placeholderDrawable.setColor(0xFFF4F5F6);

                // The radius is a fraction of the icon's current height: a ratio of 0.5 with a 96
                // px icon gives 48 px, a circle for a square icon.
                float realRadius = HostStyleConfig.getInstance().getIconCornerRatio() * loadingIcon.getHeight();
                loadingIcon.setCornerRadius(realRadius);

                // With an icon URL the placeholder shows until the image loads. Without one, the
                // placeholder is set only while the icon is still empty, so a rebind keeps an
                // image already shown.
                if (!TextUtils.isEmpty(info.icon)) {
                    final ImageRequest request = new ImageRequest(info.icon)
                            .placeholder(placeholderDrawable)
                            .target(loadingIcon);
                    ImageService.getInstance().loadImage(getContext(), request);
                } else if (loadingIcon.getDrawable() == null) {
                    loadingIcon.setImageDrawable(placeholderDrawable);
                }

                // An empty name leaves whatever text the name view already holds.
                if (!TextUtils.isEmpty(info.appName)) {
                    appNameText.setText(info.appName);
                }

                loadLoadingBackground(info);
            }
        });
    }


    /**
     * Loads the background only when the launch config enables it and the app info has a URL;
     * otherwise the background view is left unchanged.
     */
    private void loadLoadingBackground(AppInfoEntity info) {
        if (LaunchViewConfig.getInstance().isLoadingBgEnabled()) {
            if (!TextUtils.isEmpty(info.loadingBg)) {
                ImageRequest request = new ImageRequest(info.loadingBg)
                        .target(loadingBgImage)
                        .listener(new ImageLoadListener() {});
                ImageService.getInstance().loadImage(getContext(), request);
            }
        }
    }

    /**
     * Runs whenever insets are dispatched, so the rule is re-chosen each time. Portrait puts the
     * name above the center marker and any other orientation puts it below. The opposite rule is
     * removed first, or RelativeLayout would keep both.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int orientation = this.getContext().getResources().getConfiguration().orientation;
        View centerPoint = this.findViewById(ResourceIds.id.xs_microapp_m_center_pt);
        RelativeLayout.LayoutParams appNameLayoutParams = (RelativeLayout.LayoutParams) appNameText.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            appNameLayoutParams.removeRule(RelativeLayout.BELOW);
            appNameLayoutParams.addRule(RelativeLayout.ABOVE, centerPoint.getId());
        } else {
            appNameLayoutParams.removeRule(RelativeLayout.ABOVE);
            appNameLayoutParams.addRule(RelativeLayout.BELOW, centerPoint.getId());
        }
        appNameText.requestLayout();

        // Title bar insets are applied only when the view was built with an Activity context.
        if (activity != null) {
            TitleBarInsetsHelper.applyInsets(activity, titleBar);
        }
        return super.onApplyWindowInsets(insets);
    }
}
