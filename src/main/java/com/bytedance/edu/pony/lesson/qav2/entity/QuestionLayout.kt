/*
 * Works out at construction how a question's stem picture and the items of its first option are
 * laid out: initLayout picks a LayoutStyle and the widest option image ratio, then, when the stem
 * has a valid picture, computeRatios splits the width into two column ratios. A caller later
 * passes an item count to computeGrid, which sets the column count, row count and scale factor,
 * but only for the two styles with picture options. Every property has a private setter, so values
 * change only through these methods.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

import kotlin.math.ceil
import kotlin.math.max

/**
 * With no item in the first option, layoutStyle stays LayoutStyleText.
 */
class QuestionLayout(private val content: QuestionContentEntity) {
    var layoutStyle = LayoutStyle.LayoutStyleText
        private set
    var maxImageRatio = 0F        // 所有选项类型中,图片类型中最宽的ratio
        private set
    var firstColumnRatio = 0F     // 第一列占的ratio
        private set
    var secondColumnRatio = 0F    // 第二列占的ratio
        private set
    /**
     * Stays 0 until computeGrid handles LayoutStyleImage or LayoutStyleTextImage.
     */
    var scaleFactor = 0f
        private set
    /**
     * Used as a 0 or 1 flag; it stays 0 when the stem has no valid picture or its ratio is at most
     * 1.
     */
    var hasMixedImage = 0
        private set
    /**
     * Column and row counts stay 1 unless computeGrid runs for one of the picture-option styles
     * with a positive count.
     */
    var columnCount = 1
        private set
    var rowCount = 1
        private set

    /**
     * 计算 grid 的行列
     *
     * @param items 总共需要显示的 item 数量
     */
    fun computeGrid(items: Int) {
        // A zero or negative count returns at once and leaves any earlier grid values as they
        // were.
        if (items <= 0) {
            return
        }
        val questionPicture = content.questionPictureEntity
        when (layoutStyle) {
            LayoutStyle.LayoutStyleImage -> {
                // This local shadows the property; every branch assigns it, and it is written back
                // once after the branching.
                val scaleFactor: Float
                if (questionPicture.widthRatio <= 1F) {
                    if (maxImageRatio <= 3F) {
                        // 展位为 2 个
                        columnCount = ceil(items.toFloat() / 2).toInt()
                        rowCount = ceil(items * 1F / columnCount).toInt()
                        scaleFactor = 0.5f
                    } else {
                        columnCount = items
                        rowCount = 1
                        scaleFactor = 1F
                    }
                } else if (questionPicture.widthRatio > 1F && questionPicture.widthRatio <= 3F) {
                    if (maxImageRatio <= 1F) {
                        columnCount = ceil(items.toFloat() / 2).toInt()
                        rowCount = ceil(items * 1F / columnCount).toInt()
                        scaleFactor = 0.5f
                    } else if (maxImageRatio > 1F && maxImageRatio <= 3F) {
                        columnCount = items
                        rowCount = 1
                        scaleFactor = 1F
                    } else {
                        columnCount = items
                        rowCount = 1
                        scaleFactor = 1F
                    }
                } else {
                    // A stem ratio above 3 lands here, and the grid follows the same three bands
                    // of widest option ratio that LayoutStyleTextImage uses.
                    if (maxImageRatio <= 1F) {
                        // 展位一个
                        columnCount = 1
                        rowCount = items
                        // All items stack in one column, and the scale shrinks with the count; for
                        // example, 4 items give 0.25.
                        scaleFactor = 1F / items
                    } else if (maxImageRatio > 1F && maxImageRatio <= 3F) {
                        // 展位为 2 个
                        columnCount = ceil(items.toFloat() / 2).toInt()
                        rowCount = ceil(items * 1F / columnCount).toInt()
                        scaleFactor = 0.5f
                    } else {
                        columnCount = items
                        rowCount = 1
                        scaleFactor = 1F
                    }
                }
                this.scaleFactor = scaleFactor
                return
            }
            LayoutStyle.LayoutStyleTextImage -> {
                val scaleFactor: Float
                // With a text stem, only the widest option image decides: at most 1 gives one
                // column, (1, 3] gives two rows, and wider gives one row.
                if (maxImageRatio <= 1F) {
                    // 展位一个
                    columnCount = 1
                    rowCount = items
                    scaleFactor = 1F / items
                } else if (maxImageRatio > 1F && maxImageRatio <= 3F) {
                    // 展位为 2 个
                    columnCount = ceil(items.toFloat() / 2).toInt()
                    rowCount = ceil(items * 1F / columnCount).toInt()
                    scaleFactor = 0.5f
                } else {
                    columnCount = items
                    rowCount = 1
                    scaleFactor = 1F
                }
                this.scaleFactor = scaleFactor
                return
            }
            else -> {
                // do nothing
                return
            }
        }
    }

    /**
     * 根据题干图片的比例计算各列的占比
     * @param questionPicture 题干图片
     */
    private fun computeRatios(questionPicture: QuestionPicture) {
        // A stem no wider than 1, for example 0.8, gets a one-third and two-thirds split and
        // leaves hasMixedImage at 0.
        if (questionPicture.widthRatio <= 1F) {
            firstColumnRatio = 0.33333334F
            secondColumnRatio = 0.6666667F
        } else if (questionPicture.widthRatio > 1 && questionPicture.widthRatio <= 3) {
            firstColumnRatio = 1F / 2F
            secondColumnRatio = 1F - firstColumnRatio
            // Only LayoutStyleImage with an option image wider than 3 counts as mixed;
            // secondColumnRatio then holds that raw ratio, so a stem of 2 and a widest option of 4
            // give 0.5 and 4.
            hasMixedImage =
                if (layoutStyle == LayoutStyle.LayoutStyleImage && maxImageRatio > 3) 1 else 0
            if (hasMixedImage == 1) {
                secondColumnRatio = maxImageRatio
            }
        } else {
            // For a stem wider than 3, hasMixedImage is always 1, and secondColumnRatio is 1
            // unless the widest option is at least 3; for example, a widest option of 5 gives 5.
            firstColumnRatio = 1F
            secondColumnRatio = if (maxImageRatio < 3) 1F else maxImageRatio
            hasMixedImage = 1
        }
    }

    private fun initLayout() {
        val questionPictureEntity = content.questionPictureEntity
        // Only the first option's items decide the layout; the other options are not read.
        val items = content.optionContainer.optionEntities.firstOrNull()?.optionItemEntities.orEmpty()
        if (questionPictureEntity.isValid()) {
            // 题干是图片
            items.forEach { item ->
                layoutStyle = when {
                    item.isEmptyContent -> {
                        maxImageRatio = max(item.questionPictureEntity.widthRatio, maxImageRatio)
                        LayoutStyle.LayoutStyleImage
                    }
                    else -> {
                        LayoutStyle.LayoutStyleImageText
                    }
                }
            }
            // This runs even with no items, in which case maxImageRatio is still 0.
            computeRatios(questionPictureEntity)
        } else {
            items.forEach { item ->
                layoutStyle = when {
                    item.isEmptyContent -> {
                        maxImageRatio = max(item.questionPictureEntity.widthRatio, maxImageRatio)
                        LayoutStyle.LayoutStyleTextImage
                    }
                    else -> LayoutStyle.LayoutStyleText
                }
            }
            // With no stem picture, computeRatios is skipped, so firstColumnRatio and
            // hasMixedImage stay 0.
            secondColumnRatio = 1f
        }
    }

    /**
     * The init block sits after the property declarations, so their defaults are assigned before
     * initLayout runs; if it were moved above them, the defaults would overwrite the computed
     * values.
     */
    init {
        initLayout()
    }
}
