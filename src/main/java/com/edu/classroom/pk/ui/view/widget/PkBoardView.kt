package com.edu.classroom.pk.ui.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.edu.classroom.pk.core.classmode.TeamRoundInfo
import edu.drariza.common.PhraseList
import edu.drariza.pk.TeamChat

/**
 * The PK board over the classroom: the student's team and its rival with their round scores, and
 * the latest team chat line while expanded. A tap folds or unfolds it.
 */
class PkBoardView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    interface PkBoardListener {
        fun onExpandChanged(expanded: Boolean)
        fun onAutoHide()
    }

    private val myTeamView = TextView(context).apply { setTextColor(Color.parseColor("#FFD300")) }
    private val rivalTeamView = TextView(context).apply { setTextColor(Color.WHITE) }
    private val chatView = TextView(context).apply {
        setTextColor(Color.WHITE)
        visibility = View.GONE
    }
    private var listener: PkBoardListener? = null
    private var phraseMap: Map<Int, PhraseList> = emptyMap()
    private var expanded = true

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#CC1E2A4A"))
        addView(myTeamView)
        addView(rivalTeamView)
        addView(chatView)
        setOnClickListener {
            setExpanded(!expanded)
            listener?.onExpandChanged(expanded)
        }
    }

    fun setOnPkBoardListener(l: PkBoardListener) {
        listener = l
    }

    fun setPhraseMap(map: Map<Int, PhraseList>?) {
        phraseMap = map ?: emptyMap()
    }

    /** Shows the board unfolded. */
    fun show(updateAfterAnim: Boolean) {
        animate().cancel()
        alpha = 1f
        setExpanded(true)
        visibility = View.VISIBLE
        if (updateAfterAnim) requestLayout()
    }

    /** Hides the board: 0 at once, otherwise after a short fade. */
    fun hide(type: Int) {
        animate().cancel()
        if (type == 0) {
            visibility = View.GONE
            return
        }
        animate().alpha(0f).setDuration(150).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    }

    /** Folds an unfolded board; true when it did. */
    fun collapse(): Boolean {
        if (!expanded) return false
        setExpanded(false)
        return true
    }

    fun reset() {
        animate().cancel()
        alpha = 1f
        chatView.text = ""
        chatView.visibility = View.GONE
        setExpanded(true)
    }

    fun resetScoreText() {
        myTeamView.text = ""
        rivalTeamView.text = ""
    }

    /** The student's team first, then the first other team of the round. */
    fun updateTeamData(round: TeamRoundInfo, groupId: String) {
        val mine = round.groupList.firstOrNull { it.group_id == groupId }
        val rival = round.groupList.firstOrNull { it.group_id != groupId }
        myTeamView.text = mine?.let { "${it.group_name} ${it.round_score ?: 0}" } ?: ""
        rivalTeamView.text = rival?.let { "${it.group_name} ${it.round_score ?: 0}" } ?: ""
    }

    /** The latest chat line: its sender, or "我" for the student's own. */
    fun showChatBubble(chat: TeamChat, groupId: String, userId: String) {
        val content = chat.chat_msg?.content ?: return
        val sender = chat.sender_info
        val name = if (sender?.user_id == userId) "我" else sender?.user_name.orEmpty()
        chatView.text = if (name.isEmpty()) content else "$name: $content"
        chatView.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    private fun setExpanded(value: Boolean) {
        expanded = value
        chatView.visibility = if (value && chatView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
