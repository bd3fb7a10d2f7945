/*
 * Binds a WallItem to a wall cell: onAttached sets the cell height from WallItemHeightController,
 * and bind applies the bubble's shadow and background, the name and the content, then after layout
 * scales margins, text sizes and line spacing in hundredths of the cell's measured size.
 */
package com.edu.classroom.im.ui.chatwall

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bytedance.silkyfeed.SilkyFeedViewHolder
import com.edu.classroom.im.ui.view.widget.ShadowLayout
import com.edu.daliai.middle.ResourceIds

class WallViewHolder(view: View) : SilkyFeedViewHolder<WallItem>(view) {
  private val shadowLayout by lazy {
    itemView.findViewById<ShadowLayout>(ResourceIds.id.wall_item_shadow)!!
  }

  private val container by lazy {
    itemView.findViewById<View>(ResourceIds.id.wall_item_container)!!
  }

  private val containerBackground by lazy {
    itemView.findViewById<View>(ResourceIds.id.wall_item_container_background)!!
  }

  private val contentText by lazy {
    itemView.findViewById<TextView>(ResourceIds.id.wall_item_content_tv)!!
  }
  private val nameText by lazy {
    itemView.findViewById<TextView>(ResourceIds.id.wall_item_name_tv)!!
  }

  /**
   * Read from the controller on each access, so onAttached picks up its current value.
   */
  private val preferredHeight: Int
    get() = getController(WallItemHeightController::class.java).getItemHeight()

  // 单位宽度、高度，用于适配
  private val unitWidth: Float
    get() {
      // A cell 300px wide gives 3px per unit, so a 5-unit margin is 15px; before measurement this
      // is 0.
      return itemView.measuredWidth / 100f
    }
  private val unitHeight: Float
    get() {
      return itemView.measuredHeight / 100f
    }

  override fun onAttached() {
    super.onAttached()
    itemView.let {
      // Whether created or reused, params always end with preferredHeight.
      val layoutParams = it.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, preferredHeight)
      layoutParams.height = preferredHeight
      it.layoutParams = layoutParams
    }
  }

  override fun bind(item: WallItem) {
    super.bind(item)

    // Margins, text sizes and line spacing scale with the measured item size
    itemView.post {
      val containerLp = (container.layoutParams as ViewGroup.MarginLayoutParams)

      // 适配逻辑
      containerLp.setMargins(
        (5 * unitWidth).toInt(),
        (10 * unitHeight).toInt(),
        (5 * unitWidth).toInt(),
        0
      )
      container.layoutParams = containerLp

      val textLp = (contentText.layoutParams as ViewGroup.MarginLayoutParams)
      textLp.setMargins(0, (10 * unitHeight).toInt(), 0, 0)
      contentText.layoutParams = textLp

      // Pixel text size: a cell 200px tall gives 2px per unit, so the text is 26px.
      nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * unitHeight)
      contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * unitHeight)

      // A multiplier of 0 makes each line exactly 21 units tall regardless of font height, e.g.
      // 42px for a 200px cell.
      nameText.setLineSpacing(21 * unitHeight, 0f)
      contentText.setLineSpacing(21 * unitHeight, 0f)
    }

    shadowLayout.shadowColor = item.getBubbleType().shadowColor
    val bitmap = containerBackground
    bitmap.background = ResourcesCompat.getDrawable(itemView.resources,
        item.getBubbleType().backgroundRes, null)

    // When user_info is null the name is set to null, which leaves the TextView empty.
    nameText.text = item.getChatItem().user_info?.user_name
    contentText.alpha = 0.8f
    contentText.text = item.getChatItem().content
  }
}
