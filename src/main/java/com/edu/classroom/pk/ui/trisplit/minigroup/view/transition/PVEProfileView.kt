/*
 * Builds a member tile: bindMember sets the name, the Fresco-loaded avatar and a highlight for
 * selected members. onDraw paints a white, shadowed circle behind the avatar as a border. The
 * circle is sized from the avatar's laid-out bounds each draw, so it follows whatever size the
 * layout gives.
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
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.GroupMember
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import java.util.HashMap

class PVEProfileView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.trisplit_minigroup_pve_profile, this)
        // A ViewGroup skips onDraw by default, so without this the border circle would never be
        // painted.
        setWillNotDraw(false)
    }

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * Created on the first draw; the shadow has blur 26 and is offset 8 downward.
     */
    private val borderPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ffffff")
            setShadowLayer(26f, 0f, 8f, Color.parseColor("#26000000"))
        }
    }
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * onDraw runs before the children draw, so the circle sits under the avatar and only its 2dp
     * rim and shadow show.
     */
    public override fun onDraw(canvas: Canvas?) {
        (findCachedView(R.id.avatar) as SimpleDraweeView?)?.let { view ->
            val radius = UIUtils.dip2Px(context, 2f) + (view.right - view.left) / 2
            // For example, an avatar spanning left 10 to right 110 and top 0 to bottom 100 gives
            // centre (60, 50) and radius 50 plus 2dp.
            val cx = (view.right - view.left) / 2 + view.left
            val cy = (view.bottom - view.top) / 2 + view.top
            canvas?.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), borderPaint)
        }
    }

    fun bindMember(member: GroupMember) {
        findCachedView(R.id.member_name)?.let {
            val textView = it as TextView
            textView.text = member.userName
        }
        findCachedView(R.id.avatar)?.let {
            val draweeView = it as SimpleDraweeView
            // Each bind builds a new controller from the member's URL, which replaces the view's
            // earlier image request.
            val controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(member.avatarUrl)).build()
            draweeView.controller = controller
        }
        // Selected members get the highlight colour; other members keep whatever colour the name
        // already has.
        if (member.isSelected()) {
            findCachedView(R.id.member_name)?.let {
                val textView = it as TextView
                textView.setTextColor(Color.parseColor("#FFB800"))
            }
        }
    }

    /**
     * An id stored as null is looked up again on the next call.
     */
    private fun findCachedView(viewId: Int): View? {
        return if (viewCache == null) {
            viewCache = HashMap()
            findViewById<View>(viewId).apply {
                viewCache!![viewId] = this
            }
        } else {
            var view = viewCache!![viewId]
            if (view == null) {
                view = findViewById(viewId)
                viewCache!![viewId] = view
            }
            view
        }
    }
}
