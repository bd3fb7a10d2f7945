/*
 * Shows the student's chat bar with an emoji button, a message hint and a raise-hand button.
 * Dependencies are injected in onAttach, the two view models are created lazily on first use, and
 * init wires the views once the view exists. Two listeners on the view model's muteController dim
 * or enable the emoji button and the text hint. The raise-hand button disables itself on tap, and
 * HandsUpViewModel's LiveData later either keeps it disabled or re-enables it.
 */
package com.edu.classroom.im.ui.study

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ShadowLayout
import com.edu.classroom.im.ui.study.injector.ChatFragmentInjector
import com.edu.classroom.im.ui.study.viewmodel.StudentButtonViewModel
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.classroom.tools.handup.ui.HandsUpViewModel
import com.edu.daliai.middle.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StudyStudentChatFragment : Fragment() {

    /**
     * Records the raise-hand event each time showHandUpData emits true.
     */
    @Inject
    lateinit var logger: EventSink

    @Inject
    lateinit var modelFactory: ViewModelFactory<StudyStudentChatViewModel>

    @Inject
    lateinit var handsupModelFactory: ViewModelFactory<HandsUpViewModel>

    /**
     * Lazy, so the factory is read only after onAttach has injected it; reading the lateinit
     * factory earlier throws.
     */
    private val viewModel: StudyStudentChatViewModel by lazy {
        ViewModelProviders.of(this, modelFactory).get(StudyStudentChatViewModel::class.java)
    }

    /**
     * Scoped to this fragment, like viewModel, and reached only after injection.
     */
    private val handsupViewModel: HandsUpViewModel by lazy {
        ViewModelProviders.of(this, handsupModelFactory).get(HandsUpViewModel::class.java)
    }

    private val disposables = CompositeDisposable()

    /**
     * Each getter looks the view up again on every access and returns null before onCreateView or
     * after the view is destroyed, so every caller uses safe calls.
     */
    private val studyEmojiBtn get() = view?.findViewById<ImageView>(R.id.study_emoji_btn)
    private val studyTextHintTv get() = view?.findViewById<TextView>(R.id.study_text_hint_tv)
    private val studyHandupSl get() = view?.findViewById<ShadowLayout>(R.id.study_handup_sl)
    private val studyHandupImg get() = view?.findViewById<ImageView>(R.id.study_handup_img)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return LayoutInflater.from(context).inflate(R.layout.study_im_student_fragment, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before init touches the lazy view models, which need the injected factories.
        ScopedComponentFinder.find(ChatFragmentInjector::class.java, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // onError dims the emoji button to half opacity, and onShow restores full opacity and sets
        // its click handler.
        viewModel.muteController.getRoomTeacherColor().registerListener(object : StudentButtonViewModel.ListenerAdapter() {
            override fun onError(reason: String) {
                studyEmojiBtn?.alpha = 0.5f
            }

            override fun onShow() {
                studyEmojiBtn?.alpha = 1f
                studyEmojiBtn?.setOnClickListener {
                    viewModel.muteController.getSelfNameColor()
                }
            }
        })

        // The text hint follows the same pattern, and its label switches between the muted text
        // and the send-message text.
        viewModel.muteController.getAssistantTeacherColor().registerListener(object : StudentButtonViewModel.ListenerAdapter() {
            override fun onError(reason: String) {
                studyTextHintTv?.alpha = 0.5f
                studyTextHintTv?.text = "已禁言"
            }

            override fun onShow() {
                studyTextHintTv?.alpha = 1f
                studyTextHintTv?.setOnClickListener {
                    viewModel.muteController.isAssistantTeacherEnabled()
                }

                studyTextHintTv?.text = "发消息"
                // Gravity is set only in onShow, so the error state keeps whatever gravity the
                // view had before.
                studyTextHintTv?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        })
        // Dims the button and blocks further taps before the request finishes, so a quick double
        // tap sends one raiseHand call.
        studyHandupSl?.setOnClickListener {
            studyHandupImg?.alpha = 0.3f
            studyHandupSl?.isClickable = false
            handsupViewModel.raiseHand()
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; true logs the
        // event and keeps the button disabled, false re-enables it.
        handsupViewModel.showHandUpData.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                logger.onEvent("self_study_raise_hand", bundleOf())
                studyHandupImg?.alpha = 0.3f
                studyHandupSl?.isClickable = false
            } else {
                studyHandupImg?.alpha = 1f
                studyHandupSl?.isClickable = true
            }
        })
        // On failure the button is re-enabled so the user can retry, and a toast asks them to try
        // again.
        handsupViewModel.errorData.observe(viewLifecycleOwner, Observer<Throwable> {
            studyHandupImg?.alpha = 1f
            studyHandupSl?.isClickable = true
            UIUtils.displayToast(activity, "举手失败，请重试")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing in onDestroy, not onDestroyView, keeps the container alive across view
        // re-creation.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
