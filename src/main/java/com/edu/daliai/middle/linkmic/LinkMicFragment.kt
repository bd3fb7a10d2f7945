/*
 * Shows the student and tutor panels for a two-way audio or video call. It hosts
 * LinkMicApplyFragment in the applyFragment container until LinkMicViewModel reports LocalOpen. At
 * that point it removes that child, darkens the background, reveals linkMicWrapper and hands both
 * avatar frames to LinkMicHelper.start. All live state comes from LiveData on the activity-scoped
 * LinkMicViewModel: volume flags, the student's video flag and the call status. The status
 * observer is registered with observeForever in onAttach, so it is independent of the fragment
 * lifecycle and must be removed explicitly. LocalClose, FsmClose and onRepelPause all go through
 * removeSelf, which calls releaseAll to hide the wrapper, unregister from RepelManager, drop that
 * observer and stop LinkMicHelper before the fragment is removed.
 */
package com.edu.daliai.middle.linkmic

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.res.R
import com.edu.daliai.middle.common.CloseLinkMicType
import com.edu.daliai.middle.common.LinkMicReplyType
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.ui.CircleImageView
import com.edu.daliai.middle.framework.network.NetworkClient
import com.edu.daliai.middle.linkmic.idl.LinkMicReplyRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements RepelComponent and reports itself as RepelType.LinkMic. When RepelManager pauses it,
 * the fragment removes itself rather than waiting to resume.
 */
class LinkMicFragment : BaseFragment(), RepelComponent {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Left empty; views are wired in onViewCreated and observers in onAttach.
     */
    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Scoped to the activity, so LinkMicHelper (given this instance in onAttach) and
     * ToggleVideoClickListener read the same view model. Because it is lazy, the first read must
     * happen once the fragment is attached, or requireActivity throws.
     */
    val vm by lazy {
        ViewModelProvider(requireActivity()).get(LinkMicViewModel::class.java)
    }

    /**
     * Used only for tutorInfo, which fills the tutor's avatar and name once in onViewCreated.
     */
    private val lessonVM by lazy {
        ViewModelProvider(requireActivity()).get(LessonRoomViewModel::class.java)
    }

    /**
     * Both panels reuse the same child ids, so each lookup is scoped to its panel first. Lazy
     * caches the first result, and a first read before the view exists fails on the !! assertion.
     */
    private val selfVolumeView by lazy {
        view?.findViewById<ViewGroup>(R.id.selfPanel)!!
            .findViewById<CircleImageView>(R.id.avatar_bg)
    }
    private val teacherVolumeView by lazy {
        view?.findViewById<ViewGroup>(R.id.teacherPanel)!!
            .findViewById<CircleImageView>(R.id.avatar_bg)
    }

    /**
     * The volume animation is visible only while the matching volume flag is true; its corners are
     * clipped in onViewCreated.
     */
    private val selfVolumeLottie by lazy {
        view?.findViewById<ViewGroup>(R.id.selfPanel)!!
            .findViewById<LottieAnimationView>(R.id.avatar_bg_lottie)
    }
    private val teacherVolumeLottie by lazy {
        view?.findViewById<ViewGroup>(R.id.teacherPanel)!!
            .findViewById<LottieAnimationView>(R.id.avatar_bg_lottie)
    }

    /**
     * Internal so ToggleVideoClickListener and its permission callbacks can log through the same
     * instance.
     */
    internal val monitorLog =
        MonitorLog(LessonTracker.analyticsSink)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Starts transparent; the LocalOpen branch later switches the background to a dim color,
        // and onDestroyView resets it.
        return inflater.inflate(R.layout.linkmic_fragment, container, false).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.stop).setOnClickListener {
            // Debounced so rapid taps cannot stack several confirm dialogs.
            if (!ClickDebouncer.isClickAllowed()) return@setOnClickListener
            monitorLog.logAction("linkmic_page_reject")
            CommonDialog.Builder()
                .setDialogType(CommonDialog.Type.TYPE_COMMON)
                .setMainTitleText("确认结束连麦吗？")
                .setOnClickAdapter(object : CommonDialog.ClickListener {
                    override fun onRightButtonClick(dialog: DialogFragment) {
                        super.onRightButtonClick(dialog)
                        // A second debounce guards the confirm button, so a double tap sends only
                        // one hang-up request.
                        if (!ClickDebouncer.isClickAllowed()) return
                        monitorLog.logAction("linkmic_page_reject_confirm")
                        dialog.dismissAllowingStateLoss()
                        val request = LinkMicReplyRequest(
                            vm.linkMicId,
                            LinkMicReplyType.LinkMicReplyHangUp,
                            CloseLinkMicType.CloseLinkMicTypeHangUp
                        )
                        LessonTracker.trackEvent("ai_clsrm_ta_mic_hang_up", mapOf("mic_id" to vm.linkMicId))
                        // LocalClose is the status the observer in onAttach answers with
                        // removeSelf. The UI therefore closes regardless of the server reply,
                        // whose success or failure is only logged.
                        vm.postLinkMicStatus(LinkMicStatus.LocalClose)
                        // Unlike changeLinkMicType, this request is not bound to the fragment
                        // lifecycle, so it can still complete after LocalClose has removed the
                        // fragment.
                        NetworkClient.instance.create(LinkMicApiService::class.java)
                            .replyLinkMic(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                monitorLog.logAction("linkmic_page_reject_req_succ")
                            }, {
                                monitorLog.logAction("linkmic_page_reject_req_fail")
                            })
                    }

                    override fun onSingleButtonClick(dialog: DialogFragment) {
                        super.onSingleButtonClick(dialog)
                    }

                    override fun onLeftButtonClick(dialog: DialogFragment) {
                        super.onLeftButtonClick(dialog)
                        monitorLog.logAction("linkmic_page_reject_cancel")
                        dialog.dismissAllowingStateLoss()
                    }
                })
                .setLeftBtnText("取消")
                .setRightBtnText("确认")
                .build()
                .apply {
                    // Not cancelable, so back presses and outside taps do nothing; only the left
                    // (cancel) or right (confirm) button closes the dialog.
                    this.isCancelable = false
                }
                .show(childFragmentManager, "linkmic_hangup_dialog")
        }
        // Clips the whole panel wrapper to the 12dp rounded rectangle built by
        // PanelOutlineProvider.
        view.findViewById<View>(R.id.linkMicPanelWrapper).apply {
            outlineProvider = PanelOutlineProvider(this)
            clipToOutline = true
        }
        selfVolumeLottie.apply {
            // Inside the anonymous provider, width and height resolve to the Lottie view from the
            // enclosing apply, not to the view parameter. The 12dp radius matches the panel
            // wrapper.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(
                        0, 0, width, height,
                        ToastUtils.dpToPx(12f).toFloat()
                    )
                }
            }
            clipToOutline = true
        }
        teacherVolumeLottie.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(
                        0, 0, width, height,
                        ToastUtils.dpToPx(12f).toFloat()
                    )
                }
            }
            clipToOutline = true
        }
        // Only the student's panel gets the camera toggle; the tutor panel's icon is hidden below.
        view.findViewById<View>(R.id.selfPanel).findViewById<View>(R.id.showPanelIcon)
            .setOnClickListener(
                ToggleVideoClickListener(
                    this
                )
            )
        view.findViewById<View>(R.id.teacherPanel).findViewById<View>(R.id.showPanelIcon)
            .apply {
                visibility = View.GONE
            }

        view.findViewById<ViewGroup>(R.id.teacherPanel).apply {
            findViewById<SimpleDraweeView>(R.id.avatar).apply {
                // Read once from the current tutorInfo value and never observed. A null URL or
                // failed load leaves the tutor placeholder drawable in place.
                setImageURI(lessonVM.tutorInfo.value?.avatar_url)
                hierarchy.setPlaceholderImage(R.drawable.linkmic_ic_def_teacher)
                hierarchy.setFailureImage(R.drawable.linkmic_ic_def_teacher)
            }
            findViewById<View>(R.id.showPanelName).apply {
                (this as TextView).text = (lessonVM.tutorInfo.value?.user_name ?: "辅导老师")
            }
        }
        // Avatar and name come from AccountService via ServiceLocator. If that service is absent,
        // the URL and name are null, so the placeholder and an empty name are shown.
        view.findViewById<ViewGroup>(R.id.selfPanel).apply {
            findViewById<SimpleDraweeView>(R.id.avatar).apply {
                setImageURI(ServiceLocator.getService(AccountService::class)?.getAvatarUrl())
                hierarchy.setPlaceholderImage(R.drawable.linkmic_ic_def_student)
                hierarchy.setFailureImage(R.drawable.linkmic_ic_def_student)
            }
            findViewById<View>(R.id.showPanelName).apply {
                (this as TextView).text = ServiceLocator.getService(AccountService::class)?.getUserName()
            }
        }
        // commitNow makes the apply fragment findable by id straight away, which the LocalOpen and
        // FsmClose branches and releaseAll rely on.
        childFragmentManager.beginTransaction()
            .replace(R.id.applyFragment, LinkMicApplyFragment())
            .commitNowAllowingStateLoss()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The helper gets the view model before any observer can fire, since selfVideoTypeData
        // calls LinkMicHelper.switchSelfType.
        LinkMicHelper.setViewModel(vm)
        // Lifecycle-bound observers deliver only once this fragment is started, by which time the
        // view exists. The isAdded guard drops values that arrive after removal.
        vm.selfVolumeData.observe(this, Observer {
                if (!isAdded) return@Observer
                // For example, true gives the correct-feedback circle color and a visible
                // animation; false gives white and hides the animation.
                selfVolumeView.setCircleBackgroundColor(
                    if (it) resources.getColor(R.color.brand_feedback_correct)
                    else resources.getColor(R.color.brand_white)
                )
                selfVolumeLottie.visibility = if (it) View.VISIBLE else View.GONE
            })
        vm.teacherVolumeData.observe(this, Observer {
                if (!isAdded) return@Observer
                teacherVolumeView.setCircleBackgroundColor(
                    if (it) resources.getColor(R.color.brand_feedback_correct)
                    else resources.getColor(R.color.brand_white)
                )
                teacherVolumeLottie.visibility = if (it) View.VISIBLE else View.GONE
            })
        vm.selfVideoTypeData.observe(this, Observer {
                if (!isAdded) return@Observer
                // The helper learns the new mode first, then the camera icon shows video on or off
                // to match.
                LinkMicHelper.switchSelfType(it)
                requireView()
                    .findViewById<ViewGroup>(R.id.selfPanel)
                    .findViewById<ImageView>(R.id.showPanelIcon)
                    .setImageDrawable(
                        resources.getDrawable(
                            if (it) {
                                R.drawable.linkmic_video_on
                            } else {
                                R.drawable.linkmic_video_off
                            }, null
                        )
                    )
            })
        // Kept in a field so releaseAll can remove it, because observeForever never unregisters it
        // automatically.
        micStateObserver = Observer {
            when (it) {
                LinkMicStatus.LocalClose -> {
                    this.removeSelf()
                }
                LinkMicStatus.LocalOpen -> {
                    // observeForever can deliver LocalOpen while no view exists, and everything
                    // below needs the view.
                    if (view == null) return@Observer
                    // The apply fragment is removed only when the call opens. FsmClose therefore
                    // treats its presence as a prompt that was never answered.
                    childFragmentManager.findFragmentById(R.id.applyFragment)?.apply {
                        this@LinkMicFragment.childFragmentManager.beginTransaction().remove(this)
                            .commitNowAllowingStateLoss()
                    }

                    view?.setBackgroundColor(Color.parseColor("#CC001223"))
                    view?.findViewById<View>(R.id.linkMicWrapper)?.apply {
                        visibility = View.VISIBLE
                    }
                    val selfAvatar =
                        requireView().findViewById<ViewGroup>(R.id.selfPanel)
                            .findViewById<FrameLayout>(R.id.ShowPanelAvatar)
                    val teacherAvatar =
                        requireView().findViewById<ViewGroup>(R.id.teacherPanel)!!
                            .findViewById<FrameLayout>(R.id.ShowPanelAvatar)

                    // A null video flag counts as audio only (false). The two FrameLayouts are the
                    // containers LinkMicHelper receives for the student and the tutor.
                    LinkMicHelper.start(
                        vm.selfVideoTypeData.value ?: false,
                        selfAvatar,
                        teacherAvatar
                    )
                    // Uses the same mapping as the selfVideoTypeData observer, with null treated
                    // as off, so the icon is correct at open time.
                    requireView()
                        .findViewById<View>(R.id.selfPanel)
                        .findViewById<ImageView>(R.id.showPanelIcon)
                        .setImageDrawable(
                            resources.getDrawable(
                                if (vm.selfVideoTypeData.value == true) {
                                    R.drawable.linkmic_video_on
                                } else {
                                    R.drawable.linkmic_video_off
                                }, null
                            )
                        )
                }
                LinkMicStatus.FsmClose -> {
                    val f = childFragmentManager.findFragmentById(R.id.applyFragment);
                    val is_open = f?.isAdded;
                    // The timeout event is tracked only when the apply fragment is still added
                    // (is_open true); a missing fragment (null) or one no longer added (false)
                    // skips it.
                    if (!(is_open == null || is_open == false)) {
                        if (vm.linkMicData?.close_type == CloseLinkMicType.CloseLinkMicTypeTimeout) {
                            LessonTracker.trackEvent("ai_clsrm_ta_mic_alert_disapr", mapOf("mic_id" to vm.linkMicId, "disappear_type" to "time_out_disapr"))
                        }
                    }

                    val closeReason = vm.getCloseReasonText()
                    // The toast is shown only for a non-empty reason; either way the fragment then
                    // removes itself.
                    if (closeReason.isNotEmpty()) {
                        ToastUtils.showToast(context, closeReason)
                    }
                    this.removeSelf()
                }
                else -> {

                }
            }
        }
        // The observer was assigned just above, so the !! assertion holds here.
        vm.linkMicStatusData.observeForever(micStateObserver!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the transparent background set at inflation, undoing the dim color from
        // LocalOpen.
        view?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDetach() {
        super.onDetach()
        // Also reached after removeSelf has already run releaseAll, so the release runs twice.
        // Removing an already-removed LiveData observer has no effect.
        releaseAll()
    }

    /**
     * Updates the local video flag before the server reply. The request carries a Video or Audio
     * answer with an Unknown close type and is disposed at ON_DESTROY; both outcomes go to
     * ReplyAcceptConsumer and ReplyErrorConsumer.
     */
    fun changeLinkMicType(on: Boolean) {
        vm.setSelfVideoType(on)
        val request = LinkMicReplyRequest(
            vm.linkMicId,
            if (on) {
                LinkMicReplyType.LinkMicReplyVideoAnswer
            } else {
                LinkMicReplyType.LinkMicReplyAudioAnswer
            },
            CloseLinkMicType.CloseLinkMicTypeUnknown
        )
        Logger2.debug("zx-linkmic", "changeLinkMicType.request")
        NetworkClient.instance.create(LinkMicApiService::class.java)
            .replyLinkMic(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(rxLifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
            .subscribe(ReplyAcceptConsumer, ReplyErrorConsumer)
    }

    /**
     * Asks for CAMERA and RECORD_AUDIO together. If the fragment is no longer added when the
     * result arrives, neither onSuccess nor onFail runs; the denied permission name is ignored.
     */
    fun requestCameraAndMicPermission(onSuccess: () -> Unit, onFail: () -> Unit) {
        PermissionManager.getInstance().requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            object : PermissionCallback {
                override fun onGranted() {
                    if (!isAdded) {
                        return
                    }
                    onSuccess()
                }

                override fun onDenied(permission: String?) {
                    if (!isAdded) {
                        return
                    }
                    onFail()
                }
            }
        )
    }

    private var micStateObserver: Observer<LinkMicStatus>? = null
    /**
     * Releases everything before the remove transaction, so the helper stops and the status
     * observer is gone before further status values arrive. The state-loss commit lets removal run
     * even after the host state is saved.
     */
    private fun removeSelf() {
        releaseAll()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.none,R.anim.half_fade_out)
            .remove(this)
            .commitNowAllowingStateLoss()
    }

    /**
     * Shared by removeSelf and onDetach. It calls the child apply fragment's onDetach directly,
     * then unregisters from RepelManager, removes the status observer and stops LinkMicHelper.
     */
    private fun releaseAll() {
        view?.findViewById<View>(R.id.linkMicWrapper)?.apply {
            visibility = View.GONE
        }
        childFragmentManager.findFragmentById(R.id.applyFragment)?.apply {
            onDetach()
        }
        RepelManager.unregisterComponent(this)
        micStateObserver?.let {
            vm.linkMicStatusData.removeObserver(it)
        }
        LinkMicHelper.stop()
    }

    override fun getSelfType(): RepelType {
        return RepelType.LinkMic
    }

    override fun onRepelPause() {
        removeSelf()
    }

    /**
     * Does nothing, since onRepelPause has already removed this fragment.
     */
    override fun onRepelResume() {

    }
}
