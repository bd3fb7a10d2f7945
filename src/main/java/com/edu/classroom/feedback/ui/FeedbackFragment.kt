/*
 * Drives a feedback card: it fetches problem types from the injected provider, shows them in a
 * RecyclerView through a shared adapter, records the user's picks through the
 * ProblemSelectionListener callbacks, and submits them with an optional typed description and a
 * screenshot. Subclasses supply every view as a nullable abstract property, and updates go through
 * safe calls, so an absent view is skipped. The submit button's enabled flag and drawable level
 * are recomputed from the selection count and, while the input group is visible, from non-empty
 * input text. The animation-end and submit callbacks check mStatusViewValid before touching the
 * UI. Network subscriptions are collected in compositeDisposable and disposed in onDestroy.
 */
package com.edu.classroom.feedback.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.allfeed.BaseFeedAdapter
import com.edu.classroom.base.ui.utils.TextChangeWatcher
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.feedback.common.log.FeedbackLogTag
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import edu.drariza.feedback.ProblemType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.dip
import org.json.JSONObject

/**
 * Feedback card.
 * Loads the problem types, collects the user's selection and description and submits them.
 * Closing is delegated to the callback set by [setOnClose].
 */

abstract class FeedbackFragment : Fragment(), ProblemSelectionListener {

    /**
     * Must be injected before onCreate, because registerRoomEventListener calls addListener on it
     * there.
     */
    @Inject
    lateinit var roomManager: RoomContext
    /**
     * onEnterPageEvent checks isInitialized before using this, but onSubmitProblemEvent uses it
     * without that check.
     */
    @Inject
    lateinit var appLog: EventSink
    @Inject
    lateinit var provider: FeedbackProvider

    /**
     * When null, handleClose falls back to removing the fragment from its parent.
     */
    private var mOnClose: (() -> Unit)? = null

    /**
     * Only ever set to true, once a list has been applied to the adapter.
     */
    internal var problemLoadSuccess = false
    var rootView: View? = null
    var thisView: View? = null
    /**
     * Screenshot attached to a submission; shotScreenImage saves it, then recycles it and sets it
     * back to null.
     */
    var viewShot: Bitmap? = null

    /**
     * True means the next tap on the input text shows the panel; each tap flips it.
     */
    private var inputDialogState: Boolean = true
    /**
     * Holds "inclass" while the room reports Playing and is empty otherwise; both analytics events
     * read whatever value it has at that moment.
     */
    private var scene: String = ""
    /**
     * Cache of the last fetched problem types; while it is non-empty, getProblemList reuses it and
     * makes no network call.
     */
    private val problemList by lazy { mutableListOf<ProblemType>() }
    internal var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Rebuilt from each list passed to setFeedbackContent and handed to the adapter.
     */
    private var testList: MutableList<FeedbackViewItem> = mutableListOf()

    /**
     * False until onViewCreated has finished, and false again after onDestroyView or onDestroy.
     */
    var mStatusViewValid: Boolean = false

    /**
     * Used as the panel's maxNum, as the denominator of the count label, and as the overflow
     * threshold for the count color.
     */
    open var inputMaxNum = 100
    /**
     * When the input group is visible, a trimmed description shorter than this blocks submission.
     */
    open var inputMinNum = 5

    abstract val feedback_list: RecyclerView?
    abstract val problemInputGroupView: Group?
    abstract val etProblemCountView: TextView?
    abstract val etProblemInputView: TextView?
    abstract val feedbackErrorText: TextView?
    abstract val teachTextView: TextView?
    abstract val maskView: View?
    abstract val problemSubmitView: ImageView?
    abstract val submitLoading: ButtonLoadingView?

    private val inputPanel by lazy { FeedbackInputPanel(inputMaxNum) }

    /**
     * The adapter is given this fragment keyed by the ProblemSelectionListener class.
     */
    var adapter: BaseFeedAdapter = BaseFeedAdapter(
        mutableMapOf<Class<*>, Any>(ProblemSelectionListener::class.java to this)
    )

    /**
     * Reset to zero by setFeedbackContent and read by getSelectCount for the submit check;
     * addSelectedItem and removeSelectedItem leave it unchanged.
     */
    override var problemSelectCount = 0
    val selectIds = ArrayList<Int>()
    override var otherProblemListener: OtherProblemListener? = null
    /**
     * Runs alongside selectIds; its descriptions become the trouble_type list of the submit event.
     */
    val selectIdWithDescription = arrayListOf<Pair<Int, String>>()

    /**
     * Remembers the last overflow state, so the count color is set only when that state changes.
     */
    private var inputOverflow = false

    /**
     * initData installs an implementation that toggles the input group with an animation.
     */
    interface OtherProblemListener {
        fun onProblemInputShow()
        fun onProblemInputHide()
        // Called when the selection changes, so the submit button state can be refreshed.
        fun onSelectionChanged()
    }

    /**
     * Duplicates are not checked, so adding the same id twice records it twice in both lists.
     */
    override fun addSelectedItem(itemId: Int, description: String) {
        selectIds.add(itemId)
        selectIdWithDescription.add(Pair(itemId, description))
    }

    /**
     * The room listener is registered before the enter-page event is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /** Register LiveRoom state listening */
        registerRoomEventListener()
        onEnterPageEvent()
        mStatusViewValid = false
        super.onCreate(savedInstanceState)
    }

    /**
     * initView needs viewLifecycleOwner, which exists only from this callback on; mStatusViewValid
     * is set last, after the views are wired and loading has started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.feedback_list?.adapter = adapter
        inputPanel.parent = this
        inputPanel.maxNum = inputMaxNum
        initView()
        initData()
        mStatusViewValid = true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Sets up the submit button and the problem input box
     */
    fun initView() {
        // Starts disabled at level 0 until a selection exists.
        this.problemSubmitView?.setOnClickListener(SubmitClickListener(this))
        this.problemSubmitView?.isEnabled = false
        this.problemSubmitView?.drawable?.level = 0

        etProblemInputView?.movementMethod = ScrollingMovementMethod.getInstance()
        // Each tap alternately shows and hides the input panel.
        etProblemInputView?.setOnClickListener {
            if (inputDialogState) {
                inputPanel.show(true)
                inputDialogState = false
            } else {
                inputPanel.hide(true)
                inputDialogState = true
            }
        }

        // Mirrors the panel's content into the text view; tied to the view lifecycle, so
        // observation stops at onDestroyView.
        inputPanel.contentLiveData.observe(viewLifecycleOwner, Observer {
            etProblemInputView?.text = it
        })
        etProblemInputView?.addTextChangedListener(object : TextChangeWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Enablement uses the raw text, before leading whitespace is stripped.
                checkSubmitEnable(!s.isNullOrEmpty())

                s ?: return
                val typedText = s.toString()

                // Drop leading spaces and line breaks
                var hint = s.toString()
                // Example: " \nabc" becomes "abc". Writing it back fires afterTextChanged again,
                // which then finds nothing to strip and stops.
                while (hint.startsWith(" ") || hint.startsWith("\n")) {
                    hint = hint.substring(1)
                }
                if (!TextUtils.equals(typedText, hint)) {
                    etProblemInputView?.text = hint
                }

                // Counts the stripped text, e.g. "abc" with a maximum of 100 shows "3/100".
                etProblemCountView?.text = "${hint.length}/$inputMaxNum"
                etProblemCountView?.visibility = View.VISIBLE

                updateInputCountColor(hint.length)
            }
        })
    }

    private fun updateInputCountColor(count: Int) {
        // Overflow includes equality, so 100 characters with a maximum of 100 already gets the
        // overflow color.
        val isOverflow = when {
            count >= inputMaxNum -> {
                if (inputOverflow.not()) etProblemCountView?.setTextColor(Color.parseColor("#FF4D4D"))
                true
            }
            else -> {
                if (inputOverflow) etProblemCountView?.setTextColor(Color.parseColor("#999999"))
                false
            }
        }
        inputOverflow = isOverflow
    }

    /**
     * Populate the data
     * Sets the listener for the problem input box, resets the submit button and loads the problem list
     */
    fun initData() {
        // Replaced on every initData call.
        otherProblemListener =
            object : OtherProblemListener {
                /**
                 * Show problem input field Panel
                 */
                override fun onProblemInputShow() {
                    showEditView(true)
                    problemInputShowAnim()
                }

                /**
                 * Hide problem input field Panel
                 */
                override fun onProblemInputHide() {
                    hideSoftInput()
                    problemInputHideAnim()
                }

                override fun onSelectionChanged() {
                    checkSubmitEnable()
                }
            }

        // The input group starts hidden; the submit state is then forced to disabled below
        // regardless of what showEditView computed.
        showEditView(false)

        submitLoading?.visibility = View.GONE
        this.problemSubmitView?.isEnabled = false
        this.problemSubmitView?.drawable?.level = 0

        // The first load shows no spinner; only a retry does.
        getProblemList(retry = false)
    }

    private fun problemInputShowAnim() {
        // Grows the input height from 30dp to 72dp over 200ms, and scrolls the list to its last
        // item on each frame so the input stays in view. The !! throws if the fragment is
        // detached.
        val animator = ValueAnimator.ofInt(context!!.dip(30f), context!!.dip(72f))
            .setDuration(200)
        animator.addUpdateListener {
            etProblemInputView?.layoutParams?.height = it.animatedValue.toString().toInt()
            etProblemInputView?.requestLayout()
            feedback_list?.scrollToPosition(adapter.itemCount - 1)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Both end overloads only call showEditView(true), which gives the same state however
            // many times it runs.
            override fun onAnimationEnd(animation: Animator) {
                if (mStatusViewValid) {
                    showEditView(true)
                }
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (mStatusViewValid) {
                    showEditView(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            }
        })
        animator.start()
    }

    private fun problemInputHideAnim() {
        // Shrinks the input height from 72dp to 0 over 200ms.
        val animator = ValueAnimator.ofInt(context!!.dip(72f), 0).setDuration(200)
        animator.start()
        animator.addUpdateListener {
            etProblemInputView?.layoutParams?.height = it.animatedValue.toString().toInt()
            etProblemInputView?.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Hides the group only if the view is still alive and the group is still visible.
                if (mStatusViewValid && problemInputGroupView?.visibility == View.VISIBLE) {
                    showEditView(false)
                }
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                if (mStatusViewValid && problemInputGroupView?.visibility == View.VISIBLE) {
                    showEditView(false)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            }
        })
    }

    /**
     * Uses the decor view's window token; does nothing when the fragment has no activity.
     */
    fun hideSoftInput() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
            activity?.window?.decorView?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        }
    }

    /**
     * Any change of visibility re-evaluates the submit button.
     */
    private fun showEditView(show: Boolean) {
        this.problemInputGroupView?.visibility = if (show) View.VISIBLE else View.GONE
        checkSubmitEnable()
    }

    private fun checkSubmitEnable() {
        // The text requirement applies only while the input group is visible. Example: one
        // selection with the input hidden enables the button; one selection with the input visible
        // but empty does not.
        val inputEnable = if (this.problemInputGroupView?.visibility != View.VISIBLE) {
            true
        } else {
            (etProblemInputView?.text?.toString() ?: "").isNotEmpty()
        }
        checkSubmitEnable(inputEnable)
    }

    private fun checkSubmitEnable(inputEnable: Boolean) {
        // At least one selected problem is always required.
        val selectEnable = getSelectCount() > 0
        this.problemSubmitView?.apply {
            isEnabled = inputEnable && selectEnable
            // Drawable level: 0 disabled, 1 enabled, 2 reload
            if (isEnabled) {
                drawable?.level = 1
            } else {
                drawable?.level = 0
            }
        }
    }

    private fun registerRoomEventListener() {
        roomManager.addListener(object : RoomListener {

            override fun onEnterRoom(result: Any) {}

            override fun onRoomStatusChanged(status: CloseState) {
                scene = status.toScene()
            }

            override fun onExitRoom(result: Any) {}
        })
    }

    /**
     * [CloseState] 转换 inclass 等场景信息
     */
    private fun CloseState.toScene(): String = when (this) {
        CloseState.Playing -> {
            "inclass"
        }
        else -> ""
    }

    /**
     * 进入反馈页面埋点
     */
    private fun onEnterPageEvent() {
        // Skips the event when appLog has not been injected yet.
        if (!::appLog.isInitialized) {
            return
        }
        val jsonObject = Bundle().apply {
            putString("scene", scene)
        }
        appLog.onEvent("enter_feedback_page", jsonObject)
    }

    /**
     * Loads the problem types; a list loaded before is reused
     */
    internal fun getProblemList(retry: Boolean) {
        // Cached path: the items are rebuilt from a copy of the cache, and the success state is
        // applied without a request or spinner.
        if (problemList.isNotEmpty()) {
            val list = mutableListOf<ProblemType>().apply { addAll(problemList) }
            setFeedbackContent(list)
            problemLoadSuccess = true
            loadProblemListSuccess()
            return
        }
        this.problemSubmitView?.apply {
            isEnabled = false
            drawable?.level = 0
        }
        // Only a retry shows the loading spinner; doFinally hides it again on both success and
        // error.
        if (retry) {
            submitLoading?.visibility = View.VISIBLE
            submitLoading?.startAnimation()
        }
        compositeDisposable.add(
            provider.fetchProblemTypes(retry).doFinally {
                if (retry) {
                    submitLoading?.stopAnimation()
                    submitLoading?.visibility = View.GONE
                }
            }.subscribe({
                // A null response is treated as an empty list and still counts as success. The
                // cache then stays empty, so the next call fetches again.
                val feedbackList = it?.problem_type_list ?: emptyList()
                problemList.clear()
                problemList.addAll(feedbackList)
                setFeedbackContent(feedbackList)
                problemLoadSuccess = true
                loadProblemListSuccess()
            }, {
                // On failure the card switches to the reload state: error text shown, hint and
                // submit button hidden.
                switchProblemReLoadingState()
            })
        )
    }

    /**
     * The button stays disabled until a selection enables it.
     */
    private fun loadProblemListSuccess() {
        this.problemSubmitView?.apply {
            isEnabled = false
            drawable?.level = 0
        }
        feedbackErrorText?.visibility = View.GONE
        teachTextView?.visibility = View.VISIBLE
        submitLoading?.visibility = View.GONE
        problemSubmitView?.visibility = View.VISIBLE
    }

    private fun switchProblemReLoadingState() {
        this.problemSubmitView?.apply {
            isEnabled = true
            drawable?.level = 2
        }
        submitLoading?.visibility = View.GONE
        feedbackErrorText?.visibility = View.VISIBLE
        teachTextView?.visibility = View.GONE
        problemSubmitView?.visibility = View.GONE
    }

    /**
     * Fills the list with the given problem types and clears the selection
     * See [FeedbackViewItem] for details
     */
    fun setFeedbackContent(feedbackList: List<ProblemType>?) {
        // New items start unselected, so every selection record is cleared with them.
        selectIds.clear()
        selectIdWithDescription.clear()
        problemSelectCount = 0
        testList.clear()
        feedbackList?.forEach { testList.add(FeedbackViewItem(it)) }
        adapter.setItems(testList)
    }

    /**
     * Removes only the first matching id and the first matching pair; the break right after
     * removal stops the for loop before the list change can cause a
     * ConcurrentModificationException.
     */
    override fun removeSelectedItem(itemId: Int) {
        selectIds.remove(itemId)
        for (it in selectIdWithDescription) {
            if (it.first == itemId) {
                selectIdWithDescription.remove(it)
                break
            }
        }
    }

    /**
     * Returns the pair's first component when it is an Int, otherwise null.
     */
    override fun getTypeId(problemType: Pair<*, *>?): Int? {
        return problemType?.first as? Int
    }

    /**
     * Coroutine form of the submission. Validation and button handling match submitProblem, but
     * the screenshot goes through uploadImage and the Rx chain is subscribed on the main
     * dispatcher.
     */
    internal suspend fun submitProblemV2() {
        val selectIds = this.selectIds
        val selectIdWithDescription = this.selectIdWithDescription
        val editTextContent = etProblemInputView?.text?.trim() ?: ""
        //如果有输入文本框
        if (this.problemInputGroupView?.visibility == View.VISIBLE) {
            //Check whether the reply length is less than inputMinNum, and return if it is less than prompt
            if (editTextContent.length < inputMinNum) {
                // Once the view is gone, a too-short description returns silently, with no toast.
                if (!mStatusViewValid) {
                    return
                }
                showToast("问题描述请大于${inputMinNum}个字")
                return
            }
        }

        this.problemSubmitView?.apply {
            isEnabled = false
            drawable?.level = 0
        }
        submitLoading?.visibility = View.VISIBLE
        submitLoading?.startAnimation()

        val logId: String? = null
        // The copy is made before uploadImage, because shotScreenImage recycles viewShot; the copy
        // is what submitFeedback receives. ARGB_8888 is used when the bitmap reports no config.
        val shot = viewShot?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
        withContext(Dispatchers.IO) {
            uploadImage()
            logId?.let { submitLog(it) }
            withContext(Dispatchers.Main) {
                compositeDisposable.add(
                    provider.submitFeedback(selectIds, editTextContent.toString(), shot)
                        .doFinally {
                            // Re-enables the button after success or failure; its drawable level
                            // stays at 0.
                            this@FeedbackFragment.problemSubmitView?.isEnabled = true
                            submitLoading?.visibility = View.GONE
                            submitLoading?.stopAnimation()
                        }
                        .subscribe({
                            // On success, with the view still alive, it reports the event, closes
                            // the card and shows a thank-you toast.
                            if (mStatusViewValid) {
                                onSubmitProblemEvent(selectIdWithDescription)
                                handleClose()
                                showToast("感谢您的反馈")
                            }
                        }, {
                            if (mStatusViewValid) {
                                showMyToast()
                            }
                        })
                )
            }
        }
    }

    /**
     * Submits the selected problems together with the description from the input box
     */
    private fun submitProblem() {
        // Example of the check: with inputMinNum 5, "  abcd " trims to "abcd" (length 4), shows
        // the minimum-length toast and returns.
        val selectIds = this.selectIds
        val selectIdWithDescription = this.selectIdWithDescription
        val editTextContent = etProblemInputView?.text?.trim() ?: ""
        //如果有输入文本框
        if (this.problemInputGroupView?.visibility == View.VISIBLE) {
            //Check whether the reply length is less than inputMinNum, and return if it is less than prompt
            if (editTextContent.length < inputMinNum) {
                if (!mStatusViewValid) {
                    return
                }
                showToast("问题描述请大于${inputMinNum}个字")
                return
            }
        }

        this.problemSubmitView?.apply {
            isEnabled = false
            drawable?.level = 0
        }
        submitLoading?.visibility = View.VISIBLE
        submitLoading?.startAnimation()
        // The request runs on the io scheduler and its results come back on the main thread, so
        // the UI callbacks below run on the main thread.
        compositeDisposable.add(provider.submitFeedback(selectIds, editTextContent.toString(), viewShot).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs after success or failure, re-enabling the button before the success or
                // error handler.
                this.problemSubmitView?.isEnabled = true
                submitLoading?.visibility = View.GONE
                submitLoading?.stopAnimation()
            }
            .subscribe({
                if (mStatusViewValid) {
                    onSubmitProblemEvent(selectIdWithDescription)
                    handleClose()
                    this.problemSubmitView?.drawable?.level = 0
                    showToast("感谢您的反馈")
                }
            }, {
                if (mStatusViewValid) {
                    // On failure the drawable goes back to level 1 so the user can try again.
                    this.problemSubmitView?.drawable?.level = 1
                    when (it) {
                        is ApiServerException -> {
                            // A server error shows the server's message only when it is non-empty,
                            // and always reports monitoring state 1. Any other error shows the
                            // generic network toast.
                            if (!it.message.isNullOrEmpty()) {
                                // 有错误文案时展示服务端返回的文案
                                showToast(it.message ?: "")
                            }
                            monitorClassFeedback(1, 0)
                        }
                        else -> {
                            showMyToast()
                        }
                    }
                }
            })
        )
    }

    /**
     * Drops empty paths, so with no screenshot (a single "" from shotScreenImage) the result is an
     * empty list.
     */
    internal suspend fun uploadImage(): List<String> {
        val images = ArrayList<String>()
        return withContext(Dispatchers.IO) {
            shotScreenImage().filterTo(images) { it.isNotEmpty() }
        }
    }

    /**
     * Saves the bitmap only when both a context and viewShot exist. Because the bitmap is then
     * recycled and cleared, a second call yields an empty path.
     */
    internal suspend fun shotScreenImage(): Array<String> {
        val imagePath = (context?.let {
            viewShot?.let { bitmap ->
                ScreenShotUtils.saveBitmapSuspend(it, bitmap, false)
            }
        })

        viewShot?.recycle()
        viewShot = null

        FeedbackLogTag.i("shotScreenImage result $imagePath")

        return arrayOf(imagePath?.absolutePath.orEmpty())
    }

    /**
     * An empty id gives null; any other id gives a one-element list containing it.
     */
    internal suspend fun submitLog(logId: String): List<String>? {
        if (TextUtils.isEmpty(logId)) {
            return null
        } else {
            val logs = ArrayList<String>()
            return withContext(Dispatchers.IO) {
                logs.apply { add(logId) }
            }
        }
    }

    /**
     * Open, so subclasses can replace the generic network-failure message.
     */
    open fun showMyToast() {
        showToast("网络有问题，请稍后提交")
    }

    /**
     * Reports the submit event with the descriptions of the selected problems
     */
    internal fun onSubmitProblemEvent(descriptions: List<Pair<Int, String>>) {
        // trouble_type lists the descriptions in the order they were selected.
        val jsonObject = Bundle().apply {
            putString("scene", scene)
            putStringArrayList("trouble_type", ArrayList(descriptions.map { it.second }))
        }
        appLog.onEvent("submit_feedback", jsonObject)
    }

    fun showToast(msg: String) {
        context?.let { UiConfig.getInstance().toast.showToast(it, msg) }
    }

    /**
     * Monitoring of the feedback submission:
     * State: reported state of the submission, 1 is used for server errors
     * Duration: only reported for state 0
     */
    internal fun monitorClassFeedback(state: Int, duration: Long) {
        // Example: state 1 produces metric {"class_feedback_state":1} with an empty category; only
        // state 0 adds the duration.
        val metric = JSONObject()
        val category = JSONObject()

        if (state == 0) {
            category.put("class_feedback_duration", duration)
        }
        metric.put("class_feedback_state", state)

        reportEvent("classroom", "class_feedback", metric, category, null, null)
    }

    /**
     * Disposing cancels in-flight requests. Because the CompositeDisposable is not recreated,
     * anything added to it afterwards is disposed at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        mStatusViewValid = false
        compositeDisposable.dispose() // Network request cancels
    }

    /**
     * The fragment can outlive its view, so the flag is cleared here too. Subscriptions keep
     * running until onDestroy, but their UI work is skipped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mStatusViewValid = false
    }

    fun getSelectCount() = problemSelectCount

    /**
     * invoke returns Unit when a callback is set and null when none is, so the fragment removes
     * itself only when there is no callback.
     */
    fun handleClose() {
        if (mOnClose?.invoke() == null) {
            LifecycleUtils.removeFragmentFromParent(this)
        }
    }

    /**
     * Replaces any previously set callback.
     */
    fun setOnClose(onClose: () -> Unit) {
        mOnClose = onClose
    }
}
