/*
 * Renders one row of the homework answer review list. The row has a question-number label, a
 * right/wrong label and a rounded background whose look depends on whether the answer was right.
 * Taps on the row are passed to a caller-supplied callback, along with the row's node id. The
 * adapter framework gets the layout from getLayoutId and fills the row in bind. bind reads
 * clickAction only when a tap happens, so setClickAction can be called before or after bind, as
 * long as it is called before the tap.
 */
package com.edu.daliai.middle.airoom.lessonplayer.homework

import android.graphics.Color
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.edu.daliai.middle.airoom.lessonplayer.R
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

//答案回放item
//题号label、对错label
public class AnswerResultItem(private val questionIndex:Int,private val isRight:Boolean,private val nodeId:String):AdapterItem{
     /**
      * Each method first calls PatchProxy.proxy with this quickRedirect. When that call reports
      * isSupported, the method returns at once and its own body never runs.
      */
     companion object{
          @JvmField
          var quickRedirect: ChangeQuickRedirect? = null
     }

     /**
      * Stays null until setClickAction is called. A tap while it is null does nothing, because of
      * the safe call below.
      */
     private  var clickAction:((String)->Unit)? = null

     fun setClickAction(action:(String)->Unit){
          if (PatchProxy.proxy(arrayOf(action), this, quickRedirect, false,
                    25948
               ).isSupported) return
          clickAction = action
     }

     override fun getLayoutId(): Int = R.layout.lessonplayer_item_homework_answer_result
     override fun bind(holder: DefaultViewHolder, position: Int) {
          if (PatchProxy.proxy(arrayOf(holder, position), this, quickRedirect, false,
                    25949
               ).isSupported) return
          holder.findView<View>(R.id.answer_wrapper).apply {
               setBackgroundResource(if(isRight)R.drawable.lessonplayer_homework_answer_result_item_right_bg else R.drawable.lessonplayer_homework_answer_result_item_wrong_bg)
               // The outline is rebuilt from the wrapper's current width and height with 8dp
               // corners. clipToOutline, set below, makes the wrapper's content clip to this
               // rounded shape.
               outlineProvider = object :ViewOutlineProvider(){
                    override fun getOutline(view: View?, outline: Outline?) {
                         if (PatchProxy.proxy(arrayOf(view, outline), this, quickRedirect, false,
                                   25950
                            ).isSupported) return
                         // this@apply is the answer_wrapper view, not the provider, so the
                         // rectangle follows the wrapper's size.
                         outline?.setRoundRect(0,0,this@apply.width,this@apply.height, ToastUtils.dpToPx(8f))
                    }
               }
               clipToOutline = true
          }.apply {
              // The listener goes on the whole item view, not on the wrapper. The second apply
              // only groups this step and leaves the wrapper unchanged.
              holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                  if (PatchProxy.proxy(arrayOf<Any?>(view), this, quickRedirect, false,
                      25951
                    ).isSupported) return
                  // The callback gets the nodeId given to the constructor, not the adapter
                  // position.
                  clickAction?.invoke(nodeId)
                }
              })
          }
          // questionIndex is shown unchanged. For example, a value of 3 reads 第3题, and a 0-based
          // index would show 第0题.
          holder.findView<TextView>(R.id.answer_title).apply { text = "第${questionIndex}题" }
          holder.findView<TextView>(R.id.answer_right).apply {
               text =  if (isRight) "正确" else "错误"
               // Green is used for a right answer and red for a wrong one, matching the text
               // chosen above.
               setTextColor(Color.parseColor(if (isRight) "#10D860" else "#EA4359"))
          }
     }

     override fun getViewClass(): Class<out View>? = null

}
