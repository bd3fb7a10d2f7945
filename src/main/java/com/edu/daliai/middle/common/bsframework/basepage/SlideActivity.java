/*
 * Base activity whose content the user can drag away to leave. Each setContentView wraps the
 * content in a SlideFrameLayout and registers this activity as its slide listener, but only while
 * ActivityStack yields a previous activity; otherwise the view is used as given. finishTask and
 * finishWithSlide lead to closeActivity, which clears the window return transition, calls
 * onBackPressed and turns off the close animation. The previous activity is cached and dropped
 * once it is finishing or this one is destroyed.
 */
package com.edu.daliai.middle.common.bsframework.basepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.util.Pair;

import com.edu.daliai.middle.common.bsframework.FrameworkResources;
import com.edu.daliai.middle.common.tools.external.ActivityStack;
import com.edu.daliai.middle.common.tools.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用户手指拖动，退出时用的Activity
 */
public abstract class SlideActivity extends AbsActivity
  implements SlideFrameLayout.SlideListener {

    /**
     * As in the title bar, each method first calls PatchProxy.proxy and returns early when
     * isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected View contentView;
    /**
     * When set and blocksFinish returns true, finishTask leaves the activity open.
     */
    SlideBlocker slideBlocker;
    private float slideOffset;
    /**
     * Previous activity from ActivityStack, kept between lookups by getHostActivity.
     */
    private Activity cachedActivity;
    private SlideFrameLayout slideLayout;
    /**
     * Set false once no previous activity is found; nothing here sets it back, so later
     * setContentView calls return the view unwrapped.
     */
    private boolean slideable = true;
    private boolean exiting = false;
    private boolean finishLocked = false;
    /**
     * Turned off after a lookup finds no previous activity, so getHostActivity stops asking
     * ActivityStack.
     */
    private boolean activityLookupEnabled = true;
    boolean finishScheduled = false;
    protected boolean slideFinishing = false;
    /**
     * Checks the activity's state again when it runs, because by then it may already be finishing
     * or blocked.
     */
    private Runnable finishTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27391).isSupported) {
                return;
            }
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("SlideActivity", "SlideActivity mFinishTask.run()   finish activity.");
            }
            // Cleared before the checks, so an early return still lets the task be scheduled
            // again.
            finishScheduled = false;
            if (isFinishing()) {
                return;
            }
            if (slideBlocker != null && slideBlocker.blocksFinish()) {
                return;
            }
            finishWithSlide();
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 27372).isSupported) {
            return;
        }
        // With a null parent the root's layout_ attributes are not applied; the view then goes
        // through the wrapping overload.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27373).isSupported) {
            return;
        }
        super.setContentView(wrapWithSlideLayout(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 27374).isSupported) {
            return;
        }
        super.setContentView(wrapWithSlideLayout(view), params);
    }

    private View wrapWithSlideLayout(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27375);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.contentView = view;

        // getSlideTarget needs a previous activity; without one, sliding is turned off for good.
        if (slideable && getSlideTarget() == null) {
            slideable = false;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("SlideActivity", "SlideActivity mSlideable " + slideable);
        }
        if (!slideable) {
            return view;
        }

        // A third of the screen width, negative: a 1080 px wide screen gives -360.
        slideOffset = -0.33333334F * getResources().getDisplayMetrics().widthPixels;
        // Unregisters the old layout so a repeated setContentView does not leave it reporting to
        // this activity.
        if (slideLayout != null) {
            slideLayout.removeSlideListener(this);
            slideLayout = null;
        }
        // A content view that already is a SlideFrameLayout is used directly instead of being
        // nested in a new one.
        if (view instanceof SlideFrameLayout) {
            slideLayout = (SlideFrameLayout) view;
        } else {
            slideLayout = new SlideFrameLayout(this);
            slideLayout.setId(FrameworkResources.id.activity_slide_layout);
            SlideFrameLayout.LayoutParams lp = new SlideFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            slideLayout.addView(view, lp);
        }
        slideLayout.setSlideable(slideable);
        slideLayout.addSlideListener(this);
        return slideLayout;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27378).isSupported) {
            return;
        }
        // While finishLocked is true, finish calls are ignored.
        if (!finishLocked) {
            super.finish();
        }
    }

    public void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27379).isSupported) {
            return;
        }
        // Any throwable from clearing the transition or from onBackPressed is swallowed, so the
        // animation override below still runs.
        try {
            Window window = getWindow();
            if (window != null &&
              android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && window.getReturnTransition() != null) {
                window.setReturnTransition(null);
            }

            onBackPressed();
        } catch (Throwable ignore) {
        }
        // 去除finish系统动画
        super.overridePendingTransition(FrameworkResources.anim.none, FrameworkResources.anim.none);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27380).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops the reference to the previous activity after the framework teardown.
        clearHostActivity();
    }

    public void finishWithSlide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27381).isSupported) {
            return;
        }
        // slideFinishing stays true afterwards, marking that this close came from a slide.
        slideFinishing = true;
        closeActivity();
    }

    public interface SlideBlocker {
        boolean blocksFinish();
    }

    private Pair<View, Activity> getSlideTarget() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27386);
        if (proxy.isSupported) {
            return (Pair<View, Activity>) proxy.result;
        }
        Activity hostActivity = getHostActivity();
        return hostActivity != null ?
          Pair.create(hostActivity.findViewById(android.R.id.content), hostActivity) : null;
    }

    private Activity getHostActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27387);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        } else if (cachedActivity != null && cachedActivity.isFinishing()) {
            cachedActivity = null;
        }
        if (cachedActivity == null && activityLookupEnabled) {
            // If the lookup returns null, lookups stop and this method returns null from then on.
            cachedActivity = ActivityStack.INSTANCE.getPreviousActivity(this);

            if (cachedActivity == null) {
                activityLookupEnabled = false;
            }
        }
        return cachedActivity;
    }

    private void clearHostActivity() {
        cachedActivity = null;
    }
}
