/*
 * Keeps the last chat message visible above a ChatInputDialog's input box when the soft keyboard
 * changes. bind registers a global layout listener on the root view and a forever observer on
 * ChatStatusHub.status, and dismissing the dialog removes both and clears the translation. The
 * layout listener waits until the visible frame height stops changing, derives the keyboard
 * height, then either shifts the list's parent up or asks the dialog to animate away. Both shift
 * paths measure the input_root view's top on screen and translate parentView up by the overlap.
 */
package com.edu.daliai.middle.airoom.im

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InputKeyboardAdjuster(
    private val dialog: ChatInputDialog,
    private val recyclerView: RecyclerView
) {
    private val parentView = recyclerView.parent as View
    private val rootView = recyclerView.rootView

    fun bind() {
        // Removing before adding lets bind be called repeatedly without registering the listener
        // twice; the same holds for the observer below.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        dialog.setOnDismissListener {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            ChatStatusHub.status.removeObserver(keyboardObserver)
            parentView.translationY = 0f
        }
        ChatStatusHub.status.removeObserver(keyboardObserver)
        ChatStatusHub.status.observeForever(keyboardObserver)
    }

    /**
     * Any status value, true or false, triggers a scroll-and-shift 100 ms later.
     */
    private val keyboardObserver = Observer<Boolean> {
        parentView.postDelayed( {
            scrollToBottomAndShift()
        },100)
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        @Volatile
        private var keyboardHeight = -1
        private val rect = Rect()
        private var lastRootHeight = -1

        override fun onGlobalLayout() {
            rootView.getWindowVisibleDisplayFrame(rect)
            // A changed height means the frame is still moving, so it rechecks every 20 ms, only
            // while attached, until two reads match.
            if (lastRootHeight != rect.height()) {
                lastRootHeight = rect.height()
                //可见区域仍在变化,稍后再检查
                parentView.postDelayed(
                    {
                        if (parentView.isAttachedToWindow) {
                            onGlobalLayout()
                        }
                    }, 20
                )
                return
            }
            this.lastRootHeight = -1
            // Example: a root of 2000 and a visible frame of 1200 give 800, which takes the shift
            // path. A visible frame of 1900 gives 100, which is at most 200 and is treated as
            // hidden. A repeat of the last height, or 0, is ignored.
            val newHeight = rootView.height - rect.height()
            if (newHeight == keyboardHeight || newHeight == 0) {
                return
            }
            this.keyboardHeight = newHeight
            //消失了
            if (newHeight <= 200) {
                resetInputTranslation()
            } else {
                adjustInputPosition()
            }
        }
    }

    private fun adjustInputPosition() {
        // When the list cannot scroll, the parent shifts only by how far the last child's bottom
        // passes inputTop. If that child ends above inputTop, the parent stays at 0.
        if (!recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
            val window = dialog.window!!
            val decorView = window.decorView
            val contentView =
                (decorView.findViewById(android.R.id.content) as ViewGroup).getChildAt(0)
            val inputRootView = contentView.findViewById<View>(R.id.input_root)
            // The old offset is reset before measuring so that screen positions are not skewed by
            // a previous translation.
            parentView.translationY = 0f

            val xy = IntArray(2)
            inputRootView.getLocationOnScreen(xy)
            val inputTop = xy[1]

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val itemView = layoutManager.getChildAt(layoutManager.childCount - 1) ?: return
            itemView.getLocationOnScreen(xy)
            val recyclerViewBottom = xy[1] + itemView.height
            if (recyclerViewBottom <= inputTop) {
                return
            }
            parentView.translationY = -(recyclerViewBottom - inputTop).toFloat()
        } else {//recyclerview可以滚动
            scrollToBottomAndShift()
        }
    }

    private fun resetInputTranslation() {
        dialog.animateDismiss {
            parentView.translationY = 0f
        }
    }

    /**
     * 滚动到底部，并按输入框位置平移列表
     */
    private fun scrollToBottomAndShift() {

        val window = dialog.window!!
        val decorView = window.decorView
        val contentView =
            (decorView.findViewById(android.R.id.content) as ViewGroup).getChildAt(0)
        val inputRootView = contentView.findViewById<View>(R.id.input_root)
        //输入框顶部在屏幕中的位置
        parentView.translationY = 0f
        val xy = IntArray(2)
        inputRootView.getLocationOnScreen(xy)
        val inputTop = xy[1]


        //recyclerview最底部在屏幕中的位置
        recyclerView.getLocationOnScreen(xy)
        val recyclerBottom = xy[1] + recyclerView.height
        // Example: a list bottom at 1800 and an input top at 1100 give a deltaY of 700, so the
        // parent moves up 700 after scrolling to the last item.
        val deltaY = recyclerBottom - inputTop
        recyclerView.adapter!!.let {
            recyclerView.scrollToPosition(it.itemCount - 1)
        }
        parentView.translationY = -(deltaY).toFloat()
    }
}
