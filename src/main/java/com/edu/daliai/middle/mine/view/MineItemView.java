/*
 * Reusable row view that inflates mine_item_view into itself. It reads a title, a description, a
 * tag image and a description image from XML attributes, then applies them to its child views. The
 * constructor reads the attributes and then calls bindViews, which finds the children and sets
 * their initial text, images and visibility. The public setters change the child views directly
 * and never touch the attribute fields, which are read only once. A notice badge shows a count
 * capped at "99+".
 */
package com.edu.daliai.middle.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.daliai.middle.mine.MineResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineItemView extends RelativeLayout {
    /**
     * The four attribute-backed fields are filled by the constructor and consumed only by
     * bindViews. Changing them later has no effect on the views.
     */
    private Drawable tagImgSrc;
    private Drawable descImgSrc;
    private String titleText;
    private String descText;
    /**
     * Child views looked up in bindViews. Every setter dereferences one of them, so the inflated
     * layout must contain all five ids.
     */
    private TextView noticeText;
    private ImageView tagImg;
    private TextView titleView;
    private TextView descView;
    private ImageView descImg;
    public static final String TAG = MineItemView.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(MineResources.LayoutIds.mine_item_view, this);
        // With the one- and two-argument constructors, attrs may be null. In that case each read
        // falls back to null and the row shows no description or tag image.
        TypedArray ta = context.obtainStyledAttributes(attrs, MineResources.StyleableIds.MineItemView);
        if (ta != null) {
            this.titleText = ta.getString(MineResources.StyleableIds.MineItemView_titleText);
            this.descText = ta.getString(MineResources.StyleableIds.MineItemView_descText);
            this.tagImgSrc = ta.getDrawable(MineResources.StyleableIds.MineItemView_tagImgSrc);
            this.descImgSrc = ta.getDrawable(MineResources.StyleableIds.MineItemView_descImg);
            // The TypedArray is recycled once all four values have been copied out, since it
            // cannot be read after recycling.
            ta.recycle();
        }

        // bindViews must run after the inflate above, or findViewById would find no children.
        this.bindViews();
    }

    private void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31689).isSupported) {
            this.tagImg = (ImageView)this.findViewById(MineResources.ViewIds.placeholder_img);
            this.titleView = (TextView)this.findViewById(MineResources.ViewIds.title_text);
            this.descView = (TextView)this.findViewById(MineResources.ViewIds.desc_text);
            this.descImg = (ImageView)this.findViewById(MineResources.ViewIds.desc_img);
            this.noticeText = (TextView)this.findViewById(MineResources.ViewIds.notice_text);
            // A missing title attribute leaves titleText null, which shows an empty title.
            this.titleView.setText(this.titleText);
            // Description text is GONE when null or empty and VISIBLE otherwise, so the
            // row collapses without it.
            if (TextUtils.isEmpty(this.descText)) {
                this.descView.setVisibility(GONE);
            } else {
                this.descView.setVisibility(VISIBLE);
                this.descView.setText(this.descText);
            }

            // The tag image is hidden when no drawable was given. It is shown only when the
            // attribute supplied one.
            if (this.tagImgSrc == null) {
                this.tagImg.setVisibility(GONE);
            } else {
                this.tagImg.setVisibility(VISIBLE);
                this.tagImg.setImageDrawable(this.tagImgSrc);
            }

            // The description image's visibility is left as the layout defines it. Only its
            // drawable is replaced when one was given.
            if (this.descImgSrc != null) {
                this.descImg.setImageDrawable(this.descImgSrc);
            }

        }
    }

    public void setNoticeCount(int count) {
        if (!PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 31690).isSupported) {
            // Zero and negative counts both hide the badge.
            if (count <= 0) {
                this.noticeText.setVisibility(GONE);
            } else {
                this.noticeText.setVisibility(VISIBLE);
                // For example, 5 shows "5", 99 shows "99", and 100 or more shows "99+".
                String text = count > 99 ? "99+" : "" + count;
                this.noticeText.setText(text);
            }

        }
    }

    public final void setTitleText(CharSequence titleText) {
        if (!PatchProxy.proxy(new Object[]{titleText}, this, changeQuickRedirect, false, 31691).isSupported) {
            this.titleView.setText(titleText);
        }
    }

    public final void setTitleText(int resId) {
        if (!PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 31692).isSupported) {
            this.titleView.setText(resId);
        }
    }

    public void setTitleTextColor(int color) {
        if (!PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 31693).isSupported) {
            this.titleView.setTextColor(color);
        }
    }

    /**
     * Only the text changes. A description hidden in bindViews because descText was empty stays
     * hidden until setDescVisibility is called.
     */
    public final void setDescText(CharSequence descText) {
        if (!PatchProxy.proxy(new Object[]{descText}, this, changeQuickRedirect, false, 31694).isSupported) {
            this.descView.setText(descText);
        }
    }

    public final void setDescText(int resId) {
        if (!PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 31695).isSupported) {
            this.descView.setText(resId);
        }
    }

    public void setDescTextColor(int color) {
        if (!PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 31696).isSupported) {
            this.descView.setTextColor(color);
        }
    }

    /**
     * The description text and the description image always share this visibility.
     */
    public void setDescVisibility(int visibility) {
        if (!PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 31697).isSupported) {
            this.descView.setVisibility(visibility);
            this.descImg.setVisibility(visibility);
        }
    }

    /**
     * The visibility is not changed. A tag image hidden because no drawable came from XML needs
     * setTagImgVisibility as well.
     */
    public void setTagImgSrc(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 31698).isSupported) {
            this.tagImg.setImageDrawable(drawable);
        }
    }

    public void setTagImgSrc(int resId) {
        if (!PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 31699).isSupported) {
            this.tagImg.setImageResource(resId);
        }
    }

    public void setTagImgVisibility(int visibility) {
        if (!PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 31700).isSupported) {
            this.tagImg.setVisibility(visibility);
        }
    }

    public @interface Visibility {
    }
}
