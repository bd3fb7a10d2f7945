/*
 * A white board panel that inflates its layout and binds the notice container, question title,
 * notice text and teacher sprite alpha player. The notice container, notice text and player are
 * handed out through getters so the owner can drive them directly, while the title is set only
 * through setQuestionTitle. An empty title is ignored, which leaves the current text in place.
 */
package com.bytedance.edu.pony.lesson.selfqa.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaPlayerWidget

class QuestionWhiteBoardView : FrameLayout{

    /**
     * Getters return the lateinit views, which every constructor assigns right after inflating.
     */
    fun getStrongNoticeContainer(): View {
        return strongNoticeContainer
    }
    fun getNoticeTextView(): View {
        return noticeTextView
    }
    fun getTeacherSpriteAlphaPlayer(): AlphaPlayerWidget {
        return teacherSpriteAlphaPlayer
    }

    private lateinit var strongNoticeContainer : View
    private lateinit var questionTitleView : TextView
    private lateinit var noticeTextView : View
    private lateinit var optionsContainer : com.bytedance.edu.pony.lesson.selfqa.widgets.OptionsContainer
    private lateinit var teacherSpriteAlphaPlayer: AlphaPlayerWidget

    /**
     * All three constructors run the same inflate and lookup steps, so a view missing from the
     * layout fails the same way whichever constructor is used.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.self_qa_whilte_board, this)
        strongNoticeContainer = findViewById(R.id.self_qa_notice_container)
        questionTitleView = findViewById(R.id.self_qa_question_title)
        noticeTextView = findViewById(R.id.self_qa_notice_text)
        teacherSpriteAlphaPlayer = findViewById(R.id.self_qa_alpha_player_teacher_sprite)
        optionsContainer = com.bytedance.edu.pony.lesson.selfqa.widgets.OptionsContainer(getContext())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.self_qa_whilte_board, this)
        strongNoticeContainer = findViewById(R.id.self_qa_notice_container)
        questionTitleView = findViewById(R.id.self_qa_question_title)
        noticeTextView = findViewById(R.id.self_qa_notice_text)
        teacherSpriteAlphaPlayer = findViewById(R.id.self_qa_alpha_player_teacher_sprite)
        optionsContainer = com.bytedance.edu.pony.lesson.selfqa.widgets.OptionsContainer(getContext())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.self_qa_whilte_board, this)
        strongNoticeContainer = findViewById(R.id.self_qa_notice_container)
        questionTitleView = findViewById(R.id.self_qa_question_title)
        noticeTextView = findViewById(R.id.self_qa_notice_text)
        teacherSpriteAlphaPlayer = findViewById(R.id.self_qa_alpha_player_teacher_sprite)
        optionsContainer = com.bytedance.edu.pony.lesson.selfqa.widgets.OptionsContainer(getContext())
    }

    fun setQuestionTitle(title: String) {
        // An empty string returns early, so the previous title stays shown rather than being
        // cleared.
        if (title == "") {
            return
        }
        questionTitleView.text = title
    }

    fun playSprite() {
        // Delegates only to the player's release().
        teacherSpriteAlphaPlayer.release()
    }

}
