/*
 * Full-size link-mic view whose apply control is a text button that switches between an apply
 * label and a cancel label. setupViews finds the text and loading views and installs the live
 * click handler; a click is refused while the camera-muted flag is set, otherwise it disables the
 * button, flips its selected state with text, color and background, and tells the listener to
 * apply or cancel. resetState restores the unapplied look, and setRecordStyle replaces the
 * handler. Width values depend on whether the class type equals "trisplitgroup".
 */
package com.edu.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.n;
import com.edu.classroom.base.ui.widget.ButtonLoadingView;
import com.edu.daliai.middle.ResourceIds;
import com.edu.daliai.middle.ResourceIds.StringIds;
import com.edu.daliai.middle.ResourceIds.color;
import com.edu.daliai.middle.ResourceIds.drawable;
import com.edu.daliai.middle.ResourceIds.id;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CompeteMicVideoView extends LinkMicView {

  public static ChangeQuickRedirect changeQuickRedirect;
  protected TextView applyTextView;
  protected ButtonLoadingView loadingView;

  public CompeteMicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CompeteMicVideoView(Context context) {
    this(context, null);
  }

  public CompeteMicVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public int getLayoutId() {
    return ResourceIds.layout.compete_mic_video_view_layout;
  }

  @Override
  public int getMinWidth() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[0], this, changeQuickRedirect, false, 23424);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }
    // The literal-first equals keeps a null class type from throwing; null or any other type takes
    // the group width.
    if ("trisplitgroup".equals(getClassType())) {
      return ResourceIds.Dimen.compete_mic_video_min_width;
    }
    return ResourceIds.Dimen.compete_mic_video_group_min_width;
  }

  @Override
  public int getMinHeight() {
    return ResourceIds.Dimen.compete_mic_video_container_live_height;
  }

  @Override
  public int getMinHeightForPlayback() {
    return ResourceIds.Dimen.compete_mic_video_container_playback_height;
  }

  @Override
  public int getItemViewWidth() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[0], this, changeQuickRedirect, false, 23425);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }
    // 134 for "trisplitgroup", 144 otherwise, including a null class type.
    if ("trisplitgroup".equals(getClassType())) {
      return 134;
    }
    return 144;
  }

  @Override
  public void setupViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23426).isSupported) {
      return;
    }

    // Both fields must be set here before any other method runs, since the rest of the class uses
    // them without null checks.
    applyTextView = getRootView().findViewById(id.linkmic_apply_tv);
    loadingView = getRootView().findViewById(id.teach_link_loading);

    setLiveStyle();
  }

  @Override
  public void setLiveStyle() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23427).isSupported) {
      return;
    }

    applyTextView.setOnClickListener(this::onApplyClick);
  }

  private void onApplyClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
        23436).isSupported) {
      return;
    }

    // A user whose camera is muted cannot apply for the mic
    if (userCameraMuted) {
      // Returns before trackLinkMicButtonState or the toggle, so a refused click leaves selection,
      // enabled state and the listener untouched.
      n.a(getContext(), StringIds.class_room_compete_mic_muted_toast);
      return;
    }
    // Disabled before toggling; within this class only resetState turns the button back on.
    trackLinkMicButtonState(false);
    toggleApplyState();
    if (getLinkMicViewListener() != null) {
      // Checked after toggleApplyState flipped it, so a newly selected button sends onApplyMic and
      // a newly unselected one sends onCancelApplyMic.
      if (applyTextView.isSelected()) {
        getLinkMicViewListener().onApplyMic();
      } else {
        getLinkMicViewListener().onCancelApplyMic();
      }
    }
  }

  @Override
  public void setRecordStyle() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23428).isSupported) {
      return;
    }

    // Record style replaces the apply handler, so the camera-muted check, toggle and listener
    // calls no longer run on click.
    applyTextView.setOnClickListener(this::onAiClassClick);
  }

  private void onAiClassClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
        23435).isSupported) {
      return;
    }

    n.a(getContext(), StringIds.class_room_compete_mic_aiclass);
  }

  @Override
  public void resetState() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23429).isSupported) {
      return;
    }
    // initListeners runs first to hide the spinner and show the text button, then text, color,
    // background and selection are set back to the values used by toggleApplyState's unselected
    // branch.
    showRequiringState();
    initListeners();
    trackLinkMicButtonState(true);
    applyTextView.setSelected(false);
    applyTextView.setTextColor(getResources().getColor(color.font_color_f4));
    applyTextView.setText(StringIds.class_room_compete_mic_title);
    getMLinkMicApplyLayout().setBackgroundResource(drawable.aperture_btn_bg_round_20);
  }

  public void initViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23430).isSupported) {
      return;
    }

    // The loading state hides the text button behind the spinner; initListeners undoes it.
    applyTextView.setVisibility(GONE);
    loadingView.setVisibility(VISIBLE);
    loadingView.startAnimation();
  }

  public void initListeners() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23431).isSupported) {
      return;
    }

    applyTextView.setVisibility(VISIBLE);
    loadingView.setVisibility(GONE);
    loadingView.stopAnimation();
  }

  @Override
  public void trackLinkMicButtonState(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
        23432).isSupported) {
      return;
    }
    super.trackLinkMicButtonState(enabled);

    applyTextView.setEnabled(enabled);
  }

  /**
   * Reports only the text button's enabled flag, which a click clears and resetState sets.
   */
  public boolean resetAnimator() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[0], this, changeQuickRedirect, false, 23433);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    return applyTextView.isEnabled();
  }

  public void toggleApplyState() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23434).isSupported) {
      return;
    }

    // Flipped before the branch so the visuals match the new state: selected shows the cancel
    // label on the grey background, unselected the apply label.
    applyTextView.setSelected(!applyTextView.isSelected());
    if (applyTextView.isSelected()) {
      getMLinkMicApplyLayout().setBackgroundResource(drawable.common_btn_grey999_bg_round_20);
      applyTextView.setTextColor(getResources().getColor(color.classroom_font_color_f0));
      applyTextView.setText(StringIds.class_room_compete_mic_cancel_title);
    } else {
      getMLinkMicApplyLayout().setBackgroundResource(drawable.aperture_btn_bg_round_20);
      applyTextView.setTextColor(getResources().getColor(color.font_color_f4));
      applyTextView.setText(StringIds.class_room_compete_mic_title);
    }
  }

  @Override
  public int getItemPadding() {
    return 36;
  }

  /**
   * Package-private and false by default; read only by onApplyClick, so a change takes effect on
   * the next click.
   */
  boolean userCameraMuted = false;

  public void setUserCameraMute(boolean mute) {
    userCameraMuted = mute;
  }
}
