/*
 * A half-screen variant of FeedbackFragment that supplies its own layout and resolves, by id from
 * rootView, each view the base class asks for. Every getter returns null until onCreateView sets
 * rootView, and also when the layout lacks that id. Dependencies are injected in onAttach before
 * the base class runs.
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

class HalfFeedbackFragment : FeedbackFragment() {
    /**
     * Each access calls findViewById again, because nothing is cached.
     */
    override val feedback_list: RecyclerView? get() {
        return rootView?.findViewById(R.id.feedback_listView)
    }

    override val etProblemInputView: TextView? get() {
        return rootView?.findViewById(R.id.etProblemInput)
    }

    override val etProblemCountView: TextView? get() {
        return rootView?.findViewById(R.id.etProblemCount)
    }

    override val problemInputGroupView: Group? get() {
        return rootView?.findViewById(R.id.problemInputGroup)
    }

    override val problemSubmitView: ImageView? get() {
        return rootView?.findViewById(R.id.problemSubmit)
    }

    override val submitLoading: ButtonLoadingView? get() {
        return rootView?.findViewById(R.id.submitLoadingView)
    }

    override val feedbackErrorText: TextView? get() {
        return rootView?.findViewById(R.id.feedback_error_text)
    }

    override val teachTextView: TextView? get() {
        return rootView?.findViewById(R.id.teach_textview)
    }

    override val maskView: View? get() {
        return rootView?.findViewById(R.id.feedback_mask)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.teach_half_classroom_feedback_layout, container, false)
        return rootView
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so injected fields are ready for any base-class
        // work that follows.
        ScopedComponentFinder.find(HalfFeedbackFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
