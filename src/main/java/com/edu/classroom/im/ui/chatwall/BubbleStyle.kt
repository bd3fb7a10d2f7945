/*
 * Pairs a shadow color with a background drawable in two fixed variants, MineStyle and OtherStyle;
 * both use a fully transparent shadow color and differ only in drawable.
 */
package com.edu.classroom.im.ui.chatwall

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.edu.daliai.middle.ResourceIds

sealed class BubbleStyle(@ColorInt val shadowColor: Int,
                         @DrawableRes val backgroundRes: Int) {
  object MineStyle : BubbleStyle(
      Color.parseColor("#00FFFFFF"),
      ResourceIds.Drawable2.wall_item_mine_bg
  )

  object OtherStyle : BubbleStyle(
      Color.parseColor("#00FFFFFF"),
      ResourceIds.Drawable2.wall_item_other_bg
  )
}
