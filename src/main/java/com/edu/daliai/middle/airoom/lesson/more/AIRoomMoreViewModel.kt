/*
 * Holds UI state: the current MoreStep, the selected feedback entries as (id, text) pairs, and an
 * image string with its width and height. Each method first offers the call to PatchProxy and
 * returns at once if it reports the call as supported. Otherwise it writes a MutableLiveData.
 * Every write uses setValue, so all calls must come from the main thread.
 */
package com.edu.daliai.middle.airoom.lesson.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 控制点击更多能力的 ViewModel
 */
class AIRoomMoreViewModel : ViewModel() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val mutableStep = MutableLiveData<MoreStep>(MoreStep.NONE)

    /**
     * Starts at NONE; setting the same step again sends nothing to observers.
     */
    val step: LiveData<MoreStep> = Transformations.distinctUntilChanged(mutableStep)

    private val mutableFeedbackSelected =
        MutableLiveData<List<Pair<Int, String?>>>(mutableListOf())

    /**
     * The backing list is always replaced with a fresh list and never mutated, so the equality
     * check sees real changes and skips equal lists.
     */
    val feedbackSelected: LiveData<List<Pair<Int, String?>>> =
        Transformations.distinctUntilChanged(mutableFeedbackSelected)

    private val mutableImageInfo = MutableLiveData<String>()

    val imageInfo: LiveData<String> = mutableImageInfo

    private val mutableImageWidth = MutableLiveData<Int>()

    /**
     * This is exposed as the MutableLiveData itself, unlike imageInfo, and the same holds for
     * imageHeight.
     */
    val imageWidth = mutableImageWidth

    private val mutableImageHeight = MutableLiveData<Int>()

    val imageHeight = mutableImageHeight

    fun setStep(step: MoreStep) {
        if (PatchProxy.proxy(arrayOf(step), this, changeQuickRedirect, false, 25627).isSupported) return
        mutableStep.value = step
    }

    fun updateFeedbackSelected(selected: Boolean, item: Pair<Int, String?>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (selected) 1.toByte() else 0.toByte(), item),
                this,
                changeQuickRedirect,
                false,
                25628
            ).isSupported
        ) return
        // The entry with the item's id is removed and then re-added only if selected, which keeps
        // each id at most once. Example: [(11,null),(12,null)] with selected=true and (11,"x")
        // gives [(12,null),(11,"x")]. Deselecting an absent id yields an equal list, which is not
        // emitted.
        val mutableList = mutableFeedbackSelected.value
        mutableList?.let {
            val filterList = mutableListOf<Pair<Int, String?>>()
            filterList.addAll(it.filter { it.first != item.first })

            if (selected) {
                filterList.add(item)
            }

            mutableFeedbackSelected.value = filterList
        }
    }

    /**
     * Only the first entry with non-null text is kept, with its text replaced by feedbackText; if no entry
     * has text, feedbackText is dropped.
     */
    fun updateFeedbackText(feedbackText: String) {
        if (PatchProxy.proxy(
                arrayOf(feedbackText),
                this,
                changeQuickRedirect,
                false,
                25629
            ).isSupported
        ) return
        val mutableList = mutableFeedbackSelected.value
        mutableList?.let {
            val filterList = mutableListOf<Pair<Int, String?>>()
            filterList.addAll(it.filter { it.second == null })

            // Example: [(16,"old"),(11,null)] with "new" gives [(11,null),(16,"new")], so the text
            // entry moves to the end.
            val pair = it.find { item -> item.second != null }
            pair?.let { item ->
                filterList.add(Pair(item.first, feedbackText))
            }

            mutableFeedbackSelected.value = filterList
        }
    }

    fun clearFeedbackSelected() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25630).isSupported)
            return
        // Only the list and the image string are reset here; width and height keep their last
        // values.
        mutableFeedbackSelected.value = mutableListOf()
        // The next opening takes a shot of its own: the report waits for it, not for this one.
        mutableImageInfo.value = null
    }

    fun setImageInfo(imageInfo: String, width: Int, height: Int) {
        if (PatchProxy.proxy(
                arrayOf(imageInfo, width, height),
                this,
                changeQuickRedirect,
                false,
                25631
            ).isSupported
        ) return

        // setValue notifies active observers immediately, so an imageInfo observer runs before
        // width and height change and still reads the previous size.
        mutableImageInfo.value = imageInfo
        mutableImageWidth.value = width
        mutableImageHeight.value = height
    }

}
