/*
 * Builds and owns the view layers a running game shows over its Activity: two KeyboardLayouts, a
 * start-game button, a keyboard input bar, and, in debug mode, a console button and an FPS
 * readout. The host supplies the MiniAppContext; its current Activity builds the views and its JS
 * bridge receives keyboard events. attachLayouts must run first, because every init and attach
 * method does nothing while either layout is null. createFpsMonitor must run before
 * attachDebugView for the FPS view to be added. destroyViews detaches everything on the UI thread
 * and clears all view fields.
 */
package com.tt.xs.gameruntime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.edu.daliai.middle.R;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.fps.FpsMonitor;
import com.tt.xs.miniapp.fps.FpsView;
import com.tt.xs.miniapp.util.GameConfigUtil;
import com.tt.xs.miniapp.util.InputMethodUtil;
import com.tt.xs.miniapp.util.MainThreadUtil;
import com.tt.xs.miniapp.view.WindowSizeFrameLayout;
import com.tt.xs.miniapp.view.dialog.KeyboardDialog;
import com.tt.xs.miniapp.view.keyboard.KeyboardInputView;
import com.tt.xs.miniapp.view.keyboard.KeyboardLayout;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.util.DisplayUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GameView implements WindowSizeFrameLayout.WindowSizeListener {
    /**
     * Supplied by the game side: the context to build views in, whether debug views are wanted,
     * and what to do when the start button is tapped.
     */
    public interface GameViewHost {
        MiniAppContext getMiniAppContext();
        boolean isDebugMode();
        void onStartGameClicked();
    }

    private final GameViewHost host;
    /**
     * Read once in the constructor, so a config change after construction does not affect this
     * view.
     */
    private final boolean startGameEnabled;

    /**
     * Static and shared by every GameView; loadGame sets it from the contentView launch option and
     * nothing here clears it, so a later game without that option still uses the last host
     * container while the referent is alive.
     */
    public static WeakReference<View> contentViewRef;

    /**
     * Hands its instance to KeyboardDialog and hosts the keyboard input bar; this class never adds
     * it to a parent, but destroyViews removes it from one if it has one.
     */
    private KeyboardLayout containerLayout;
    /**
     * Attached to the Activity and set as the context's root view; it holds the start button and
     * the debug views.
     */
    private KeyboardLayout overlayLayout;
    private KeyboardInputView keyboardInputView;
    private Button startGameButton;
    private ImageView consoleButton;
    /**
     * Created by createFpsMonitor, and added to the overlay only by initConsoleButton.
     */
    private FpsView debugInfoView;

    public GameView(GameViewHost host) {
        this.host = host;
        this.startGameEnabled = GameConfigUtil.isStartGameEnabled();
    }

    public boolean isStartGameEnabled() {
        return startGameEnabled;
    }

    private MiniAppContext getHost() {
        return host.getMiniAppContext();
    }

    /**
     * Null when the context has no current Activity; every attach and init method then returns
     * without building anything.
     */
    private Activity getActivity() {
        return getHost().getCurrentActivity();
    }

    private Context getAppContext() {
        return MiniAppManager.getInst().getApplicationContext();
    }

    /**
     * Returns false for a missing reference, a collected referent, or a referent that is not a
     * ViewGroup.
     */
    private boolean hasContentView() {
        if (contentViewRef == null) {
            return false;
        }
        if (null == contentViewRef.get()) {
            return false;
        }
        if (!(contentViewRef.get() instanceof ViewGroup)) {
            return false;
        }
        return true;
    }

    /**
     * Each call creates and attaches a new overlay; an earlier one is removed only by
     * destroyViews.
     */
    public void attachLayouts() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        this.containerLayout = new KeyboardLayout(activity);
        this.overlayLayout = new KeyboardLayout(activity);
        // A host container gets the overlay with default layout params. The fallback
        // android.R.id.content gets it with MATCH_PARENT in both dimensions. If neither
        // exists, the overlay stays detached but is still set as the root view.
        if (hasContentView()) {
            ((ViewGroup) contentViewRef.get()).addView(this.overlayLayout);
        } else {
            View child = activity.findViewById(android.R.id.content);
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).addView(this.overlayLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        getHost().setRootView(this.overlayLayout);
        KeyboardDialog.setKeyboardLayout(this.containerLayout);
        this.containerLayout.setWindowSizeListener(this);
        this.overlayLayout.setWindowSizeListener(this);
        // These run last because each one checks that both layouts exist.
        initStartGameButton();
        initKeyboardInput();
    }

    private void initStartGameButton() {
        AppBrandLogger.d("tma_XSGameView", "initStartGameView ");
        Activity activity = getActivity();
        // Also skipped when start-game is disabled in config; startGameButton then stays null and
        // showStartGameButton does nothing.
        if (activity != null && this.containerLayout != null && this.overlayLayout != null && isStartGameEnabled()) {
            this.startGameButton = new Button(activity);
            this.startGameButton.setText(activity.getResources().getString(R.string.xs_microapp_m_startgame));
            this.startGameButton.setBackgroundResource(R.drawable.xs_microapp_m_start_game_bg);
            this.startGameButton.setTextColor(Color.parseColor("#FFFFFF"));
            // Hidden until showStartGameButton is called; each tap notifies the host and hides the
            // button again.
            this.startGameButton.setVisibility(View.GONE);
            this.startGameButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GameView.this.host.onStartGameClicked();
                    GameView.this.startGameButton.setVisibility(View.GONE);
                }
            });
            // WRAP_CONTENT in both dimensions, centered.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            this.overlayLayout.addView(this.startGameButton, lp);
        }
    }

    public void attachDebugView() {
        Activity activity = getActivity();
        // Needs attachLayouts first and debug mode on; it attaches the context's debug web view
        // control to the overlay and then adds the console button.
        if (activity != null && this.containerLayout != null && this.overlayLayout != null && isDebugEnabled()) {
            getHost().getDebugWebViewControl().attach(activity, this.overlayLayout);
            initConsoleButton();
        }
    }

    private void initConsoleButton() {
        Activity activity = getActivity();
        if (activity != null && this.containerLayout != null && this.overlayLayout != null) {
            this.consoleButton = new ImageView(activity);
            this.consoleButton.setImageResource(R.drawable.xs_microapp_m_vconsole);
            this.consoleButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.consoleButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each tap toggles the debug web view control.
                    GameView.this.getHost().getDebugWebViewControl().toggle();
                }
            });
            // 102dp wide, at the bottom end, 10dp from the end edge and 200dp above
            // the bottom.
            int buttonWidth = (int) DisplayUtil.dip2px(getAppContext(), 102.0F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.END;
            lp.rightMargin = (int) DisplayUtil.dip2px(getAppContext(), 10.0F);
            lp.bottomMargin = (int) DisplayUtil.dip2px(getAppContext(), 200.0F);
            this.overlayLayout.addView(this.consoleButton, lp);
            // The FPS view exists only if createFpsMonitor ran earlier and found an Activity.
            if (this.debugInfoView != null) {
                this.debugInfoView.setTextColor(Color.BLACK);
                this.debugInfoView.setBackgroundColor(805306367);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // At the bottom start, 10dp from the start edge and 15dp above the bottom.
                lp2.gravity = Gravity.BOTTOM | Gravity.START;
                lp2.leftMargin = (int) DisplayUtil.dip2px(getAppContext(), 10.0F);
                lp2.bottomMargin = (int) DisplayUtil.dip2px(getAppContext(), 15.0F);
                this.overlayLayout.addView(this.debugInfoView, lp2);
            }
        }
    }

    private boolean isDebugEnabled() {
        return host.isDebugMode();
    }

    public FpsMonitor createFpsMonitor() {
        // The monitor is built even without an Activity; it then has no FPS view to update.
        FpsMonitor fpsMonitor = new FpsMonitor(getHost(), Choreographer.getInstance(), 1000);
        Activity activity = getActivity();
        if (activity != null) {
            this.debugInfoView = new FpsView(activity);
            fpsMonitor.setFpsView(this.debugInfoView);
        }
        return fpsMonitor;
    }

    /**
     * attachLayouts already calls this once.
     */
    public void initKeyboardInput() {
        AppBrandLogger.d("tma_XSGameView", "initKeyBoardInputView ");
        Activity activity = getActivity();
        if (activity != null && this.containerLayout != null && this.overlayLayout != null) {
            this.keyboardInputView = new KeyboardInputView(activity);
            // Full screen width, WRAP_CONTENT height, at the bottom. The view starts GONE
            // inside containerLayout.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(getAppContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            this.keyboardInputView.setVisibility(View.GONE);
            this.containerLayout.addView(this.keyboardInputView, lp);
            // When the keyboard dialog is dismissed, the current text is reported to JS as
            // onKeyboardComplete.
            KeyboardDialog.setStopCallback(new KeyboardDialog.StopCallback() {
                public void onHide() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("value", GameView.this.keyboardInputView.editText.getText().toString());
                    } catch (JSONException e) {
                        AppBrandLogger.e("tma_XSGameView", e);
                    }
                    GameView.this.getHost().getJsBridge().sendMsgToJsCore("onKeyboardComplete", jsonObject.toString());
                }
            });
            this.keyboardInputView.getEditText().addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Edits are forwarded only while containerLayout reports the keyboard showing;
                    // changes made while it is hidden send nothing.
                    if (GameView.this.containerLayout.isKeyboardShowing()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("value", GameView.this.keyboardInputView.editText.getText());
                        } catch (JSONException e) {
                            AppBrandLogger.e("tma_XSGameView", e);
                        }
                        GameView.this.getHost().getJsBridge().sendMsgToJsCore("onKeyboardInput", jsonObject.toString());
                    }
                }

                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    private void hideKeyboard() {
        // Acts only when the bar exists and is visible, so repeated calls send onKeyboardComplete
        // at most once until the bar is shown again.
        if (this.keyboardInputView != null && this.keyboardInputView.getVisibility() != View.GONE) {
            // The soft keyboard is hidden first, then the bar is set to GONE and its final text is
            // sent to JS.
            InputMethodUtil.hideSoftInput(this.keyboardInputView.editText, getAppContext());
            this.keyboardInputView.setVisibility(View.GONE);
            AppBrandLogger.i("tma_XSGameView", "keyboardInputView不为空");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("value", this.keyboardInputView.editText.getText().toString());
            } catch (JSONException e) {
                AppBrandLogger.e("tma_XSGameView", e);
            }
            getHost().getJsBridge().sendMsgToJsCore("onKeyboardComplete", jsonObject.toString());
        }
    }

    public void showOverlays() {
        // Runs on the UI thread: it closes any open keyboard, then, in debug mode, makes the
        // console button and FPS view visible if they exist.
        MainThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                GameView.this.hideKeyboard();
                if (GameView.this.isDebugEnabled()) {
                    if (GameView.this.consoleButton != null) {
                        GameView.this.consoleButton.setVisibility(View.VISIBLE);
                    }
                    if (GameView.this.debugInfoView != null) {
                        GameView.this.debugInfoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void hideKeyboardOnUi() {
        MainThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                GameView.this.hideKeyboard();
            }
        });
    }

    public void destroyViews() {
        // Runs on the UI thread. It detaches the debug web view control whether or not debug mode
        // is on, removes both layouts from their parents, clears the root view and nulls every
        // view field, so the init methods do nothing until attachLayouts runs again.
        MainThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                KeyboardDialog.reset();
                getHost().getDebugWebViewControl().detach();
                if (GameView.this.containerLayout != null) {
                    ViewParent parent = GameView.this.containerLayout.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(GameView.this.containerLayout);
                    }
                }
                if (GameView.this.overlayLayout != null) {
                    ViewParent parent = GameView.this.overlayLayout.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(GameView.this.overlayLayout);
                    }
                }
                getHost().setRootView(null);
                GameView.this.containerLayout = null;
                GameView.this.overlayLayout = null;
                GameView.this.keyboardInputView = null;
                GameView.this.startGameButton = null;
                GameView.this.consoleButton = null;
                GameView.this.debugInfoView = null;
            }
        });
    }

    /**
     * Unlike the overlay methods, this does not post to the UI thread, so it must be called on it;
     * it does nothing if the button was never created.
     */
    public void showStartGameButton() {
        if (this.startGameButton != null) {
            this.startGameButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowSizeChanged(int w, int h) {
    }
}
