/*
 * Activity that loads a fixed QuickWord through EmojiFileCache and shows each resulting Bitmap in
 * the layout's test image. Requests run once per index on create and again on every button press,
 * with errors going to the stack-trace consumers. The companion functions give the anonymous
 * consumers access to the private view and cache lookups.
 */
package com.edu.classroom.im.ui.utils.storage

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.edu.classroom.base.ui.chat.EmojiFileCache
import com.edu.daliai.middle.R
import edu.drariza.chat.QuickWord
import io.reactivex.functions.Consumer

class EmojiRepositoryTestActivity : Activity() {

    /**
     * Lazy so the cache is built on first use, after the Activity exists as a context.
     */
    private val repo = lazy { EmojiFileCache(this) }

    private fun getRepository(): EmojiFileCache {
        return repo.value
    }

    private fun getTestImage(): ImageView? {
        return findViewById(R.id.test_repo_img)
    }

    private fun getTestButton(): Button? {
        return findViewById(R.id.test_btn)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_chat_repo_test_activity)
        // The range 0..10 is inclusive, so eleven identical requests start here.
        for (i in 0..10) {
            getRepository().get(buildTestWord())
                    .subscribe(object : Consumer<Bitmap> {
                        override fun accept(bitmap: Bitmap) {
                            showBitmap(bitmap)
                        }

                        private fun showBitmap(bitmap: Bitmap) {
                            // If the layout has no test_repo_img view, the lookup yields null and
                            // the bitmap is not shown.
                            imageViewOf(this@EmojiRepositoryTestActivity)?.setImageBitmap(bitmap)
                        }
                    },
                            PrintErrorConsumer)
        }

    }

    /**
     * The click listener is set again on each resume, replacing the previous one.
     */
    public override fun onResume() {
        super.onResume()
        val button = getTestButton()
        button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getRepository().get(buildTestWord()).subscribe(object : Consumer<Bitmap> {
                    override fun accept(bitmap: Bitmap) {
                        showBitmap(bitmap)
                    }

                    private fun showBitmap(bitmap: Bitmap) {
                        imageViewOf(this@EmojiRepositoryTestActivity)?.setImageBitmap(bitmap)
                    }
                }, PrintErrorConsumerTwo)
            }
        })
    }

    fun buildTestWord(): QuickWord {
        // Every call builds a new word with the same name and image source, so all requests ask
        // the cache for the same emoji.
        return QuickWord("test", "https://raw.githubusercontent.com/wiki/ReactiveX/RxJava/images/rx-operators/Single.concatArray.png", "", 100, 100)
    }

    companion object {

        @JvmStatic
        fun imageViewOf(activity: EmojiRepositoryTestActivity): ImageView? {
            return activity.getTestImage()
        }

        @JvmStatic
        fun repositoryOf(activity: EmojiRepositoryTestActivity): EmojiFileCache {
            return activity.getRepository()
        }
    }
}
