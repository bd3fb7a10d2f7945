/*
 * Backs the quiz pager with a flat page list built from the session state, one page per content
 * URL of each question. Only refreshQuestions fills that list. The adapter creates a
 * QuizQuestionView per page and records live views in holders by position. Show and hide requests
 * made while no view exists are kept in pending sets and replayed when a view is created. For
 * example, question A with two URLs and question B with one give pages A0, A1 and B0, and
 * getPositionByQuestionId for B returns 2.
 */
package com.edu.classroom.quiz.ui.normal.view.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.normal.QuizSessionState

class QuizQuestionAdapter(private var quizInfoManager: QuizSessionState) : PagerAdapter() {

    /**
     * Holds only pages that are currently instantiated. Entries are removed in destroyItem and
     * releaseAllItems.
     */
    private val holders = HashMap<Int, QuizQuestionView>(3)
    /**
     * Positions queued by pauseItem while no view existed. Each entry is consumed once when its
     * view is created.
     */
    private val pendingHidePositions = mutableSetOf<Int>()
    /**
     * Positions queued by setActiveItem while no view existed. An entry stays until its page is
     * destroyed or everything is released.
     */
    private val pendingShowPositions = mutableSetOf<Int>()

    private val items = mutableListOf<QuizPageItemData>()

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and recreate every page on each
     * notifyDataSetChanged, so views always match the rebuilt list.
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    /**
     * Resets the view and drops its holder and pending entries, so a later view at the same
     * position starts without old requests.
     */
    override fun destroyItem(container: ViewGroup, position: Int, anyObject: Any) {
        if (anyObject is QuizQuestionView) {
            anyObject.reset()
            holders.remove(position)
            removePending(position)
        }
        container.removeView(anyObject as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The position comes from ViewPager and is assumed to be within the items list.
        val item = items[position]
        val bindQuestionInfo = item.questionInfo
        val oldQuestionInfo = item.urlInfo
        val view = QuizQuestionView(container.context)
        view.setQuizInfoManager(quizInfoManager)
        holders[position] = view
        // Every item built by rebuildItems carries a non-null question, which the non-null
        // assertion relies on.
        view.bindQuestion(bindQuestionInfo!!, oldQuestionInfo, quizInfoManager.isCorrected, quizInfoManager)
        // Pending state is applied after binding and before the view joins the container.
        applyPendingState(position, view)
        container.addView(view)
        return view
    }

    /**
     * The list is rebuilt before the notify, so getCount already returns the new size when
     * ViewPager re-queries it.
     */
    fun refreshQuestions() {
        rebuildItems()
        this.notifyDataSetChanged()
    }

    private fun rebuildItems() {
        items.clear()
        // A missing quiz or question list leaves the pager empty, and a question without a URL
        // list adds no pages.
        val quizInfo = quizInfoManager.quizInfo ?: return
        val questionInfos = quizInfo.questionList ?: return
        for (quizQuestionInfo in questionInfos) {
            val urlInfos = quizQuestionInfo.contentUrlList ?: continue
            for ((index, urlInfo) in urlInfos.withIndex()) {
                // 每个 urlInfo 生成一个页面信息
                val item = QuizPageItemData(quizQuestionInfo, urlInfo, index)
                items.add(item)
            }
        }
    }

    /**
     * Releases every live view and clears the pending sets. The page list is kept, so getItem
     * still works afterwards.
     */
    fun releaseAllItems() {
        holders.values.forEach {
            it.release()
        }
        holders.clear()
        clearPendingSets()
    }

    fun getItem(position: Int): QuizPageItemData? {
        val size = count
        // Out-of-range positions, including negative ones, give null instead of throwing.
        if (position < 0 || size <= position) return null
        return items[position]
    }

    fun getQuestionInfo(position: Int): QuizQuestionInfo? {
        val size = count
        if (position < 0 || size <= position) return null
        return items[position].questionInfo
    }

    /**
     * When any views exist, only the view at this position gets onImageReady, and a position
     * without a view is not queued. Only when no views exist at all is the position queued.
     */
    fun pauseItem(position: Int) {
        if (holders.isNotEmpty()) {
            holders.entries.forEach {
                if (it.key == position) {
                    it.value.onImageReady()
                    return
                }
            }
        } else {
            pendingHidePositions.add(position)
        }
    }


    /**
     * Returns the index of the first page belonging to the question, or -1 if none matches.
     */
    fun getPositionByQuestionId(questionId: String?): Int {
        items.forEachIndexed { index, itemData ->
            val info = itemData.questionInfo
            if (info != null && questionId == info.questionId) {
                return index
            }
        }
        return -1
    }

    /**
     * With live views, the view at this position is shown and every other holder is hidden. With
     * none, the position is queued for when its view is created.
     */
    fun setActiveItem(position: Int) {
        if (holders.isEmpty()) {
            pendingShowPositions.add(position)
        } else {
            holders.forEach {
                if (it.key == position) {
                    it.value.onQuestionShown()
                } else {
                    it.value.onQuestionHidden()
                }
            }
        }
    }

    private fun applyPendingState(position: Int, view: QuizQuestionView) {
        if (pendingHidePositions.contains(position)) {
            view.onImageReady()
            pendingHidePositions.remove(position)
        }
        if (pendingShowPositions.contains(position)) {
            view.onQuestionShown()
        }
    }

    private fun removePending(position: Int) {
        pendingHidePositions.remove(position)
        pendingShowPositions.remove(position)
    }

    private fun clearPendingSets() {
        pendingHidePositions.clear()
        pendingShowPositions.clear()
    }
}
