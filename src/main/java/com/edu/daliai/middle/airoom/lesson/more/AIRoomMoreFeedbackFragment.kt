/*
 * Shows the AI lesson's bug-report panel as a list of report reasons: the settings bug list plus a
 * trailing "其他" entry with id 0. Taps on those reasons feed selections into the activity-scoped
 * AIRoomMoreViewModel. The selection observer set up in onAttach enables the submit button only
 * when something is picked and, if the id-0 entry is picked, its text is not empty. Submitting
 * logs the choice and waits for the view model's image uri. It then builds a
 * CollectFeedbackDetailRequest from room, part and dispatcher state and posts it, closing the
 * panel on success. The mask tap, a repel pause and a successful report all close the panel
 * through setStep(MoreStep.NONE), and onDetach clears the selection.
 */
package com.edu.daliai.middle.airoom.lesson.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.news.common.settings.f
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.room.toAiwarePlayStatus
import com.edu.daliai.middle.airoom.core.util.AlogHelper
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.lesson.AiRoomFragment
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.airoom.lesson.model.CollectFeedbackDetailRequest
import com.edu.daliai.middle.airoom.lesson.more.api.MoreApiService
import com.edu.daliai.middle.common.LearningExternalType
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.net.NetworkStateMonitor
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.findTargetFragment
import com.edu.daliai.middle.common.tools.view.ActivityUtils
import com.edu.daliai.middle.common.ui.LoadingButton
import com.edu.daliai.middle.framework.network.NetworkClient
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * AI课程的更多浮层中的反馈Fragment页
 */
class AIRoomMoreFeedbackFragment : Fragment(), RepelComponent {
    /**
     * Taken from the activity, so selection, step and image state are shared with the rest of the
     * more panel and outlive this fragment's view.
     */
    private val vm: AIRoomMoreViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AIRoomMoreViewModel::class.java)
    }
    /**
     * Set in onAttach from the fragment tagged classroom_fragment, and read when the report is
     * built for its course and lesson ids.
     */
    private lateinit var dispatcherVM: AiwareDetailView
    /**
     * Created on the first tap on the comment field and shown again by later taps, so the same
     * dialog is reused.
     */
    private var inputDialog: FeedbackInputDialog? = null
    /**
     * Holds the report request subscription, which onDestroyView clears so a late reply is dropped
     * with the view.
     */
    private val disposables = CompositeDisposable()

    private val monitorLog = FeedbackMonitorLog(LessonTracker.analyticsSink)

    lateinit var adapter: DefaultAdapter
    /**
     * Reasons in display order: a position in this list is the key the view model stores for each
     * selection, and the ids, labels and submit text are all read back by that position.
     */
    var errorList = mutableListOf<AIFeedbackItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null config or a null list leaves only the trailing id-0 entry.
        val settingsBugList = f.a(AIRoomSettings::class.java).getAIRoomConfig()?.bugReportList
        errorList.addAll(settingsBugList ?: mutableListOf())
        // The id-0 entry is the one the selection check treats as needing non-empty text.
        errorList.add(
            AIFeedbackItem(0, "其他", true)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (ActivityUtils.findActivity(context) as? AppCompatActivity)
            ?.supportFragmentManager
            ?.findFragmentByTag("classroom_fragment")
            ?.let { trueFragment ->
                dispatcherVM =
                    ViewModelProvider(trueFragment).get(AiDispatcherVM::class.java)
            }

        // Re-evaluates the submit button on every selection change. An empty selection disables
        // it, any selected id-0 item with empty text disables it, and otherwise it is enabled.
        vm.feedbackSelected.observe(this) { errorMap ->
            if (errorMap.isEmpty()) {
                requireView().findViewById<LoadingButton>(R.id.feedback_apply).apply {
                    isEnabled = false
                    isSelected = false
                }
                return@observe
            }
            // Logs item ids, not positions: the first value of each selected pair is mapped back
            // through errorList.
            monitorLog.logAction(
                "feedback_item_click",
                JSONObject().put(
                    "selected",
                    errorMap.map { errorList[it.first].feedbackId }
                )
            )

            for ((key, value) in errorMap) {
                // Example: selections (1, null) and (3, "") where item 3 has id 0 disable the
                // button. A null text from a non-edit item never equals "", so it passes.
                if (errorList[key].feedbackId == 0 &&
                    value == ""
                ) {
                    requireView().findViewById<LoadingButton>(R.id.feedback_apply).apply {
                        isEnabled = false
                        isSelected = false
                    }
                    return@observe
                }
            }

            // 能执行到这, 那么应该没有一个是空的
            requireView().findViewById<LoadingButton>(R.id.feedback_apply).apply {
                isEnabled = true
                isSelected = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lesson_fragment_ai_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        monitorLog.logAction(
            "feedback_show", JSONObject().put("errorlist", errorList.map { it.feedbackId })
        )

        view.findViewById<View>(R.id.mask_content_bg).apply {
            setOnClickListener {
                if (!ClickDebouncer.isClickAllowed()) return@setOnClickListener
                vm.setStep(MoreStep.NONE)
            }
        }

        // Tapping the field opens the input dialog rather than taking typing in place. The dialog
        // is handed the CEditText it writes into.
        view.findViewById<CEditText>(R.id.reason_other).editText.setOnClickListener { // 一直点击都有效
            monitorLog.logAction("feedback_et_click")
            if (inputDialog == null) {
                inputDialog = FeedbackInputDialog(requireContext(), view.findViewById(R.id.reason_other))
                inputDialog?.show()
            } else {
                inputDialog?.show()
            }
        }
        // Every text change is pushed to the view model, so the selection check above re-runs with
        // the current comment.
        view.findViewById<CEditText>(R.id.reason_other).setOnTextChange(object : CEditText.TextChangeListener {
            override fun onTextChange(text: String?) {
                vm.updateFeedbackText(text ?: "")
            }
        })

        // 选中的状态
        val onClick = View.OnClickListener { v ->
            v?.apply {
                val checkBox = v.findViewById<ImageView>(R.id.item_icon)
                // The icon's new selected state decides both the view model update and whether the
                // comment field is shown.
                checkBox.isSelected = !checkBox.isSelected

                // The position comes from the Int tag on feedback_item and indexes errorList.
                val position = v.findViewById<View>(R.id.feedback_item).tag as Int
                val item = errorList[position]
                // Editable items send the current comment text with their position and others send
                // null. Deselecting the editable item also hides the comment field.
                if (item.isEdit) {
                    this@AIRoomMoreFeedbackFragment.view?.let {
                        it.findViewById<View>(R.id.reason_other)?.visibility = when (!checkBox.isSelected) {
                            true -> View.INVISIBLE
                            false -> View.VISIBLE
                        }
                    }
                    vm.updateFeedbackSelected(checkBox.isSelected, position to getCEditString())
                } else {
                    vm.updateFeedbackSelected(checkBox.isSelected, position to null)
                }
            }
        }

        // 初始化
        for (e in errorList) {
            // Every item gets the same listener, which works out its position from the clicked
            // view.
            e.setClickListener(onClick)
        }

        view.findViewById<LoadingButton>(R.id.feedback_apply).setOnClickListener { v ->
            val selectedTags: ArrayList<String> = ArrayList()
            // Selections become item labels, so tracking and the report carry texts such as "其他"
            // rather than ids.
            vm.feedbackSelected.value?.forEach { (codePos, _) ->
                selectedTags.add(errorList[codePos].text.toString())
            }

            LessonTracker.trackEvent(
                "ai_clsrm_err_report_submit",
                mapOf("reasons" to Gson().toJson(selectedTags))
            )

            // The comment is sent only when the "其他" label is among the selected texts; otherwise
            // it is empty.
            val inputErrorMsg = if (selectedTags.contains("其他")) {
                view.findViewById<CEditText>(R.id.reason_other).editText.text.toString()
            } else {
                ""
            }

            monitorLog.logAction(
                "feedback_report",
                JSONObject().put("selected", selectedTags)
                    .put("input_comment", inputErrorMsg)
            )

            (v as LoadingButton).startLoading() // 展示加载图案
            AlogHelper.uploadRecentLogs(2)

            // The report carries the lesson's shot, whose upload began as this page opened: it goes once
            // the shot is in (an empty uri when the shot failed).
            vm.imageInfo.observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(imageUri: String?) {
                    // None yet: this opening's shot is still on its way.
                    imageUri ?: return
                    // Removed before sending so that later image updates cannot post the same
                    // report again.
                    vm.imageInfo.removeObserver(this)
                    // When no AiRoomFragment is found, no request is made.
                    val fragment = findTargetFragment(AiRoomFragment::class.java)
                    fragment?.let {
                        val viewModel = ViewModelProvider(it).get(AiRoomFragmentViewModel::class.java)
                        val partInfo = viewModel.partInfo.value
                        // Room id, part and business scene come from the AiRoomFragment's view
                        // model. Course and lesson ids come from dispatcherVM, and the image size
                        // from the shared view model.
                        val req = CollectFeedbackDetailRequest.CollectFeedbackDetailRequestBuilder()
                            .setExternalType(LearningExternalType.LearningExternalTypeAiRoom)
                            .setExternalId(viewModel.roomId.value)
                            .setAiwareId(partInfo?.aiware_id)
                            .setNodeId(dispatcherVM.getCourseId())
                            .setChildNodeId(dispatcherVM.getLessonId())
                            .setAccess(NetworkStateMonitor.getNetworkType().toString())
                            .setBugItems(selectedTags)
                            .setBugComment(inputErrorMsg)
                            .setAiwarePlayStatus(viewModel.businessScene.toAiwarePlayStatus())
                            .setImageUri(imageUri)
                            .setImageWidth(vm.imageWidth.value)
                            .setImageHeight(vm.imageHeight.value)
                            .build()

                        // The request runs on the io scheduler and its callbacks on the main
                        // thread, so the button and toasts are touched directly.
                        NetworkClient.instance
                            .create(MoreApiService::class.java)
                            .reportErrorByUser(req)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeSingle(disposables, {
                                v.stopLoading() // 不展示加载图案
                                // Only success closes the panel. A failure leaves it open with the
                                // selection intact for another try.
                                vm.setStep(MoreStep.NONE) // 关闭弹出层
                                monitorLog.logAction("feedback_report_succ")
                                ToastUtils.showToast(requireContext(), "反馈已收到，谢谢同学～")
                            }, {
                                v.stopLoading() // 不展示加载图案
                                monitorLog.logAction("feedback_report_fail")
                                ToastUtils.showToast(requireContext(), "反馈失败，请再试一次")
                            })
                    }
                }
            })
        }

        // A new adapter is made for each view and bound to the recycler before the items are
        // supplied.
        adapter = DefaultAdapter().apply {
            view.findViewById<RecyclerView>(R.id.recycler).adapter = this@apply
        }

        adapter.updateItems(errorList)
    }

    override fun onDestroyView() {
        // Drops any in-flight report before the view is torn down.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        monitorLog.logAction("feedback_hide")
        // Clears the shared selection so the panel opens empty next time.
        vm.clearFeedbackSelected()

        RepelManager.unregisterComponent(this)
    }

    /**
     * Returns the comment field text, or "" if the view is gone or the lookup throws.
     */
    fun getCEditString(): String {
        return try {
            view!!.findViewById<CEditText>(R.id.reason_other).getText()
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    override fun getSelfType(): RepelType {
        return RepelType.RepelTools
    }

    /**
     * A pause from the repel manager closes the panel; resume does nothing.
     */
    override fun onRepelPause() {
        vm.setStep(MoreStep.NONE)
    }

    override fun onRepelResume() {

    }
}
