/*
 * Gathers lesson resource ids into nested objects named after the R class each value is read from
 * (drawable, id, layout, string, styleable), so LessonR.layout.x equals R.layout.x. Each nested
 * object reads its vals from R when that object is first used, and @JvmField turns every val into
 * a static field that Java reads without a getter.
 */
package com.edu.daliai.middle.airoom.lesson

/**
 * Names the lesson resources under the groups the lesson files use; each member is the id in R.
 */
object LessonR {
    object drawable {
        @JvmField val lesson_icon_dialog_ai_finish_to_large: Int = R.drawable.lesson_icon_dialog_ai_finish_to_large
        @JvmField val lesson_icon_dialog_ai_finish_to_small: Int = R.drawable.lesson_icon_dialog_ai_finish_to_small
    }

    /**
     * View ids; findViewById returns a view only inside a layout that declares the id.
     */
    object id {
        @JvmField val playProcess: Int = R.id.playProcess
        @JvmField val switchSelectedImageView: Int = R.id.switchSelectedImageView
        @JvmField val tripleSpeed: Int = R.id.tripleSpeed
    }

    object layout {
        @JvmField val lesson_layout_dialog_ai_finish_have_ai: Int = R.layout.lesson_layout_dialog_ai_finish_have_ai
        @JvmField val lesson_layout_dialog_ai_finish_no_class_arrive: Int = R.layout.lesson_layout_dialog_ai_finish_no_class_arrive
        @JvmField val lesson_layout_dialog_ai_finish_no_class_not_arrive: Int = R.layout.lesson_layout_dialog_ai_finish_no_class_not_arrive
        @JvmField val lesson_layout_dialog_ai_finish_not_have_ai: Int = R.layout.lesson_layout_dialog_ai_finish_not_have_ai
        @JvmField val lesson_layout_playback_gesture_long_press: Int = R.layout.lesson_layout_playback_gesture_long_press
        @JvmField val lesson_layout_playback_gesture_seek: Int = R.layout.lesson_layout_playback_gesture_seek
        @JvmField val lesson_switch_item_layout: Int = R.layout.lesson_switch_item_layout
    }

    /**
     * String resource ids, not text; resolve them with getString on a Context.
     */
    object string {
        @JvmField val lesson_ai_finish_dialog_no_more_class_main_tips: Int = R.string.lesson_ai_finish_dialog_no_more_class_main_tips
        @JvmField val lesson_ai_finish_dialog_to_continue_learn: Int = R.string.lesson_ai_finish_dialog_to_continue_learn
        @JvmField val lesson_ai_finish_dialog_to_jump_btn_text: Int = R.string.lesson_ai_finish_dialog_to_jump_btn_text
        @JvmField val lesson_ai_finish_dialog_to_large_main_tips: Int = R.string.lesson_ai_finish_dialog_to_large_main_tips
        @JvmField val lesson_ai_finish_dialog_to_leave_class: Int = R.string.lesson_ai_finish_dialog_to_leave_class
        @JvmField val lesson_ai_finish_dialog_to_small_main_tips: Int = R.string.lesson_ai_finish_dialog_to_small_main_tips
    }

    object styleable {
        /**
         * The same array object as R.styleable.Lesson_SwitchItemView, not a copy, so writing into
         * it would change R's array too; pass it to obtainStyledAttributes.
         */
        @JvmField val Lesson_SwitchItemView: IntArray = R.styleable.Lesson_SwitchItemView
        /**
         * An index into the array above, not a resource id: use it with the TypedArray getters
         * after obtainStyledAttributes with that array.
         */
        @JvmField val Lesson_SwitchItemView_switchSelected: Int = R.styleable.Lesson_SwitchItemView_switchSelected
    }
}
