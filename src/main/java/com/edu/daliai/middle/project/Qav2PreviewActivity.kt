/*
 * Previews one question. A Qav2PreviewSchemeModel is read from the intent, and the
 * QuestionAnswerViewModel loads the question with that model's itemId. When the result arrives, it
 * is rebound into the QuestionBoardContainer and the container is made visible. Loading starts
 * from shouldRestoreState, and the subscription is disposed in onDestroy.
 */
package com.edu.daliai.middle.project

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.bytedance.edu.pony.lesson.qav2.QuestionAnswerViewModel
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionWithAnswer
import com.bytedance.edu.pony.lesson.qav2.widgets.QuestionBoardContainer
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.bsframework.util.LatexRenderer
import com.edu.daliai.middle.R
import com.edu.daliai.middle.roma.model.project.Qav2PreviewSchemeModel
import com.ss.android.agilelogger.ALog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class Qav2PreviewActivity : BaseActivity() {

    private var entity: QuestionWithAnswer? = null

    private var disposable: Disposable? = null

    /**
     * The safe cast yields null when the extra is missing or holds another Parcelable type, and
     * the later getSchemaModel()!! calls then throw.
     */
    private val schemaModelLazy: Parcelable? by lazy {
        (intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? Qav2PreviewSchemeModel)
    }

    override fun initLayout() {
        LatexRenderer.initialize()
        setContentView(R.layout.project_activity_qav2_preview)
    }

    override fun shouldRestoreState(intentBundle: Bundle?): Boolean {
        val viewModel = ViewModelProvider(this)
                .get(QuestionAnswerViewModel::class.java)

        // The callback stores the loaded entity, then binds a copy that takes its id from the
        // scheme model and has null as its last argument. If the container view is not found,
        // nothing is bound and the callback returns null.
        val entityReady: (QuestionWithAnswer) -> QuestionBoardContainer? = { entity ->
            this.entity = entity
            findViewById<QuestionBoardContainer>(R.id.questionContainer)?.apply {
                val item = QuestionWithAnswer(getSchemaModel()!!.itemId, entity.itemType, entity.titleSpannable, entity.questionContentEntity, entity.blankFilingSpanList, null)

                this.bindQuestion(item, getSchemaModel()!!.itemId)

                this.visibility = android.view.View.VISIBLE
            }
        }

        // The subscription is kept so that onDestroy can dispose it and stop a late result from
        // reaching a destroyed activity.
        disposable = viewModel.loadQuestion(getSchemaModel()!!.itemId, null)
                .subscribe(HostConsumer(entityReady), ErrorLogConsumer)
        return false
    }

    private fun getSchemaModel(): Qav2PreviewSchemeModel? {
        // The lazy property is typed as Parcelable?, so the value is cast back to the model type
        // here.
        return schemaModelLazy as Qav2PreviewSchemeModel?
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Load errors are only printed, so on failure the container keeps the visibility set in its
     * layout.
     */
    internal object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Logs that loading finished, then forwards the result to the callback and ignores the
     * container it returns.
     */
    internal class HostConsumer(
            private val callback: (QuestionWithAnswer) -> QuestionBoardContainer?
    ) : Consumer<QuestionWithAnswer> {
        override fun accept(t: QuestionWithAnswer) {
            ALog.i("QuestionAnswer", "data_loadingdone")
            callback(t)
        }
    }

}
