/*
 * Shows one group member as an avatar and a name, and paints a circular shadow and a ring around
 * the avatar itself. The two paints are created on first use. bindMember recolours them for
 * selected or highlighted members and then invalidates, so onDraw repaints with the new colours. A
 * member marked fastest can also get a Lottie badge, which stopFastestAnimation cancels.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.GroupMember
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class ProfileView : RelativeLayout {

    /**
     * A white 1.5dp stroke with a soft white glow. bindMember turns it yellow for a selected
     * member.
     */
    private val borderPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ffffff")
            strokeWidth = UIUtils.getDp(context, 1.5f)
            style = Paint.Style.STROKE
            setShadowLayer(3f, 0f, 0f, Color.parseColor("#66FFFFFF"))
        }
    }

    private val shadowPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ffffff")
            setShadowLayer(20f, 0f, 10f, Color.parseColor("#B3D84353"))
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.trisplit_minigroup_pk_profile, this)
        // Layouts skip onDraw by default, and without this the avatar shadow and ring would never
        // be drawn.
        setWillNotDraw(false)
    }

    // Draws a shadow and a border ring around the avatar
    override fun onDraw(canvas: Canvas?) {
        // onDraw runs before the children are drawn, so the avatar covers the shadow disc. For
        // example, an avatar 40px wide at left 10 gives a centre x of 30 and a disc radius of 20,
        // and the ring sits at 20 plus 2dp, just outside the avatar. borderWidth holds that ring
        // radius.
        findViewById<SimpleDraweeView>(R.id.avatar)?.apply {
            val radius = ((right - left) / 2).toFloat()
            val borderWidth = (right - left) / 2 + UIUtils.getDp(this@ProfileView.context, 2f)
            val cx = ((right - left) / 2 + left).toFloat()
            val cy = ((bottom - top) / 2 + top).toFloat()
            canvas?.drawCircle(cx, cy, radius, shadowPaint)
            canvas?.drawCircle(cx, cy, borderWidth, borderPaint)
        }
    }

    fun bindMember(member: GroupMember, animateFastest: Boolean = true, highlight: Boolean = false) {
        findViewById<TextView>(R.id.member_name)?.text = member.userName
        findViewById<SimpleDraweeView>(R.id.avatar)?.controller =
            Fresco.newDraweeControllerBuilder().setUri(Uri.parse(member.avatarUrl)).build()
        // Selected members get a yellow name and a yellow ring with a yellow glow. These paint
        // changes stay on this view for all later draws.
        if (member.isSelected()) {
            findViewById<TextView>(R.id.member_name)?.setTextColor(Color.parseColor("#FFED01"))
            borderPaint.apply {
                color = Color.parseColor("#FFED01")
                setShadowLayer(20f, 0f, 0f, Color.parseColor("#FFED01"))
            }
            invalidate()
        }
        // Highlight only swaps the colour of the shadow under the avatar.
        if (highlight) {
            shadowPaint.apply {
                setShadowLayer(20f, 0f, 10f, Color.parseColor("#B32267D7"))
            }
            invalidate()
        }
        // Both conditions must hold, so bindMember(member, false) leaves the badge untouched even
        // for the fastest member.
        if (member.isFastest() && animateFastest) {
            findViewById<LottieAnimationView>(R.id.fastest_lottie)?.apply {
                visibility = View.VISIBLE
                playAnimation()
            }
        }
    }

    fun stopFastestAnimation() {
        // Only cancels the animation. The visibility that bindMember set is left as it is.
        findViewById<LottieAnimationView>(R.id.fastest_lottie)?.cancelAnimation()
    }
}
