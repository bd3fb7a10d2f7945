/*
 * Drives a student's view of a group chat. After attach, the fragment injects its dependencies.
 * Once the view exists, each bubble container gets the view model, and view-scoped observers bind
 * the group title, the win count, three member panels and five chat streams from
 * GroupStudentChatViewModel into the layout. The self panel is bound with or without the extra
 * false argument, depending on whether camera permission is held; a missing permission starts one
 * request through PermissionManager, whose outcome goes to PermissionHandler. Cached user fields
 * let each observer skip a value equal to the last one bound, and onDestroyView clears them along
 * with the dialog.
 */
package com.edu.classroom.im.ui.group

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.n
import com.edu.classroom.ApertureProvider
import com.edu.classroom.MicFsmManager
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ListenDialog
import com.edu.classroom.im.ui.group.di.LiveGroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.group.view.GroupChatBubbleContainer
import com.edu.classroom.im.ui.group.view.GroupChatBubbleView
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.R
import edu.drariza.chat.ChatItem
import edu.drariza.common.GroupState
import javax.inject.Inject

class LiveGroupStudentChatFragment : Fragment() {

    /**
     * These lateinit fields are filled by inject in onAttach; reading any of them before attach
     * throws.
     */
    @Inject
    lateinit var apertureProvider: ApertureProvider
    @Inject
    lateinit var quizManager: QuizRepository
    @Inject
    lateinit var userInfoManager: com.edu.classroom.user.api.UserInfoSource

    @Inject
    lateinit var micFsmManager: MicFsmManager

    private lateinit var rootView: View
    /**
     * Each container is looked up through view!! on every read, so it is read only while the
     * view exists: from injectViewModel in onViewCreated and from the view-scoped observers.
     */
    private val teacherBubbleContainer: GroupChatBubbleContainer
        get() = view!!.findViewById<GroupChatBubbleContainer>(R.id.group_member_teacher_bubble_container)
    private val mineBubbleContainer: GroupChatBubbleContainer
        get() = view!!.findViewById<GroupChatBubbleContainer>(R.id.group_member_mine_bubble_container)
    private val memberABubbleContainer: GroupChatBubbleContainer
        get() = view!!.findViewById<GroupChatBubbleContainer>(R.id.group_member_a_bubble_container)
    private val memberBBubbleContainer: GroupChatBubbleContainer
        get() = view!!.findViewById<GroupChatBubbleContainer>(R.id.group_member_b_bubble_container)
    /**
     * These hold the last values bound into the member A, member B and self panels; the observers
     * compare each new value with them by equals and rebind only on a change.
     */
    private var memberAInfo: UserInfo2? = null
    private var memberBInfo: UserInfo2? = null
    private var userInfo: UserInfo2? = null
    /**
     * True while a PermissionManager camera request is outstanding. The selfUser observer sets it
     * before requesting and both PermissionHandler callbacks clear it, so repeated selfUser
     * changes do not stack requests.
     */
    private var mRequsting = false

    /**
     * Created at most once by onDenied. While it is non-null, later denials neither build nor show
     * another dialog; onDestroyView dismisses and drops it.
     */
    private var requestDialog: ListenDialog? = null
    private val mPermissionAction = PermissionHandler()

    /**
     * Receives the outcome of the request started through PermissionManager with
     * mPermissionAction. Both branches rebind the self panel from the cached userInfo, so nothing
     * is bound if no self user has arrived yet.
     */
    inner class PermissionHandler : PermissionCallback {
        override fun onGranted() {
            mRequsting = false
            GroupingLog.i("permission ongranted ${userInfo.toString()}")
            userInfo?.let {
                group_member_mine_container?.let { container ->
                    container.updateUserInfo(it, apertureProvider, quizManager, micFsmManager, userInfoManager)
                }
            }
        }

        override fun onDenied(msg: String?) {
            // If the fragment has no context this returns with mRequsting still true, and the
            // selfUser observer then starts no further request.
            val ct = context ?: return
            mRequsting = false
            n.a(ct, "授权失败")
            if (requestDialog == null) {
                context?.let {
                    requestDialog = ListenDialog(it)
                }
                requestDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
                // The dialog's listen callback re-runs checkPermission, which asks the system
                // directly rather than through PermissionManager and dismisses the dialog once
                // camera access is held.
                requestDialog?.listen = {
                    checkPermission()
                }
                requestDialog?.show()
            }


            // Binds the self panel with the extra false argument, the same form the selfUser
            // observer uses when the permission is missing.
            userInfo?.let {
                group_member_mine_container?.let { container ->
                    container.updateUserInfo(it, apertureProvider, quizManager, micFsmManager, userInfoManager, false)
                }
            }
            GroupingLog.i("permission ondenied")
        }
    }

    /**
     * Returns false after asking the system for CAMERA with request code 1, whose result arrives
     * in the overriding onRequestPermissionsResult; returns true when access is already granted.
     * The context is cast to Activity, so this must run while attached to an Activity.
     */
    private fun checkPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this@LiveGroupStudentChatFragment.context as Activity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            this@LiveGroupStudentChatFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
            return false
        } else {
            if (requestDialog != null) {
                requestDialog?.let {
                    it.dismiss()
                }
            }
        }
        return true
    }

    /**
     * Like the bubble containers, these getters search the view on every read, but they return null
     * once the view is gone, so the ?.let calls on them do nothing then.
     */
    private val group_title_tv: TextView?
        get() = view?.findViewById<TextView>(R.id.group_title_tv)
    private val group_win_count_tv: TextView?
        get() = view?.findViewById<TextView>(R.id.group_win_count_tv)
    private val group_member_mine_container: GroupUserInfoView?
        get() = view?.findViewById<GroupUserInfoView>(R.id.group_member_mine_container)

    private val group_member_a_container: GroupMemberInfoView?
        get() = view?.findViewById<GroupMemberInfoView>(R.id.group_member_a_container)

    private val group_member_b_container: GroupMemberInfoView?
        get() = view?.findViewById<GroupMemberInfoView>(R.id.group_member_b_container)

    @Inject
    lateinit var modelFactory: ViewModelFactory<GroupStudentChatViewModel>

    /**
     * Built on first read from the injected modelFactory, so it must not be touched before inject
     * has run in onAttach; the first read happens in onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, modelFactory).get(GroupStudentChatViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.classroom_group_live_im_student_chat_fragment, container, false)
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so the @Inject fields and modelFactory are set before onViewCreated
        // reads them.
        ScopedComponentFinder.find(LiveGroupStudentChatFragmentInjector::class.java, this as Fragment).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the view model on all four containers before initObsever registers the observers
        // that feed them chat items.
        injectViewModel()
        initObsever()
    }

    private fun injectViewModel() {
        teacherBubbleContainer.viewModel = viewModel
        mineBubbleContainer.viewModel = viewModel
        memberABubbleContainer.viewModel = viewModel
        memberBBubbleContainer.viewModel = viewModel
    }

    /**
     * Takes no arguments and handles no result: it starts a camera request through
     * PermissionManager with mPermissionAction as the callback, separate from the system override
     * below.
     */
    private fun onRequestPermissionsResult() {
        PermissionManager.getInstance().requestPermissions(this, arrayOf(Manifest.permission.CAMERA), mPermissionAction)
    }

    private fun initObsever() {
        // Every observer is tied to viewLifecycleOwner and is removed with the view. When a new
        // view registers again, LiveData delivers the latest values, and because onDestroyView
        // cleared the caches, they are bound again.
        viewModel.groupState.observe(viewLifecycleOwner, Observer {
            initGroupInfo(it)
        })
        viewModel.selfUser.observe(viewLifecycleOwner, Observer {
            if (it != userInfo) {
                GroupingLog.i("showUsersInfo userInfo ${it}")
                userInfo = it
                // This only reads the current permission state; the request below starts only when
                // none is already outstanding.
                if (hasCameraPermission()) {
                    group_member_mine_container?.let { container ->
                        container.updateUserInfo(it, apertureProvider, quizManager, micFsmManager, userInfoManager)
                    }
                } else {
                    GroupingLog.i("showUsersInfo don't have camera permission")
                    group_member_mine_container?.let { container ->
                        container.updateUserInfo(it, apertureProvider, quizManager, micFsmManager, userInfoManager, false)
                    }
                    if (!mRequsting) {
                        mRequsting = true
                        onRequestPermissionsResult()
                    }
                }
            }
        })
        viewModel.leftUser.observe(viewLifecycleOwner, Observer {
            // Dedupes against memberAInfo; the member's id is passed again separately as
            // it.userId.
            if (it != memberAInfo) {
                GroupingLog.i("showUsersInfo memberAInfo ${it}")
                memberAInfo = it
                group_member_a_container?.let { container ->
                    container.bindUserInfo(
                        it,
                        quizManager, micFsmManager, userInfoManager, it.userId
                    )
                }
            }
        })
        viewModel.rightUser.observe(viewLifecycleOwner, Observer {
            if (it != memberBInfo) {
                GroupingLog.i("showUsersInfo memberBInfo ${it}")
                memberBInfo = it
                group_member_b_container?.let { container ->
                    container.bindUserInfo(
                        it,
                        quizManager, micFsmManager, userInfoManager, it.userId
                    )
                }
            }
        })
        // Room-wide and group teacher messages both land in the teacher container, told apart only
        // by the MODE passed; null items are skipped.
        viewModel.roomTeacherChat.observe(viewLifecycleOwner, Observer<ChatItem> {
            if (it != null) {
                teacherBubbleContainer.processChatItem(GroupChatBubbleView.MODE.TEACHER, it)
            }
        })
        viewModel.groupTeacherChat.observe(viewLifecycleOwner, Observer<ChatItem> {
            if (it != null) {
                teacherBubbleContainer.processChatItem(GroupChatBubbleView.MODE.GROUP_TEACHER, it)
            }
        })
        viewModel.selfChat.observe(viewLifecycleOwner, Observer<ChatItem> {
            if (it != null) {
                mineBubbleContainer.processChatItem(GroupChatBubbleView.MODE.MINE, it)
            }
        })
        // Both classmates use MODE.OTHERS; which container a message reaches depends only on
        // whether it came from the left or right stream.
        viewModel.leftStudentChat.observe(viewLifecycleOwner, Observer<ChatItem> {
            if (it != null) {
                memberABubbleContainer.processChatItem(GroupChatBubbleView.MODE.OTHERS, it)
            }
        })
        viewModel.rightStudentChat.observe(viewLifecycleOwner, Observer<ChatItem> {
            if (it != null) {
                memberBBubbleContainer.processChatItem(GroupChatBubbleView.MODE.OTHERS, it)
            }
        })

    }

    /**
     * Reads the permission through ClassroomConfig2's context rather than the fragment's, so no
     * Activity cast is involved.
     */
    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            ClassroomConfig2.get().context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun initGroupInfo(it: GroupState) {
        val groupName = it.group_basic_info.group_name
        // Declared var so it can be clamped: a win_cnt of 150 is shown as "99", while 42 is shown
        // as "42".
        var win = it.group_statistic_info.win_cnt
        group_title_tv?.text = groupName

        // the win counter shows at most 99
        if (win > 99) {
            win = 99
        }
        group_win_count_tv?.text = win.toString()

    }

    /**
     * Forwards results of requests sent through this fragment to PermissionManager while an
     * Activity is attached; with no Activity the result goes to the default Fragment handler
     * instead.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val activity = activity
        if (activity != null) {
            PermissionManager.getInstance().onRequestPermissionsResult(activity, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroyView() {
        // Dismisses and clears the dialog and the cached users, so a recreated view starts fresh
        // and rebinds every value its observers receive.
        requestDialog?.dismiss()
        requestDialog = null
        userInfo = null
        memberAInfo = null
        memberBInfo = null
        super.onDestroyView()
    }
}
