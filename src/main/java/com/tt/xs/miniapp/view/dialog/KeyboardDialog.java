/*
 * Shows a shared, externally supplied KeyboardLayout as the content of a full-screen dialog
 * fragment and drives the soft keyboard around it. When shown, it finds the KeyboardInputView
 * inside the layout and makes it visible. After a delay it focuses that view's editText and forces
 * the soft input open. A touch on the layout pulls focus away from the editText, which hides the
 * soft input, and then dismisses the dialog. The layout, the callback, the single instance and the
 * showing flag are static, so setKeyboardLayout must come before show; onDismiss and reset clear
 * parts of that state.
 */
package com.tt.xs.miniapp.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.edu.daliai.middle.ResourceIds;
import com.tt.xs.miniapp.view.keyboard.KeyboardInputView;
import com.tt.xs.miniapp.view.keyboard.KeyboardLayout;

public class KeyboardDialog extends DialogFragment {
    /**
     * Null until setKeyboardLayout is called, and again after reset.
     */
    public static KeyboardLayout getKeyboardLayout() {
        return keyboardLayout;
    }

    /**
     * Called from onDismiss after the cleanup there and before super.onDismiss.
     */
    public interface StopCallback {
        public void onHide();
    }
    private static StopCallback stopCallback = null;
    /**
     * Static, so it blocks a second show across instances until onDismiss clears it.
     */
    private static boolean showing = false;

    public static void setStopCallback(StopCallback s) {
        stopCallback = s;
    }

    private static KeyboardDialog instance = null;

    private static KeyboardLayout keyboardLayout;

    /**
     * The same fragment is returned until onDismiss or reset nulls instance; the style is applied
     * again on every call.
     */
    public static KeyboardDialog getInstance() {
        if (instance == null) {
            instance = new KeyboardDialog();
        }
        //使用setStyle属性在设置dialog样式
        instance.setStyle(android.app.DialogFragment.STYLE_NO_TITLE, ResourceIds.style.Dialog_FullScreen);
        // Each setStyle call replaces the previous style and theme, so the translucent theme from
        // this call is what applies.
        instance.setStyle(android.app.DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        return instance;
    }


    public static void setKeyboardLayout(KeyboardLayout keyboardLayout) {
        KeyboardDialog.keyboardLayout = keyboardLayout;
    }


    @Override
    public void show(FragmentManager fm, String tag) {
        // Further show calls are ignored until onDismiss clears the flag.
        if (showing) {
            return;
        }
        showing = true;

        if (keyboardLayout != null) {
            // Focusing the layout takes focus from the editText, which fires the hide-keyboard
            // listener below. Returning false leaves the touch unconsumed by this listener.
            keyboardLayout.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    keyboardLayout.setFocusable(true);
                    keyboardLayout.setFocusableInTouchMode(true);
                    keyboardLayout.requestFocus();

                    dismiss();

                    return false;
                }
            });


            // Only an exact class match counts, so a subclass of KeyboardInputView is not found.
            final KeyboardInputView inputView = (KeyboardInputView) findChildByClass(keyboardLayout, KeyboardInputView.class);
            if (inputView != null) {
                inputView.setVisibility(View.VISIBLE);

                // Hides the soft input whenever the editText loses focus, including the focus
                // change caused by the touch listener above.
                inputView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                    }
                });

                // Runs 200 ms after this point, which is after super.show below has been called.
                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputView.editText.requestFocus();

                        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(inputView.editText, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }, 200);

            }
        }


        // Commits the fragment; onCreateView then supplies the layout as the dialog content.
        super.show(fm, tag);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no layout set, an empty KeyboardLayout is shown and no input view is wired up.
        if (keyboardLayout == null) {
           return new KeyboardLayout(inflater.getContext());
        }

        // A view can have only one parent, so the layout is detached before the dialog adds it.
        if (keyboardLayout.getParent() !=null) {
            ((ViewGroup)keyboardLayout.getParent()).removeView(keyboardLayout);
        }

        return keyboardLayout;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        // The next getInstance call then builds a new fragment.
        instance = null;
        if (keyboardLayout != null) {
            final KeyboardInputView inputView = (KeyboardInputView) findChildByClass(keyboardLayout, KeyboardInputView.class);

            if (inputView != null) {
                // Replaces the listener with a no-op so later focus changes on the shared editText
                // no longer hide the keyboard.
                inputView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                    }
                });
            }
        }

        if (stopCallback != null) {
            stopCallback.onHide();
        }


        super.onDismiss(dialog);
    }

    /**
     * Searches depth-first in child order and returns the first match by exact class name; returns
     * null for a null view or when nothing matches.
     */
    private View findChildByClass(View v,Class<?> preClass) {
        View result = null;
        if (v != null) {
            // 一定要判断一下子类是否为 preClass 对应的类型
            if (TextUtils.equals(v.getClass().getName(), preClass.getName())) {
                result = v;
            } else if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = findChildByClass(group.getChildAt(i), preClass);
                    if (child != null) {
                        result = child;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Clears the shared state but leaves the showing flag as it is.
     */
    static public void reset() {
        instance = null;
        keyboardLayout = null;
        stopCallback = null;
    }


}
