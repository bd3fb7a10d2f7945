package com.edu.daliai.middle.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.news.common.service.manager.a.a_2
import com.bytedance.router.h
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.mine.modify.ModifyUserInfoActivity
import com.edu.daliai.middle.mine.view.MineItemView
import com.facebook.drawee.view.SimpleDraweeView

class MineFragment : BaseFragment() {

    /**
     * The !! throws when the fragment is created if the lookup returns null.
     */
    private val account = a_2.a(AccountService::class)!!

    private lateinit var setting: MineItemView
    private lateinit var project: MineItemView
    private lateinit var portrait: SimpleDraweeView
    private lateinit var mineTopAreaTextMiddle: TextView
    private lateinit var mineTopAreaTextBottom: TextView
    private lateinit var mineTopArea: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment_layout, container, false)
    }

    /**
     * The lateinit fields below are read in initView and updateUserInfo. Reading one before it is
     * assigned here throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        portrait = view.findViewById(R.id.portrait)
        mineTopAreaTextMiddle = view.findViewById(R.id.mine_top_area_text_middle)
        mineTopAreaTextBottom = view.findViewById(R.id.mine_top_area_text_bottom)
        setting = view.findViewById(R.id.mine_setting)
        project = view.findViewById(R.id.mine_project)
        mineTopArea = view.findViewById(R.id.top_image)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // This sets the background of the whole hosting activity window, not just this fragment's
        // view.
        activity?.window?.setBackgroundDrawableResource(R.color.brand_white)

        // Opening the profile editor needs login. Logged-out users are sent to login instead.
        mineTopArea.setOnClickListener(
                object : LoginRequiredClickListener() {
                    override fun onLoggedInClick(v: View) {
                        EventTracker.track("tab_mine_click", mutableMapOf("button_type" to "编辑个人资料"))
                        startActivity(Intent(context, ModifyUserInfoActivity::class.java))
                        AppLogProvider.getUCenterLogger().logAction("ucenter_goto_edit_info")
                    }
                }
        )
        setting.setOnClickListener(
                object : LoginRequiredClickListener() {
                    override fun onLoggedInClick(v: View) {
                        EventTracker.track("tab_mine_click", mutableMapOf("button_type" to "设置"))
                        AppLogProvider.getUCenterLogger().logAction("ucenter_goto_setting")
                        h.a(context, "//mine/setting").a()
                    }
                }
        )


        // The project entry is shown only when isLocal() is true. Otherwise it stays GONE with no
        // listener, and unlike the other entries it is not login-gated.
        if (a_2.a(AppInfoProvider::class)!!.isLocal) {
            project.visibility = View.VISIBLE
            project.setOnClickListener(
                object : ThrottleClickListener() {
                    override fun onThrottledClick(v: View) {
                        h.a(context, "//project/page").a()
                    }
                }
            )
        } else {
            project.visibility = View.GONE
        }
    }

    /**
     * Refreshing on every resume lets the header pick up a login, logout or profile edit made on
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        updateUserInfo()
    }

    /**
     * Logged in, this shows the user's name and avatar. Logged out, it shows the login and
     * register prompts.
     */
    private fun updateUserInfo() {
        if (account.isLogin()) {
            mineTopAreaTextMiddle.text = account.getUserName()
            mineTopAreaTextBottom.text = getString(R.string.mine_profile_edit)
            portrait.setImageURI(account.getAvatarUrl())
        } else {
            mineTopAreaTextMiddle.text = getString(R.string.mine_login_register)
            mineTopAreaTextBottom.text = getString(R.string.mine_login_remind)
            portrait.setImageURI("")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "MineFragment"
    }
}
