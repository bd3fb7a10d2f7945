/*
 * Drives the student side of a live one-to-one chat invitation. Status messages from the base
 * class open, keep or close an invite dialog that cannot be cancelled and that loops a ringtone
 * from assets, and the student's choice goes through LivePrivateChatViewModel as an open or close
 * request. Accepting first checks camera and microphone permissions, and when a request is needed
 * the PermissionCallback resumes acceptPrivateChat once onRequestPermissionsResult relays the
 * outcome. A failed request re-shows the dialog only while the latest live status is still Open.
 * The view model, ring player, camera manager and disposable set are created lazily, and most
 * methods first let PatchProxy supply a result before running their own body.
 */
package com.edu.classroom.private_chat.live

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.dialog.CustomDialog
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.utils.getChildFragmentManagerOrNull
import com.edu.classroom.private_chat.BasePrivateChatFragment
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.private_chat.PrivateChatView
import com.edu.classroom.private_chat.event.*
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.ttvideoengine.TTVideoEngine
import edu.drariza.common.ErrNo
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class LivePrivateChatFragment : BasePrivateChatFragment() {

    /**
     * Set by the injection in onAttach; viewModelLazy reads it, so viewModel must not be touched
     * before attach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LivePrivateChatViewModel>

    /**
     * Scoped to this fragment, so the same LivePrivateChatViewModel survives configuration changes
     * for as long as the fragment's ViewModelStore lives.
     */
    private val viewModelLazy: Lazy<LivePrivateChatViewModel> = lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LivePrivateChatViewModel::class.java)
    }

    /**
     * One shared container for every open and close request subscription, disposed together in
     * onDestroyView.
     */
    private val disposablesLazy: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }

    /**
     * Held separately from the engine so onDestroy can close the asset descriptor after releasing
     * the player that reads from it.
     */
    private var ringAssetFd: AssetFileDescriptor? = null

    /**
     * Built on first access to mediaPlayer, which can be the ring call after showing the dialog or
     * a stop from a button or dismiss callback. It yields null when the fragment has no activity
     * or asset manager at that moment, and every caller uses ?. so the ring is silently skipped
     * then.
     */
    private val mediaPlayerLazy: Lazy<TTVideoEngine?> = lazy {
        val assetManager = activity?.assets
        val assetFileDescriptor = if (activity == null || assetManager == null) {
            null
        } else {
            assetManager.openFd("private_chat_ring.mp3")

        }
        ringAssetFd = assetFileDescriptor
        if (assetFileDescriptor != null) {
            // Looping keeps the ring going until a button or dismiss stops it. The data source is
            // the descriptor plus offset and length because an asset opened with openFd is a slice
            // of the packaged file, not a file of its own.
            TTVideoEngine(context, 0).apply {
                setLooping(true)
                setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
            }
        } else {
            null
        }
    }

    /**
     * Receives the outcome of requestPermissions. Either outcome still proceeds to
     * acceptPrivateChat; only the logged flag differs.
     */
    private var permissionAction = object : PermissionCallback {

        override fun onGranted() {
            // Each guarded method asks PatchProxy first and, when the result is supported, returns
            // without running the body below.
            if (PatchProxy.proxy(
                    arrayOf(), this, changeQuickRedirect, false,
                    14969
                ).isSupported
            ) {
                return
            }
            acceptPrivateChat()
            ApertureLogger.onPermissionResultEvent(true)
        }

        override fun onDenied(permission: String?) {
            if (PatchProxy.proxy(
                    arrayOf(permission), this, changeQuickRedirect, false,
                    14970
                ).isSupported
            ) {
                return
            }
            acceptPrivateChat()
            ApertureLogger.onPermissionResultEvent(false)
        }
    }

    /**
     * Null below Lollipop, when there is no context, or when the service is not a CameraManager;
     * canShowSwitchCameraBtn then finds no camera ids.
     */
    private val cameraManagerLazy: Lazy<CameraManager?> = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context?.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        } else {
            null
        }
    }

    private val inviteDialogTag = "invite_dialog"

    /**
     * Looked up on every access rather than cached, so it is null before the view exists and after
     * it is destroyed, and the ?.run blocks below then do nothing.
     */
    private val privateChatView: PrivateChatView?
        get() {
            val result = PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14930
            )
            if (result.isSupported) {
                return result.result as PrivateChatView?
            }
            return view?.findViewById(R.id.private_chat_view)
        }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(
                arrayOf(context), this, changeQuickRedirect, false,
                14936
            ).isSupported
        ) {
            return
        }
        // Injection happens before super.onAttach, so viewModelFactory is already set if the base
        // class reaches viewModel during attach.
        ScopedComponentFinder.find(LivePrivateChatInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun initView() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14937
            ).isSupported
        ) {
            return
        }
        super.initView()

        privateChatView?.run {
            // The explicit label is needed because inside run the receiver is the PrivateChatView,
            // whose own canShowSwitchCameraBtn property would otherwise shadow the fragment's
            // method.
            canShowSwitchCameraBtn = this@LivePrivateChatFragment.canShowSwitchCameraBtn()
            setSwitchBtnClickCallback {
                if (PatchProxy.proxy(
                        arrayOf(), this, changeQuickRedirect, false,
                        14967
                    ).isSupported
                ) {
                    return@setSwitchBtnClickCallback
                }
                // Toggles mirror mode, then logs the new state read back from the view model, so
                // the log records the state after the toggle.
                viewModel.refreshMirrorMode()
                applog.switchCamera(viewModel.isMirrorEnabled())
            }
        }
    }

    // Switching only makes sense with both a front and a back camera; assumed available before Lollipop.
    private fun canShowSwitchCameraBtn(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false,
            14939
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // On Lollipop and later, each camera id is checked for lens facing. For example, a device
        // whose only camera faces front sets front but not back, and the button is hidden.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var back = false
            var front = false
            // With no CameraManager the list is null, both flags stay false, and the result is
            // false.
            cameraManager?.cameraIdList?.forEach {
                val characteristics = cameraManager?.getCameraCharacteristics(it)
                if (characteristics != null) {
                    if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                        back = true
                    }
                    if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                        front = true
                    }
                }

            }
            back && front
        } else {
            true
        }
    }

    override fun onShowPrivateChatAnimationEnd() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14940
            ).isSupported
        ) {
            return
        }
        privateChatView?.run {
            // The view's width and height are read only after the show animation ends, when they
            // hold their final values for the video.
            viewModel.updateVideoSize(width, height)
        }
    }

    override fun onHidePrivateChatAnimationEnd() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14941
            ).isSupported
        ) {
            return
        }
        // Uses the context from ClassroomConfig2 rather than the fragment's own, so the toast does
        // not depend on the fragment still being attached.
        UiConfig.getInstance().toast.showToast(
            ClassroomConfig2.get().context,
            ClassroomConfig2.get().context.resources.getString(R.string.private_chat_end)
        )
    }

    override fun receiveOpenStatus(message: PrivateChatMessage) {
        if (PatchProxy.proxy(
                arrayOf(message), this, changeQuickRedirect, false,
                14942
            ).isSupported
        ) {
            return
        }
        // Only the invited student reacts; an Open message addressed to another user id is
        // ignored.
        if (message.receiverUid == ClassroomConfig2.get().accountInfo.userIdProvider()) {
            showPrivateChatInviteDialog()
        }
    }

    override fun receiveInProgressStatus(message: PrivateChatMessage) {
        if (PatchProxy.proxy(
                arrayOf(message), this, changeQuickRedirect, false,
                14943
            ).isSupported
        ) {
            return
        }
        // Once the chat is in progress, a pending invite is no longer needed, whichever device
        // handled it.
        dismissPrivateChatInviteDialog()
    }

    override fun receiveCloseStatus(message: PrivateChatMessage) {
        if (PatchProxy.proxy(
                arrayOf(message), this, changeQuickRedirect, false,
                14944
            ).isSupported
        ) {
            return
        }
        dismissPrivateChatInviteDialog()
        // After a close, mirror mode is forced back on so the next session starts mirrored.
        switchFrontCamera()
    }

    private fun switchFrontCamera() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14945
            ).isSupported
        ) {
            return
        }
        // refreshMirrorMode toggles, so it is called only when mirroring is off; calling it
        // unconditionally would turn mirroring off when it was already on.
        if (!viewModel.isMirrorEnabled()) {
            viewModel.refreshMirrorMode()
        }
    }

    private fun showPrivateChatInviteDialog() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14946
            ).isSupported
        ) {
            return
        }
        // Without a usable child fragment manager nothing is shown and the ring is not started.
        val fragmentManager = getChildFragmentManagerOrNull() ?: return
        val fragmentFound = fragmentManager.findFragmentByTag(inviteDialogTag)
        // A dialog already added under the same tag is shown again instead of adding a second one,
        // so repeated Open messages never stack invites. This path does not restart the ring.
        if (fragmentFound != null) {
            fragmentManager.beginTransaction()
                .show(fragmentFound)
                .commitAllowingStateLoss()
            return
        }
        val dialog = CustomDialog()
        // Not cancelable, so the only exits are the two buttons or dismissal from code, such as
        // dismissPrivateChatInviteDialog.
        dialog.isCancelable = false
        val title = ClassroomConfig2.get().context.resources.getString(R.string.teacher_invite_private_chat)
        dialog.setTitle(title)
        dialog.setDescription("其他同学听不到你们的对话")
        // The left button refuses. It stops the ring, plays the refuse sound, logs the choice and
        // sends the close request.
        dialog.setLeftBtn("拒绝") {
            if (PatchProxy.proxy(
                    arrayOf(), this, changeQuickRedirect, false,
                    14973
                ).isSupported
            ) {
                return@setLeftBtn
            }
            mediaPlayer?.stop()
            SoundPlayer.getInstance().play(R.raw.private_chat_refuse)
            applog.invitePrivateChatResult(false)
            ApertureLogger.onStudentRefuseEvent()
            refusePrivateChat()
        }
        // The right button accepts. When permissions are missing, the request starts here and
        // acceptPrivateChat runs later from permissionAction; otherwise it is called at once.
        dialog.setRightBtn("接受") {
            if (PatchProxy.proxy(
                    arrayOf(), this, changeQuickRedirect, false,
                    14974
                ).isSupported
            ) {
                return@setRightBtn
            }
            mediaPlayer?.stop()
            SoundPlayer.getInstance().play(R.raw.private_chat_accept)
            applog.invitePrivateChatResult(true)
            ApertureLogger.onStudentAcceptEvent()
            if (checkNeedChatPermission()) {
                ApertureLogger.onShowPermissionDialogEvent()
            } else {
                acceptPrivateChat()
            }
        }
        // Covers dismissals not caused by a button, such as a status change that calls
        // dismissPrivateChatInviteDialog, so the ring never outlives the dialog.
        dialog.setOnDismissCallback {
            if (PatchProxy.proxy(
                    arrayOf(), this, changeQuickRedirect, false,
                    14975
                ).isSupported
            ) {
                return@setOnDismissCallback
            }
            mediaPlayer?.stop()
        }
        dialog.show(fragmentManager, inviteDialogTag)
        // Started after show; this is also the usual point where the lazy engine and asset
        // descriptor are first created.
        mediaPlayer?.play()
        ApertureLogger.onInviteDialogShowEvent()
    }

    private fun acceptPrivateChat() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14947
            ).isSupported
        ) {
            return
        }
        // The subscription is added to disposables, so disposing it in onDestroyView drops a
        // pending response without running either callback.
        viewModel.getOpenChatResponse().subscribeSingle(
            disposables,
            {
                if (PatchProxy.proxy(
                        arrayOf(it), this, changeQuickRedirect, false,
                        14963
                    ).isSupported
                ) {
                    return@subscribeSingle
                }
                if (it.err_no == ErrNo.SUCCESS) {
                    UiConfig.getInstance().toast.showToast(
                        ClassroomConfig2.get().context,
                        ClassroomConfig2.get().context.resources.getString(R.string.private_chat_connected)
                    )
                    ApertureLogger.onAcceptResult(true)
                } else {
                    // A response with a non-success err_no is treated like a transport error:
                    // re-offer the invite if still allowed and show the retry toast.
                    showInviteDialogIfAllow()
                    UiConfig.getInstance().toast.showToast(ClassroomConfig2.get().context, "操作失败，请重试")
                    ApertureLogger.onAcceptResult(false)
                }
            },
            {
                if (PatchProxy.proxy(
                        arrayOf(it), this, changeQuickRedirect, false,
                        14964
                    ).isSupported
                ) {
                    return@subscribeSingle
                }
                showInviteDialogIfAllow()
                UiConfig.getInstance().toast.showToast(ClassroomConfig2.get().context, "操作失败，请重试")
                ApertureLogger.onAcceptResult(false)
            }
        )
        // Runs right after subscribing, without waiting for the response, so the microphone is
        // disabled even if the open request later fails.
        viewModel.setMicrophoneEnabled(false)
    }

    private fun refusePrivateChat() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14948
            ).isSupported
        ) {
            return
        }
        // Mirrors acceptPrivateChat's handling of success, err_no failure and error, but without
        // touching the microphone.
        viewModel.getCloseChatResponse().subscribeSingle(
            disposables,
            {
                if (PatchProxy.proxy(
                        arrayOf(it), this, changeQuickRedirect, false,
                        14971
                    ).isSupported
                ) {
                    return@subscribeSingle
                }
                if (it.err_no == ErrNo.SUCCESS) {
                    UiConfig.getInstance().toast.showToast(
                        ClassroomConfig2.get().context,
                        ClassroomConfig2.get().context.resources.getString(R.string.deny_teacher_invite)
                    )
                    ApertureLogger.onRefuseResult(true)
                } else {
                    showInviteDialogIfAllow()
                    UiConfig.getInstance().toast.showToast(ClassroomConfig2.get().context, "操作失败，请重试")
                    ApertureLogger.onRefuseResult(false)
                }
            },
            {
                if (PatchProxy.proxy(
                        arrayOf(it), this, changeQuickRedirect, false,
                        14972
                    ).isSupported
                ) {
                    return@subscribeSingle
                }
                showInviteDialogIfAllow()
                UiConfig.getInstance().toast.showToast(ClassroomConfig2.get().context, "操作失败，请重试")
                ApertureLogger.onRefuseResult(false)
            }
        )
    }

    private fun showInviteDialogIfAllow() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14949
            ).isSupported
        ) {
            return
        }
        // Re-offers the invite only while the last live message is still Open. For example, if a
        // refuse fails after the teacher already closed the chat, the status is no longer Open and
        // no dialog appears.
        if (viewModel.liveMessages.value?.status == PrivateChatStatus.Open) {
            showPrivateChatInviteDialog()
        }
    }

    private fun dismissPrivateChatInviteDialog() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14950
            ).isSupported
        ) {
            return
        }
        val fragmentManager = getChildFragmentManagerOrNull() ?: return
        val fragmentFound = fragmentManager.findFragmentByTag(inviteDialogTag)
        // The found fragment is dismissed only when it is a DialogFragment, so a fragment of
        // another type under this tag is left alone.
        if (fragmentFound != null && fragmentFound is DialogFragment) {
            fragmentFound.dismiss()
        }
    }

    // Requests whatever of camera and microphone is missing; true if a request was started.
    private fun checkNeedChatPermission(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false,
            14951
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        val cameraPermission = Manifest.permission.CAMERA
        val audioPermission = Manifest.permission.RECORD_AUDIO
        val needCameraPermission = !hasPermission(cameraPermission)
        val needAudioPermission = !hasPermission(audioPermission)
        // Lists only the missing permissions; with camera granted and microphone missing, the
        // array is just RECORD_AUDIO.
        val permissionsArray = when {
            needCameraPermission && needAudioPermission -> {
                arrayOf<String>(cameraPermission, audioPermission)
            }
            needCameraPermission -> {
                arrayOf<String>(cameraPermission)
            }
            needAudioPermission -> {
                arrayOf<String>(audioPermission)
            }
            else -> null
        }

        // The when never builds an empty array, so false here means both permissions were already
        // granted.
        return if (permissionsArray.isNullOrEmpty()) {
            false
        } else {
            requestPermissions(permissionsArray)
            true
        }
    }

    private fun hasPermission(permission: String): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(permission), this, changeQuickRedirect, false,
            14952
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Checked against the ClassroomConfig2 context rather than the fragment's, so the check
        // does not need the fragment to be attached.
        return ContextCompat.checkSelfPermission(
            ClassroomConfig2.get().context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions(permissionArray: Array<String>) {
        if (PatchProxy.proxy(
                arrayOf(permissionArray), this, changeQuickRedirect, false,
                14953
            ).isSupported
        ) {
            return
        }
        // PermissionManager reports the outcome to permissionAction once
        // onRequestPermissionsResult below forwards the system result.
        PermissionManager.getInstance()
            .requestPermissions(this, permissionArray, permissionAction)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (PatchProxy.proxy(
                arrayOf(requestCode, permissions, grantResults), this, changeQuickRedirect, false,
                14954
            ).isSupported
        ) {
            return
        }
        // Forwards the system result to PermissionManager, which drives permissionAction; the !!
        // throws if the fragment has no activity at that point.
        PermissionManager.getInstance().onRequestPermissionsResult(
            activity!!,
            permissions,
            grantResults
        )
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14955
            ).isSupported
        ) {
            return
        }
        super.onDestroyView()
        // Disposing cancels any open or close request still pending, so its toast and dialog
        // callbacks do not run once the view is gone.
        disposables.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checked with isInitialized so that destruction never creates an engine and opens the
        // asset just to release them.
        if (mediaPlayerLazy.isInitialized()) {
            mediaPlayerLazy.value?.releaseAsync()
        }
        // Closed after the engine release is requested, then cleared so a second onDestroy call
        // does not close it twice.
        ringAssetFd?.close()
        ringAssetFd = null
    }

    /**
     * Wraps cameraManagerLazy so the patch hook can supply a different manager; otherwise the
     * first read creates the lazy value.
     */
    private val cameraManager: CameraManager?
        get() {
            val result = PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14938
            )
            if (result.isSupported) {
                return result.result as CameraManager?
            }
            return cameraManagerLazy.value
        }

    private val disposables: CompositeDisposable
        get() {
            val result = PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14934
            )
            if (result.isSupported) {
                return result.result as CompositeDisposable
            }
            return disposablesLazy.value
        }

    /**
     * Every read may trigger the lazy creation in mediaPlayerLazy and can return null; callers
     * must use ?. and must not cache the result.
     */
    private val mediaPlayer: TTVideoEngine?
        get() {
            val result = PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14935
            )
            if (result.isSupported) {
                return result.result as TTVideoEngine?
            }
            return mediaPlayerLazy.value
        }

    /**
     * Satisfies the base class's viewModel through viewModelLazy, which needs the factory injected
     * in onAttach before its first read.
     */
    override val viewModel: LivePrivateChatViewModel
        get() {
            val result = PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false,
                14933
            )
            if (result.isSupported) {
                return result.result as LivePrivateChatViewModel
            }
            return viewModelLazy.value
        }

    companion object {
        // Hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
