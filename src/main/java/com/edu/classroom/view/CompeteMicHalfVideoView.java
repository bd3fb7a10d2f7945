/*
 * Half-size link-mic view whose apply layout toggles a hand icon to apply for or cancel a mic
 * request. setupViews finds the child views and installs the live click handler; each click
 * disables the layout, flips its selected state with matching icon, background and a one-shot
 * Lottie animation, then tells the listener to apply or cancel. resetState returns everything to
 * the unselected, enabled look, and setRecordStyle swaps the click handler for a different one.
 * expand adds top padding to the control view and, by default, animates its top and right margins.
 */
package com.edu.classroom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.n;
import com.edu.classroom.base.ui.widget.ButtonLoadingView;
import com.edu.daliai.middle.ResourceIds;
import com.edu.daliai.middle.ResourceIds.StringIds;
import com.edu.daliai.middle.ResourceIds.drawable;
import com.edu.daliai.middle.ResourceIds.id;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CompeteMicHalfVideoView extends LinkMicView {

  public static ChangeQuickRedirect changeQuickRedirect;
  protected ConstraintLayout linkMicRoot;
  protected ImageView linkMicApplyIcon;
  protected ButtonLoadingView loadingView;
  protected LottieAnimationView handsUpAnimation;
  /**
   * Fixed at construction from n.a and used as the control view's top padding in expand().
   */
  private final int topPadding;
  /**
   * Upper bound for the top and right margins animated in expand(); the animated value scales it.
   */
  private final int maxMargin;

  public CompeteMicHalfVideoView(Context context) {
    this(context, null);
  }

  public CompeteMicHalfVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CompeteMicHalfVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    topPadding = (int) n.a(context, 3.0f);
    maxMargin = (int) n.a(context, 6.0f);
  }

  @Override
  public int getLayoutId() {
    return ResourceIds.layout.compete_mic_half_video_view_layout;
  }

  @Override
  public int getMinWidth() {
    return ResourceIds.Dimen.compete_mic_half_video_min_width;
  }

  @Override
  public int getMinHeight() {
    return ResourceIds.Dimen.compete_mic_half_video_container_live_height;
  }

  @Override
  public int getMinHeightForPlayback() {
    return ResourceIds.Dimen.compete_mic_half_video_container_playback_height;
  }

  @Override
  public void setupViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23391).isSupported) {
      return;
    }

    // These lookups must run before resetState, initViews, initListeners or toggleHandUp, which
    // use the fields without null checks.
    linkMicRoot = getRootView().findViewById(id.linkmic_root);

    linkMicApplyIcon = getRootView().findViewById(id.linkmic_apply_iv);
    loadingView = getRootView().findViewById(id.teach_link_loading);
    handsUpAnimation = getRootView().findViewById(id.lottie_hands_up);
    // Live style is the default, so the apply layout answers clicks as soon as the views exist.
    setLiveStyle();
  }

  @Override
  public void setLiveStyle() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23392).isSupported) {
      return;
    }

    getMLinkMicApplyLayout().setOnClickListener(this::onApplyClick);
  }

  private void onApplyClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
        23403).isSupported) {
      return;
    }
    // The layout is disabled before anything else, so further taps are ignored until
    // trackLinkMicButtonState(true) runs; in this class only resetState does that.
    trackLinkMicButtonState(false);
    toggleHandUp();
    if (getLinkMicViewListener() != null) {
      // Read after toggleHandUp flipped the state: unselected becomes selected and sends
      // onApplyMic, selected becomes unselected and sends onCancelApplyMic. With no listener the
      // view still toggles locally.
      if (getMLinkMicApplyLayout().isSelected()) {
        getLinkMicViewListener().onApplyMic();
      } else {
        getLinkMicViewListener().onCancelApplyMic();
      }
    }
  }

  @Override
  public void resetState() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23393).isSupported) {
      return;
    }
    // initListeners hides the spinner and shows the hand icon first, then the icon image, enabled
    // flag, background and selection are restored to the unapplied look.
    showRequiringState();
    initListeners();
    linkMicApplyIcon.setImageResource(drawable.icon_compete_mic_hand_up);
    trackLinkMicButtonState(true);
    getMLinkMicApplyLayout().setBackgroundResource(drawable.icon_bg_compete_mic_half_apply);
    getMLinkMicApplyLayout().setSelected(false);
  }

  public void initViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23394).isSupported) {
      return;
    }

    linkMicApplyIcon.setVisibility(GONE);
    loadingView.setVisibility(VISIBLE);
    loadingView.startAnimation();
  }

  public void initListeners() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23395).isSupported) {
      return;
    }

    linkMicApplyIcon.setVisibility(VISIBLE);
    loadingView.setVisibility(GONE);
    loadingView.stopAnimation();
  }

  @Override
  public void trackLinkMicButtonState(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
        23396).isSupported) {
      return;
    }

    super.trackLinkMicButtonState(enabled);

    getMLinkMicApplyLayout().setEnabled(enabled);
  }

  /**
   * Returns the apply layout's enabled flag without changing anything; after a click it stays
   * false until resetState.
   */
  public boolean resetAnimator() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[0], this, changeQuickRedirect, false, 23397);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    return getMLinkMicApplyLayout().isEnabled();
  }

  @Override
  public int getItemViewWidth() {
    return 136;
  }

  @Override
  public void setRecordStyle() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23398).isSupported) {
      return;
    }

    // Record style replaces the apply handler, so clicks no longer toggle the hand or notify the
    // listener.
    getMLinkMicApplyLayout().setOnClickListener(this::onAiClassClick);
  }

  private void onAiClassClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
        23402).isSupported) {
      return;
    }

    // Only passes the context and string id to n.a; selection and enabled state are untouched.
    n.a(getContext(), StringIds.class_room_compete_mic_aiclass);
  }

  public void toggleHandUp() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23399).isSupported) {
      return;
    }

    // The flip comes first, so the branch below draws the new state: selected shows the hand-down
    // icon and plays the animation, unselected restores the hand-up icon.
    getMLinkMicApplyLayout().setSelected(!getMLinkMicApplyLayout().isSelected());
    if (getMLinkMicApplyLayout().isSelected()) {
      getMLinkMicApplyLayout().setBackgroundResource(drawable.icon_bg_compete_mic_half_unapply);
      linkMicApplyIcon.setImageResource(drawable.icon_compete_mic_hand_down);
      handsUpAnimation.setVisibility(VISIBLE);
      handsUpAnimation.playAnimation();
      // Hide the hands-up animation again once it has played
      handsUpAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          if (PatchProxy
              .proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23404)
              .isSupported) {
            return;
          }
          // The listener detaches itself so that listeners added by later selections do not pile
          // up on the view.
          handsUpAnimation.removeAnimatorListener(this);
          handsUpAnimation.setVisibility(GONE);
          handsUpAnimation.cancelAnimation();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          // A cancel only detaches the listener; hiding is left to the code that cancelled, as the
          // unselected branch below does itself.
          handsUpAnimation.removeAnimatorListener(this);
        }
      });

    } else {
      getMLinkMicApplyLayout().setBackgroundResource(drawable.icon_bg_compete_mic_half_apply);
      linkMicApplyIcon.setImageResource(drawable.icon_compete_mic_hand_up);
      // Hiding and cancelling here stops an animation still playing from the previous selection.
      handsUpAnimation.setVisibility(GONE);
      handsUpAnimation.cancelAnimation();
    }
  }

  @Override
  public int getItemPadding() {
    return 8;
  }

  @Override
  public boolean expandable() {
    return true;
  }

  @Override
  public void expandLinkMic() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23400).isSupported) {
      return;
    }
    // Expanding the link-mic area drops the top padding that expand() adds.
    getMControlView().setPadding(0, 0, 0, 0);
    super.expandLinkMic();
  }

  @Override
  public void expand(AnimatorListenerAdapter listenerAdapter,
      ValueAnimator.AnimatorUpdateListener animatorListener) {

    if (PatchProxy.proxy(new Object[]{listenerAdapter, animatorListener}, this, changeQuickRedirect,
        false, 23401).isSupported) {
      return;
    }

    // Padding is set even when the caller passes its own update listener; only the default margin
    // animation is skipped then.
    getMControlView().setPadding(0, topPadding, 0, 0);

    if (animatorListener == null) {
      // Scale the control view's top and right margins with the animated fraction
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getMControlView().getLayoutParams();
      animatorListener
          = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23405)
              .isSupported) {
            return;
          }
          // Assumes the animator yields Float values. With maxMargin 12 and an animated value of
          // 0.5, both margins become 6; the int cast truncates, so 0.49 gives 5.
          int value = (int) ((float) animation.getAnimatedValue() * maxMargin);
          layoutParams.topMargin = value;
          layoutParams.rightMargin = value;
          getMControlView().setLayoutParams(layoutParams);
        }
      };
    }
    super.expand(listenerAdapter, animatorListener);
  }
}
