/*
 * Builds a title bar as a RelativeLayout with a back button on the left, a centred single-line
 * bold title, a row of right-side text buttons and a hidden more-menu icon. The constructor reads
 * the CommonTitleBar XML attributes into fields, and init() then builds every child from those
 * fields. After layout, onLayout gives the title equal side margins so it stays centred between
 * the side views. Taps on back, title and right text go to onClick, which forwards them to the
 * TitleBarListener from setListener.
 */
package com.edu.daliai.middle.common.bsframework.basepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.edu.daliai.middle.common.bsframework.FrameworkResources;
import com.edu.daliai.middle.common.tools.AppContext;
import com.edu.daliai.middle.common.tools.external.DeviceUtils;
import com.edu.daliai.middle.common.tools.external.DrawableUtils;
import com.edu.daliai.middle.common.tools.external.TouchAreaUtils;
import com.edu.daliai.middle.common.tools.external.ToastUtils;
import com.edu.daliai.middle.common.tools.external.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Each method passes its call to PatchProxy.proxy with this field and returns early, with the
     * proxied result where there is one, when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 字体颜色
     */
    public static final int defaultTitleColor = AppContext.getContext().getResources().getColor(FrameworkResources.color.color_temp);
    /**
     * Like defaultTitleColor, this is resolved once at class load through AppContext, so the
     * application context must exist before this class is first used; all title bars share these
     * values.
     */
    public static final int actionTextColor = AppContext.getContext().getResources().getColor(FrameworkResources.color.color_temp);
    /**
     * Used as left and right padding of the back view and, after buttonPadding is subtracted, as
     * the right margin of the right text button.
     */
    public static final int horizontalMargin = AppContext.getContext().getResources().getDimensionPixelSize(FrameworkResources.dimen.activity_horizontal_margin);
    /**
     * 内边距 12dp.
     */
    public static final int buttonPadding = (int) ToastUtils.dpToPx(12f);
    /**
     * Extra gap added on each side of the title in onLayout, on top of the space taken by the
     * wider side view.
     */
    public static final int smallGap = (int) ToastUtils.dpToPx(8f);
    /**
     * Clamped at zero so a padding larger than the margin never gives a negative margin; with
     * horizontalMargin 48 px and buttonPadding 36 px this is 12 px.
     */
    public static final int rightTextMargin = Math.max(horizontalMargin - buttonPadding, 0);

    /**
     * dividerId is only looked up, never assigned by this class, so the divider methods act only
     * when some child already carries that id.
     */
    private static final int backId = FrameworkResources.id.back;
    private static final int titleId = FrameworkResources.id.title;
    private static final int rightLayoutId = FrameworkResources.id.right_layout;
    private static final int rightTextId = FrameworkResources.id.right_text;
    private static final int dividerId = FrameworkResources.id.titleDividerBottom;
    /**
     * 标题长度
     */
    private int titleMaxLengthRes;
    private int backgroundElevation;

    /**
     * 0 leaves right buttons as drawn, 1 mirrors them horizontally (scaleX -1), 2 mirrors them
     * vertically (scaleY -1); any other value acts like 0.
     */
    private int rightTextFlip;
    /**
     * Dimension resource id for the title's maximum width, not a pixel value.
     */
    private int maxWidthRes;

    /**
     * 右上角更多菜单
     */
    ImageView menuImage;
    /**
     * 标题文字颜色
     */
    private int titleTextColor;
    /**
     * Set once applyStatusBarInset has grown the bar, so repeat calls on Lollipop and later return
     * early.
     */
    private boolean statusBarPadded;
    /**
     * Receives onLeftClick, onTitleClick and onRightClick from onClick; while it is null, those
     * clicks are dropped.
     */
    private TitleBarListener clickListener;
    /**
     * 屏幕 宽度
     */
    private int screenWidth;
    private TextView titleView;
    private TextView backView;
    private LinearLayout rightLayout;
    private TextView rightTextView;
    private boolean showBack;
    private boolean titleClickable;
    private Context context;

    private boolean showBottomDivider;
    /**
     * Makes onLayout centre the title only once; later layout passes keep those margins even if
     * the side views change width.
     */
    private boolean marginsApplied = false;

    private int bottomDividerColorRes;
    //xml attr
    private int backDrawableRes;
    private int rightTextDrawableRes;
    private int rightTextRes;
    private int titleRes;
    private int backgroundColorRes;


    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before init(), which builds every child from the fields
     * readStyleAttributes fills; with a null AttributeSet every attribute takes its default.
     */
    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readStyleAttributes(context, attrs);
        init();
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27341).isSupported) {
            return;
        }
        // A colour resource id, brand_white unless the XML sets ct_background_color.
        setBackgroundResource(backgroundColorRes);

        // Captured once here; onLayout measures the right-side space against this width rather
        // than the bar's own width.
        screenWidth = ToastUtils.getScreenWidth(context);

        addBackView();
        addRightTextView();
        // The title is added after the back and right views, so it is drawn above them; its
        // MATCH_PARENT width spans the whole bar until onLayout adds side margins.
        addTitleView();
        addMenuView();

        // addBackView always leaves the view visible, so ct_show_back is applied here; as GONE it
        // leaves layout and onLayout no longer waits for it to be placed.
        ToastUtils.setVisibilitySafe(
          backView, showBack ? View.VISIBLE : View.GONE);

    }


    /**
     * Takes a colour resource id, not a colour value; it is resolved through ContextCompat. Does
     * nothing when no child has dividerId.
     */
    public void setBottomDividerColor(@ColorRes int bottomDividerColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(bottomDividerColor)}, this, changeQuickRedirect, false, 27343).isSupported) {
            return;
        }
        View bottomDivider = findViewById(dividerId);
        if (bottomDivider == null) {
            return;
        }
        bottomDivider.setBackgroundColor(ContextCompat.getColor(context, bottomDividerColor));
    }

    public void setDividerVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27344).isSupported) {
            return;
        }
        View bottomDivider = findViewById(dividerId);
        // findViewById returns null when no child has dividerId; unlike setBottomDividerColor,
        // that value goes to setVisibilitySafe unchecked.
        ToastUtils.setVisibilitySafe(bottomDivider, visible ? View.VISIBLE : View.GONE);
    }


    private void readStyleAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 27346).isSupported) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, FrameworkResources.styleable.CommonTitleBar);

        if (a != null) {

            // Defaults: back button shown, title not clickable, the common_title_back drawable and
            // a brand_white background.
            showBack = a.getBoolean(FrameworkResources.styleable.CommonTitleBar_ct_show_back, true);

            titleClickable = a.getBoolean(FrameworkResources.styleable.CommonTitleBar_ct_title_clickable, false);

            backDrawableRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_back_drawable, FrameworkResources.drawable.common_title_back);
            // -1 marks "not set" for the title, right text, right drawable, max-length and max-width
            // attributes; later code only acts on values above 0.
            titleRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_title, -1);

            rightTextRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_right_text, -1);
            rightTextDrawableRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_right_text_drawable, -1);

            backgroundColorRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_background_color, FrameworkResources.color.brand_white);

            titleMaxLengthRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_title_max_length, -1);
            maxWidthRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_title_max_width, -1);
            // A colour value, not a resource id like most attributes here; falls back to
            // defaultTitleColor.
            titleTextColor = a.getColor(FrameworkResources.styleable.CommonTitleBar_ct_title_text_color,
              defaultTitleColor);

            backgroundElevation = a.getInt(FrameworkResources.styleable.CommonTitleBar_ct_background_elevation, 4);


            rightTextFlip = a.getInt(FrameworkResources.styleable.CommonTitleBar_ct_right_text_drawable_flip, 0);

            // The divider defaults to shown only below Lollipop; on Lollipop and later it is
            // hidden unless ct_show_bottom_divider says otherwise.
            boolean defaultVisibility = !DeviceUtils.isLollipopOrAbove();
            showBottomDivider = a.getBoolean(FrameworkResources.styleable.CommonTitleBar_ct_show_bottom_divider, defaultVisibility);
            bottomDividerColorRes = a.getResourceId(FrameworkResources.styleable.CommonTitleBar_ct_bottom_divider_color, FrameworkResources.color.material_title_bar_divider);
            // The TypedArray must not be read after recycle, so every attribute is fetched above
            // it.
            a.recycle();
        }
    }


    private void addBackView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27347).isSupported) {
            return;
        }
        // Makes the method idempotent: a second call keeps the existing back view instead of
        // adding another child.
        if (backView != null) {
            return;
        }
        backView = new TextView(context);
        // The back drawable sits to the left of the view's text, which this class never sets, at
        // its intrinsic size.
        backView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(context,backDrawableRes), null, null, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(5, (int) ToastUtils.dpToPx(12f));
        // Padding on both sides widens the tap target; the right edge of this padded view becomes
        // leftSpace in onLayout.
        backView.setPadding(horizontalMargin, 0, horizontalMargin, 0);
        backView.setLayoutParams(lp);
        backView.setId(backId);
        backView.setTextSize(15f);
        backView.setTextColor(actionTextColor);
        // Routes taps to onClick and so to onLeftClick; setBackClickListener replaces this
        // listener.
        backView.setOnClickListener(this);
        // The background comes from the theme's ClickableBorderless attribute, resolved by
        // DrawableUtils.
        backView.setBackgroundResource(
          DrawableUtils.getBackgroundResId(context,FrameworkResources.attr.ClickableBorderless));
        addView(backView);

    }

    private void addTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27348).isSupported) {
            return;
        }
        if (titleView != null) {
            return;
        }
        titleView = new TextView(context);
        titleView.setVisibility(VISIBLE);
        // MATCH_PARENT width with CENTER_IN_PARENT and Gravity.CENTER centres the text; the width
        // is narrowed only by the onLayout margins and by maxWidthRes.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(lp);
        titleView.setId(titleId);
        titleView.setGravity(Gravity.CENTER);
        // Fake bold thickens strokes through the Paint instead of switching to a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(16f);
        titleView.setTextColor(titleTextColor);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        if (maxWidthRes > 0) {
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            titleView.setMaxWidth(getResources().getDimensionPixelOffset(maxWidthRes));
        }


        if (titleRes > 0) {
            titleView.setText(titleRes);
        }

        // Without ct_title_clickable the title gets no listener, and setTitleClickListener later
        // ignores its argument.
        if (titleClickable) {
            titleView.setOnClickListener(this);
        }

        // The new array replaces any filters on the view, and TextView applies filters on setText,
        // so titles from setTitle are cut too: a max length of 10 keeps the first 10 characters of
        // a 14-character title.
        if (titleMaxLengthRes > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(titleMaxLengthRes));
            titleView.setFilters(FilterArray);
        }

        addView(titleView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 27349).isSupported) {
            return;
        }
        // super.onLayout places the children first, so the coordinates of backView and rightLayout
        // read below are current.
        super.onLayout(changed, l, t, r, b);
        // Waits for a pass where the back view is GONE or already has a right edge and the right
        // layout has a left edge; earlier passes leave the title as it is and the check repeats on
        // the next pass.
        if (!marginsApplied && (backView.getVisibility() == GONE || backView.getRight() != 0) && rightLayout.getLeft() != 0) {
            marginsApplied = true;

            //nice title view position
            LayoutParams params = (LayoutParams) titleView.getLayoutParams();
            // Example: back right edge 100 px, screenWidth 1080 and right layout left edge 950
            // give leftSpace 100 and rightSpace 130; both become 130, and with smallGap 24 px each
            // margin is 154 px.
            int leftSpace = (backView != null) ? backView.getRight() : 0;
            int rightSpace = (rightLayout != null) ? (screenWidth - rightLayout.getLeft()) : 0;
            int margin = smallGap;

            // both sides take the larger space so the title stays centered
            if (leftSpace > rightSpace) {
                rightSpace = leftSpace;
            } else {
                leftSpace = rightSpace;
            }
            params.leftMargin = margin + leftSpace;
            params.rightMargin = margin + rightSpace;

            // setLayoutParams requests another layout, in which marginsApplied keeps this block
            // from running again.
            titleView.setLayoutParams(params);
        }

    }

    private void addMenuView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27350).isSupported) {
            return;
        }
        if (menuImage != null) {
            return;
        }
        menuImage = new ImageView(context);
        // Hidden until a caller gets it through getMenuIV and shows it; no click listener is set
        // here.
        menuImage.setImageResource(FrameworkResources.drawable.common_title_more);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        int margin = (int) ToastUtils.dpToPx(16f);
        // Aligned to the parent's right edge like rightLayout, so both sit at the right side of
        // the bar.
        lp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.setMarginEnd(margin);
        addView(menuImage, lp);
        menuImage.setVisibility(GONE);
        TouchAreaUtils.expandTouchArea(menuImage);
    }

    public ImageView getMenuIV() {
        return menuImage;
    }

    private void addRightLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27351).isSupported) {
            return;
        }
        if (rightLayout != null) {
            return;
        }

        // Holds the right-side buttons in a horizontal row; rightTextView and every button from
        // createTextButton are added here.
        rightLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        int margin = (int) ToastUtils.dpToPx(16f);
        lp.setMargins(0, 0, margin, 0);
        rightLayout.setId(rightLayoutId);
        rightLayout.setLayoutParams(lp);
        rightLayout.setPadding(0, 0, 0, 0);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Its left edge after layout is what onLayout uses to compute rightSpace.
        addView(rightLayout, lp);
    }

    private void addRightTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27352).isSupported) {
            return;
        }
        if (rightTextView != null) {
            return;
        }
        // rightLayout must exist before createTextButton, which inserts the new view into it.
        addRightLayout();
        // The string is resolved only for a positive id; otherwise null is passed, and
        // createTextButtonAt leaves the text unset.
        CharSequence rightText = rightTextRes > 0 ? getResources().getString(rightTextRes) : null;

        rightTextView = createTextButton(rightTextId, rightTextDrawableRes, rightText, this);
        // A fixed 28dp height replaces the MATCH_PARENT height set in createTextButtonAt; the
        // button is centred vertically in the row.
        LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) ToastUtils.dpToPx(28f));
        lp.setMargins(0, 0, rightTextMargin, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        rightTextView.setLayoutParams(lp);
        rightTextView.setPadding(buttonPadding, 0, buttonPadding, 0);
        rightTextView.setBackgroundResource(FrameworkResources.drawable.common_btn_bg_round_22);
        rightTextView.setTextSize(13f);
        // A plain white colour replaces the enabled/disabled state list from createTextButtonAt,
        // so this button's text does not dim when disabled.
        rightTextView.setTextColor(Color.WHITE);
        // Starts GONE; setRightTextVisibility shows it.
        rightTextView.setVisibility(GONE);
        TouchAreaUtils.expandTouchArea(rightTextView);
    }

    /**
     * 创建右上角按钮
     */
    public TextView createTextButton(int id, @DrawableRes int drawableResRight,
                                     CharSequence text, OnClickListener listener) {
        // Delegates with pos -1, which createTextButtonAt treats as index 0, so each new button
        // goes before the existing ones.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(drawableResRight), text, listener}, this, changeQuickRedirect, false, 27353);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        return createTextButtonAt(id, drawableResRight, text, listener, -1);
    }

    /**
     * Builds one right-side text button and inserts it into rightLayout; rightLayout must already
     * exist, which init ensures through addRightTextView.
     */
    private TextView createTextButtonAt(int id, @DrawableRes int drawableResRight,
                                        CharSequence text, OnClickListener listener, int pos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(drawableResRight), text, listener, new Integer(pos)}, this, changeQuickRedirect, false, 27354);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tv.setTextSize(15f);

        // The first matching state set wins: the disabled entry comes first, so a disabled button
        // uses actionTextColor at alpha 127 (about half opacity), and the empty set matches every
        // other state.
        ColorStateList textColor = new ColorStateList(
          new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
          new int[]{
            ToastUtils.withAlpha(actionTextColor, 127),
            actionTextColor}
        );
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(buttonPadding, 0, buttonPadding, 0);
        // Only a positive resource id is loaded; the drawable goes to the left of the text, the
        // first slot of setCompoundDrawablesWithIntrinsicBounds.
        if (drawableResRight > 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(context,drawableResRight), null, null, null);
        }

        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }

        // -1 keeps the id the TextView already has instead of assigning one.
        if (id != -1) {
            tv.setId(id);
        }

        // Example: ct_right_text_drawable_flip set to 1 gives scaleX -1, mirroring text and icon
        // together.
        switch (rightTextFlip) {
            case 1:
                tv.setScaleX(-1);
                break;
            case 2:
                tv.setScaleY(-1);
                break;
            default:
                break;
        }

        tv.setOnClickListener(listener);
        tv.setBackgroundResource(
          DrawableUtils.getBackgroundResId(context,FrameworkResources.attr.ClickableBorderless));

        // Example: with two children, pos 5 inserts at index 2 (the end) and pos 1 at index 1; pos
        // 0 or below, including -1, inserts at index 0.
        if (pos > 0) {
            rightLayout.addView(tv, Math.min(pos, rightLayout.getChildCount()));
        } else {
            rightLayout.addView(tv, 0);
        }
        return tv;
    }

    /**
     * 返回事件
     */
    public void setBackClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27357).isSupported) {
            return;
        }
        // When ct_show_back is false the listener is ignored, even if setBackButtonVisibility
        // shows the view later. A listener set here replaces this one, so onLeftClick stops
        // firing.
        if (!showBack) {
            return;
        }
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
    }

    public void setBackButtonVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 27358).isSupported) {
            return;
        }
        ToastUtils.setVisibilitySafe(backView, visibility);
    }

    /**
     * 标题监听
     */
    public void setTitleClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27359).isSupported) {
            return;
        }
        // Same rule as for the back view: a listener set here replaces the onClick route, so
        // onTitleClick no longer fires.
        if (!titleClickable) {
            return;
        }
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题的文字
     */
    public void setTitle(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27360).isSupported) {
            return;
        }
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * 设置各个控件的监听
     */
    public void setListener(TitleBarListener listener) {
        // A null argument is ignored, so this method cannot clear an existing listener.
        if (listener != null) {
            this.clickListener = listener;
        }
    }

    /**
     * @return 右上角按钮是否可见
     */
    public int getRightTextVisibility() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27361);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Reports GONE when the right text view does not exist.
        return rightTextView != null ? rightTextView.getVisibility() : GONE;
    }

    /**
     * 设置右上角按钮是否可见
     */
    public void setRightTextVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 27362).isSupported) {
            return;
        }
        ToastUtils.setVisibilitySafe(rightTextView, visibility);
    }

    public TextView getRightText() {
        return rightTextView;
    }

    public TextView getTitleText() {
        return titleView;
    }

    public void setRightTextDrawableRes(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 27365).isSupported) {
            return;
        }
        if (rightTextView != null) {
            // Replaces all four compound drawables: the new one goes left and the others are
            // cleared.
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(context,resId), null, null, null);
        }
    }

    public void setRightTextBackgroundRes(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 27366).isSupported) {
            return;
        }
        if (rightTextView != null) {
            // Replaces the rounded background set in addRightTextView.
            rightTextView.setBackgroundResource(resId);
        }
    }

    public void setBackViewEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27367).isSupported) {
            return;
        }
        if (!showBack) {
            return;
        }

        if (backView != null) {
            backView.setEnabled(isEnable);
        }
    }

    public void setRightViewEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27369).isSupported) {
            return;
        }
        // The text keeps its plain white colour when disabled, since addRightTextView replaced the
        // state list.
        if (rightTextView != null) {
            rightTextView.setEnabled(isEnable);
        }
    }

    @Override
    public void onClick(View view) { //实现OnClickListener
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27370).isSupported) {
            return;
        }
        // Only views whose listener is still this arrive here; without a TitleBarListener the
        // click is dropped.
        if (clickListener == null) {
            return;
        }

        // Views are told apart by identity, so a button made with createTextButton and given this
        // as listener matches none of the branches.
        if (view == backView) {
            clickListener.onLeftClick();//返回
        } else if (view == titleView) {
            clickListener.onTitleClick();//标题
        } else if (view == rightTextView) {
            clickListener.onRightClick();//右上角
        }
    }

    /**
     * Makes room for the status bar: the title bar grows by the status bar height,
     * gets that height as top padding and lays out its content at the bottom.
     */
    public void applyStatusBarInset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27371).isSupported) {
            return;
        }
        // Only on Lollipop and later does the bar extend under the status bar; older versions just
        // get title_bar_height.
        if (DeviceUtils.isLollipopOrLater()) {
            if (statusBarPadded) {
                return;
            }
            // Example: title_bar_height 144 px and a 72 px status bar give a 216 px bar, with 72
            // px top padding and the content in the bottom 144 px.
            int statusBarHeight = ToastUtils.getStatusBarHeight(context);

            ToastUtils.setLayoutSize(this, -3,
              getResources().getDimensionPixelSize(FrameworkResources.dimen.title_bar_height) + statusBarHeight);
            setGravity(Gravity.BOTTOM);

            ViewUtils.setPaddingIfChanged(this, -3,
              statusBarHeight,
              -3,
              -3);

            statusBarPadded = true;
        } else {
            ToastUtils.setLayoutSize(this, -3,
              getResources().getDimensionPixelSize(FrameworkResources.dimen.title_bar_height));
        }
    }
}
