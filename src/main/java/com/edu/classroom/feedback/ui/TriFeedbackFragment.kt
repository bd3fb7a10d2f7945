/*
 * Provides a FeedbackFragment variant whose view accessors resolve child views from the layout it
 * inflates itself. onAttach injects dependencies through a scoped component, then onCreateView
 * inflates layoutID into rootView, and every accessor then searches rootView by ID. Each member
 * first asks Robust's PatchProxy whether a runtime patch handles the call; if isSupported is true,
 * the patched result is returned and the body is skipped.
 */
package com.edu.classroom.feedback.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class TriFeedbackFragment : FeedbackFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Layout inflated by onCreateView; subclasses may override or reassign it, but only a value
     * set before onCreateView takes effect. The layout must contain every ID looked up by the
     * accessors below, or those accessors return null.
     */
    open var layoutID: Int = R.layout.teach_classroom_feedback_layout


    /**
     * Looked up afresh from rootView on every read, with no caching, so it returns null while
     * rootView is null (for example before onCreateView) or when the layout lacks the ID; the
     * other view accessors below follow the same pattern.
     */
    override val feedback_list: RecyclerView? get() {
        // A patch that supports this getter supplies the view instead, cast to the declared
        // nullable type.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9637)
        if (result.isSupported) {
            return result.result as RecyclerView?
        }
        return this.rootView?.findViewById(R.id.feedback_listView)
    }

    override val etProblemInputView: TextView? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9638)
        if (result.isSupported) {
            return result.result as TextView?
        }
        return this.rootView?.findViewById(R.id.etProblemInput)
    }

    override val etProblemCountView: TextView? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9639)
        if (result.isSupported) {
            return result.result as TextView?
        }
        return this.rootView?.findViewById(R.id.etProblemCount)
    }

    override val problemInputGroupView: Group? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9640)
        if (result.isSupported) {
            return result.result as Group?
        }
        return this.rootView?.findViewById(R.id.problemInputGroup)
    }

    override val problemSubmitView: ImageView? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9641)
        if (result.isSupported) {
            return result.result as ImageView?
        }
        return this.rootView?.findViewById(R.id.problemSubmit)
    }

    override val submitLoading: ButtonLoadingView? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9642)
        if (result.isSupported) {
            return result.result as ButtonLoadingView?
        }
        return this.rootView?.findViewById(R.id.submitLoadingView)
    }

    override val feedbackErrorText: TextView? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9643)
        if (result.isSupported) {
            return result.result as TextView?
        }
        return this.rootView?.findViewById(R.id.feedback_error_text)
    }

    override val teachTextView: TextView? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9644)
        if (result.isSupported) {
            return result.result as TextView?
        }
        return this.rootView?.findViewById(R.id.teach_textview)
    }

    override val maskView: View? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9645)
        if (result.isSupported) {
            return result.result as View?
        }
        return this.rootView?.findViewById(R.id.feedback_mask)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 9646
        )
        if (result.isSupported) {
            return result.result as View?
        }
        // attachToRoot is false, so the fragment machinery, not the inflater, adds the view to the
        // container; rootView must be assigned here because every accessor reads it.
        rootView = inflater.inflate(layoutID, container, false)
        return rootView
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                9647
            ).isSupported
        ) {
            return
        }
        // Injection runs before super.onAttach, so injected fields are already set when the base
        // class's attach logic executes.
        ScopedComponentFinder.find(
            TriFeedbackFragmentInjector::class.java,
            this
        ).inject(this)
        super.onAttach(context)
    }

    override fun showMyToast() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9648).isSupported) {
            return
        }
        // Shows a toast reporting that the problem feedback submission failed and asking the user
        // to retry.
        showToast("问题反馈提交失败，请重试")
    }


    /**
     * Adds nothing beyond the patch check before delegating teardown to the base class.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9651).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
