/*
 * Shows the incoming link-mic invitation card and sends the student's answer to the server. When
 * the fragment is attached, it starts a looping ring and asks for microphone permission. If that
 * permission is denied, the call is hung up at once. The view shows the tutor's avatar and name
 * from the activity-scoped LessonRoomViewModel, with a pop-in animation and a pulsing avatar. It
 * offers three actions: reject, video answer and audio answer. Each path builds a
 * LinkMicReplyRequest with the id from the shared LinkMicViewModel, posts the replyLinkMic call on
 * the io scheduler, and publishes LocalOpen or LocalClose on that view model.
 */
package com.edu.daliai.middle.linkmic

import android.Manifest
import android.content.Context
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.res.R
import com.edu.daliai.middle.common.CloseLinkMicType
import com.edu.daliai.middle.common.LinkMicReplyType
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.ui.LoadingButton
import com.edu.daliai.middle.framework.network.NetworkClient
import com.edu.daliai.middle.linkmic.idl.LinkMicReplyRequest
import com.facebook.drawee.view.SimpleDraweeView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * 申请连麦确认卡片 fragment
 */
class LinkMicApplyFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the link-mic id, status and video type are shared with the
     * activity's other users of LinkMicViewModel. requireActivity means the first access must
     * happen once the fragment is attached; onAttach reads it right after super.onAttach.
     */
    private val vmDelegate by lazy {
        ViewModelProvider(requireActivity()).get(LinkMicViewModel::class.java)
    }

    /**
     * Activity-scoped lesson state, read only for tutorInfo (avatar URL and user name) in
     * onViewCreated.
     */
    private val lessonVMDelegate by lazy {
        ViewModelProvider(requireActivity()).get(LessonRoomViewModel::class.java)
    }

    /**
     * Every apply_page_* action on this card is logged through this instance.
     */
    private val monitorLog = MonitorLog(LessonTracker.tracker)

    private val vm: LinkMicViewModel
        get() = vmDelegate

    private val lessonVM: LessonRoomViewModel
        get() = lessonVMDelegate

    /**
     * Created in onAttach and released in onDetach; touching it outside that window throws, or
     * uses a released pool.
     */
    private lateinit var soundPool: SoundPool

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With one stream, at most one instance of the ring can sound at a time.
        soundPool = SoundPool.Builder().setMaxStreams(1).build()
        soundPool.load(context, R.raw.linkmic_ring, 1)
        // Loop the ring once it is loaded, as long as the fragment is still attached
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
            if (isAdded && soundPool != null) {
                // A loop value of -1 repeats the sample until the pool is released, so the ring
                // lasts until onDetach.
                soundPool.play(sampleId, 1f, 1f, 0, -1, 1f)
            }
        }
        // Impression event, keyed by the current link-mic id from the shared view model.
        LessonTracker.trackEvent("ai_clsrm_ta_mic_alert_impr", mapOf("mic_id" to vm.linkMicId))

        // The microphone is requested as soon as the card attaches, before any button is pressed.
        // A denial calls permissionReject, which hangs up and posts LocalClose even though the
        // view may not exist yet.
        requestMicPermission({
            monitorLog.logAction("apply_page_create", JSONObject().put("permission", "succ"))
        }, {
            monitorLog.logAction("apply_page_create", JSONObject().put("permission", "fail"))
            permissionReject()
        })
    }

    override fun onDetach() {
        super.onDetach()
        monitorLog.logAction("apply_page_destroy")
        // Releasing the pool stops the endless ring loop started in the load listener.
        soundPool.release()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.linkmic_fragment_apply, container, false)
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nullable lookup: if the layout has no teacher_avatar, the image and the whole pulse loop
        // are skipped.
        view.findViewById<SimpleDraweeView?>(R.id.teacher_avatar)?.let { teacherAvatarView ->
            teacherAvatarView.setImageURI(lessonVM.tutorInfo.value?.avatar_url)
            teacherAvatarView.hierarchy.setPlaceholderImage(R.drawable.linkmic_ic_def_teacher)
            teacherAvatarView.hierarchy.setFailureImage(R.drawable.linkmic_ic_def_teacher)

            // Scales from 100% to 96% around the view's centre over 550 ms with an ease-in-out
            // curve. animationIn reverses it, so one pulse cycle takes 1100 ms.
            val animationOut = ScaleAnimation(1f, 0.96f, 1f, 0.96f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 550L
                interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
            }
            val animationIn = ScaleAnimation(0.96f, 1f, 0.96f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 550L
                interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
            }
            // The two animations restart each other to make the avatar pulse while the view exists
            animationOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // Once the fragment's view has been destroyed the chain stops here; otherwise
                    // the two listeners would restart each other forever on a detached view.
                    if (this@LinkMicApplyFragment.view == null) {
                        return
                    }
                    teacherAvatarView.startAnimation(animationIn)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            animationIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    if (this@LinkMicApplyFragment.view == null) {
                        return
                    }
                    teacherAvatarView.startAnimation(animationOut)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })

            teacherAvatarView.startAnimation(animationOut)
        }

        val teacherNameView: TextView = view.findViewById<TextView>(R.id.teacher_name)
        teacherNameView.text = lessonVM.tutorInfo.value?.user_name

        // Pops the card in from zero to full size around its centre over 300 ms.
        ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 300L
        }.let {
            view.findViewById<View>(R.id.dialog_wrapper).startAnimation(it)
        }

        // Reject path: a debounced tap opens a confirmation dialog, and nothing is sent until its
        // right button is pressed.
        view.findViewById<View>(R.id.cancel).setOnClickListener { cancelButton ->
            if (!ClickDebouncer.isClickAllowed()) {
                return@setOnClickListener
            }
            monitorLog.logAction("apply_page_reject")
            CommonDialog.Builder()
                .setDialogType(CommonDialog.Type.TYPE_COMMON)
                .setMainTitleText("确认拒绝连麦吗？")
                .setOnClickAdapter(object : CommonDialog.ClickListener {
                    // Cancelling only closes the dialog; the invitation card and ring stay.
                    override fun onLeftButtonClick(dialogFragment: DialogFragment) {
                        super.onLeftButtonClick(dialogFragment)
                        monitorLog.logAction("apply_page_reject_cancel")
                        dialogFragment.dismissAllowingStateLoss()
                    }

                    override fun onRightButtonClick(dialogFragment: DialogFragment) {
                        super.onRightButtonClick(dialogFragment)
                        // A second debounce stops a rapid double confirm from sending two hang-up
                        // requests.
                        if (!ClickDebouncer.isClickAllowed()) {
                            return
                        }
                        (cancelButton as LoadingButton).showLoading()
                        monitorLog.logAction("apply_page_reject_confirm")
                        dialogFragment.dismissAllowingStateLoss()
                        // LocalClose is posted before the request is sent, so the local close does
                        // not wait for the server. This request is not bound to the lifecycle, so
                        // its callbacks still run after the fragment is destroyed.
                        val req = LinkMicReplyRequest(vm.linkMicId, LinkMicReplyType.LinkMicReplyHangUp, CloseLinkMicType.CloseLinkMicTypeHangUp)
                        vm.postLinkMicStatus(LinkMicStatus.LocalClose)
                        LessonTracker.trackEvent("ai_clsrm_ta_mic_alert_disapr", mapOf("mic_id" to vm.linkMicId, "disappear_type" to "reject"))
                        NetworkClient.getInstance().create(LinkMicApiService::class.java).replyLinkMic(req)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                monitorLog.logAction("apply_page_reject_req_succ")
                                (cancelButton as LoadingButton).hideLoading()
                            }, Consumer {
                                // The logged code is errNo for server-side errors and -1 for any
                                // other throwable, such as a network failure.
                                val no = if (it is ApiServerException) {
                                    it.errNo
                                } else -1
                                monitorLog.logAction("apply_page_reject_req_fail", JSONObject().put("no", no))
                                (cancelButton as LoadingButton).hideLoading()
                            })
                    }
                })
                .setLeftBtnText("取消")
                .setRightBtnText("确认")
                .build()
                .apply {
                    // Not cancelable, so the dialog can only be left through one of its two
                    // buttons.
                    isCancelable = false
                }
                .show(childFragmentManager, "linkmic_cancel_dialog")
        }
        // Video answer: the loading state starts before the permission prompt. It is cleared only
        // on request failure; on success the button stays loading while LocalOpen is published.
        view.findViewById<LoadingButton>(R.id.confirm).setOnClickListener { confirmButton ->
            if (!ClickDebouncer.isClickAllowed()) {
                return@setOnClickListener
            }
            monitorLog.logAction("apply_page_confirm_video")
            (confirmButton as LoadingButton).showLoading()
            // Runs only when the combined request reports onGranted.
            requestCameraAndMicPermission({
                val req = LinkMicReplyRequest(vm.linkMicId, LinkMicReplyType.LinkMicReplyVideoAnswer, CloseLinkMicType.CloseLinkMicTypeUnknown)
                NetworkClient.getInstance().create(LinkMicApiService::class.java).replyLinkMic(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this@LinkMicApplyFragment.getRxLifecycleProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(Consumer {
                        monitorLog.logAction("apply_page_confirm_video_succ")

                        // The video type is set before LocalOpen is posted, so it is already in
                        // place when the status changes.
                        vm.setSelfVideoType(true)
                        vm.postLinkMicStatus(LinkMicStatus.LocalOpen)
                        LessonTracker.trackEvent("ai_clsrm_ta_mic_alert_disapr", mapOf("mic_id" to vm.linkMicId, "disappear_type" to "video_on"))
                    }, Consumer {
                        monitorLog.logAction("apply_page_confirm_video_req_fail")
                        (confirmButton as LoadingButton).hideLoading()
                        ToastUtils.showToast(requireContext(), "连麦失败，请重试")
                    })
            }, {
                // Without the camera, fall back to an audio-only answer if the microphone is granted
                if (PermissionManager.getInstance().hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    val req = LinkMicReplyRequest(vm.linkMicId, LinkMicReplyType.LinkMicReplyAudioAnswer, CloseLinkMicType.CloseLinkMicTypeUnknown)
                    NetworkClient.getInstance().create(LinkMicApiService::class.java).replyLinkMic(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this@LinkMicApplyFragment.getRxLifecycleProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        .subscribe(Consumer {
                            monitorLog.logAction("apply_page_confirm_video_succ_audio")

                            vm.setSelfVideoType(false)
                            vm.postLinkMicStatus(LinkMicStatus.LocalOpen)
                            LessonTracker.trackEvent("ai_clsrm_ta_mic_alert_disapr", mapOf("mic_id" to vm.linkMicId, "disappear_type" to "camera_no_permission"))
                        }, Consumer {
                            monitorLog.logAction("apply_page_confirm_video_req_fail_audio")
                            (confirmButton as LoadingButton).hideLoading()
                            ToastUtils.showToast(requireContext(), "连麦失败，请重试")
                        })
                } else {
                    // Both camera and microphone are missing here, so the invitation is hung up
                    // with the permission-deny close type.
                    monitorLog.logAction("apply_page_confirm_video_permission_fail_audio")
                    permissionReject()
                }
            })
        }
        // Audio answer: no loading state is shown. A failed request only logs and toasts, leaving
        // the card open for another try.
        view.findViewById<View>(R.id.audio_connect).setOnClickListener {
            if (!ClickDebouncer.isClickAllowed()) {
                return@setOnClickListener
            }
            requestMicPermission({
                val req = LinkMicReplyRequest(vm.linkMicId, LinkMicReplyType.LinkMicReplyAudioAnswer, CloseLinkMicType.CloseLinkMicTypeUnknown)
                NetworkClient.getInstance().create(LinkMicApiService::class.java).replyLinkMic(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this@LinkMicApplyFragment.getRxLifecycleProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(Consumer {
                        monitorLog.logAction("apply_page_confirm_audio_succ")

                        vm.setSelfVideoType(false)
                        vm.postLinkMicStatus(LinkMicStatus.LocalOpen)
                        LessonTracker.trackEvent("ai_clsrm_ta_mic_alert_disapr", mapOf("mic_id" to vm.linkMicId, "disappear_type" to "audio_on"))
                    }, Consumer {
                        monitorLog.logAction("apply_page_confirm_audio_req_fail")
                        ToastUtils.showToast(requireContext(), "连麦失败，请重试")
                    })
            }, {
                monitorLog.logAction("apply_page_confirm_audio_permission_fail")
                permissionReject()
            })
        }
    }

    /**
     * Reached from onAttach on a denied microphone, or from the video path when neither permission
     * is granted. It uses the nullable context because the view may not exist yet. The reply
     * carries CloseLinkMicTypeStudentPermissionDeny, and its outcome is discarded through the
     * no-op consumers.
     */
    private fun permissionReject() {
        ToastUtils.showToast(context, "未开启设备权限，无法连麦")
        val req = LinkMicReplyRequest(vm.linkMicId, LinkMicReplyType.LinkMicReplyHangUp, CloseLinkMicType.CloseLinkMicTypeStudentPermissionDeny)
        LessonTracker.trackEvent("ai_clsrm_ta_mic_alert_disapr", mapOf("mic_id" to vm.linkMicId, "disappear_type" to "mic_no_permission"))
        vm.postLinkMicStatus(LinkMicStatus.LocalClose)
        NetworkClient.getInstance().create(LinkMicApiService::class.java).replyLinkMic(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoopReplyConsumer, NoopErrorConsumer)
    }

    /**
     * The callbacks are dropped when the fragment is no longer added, so both blocks run only
     * while it is attached.
     */
    private fun requestMicPermission(succBlock: () -> Unit, failBlock: () -> Unit) {
        PermissionManager.getInstance().requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), object : PermissionCallback {
            override fun onDenied(permission: String?) {
                if (!isAdded) {
                    return
                }
                failBlock()
            }

            override fun onGranted() {
                if (!isAdded) {
                    return
                }
                succBlock()
            }

        })
    }

    /**
     * failBlock runs on any onDenied without checking which permission was refused, so callers
     * must re-check RECORD_AUDIO themselves, as the video path does.
     */
    private fun requestCameraAndMicPermission(succBlock: () -> Unit, failBlock: () -> Unit) {
        PermissionManager.getInstance().requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), object : PermissionCallback {
            override fun onDenied(permission: String?) {
                if (!isAdded) {
                    return
                }
                failBlock()
            }

            override fun onGranted() {
                if (!isAdded) {
                    return
                }
                succBlock()
            }
        })
    }

    /**
     * Only defers to the base class; the avatar pulse loop ends on its own through the view null
     * checks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
