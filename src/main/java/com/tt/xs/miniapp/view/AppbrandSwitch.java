/*
 * Draws a toggle switch as a track drawable flush with the right padding edge and a thumb drawable
 * that slides inside it, handling taps, drags and flings itself. Layout stores the track
 * rectangle, and thumbPosition places the thumb as a pixel offset from 0 to getThumbScrollRange().
 * setChecked snaps the thumb to either end. A press on or off the thumb toggles on release, while
 * a thumb press that moves past touchSlop becomes a drag. stopDrag settles a drag by fling
 * direction or by which half the thumb ends in.
 */
package com.tt.xs.miniapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.edu.daliai.middle.ResourceIds;

public class AppbrandSwitch extends CompoundButton {
    /**
     * Obtained once for the view's life; every touch event is fed to it, and it is cleared after
     * each gesture.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private Drawable thumbDrawable;
    private int thumbTop;
    private int thumbBottom;
    private int thumbLeft;
    private int thumbRight;
    private int thumbWidth;
    private Drawable trackDrawable;
    private int switchMinWidth;
    private int switchPadding;
    private float touchDownX;
    private float touchDownY;
    private final Rect tempPadding = new Rect();
    private int touchSlop;
    // 0: idle, 1: pressed on the thumb, 2: dragging the thumb, 3: pressed outside the thumb
    private int touchMode;
    /**
     * Thumb offset in pixels: 0 when unchecked, getThumbScrollRange() when checked, anywhere
     * between while dragging.
     */
    private float thumbPosition;
    private int maxTrackWidth;
    private int trackHeight;
    private int minFlingVelocity;
    private static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

    public AppbrandSwitch(Context context) {
        this(context, null);
    }

    public AppbrandSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Thumb and track come from attributes and must be present, since measuring and drawing use
     * them directly. The final setChecked moves the thumb to the end matching the checked state
     * the base class may have read from attrs.
     */
    public AppbrandSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.xs_microapp_m_AppbrandSwitch, defStyleAttr, 0);
        this.thumbDrawable = a.getDrawable(ResourceIds.Styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_thumb);
        this.trackDrawable = a.getDrawable(ResourceIds.Styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_track);
        this.switchMinWidth = a.getDimensionPixelSize(ResourceIds.Styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchMinWidth, 0);
        this.switchPadding = a.getDimensionPixelSize(ResourceIds.Styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchPadding, 0);
        a.recycle();
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.refreshDrawableState();
        this.setChecked(this.isChecked());
    }

    public void setSwitchPadding(int pixels) {
        this.switchPadding = pixels;
        this.requestLayout();
    }

    public void setTrackDrawable(Drawable track) {
        this.trackDrawable = track;
        this.requestLayout();
    }

    public void setTrackResource(int resId) {
        this.setTrackDrawable(this.getContext().getResources().getDrawable(resId));
    }

    public Drawable getTrackDrawable() {
        return this.trackDrawable;
    }

    public void setThumbDrawable(Drawable thumb) {
        this.thumbDrawable = thumb;
        this.requestLayout();
    }

    public void setThumbResource(int resId) {
        this.setThumbDrawable(this.getContext().getResources().getDrawable(resId));
    }

    public Drawable getThumbDrawable() {
        return this.thumbDrawable;
    }

    /**
     * The size is the track's intrinsic height by the larger of switchMinWidth and its intrinsic
     * width, whatever the measure specs; a 40 px minimum with a 52 px track gives 52. The cached
     * sizes feed layout, drawing and the scroll range.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int trackWidth = this.trackDrawable.getIntrinsicWidth();
        int maxWidth = Math.max(this.switchMinWidth, trackWidth);
        int trackHeight = this.trackDrawable.getIntrinsicHeight();
        this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
        this.maxTrackWidth = maxWidth;
        this.trackHeight = trackHeight;
        this.setMeasuredDimension(maxWidth, trackHeight);
    }

    /**
     * The hit box is the thumb at its current offset, widened by touchSlop on each side and grown
     * vertically by touchSlop, so slightly missed presses still count as thumb presses.
     */
    private boolean isThumbHit(float x, float y) {
        this.thumbDrawable.getPadding(this.tempPadding);
        int thumbTop = this.thumbTop;
        int thumbLeft = this.thumbLeft + (int)(this.thumbPosition + 0.5F) - this.touchSlop;
        int thumbRight = thumbLeft + this.thumbWidth + this.tempPadding.left + this.tempPadding.right;
        int thumbBottom = this.thumbBottom + this.touchSlop;
        return x > thumbLeft && x < thumbRight + this.touchSlop && y > thumbTop - this.touchSlop && y < thumbBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.velocityTracker.addMovement(event);
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps parents such as scroll containers from taking over the gesture mid-drag.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                float y = event.getY();
                // When disabled no mode is set; since every finished gesture resets the mode to 0,
                // the event is then not consumed.
                if (this.isEnabled()) {
                    if (this.isThumbHit(x, y)) {
                        this.touchMode = 1;
                    } else {
                        this.touchMode = 3;
                    }
                    this.touchDownX = x;
                    this.touchDownY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag is settled by stopDrag. A press that never became a drag, on or off the
                // thumb, toggles when released.
                if (this.touchMode == 2) {
                    this.stopDrag(event);
                    return true;
                } else if (this.touchMode != 1 && this.touchMode != 3) {
                    this.touchMode = 0;
                    this.velocityTracker.clear();
                } else {
                    this.touchMode = 0;
                    this.velocityTracker.clear();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        this.toggle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch(this.touchMode) {
                    case 1: {
                        float x = event.getX();
                        float y = event.getY();
                        // Either axis past touchSlop turns the press into a drag. The down point
                        // is reset so that drag deltas start here rather than jumping by the slop.
                        if (Math.abs(x - this.touchDownX) > this.touchSlop || Math.abs(y - this.touchDownY) > this.touchSlop) {
                            this.touchMode = 2;
                            this.touchDownX = x;
                            this.touchDownY = y;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        float x = event.getX();
                        float dx = x - this.touchDownX;
                        // Clamped to the scroll range. The reference x moves only when the thumb
                        // does, so past an end the thumb stays put until the finger comes back.
                        // For example, at position 24 of 24, a finger that moved 10 px further
                        // right must return those 10 px before the thumb moves left.
                        float scrollPos = Math.max(0.0F, Math.min(this.thumbPosition + dx, this.getThumbScrollRange()));
                        if (scrollPos != this.thumbPosition) {
                            this.thumbPosition = scrollPos;
                            this.touchDownX = x;
                            this.invalidate();
                        }

                        return true;
                    }
                }
        }

        // Moves in mode 3 land here and stay consumed, so the later release can still toggle.
        return this.touchMode != 0;
    }

    /**
     * Hands the base class a cancel copy of the event, recycling the copy afterwards.
     */
    private void cancelSuperTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Only an ACTION_UP on an enabled view commits. A cancel, or a disabled view, snaps the thumb
     * back to the current state through setChecked.
     */
    private void stopDrag(MotionEvent ev) {
        boolean commitChange = false;
        this.touchMode = 0;
        if (ev.getAction() == MotionEvent.ACTION_UP && this.isEnabled()) {
            commitChange = true;
        }

        this.cancelSuperTouch(ev);
        if (commitChange) {
            // Velocity in pixels per second. A fast enough horizontal fling decides by direction,
            // rightward meaning checked; otherwise the thumb's position decides.
            this.velocityTracker.computeCurrentVelocity(1000);
            float xVel = this.velocityTracker.getXVelocity();
            boolean newState;
            if (Math.abs(xVel) > this.minFlingVelocity) {
                newState = xVel > 0.0F;
            } else {
                newState = this.getTargetCheckedState();
            }

            this.setCheckedInternal(newState);
        } else {
            this.setCheckedInternal(this.isChecked());
        }

    }

    protected void setCheckedInternal(boolean checked) {
        this.setChecked(checked);
    }

    /**
     * Checked when the thumb is at or past half the range. The half uses integer division, so a
     * range of 25 gives 12 and a position of 12 counts as checked.
     */
    private boolean getTargetCheckedState() {
        return this.thumbPosition >= this.getThumbScrollRange() / 2;
    }

    private void setThumbPosition(boolean checked) {
        this.thumbPosition = checked ? this.getThumbScrollRange() : 0;
    }

    /**
     * Every checked change, including one from toggle, jumps the thumb to the matching end and
     * redraws.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        this.setThumbPosition(this.isChecked());
        this.invalidate();
    }

    /**
     * The thumb* fields receive the track's rectangle here; the thumb offset is added only when
     * drawing. Vertical placement follows gravity: centered, with height 40, no padding and a 20
     * px track, gives top 10 and bottom 30.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.setThumbPosition(this.isChecked());
        int switchRight = this.getWidth() - this.getPaddingRight();
        int switchLeft = switchRight - this.maxTrackWidth;
        int switchTop;
        int switchBottom;
        switch(this.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                switchTop = (this.getPaddingTop() + this.getHeight() - this.getPaddingBottom()) / 2 - this.trackHeight / 2;
                switchBottom = switchTop + this.trackHeight;
                break;
            case Gravity.BOTTOM:
                switchBottom = this.getHeight() - this.getPaddingBottom();
                switchTop = switchBottom - this.trackHeight;
                break;
            default:
                switchTop = this.getPaddingTop();
                switchBottom = switchTop + this.trackHeight;
        }

        this.thumbLeft = switchLeft;
        this.thumbTop = switchTop;
        this.thumbBottom = switchBottom;
        this.thumbRight = switchRight;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        int left = this.thumbLeft;
        int top = this.thumbTop;
        int right = this.thumbRight;
        int bottom = this.thumbBottom;
        this.trackDrawable.setBounds(left, top, right, bottom);
        this.trackDrawable.draw(c);
        // Clipping to the track's inside, less its padding, keeps the thumb within the track. The
        // thumb's own padding widens its bounds on each side, and adding 0.5 before the cast
        // rounds the offset.
        c.save();
        this.trackDrawable.getPadding(this.tempPadding);
        int switchLeft = left + this.tempPadding.left;
        c.clipRect(switchLeft, top, right - this.tempPadding.right, bottom);
        this.thumbDrawable.getPadding(this.tempPadding);
        int thumbLeft = switchLeft - this.tempPadding.left + (int)(this.thumbPosition + 0.5F);
        int thumbRight = switchLeft + (int)(this.thumbPosition + 0.5F) + this.thumbWidth + this.tempPadding.right;
        this.thumbDrawable.setBounds(thumbLeft, top, thumbRight, bottom);
        this.thumbDrawable.draw(c);
        c.restore();
    }

    /**
     * Both sides reserve the track width, plus switchPadding when there is text, so text drawn by
     * the base class stays clear of the switch.
     */
    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft() + this.maxTrackWidth;
        return !TextUtils.isEmpty(this.getText()) ? padding + this.switchPadding : padding;
    }

    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight() + this.maxTrackWidth;
        return !TextUtils.isEmpty(this.getText()) ? padding + this.switchPadding : padding;
    }

    /**
     * Free travel for the thumb is the track width minus the thumb width and the track's side
     * padding, for example 52 - 24 - 2 - 2 = 24 px. Returns 0 without a track.
     */
    private int getThumbScrollRange() {
        if (this.trackDrawable == null) {
            return 0;
        } else {
            this.trackDrawable.getPadding(this.tempPadding);
            return this.maxTrackWidth - this.thumbWidth - this.tempPadding.left - this.tempPadding.right;
        }
    }

    /**
     * One extra slot is reserved so state_checked can be merged in, letting selector drawables
     * show a checked variant.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    /**
     * Pushes the view's current states, such as pressed and checked, into both drawables.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] myDrawableState = this.getDrawableState();
        if (this.thumbDrawable != null) {
            this.thumbDrawable.setState(myDrawableState);
        }

        if (this.trackDrawable != null) {
            this.trackDrawable.setState(myDrawableState);
        }

        this.invalidate();
    }

    /**
     * Lets the view accept invalidation callbacks from its own thumb and track drawables.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == this.thumbDrawable || who == this.trackDrawable;
    }
}
