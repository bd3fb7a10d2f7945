/*
 * Shows one emoji in the study chat feed. bind loads the bitmap for the item's key through the
 * view model's emoji repository and sends that key as a message when the row is tapped. The view
 * model is fetched from the feed's StudyChatViewModelProvider controller on each access, and the
 * single RxJava subscription is replaced on every bind.
 */
package com.edu.classroom.im.ui.study

import android.view.View
import android.widget.ImageView
import com.bytedance.silkyfeed.SilkyFeedViewHolder
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.daliai.middle.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class StudyChatEmojiViewHolder(view: View) : SilkyFeedViewHolder<StudyChatEmojiItem>(view) {

    private val emojiImg: ImageView by lazy {
        view.findViewById<ImageView>(R.id.group_chat_emoji_item_img)
    }

    private var disposable: Disposable? = null

    private val viewModel: StudyStudentChatViewModel?
        get() = getController(StudyChatViewModelProvider::class.java).viewModel

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) = logError(t)
        private fun logError(error: Throwable) {
            error.printStackTrace()
        }
    }


    override fun bind(item: StudyChatEmojiItem) {
        // Disposing the earlier load keeps a recycled holder from showing a bitmap meant for its
        // previous item.
        this.disposable?.dispose()
        val viewModel = viewModel
        val currentRepository = viewModel?.emojiRepository
        // When the view model or repository is null nothing loads and the stored disposable
        // becomes null.
        val disposable = currentRepository?.loadEmoji(item.getKey())?.subscribe(
            { bitmap -> emojiImg.setImageBitmap(bitmap) },
            ErrorLogger
        )
        this.disposable = disposable

        itemView.setOnClickListener {
            // The view model is looked up again at tap time rather than captured from bind.
            this@StudyChatEmojiViewHolder.viewModel?.sendMessage(item.getKey())
            this@StudyChatEmojiViewHolder.viewModel?.muteController?.getAssistantTeacherColor()
        }
    }
}
