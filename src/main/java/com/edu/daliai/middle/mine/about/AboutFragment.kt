package com.edu.daliai.middle.mine.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.edu.common.roma.util.openScheme
import com.bytedance.eai.monitor.MonitorActionLogger
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.bytedance.router.SmartRouter
import com.edu.daliai.middle.businessapi.appmaterial.AppMaterialService
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.mine.MineResources
import com.edu.daliai.middle.roma.model.browser.BrowserSchemeModel

class AboutFragment : BaseFragment() {

    companion object {

        /**
         * Longest pause, in milliseconds, allowed between taps of a hidden tap sequence; a pause
         * of this length or more restarts the count.
         */
        private const val CLICK_TIME_GAP: Long = 1000
    }

    private var mReleaseInfo: TextView? = null
    private var agreement: View? = null
    private var privacy: View? = null
    private var mVersion: TextView? = null
    private var mCopyrightTV: TextView? = null
    private var checkUpdate: View? = null
    private var teacherShow: View? = null
    private var permissionDesc: TextView? = null
    private var thirdSdkList: TextView? = null
    private var mTapCount = 0
    private var mLastTapTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(MineResources.LayoutIds.mine_about_activity, container, false)
        mReleaseInfo = rootView.findViewById(MineResources.ViewIds.release_info) as TextView?
        agreement = rootView.findViewById(MineResources.ViewIds.agreement)
        mVersion = rootView.findViewById(MineResources.ViewIds.version_tv) as TextView?
        mCopyrightTV = rootView.findViewById(MineResources.ViewIds.copyright) as TextView?
        privacy = rootView.findViewById(MineResources.ViewIds.privacy)
        checkUpdate = rootView.findViewById(MineResources.ViewIds.check_update)
        teacherShow = rootView.findViewById(MineResources.ViewIds.teacher_show)
        thirdSdkList = rootView.findViewById(MineResources.ViewIds.third_sdk_list) as TextView?
        permissionDesc = rootView.findViewById(MineResources.ViewIds.permission_desc) as TextView?
        val customerServiceTelephoneNumbers =
            rootView.findViewById<TextView>(MineResources.ViewIds.customer_service_telephone_numbers)
        mCopyrightTV?.text = "©" + getString(MineResources.StringIds.app_company)
        // This view is dereferenced without a null check, so the layout must contain this id.
        customerServiceTelephoneNumbers.text = "违法和不良信息举报电话：" + getString(MineResources.StringIds.app_customer_service_telephone_numbers)
        return rootView
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initSkin() {

    }

    override fun initView() {
        // The !! calls assume onCreateView has already assigned these views and that the layout
        // contains them; otherwise they throw.
        mReleaseInfo!!.text = ServiceLocator.getService(AppInfoProvider::class)!!.releaseBuild
        mReleaseInfo!!.visibility = View.GONE
        // Eight quick taps on the copyright line reveal the release build info
        mCopyrightTV!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTime = System.currentTimeMillis()

                // The very first tap (mLastTapTime still 0) always counts. After a slow gap, the
                // current tap becomes tap 1 rather than 0. With taps 900 ms apart, the eighth tap
                // reaches 8; a 1000 ms pause sets the count back to 1.
                if (currentTime - mLastTapTime >= CLICK_TIME_GAP && mLastTapTime != 0L) {
                    mTapCount = 1
                } else {
                    mTapCount++
                }

                // The count is reset once it reaches 8, so eight more taps are needed for the next
                // trigger. The view stays visible once shown.
                if (mTapCount >= 8) {
                    mTapCount = 0
                    mReleaseInfo!!.visibility = View.VISIBLE
                }

                // This is updated on every tap, including the one that triggers, so the gap is
                // always measured from the previous tap.
                mLastTapTime = currentTime
            }
        })

        agreement!!.setOnClickListener(object : com.edu.daliai.middle.common.tools.external.ThrottleClickListener() {
            // The cast throws ClassCastException if the ucenter logger is not a
            // MonitorActionLogger. That happens after tracking but before the page opens.
            override fun onThrottledClick(view: View) {
                EventTracker.instance.track("about_page_button_click", mutableMapOf("button_name" to "用户协议"))
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_user_agreement_click")
                // requireActivity() throws if the fragment is no longer attached to an activity.
                BrowserSchemeModel(
                        ServiceLocator.getService(AppMaterialService::class)!!.providerUserAgreementUrl(),
                        "用户协议"
                    ).openScheme(requireActivity())
            }
        })

        privacy!!.setOnClickListener(object : com.edu.daliai.middle.common.tools.external.ThrottleClickListener() {
            override fun onThrottledClick(view: View) {
                EventTracker.instance.track("about_page_button_click", mutableMapOf("button_name" to "隐私保护政策"))
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_privacy_agreement_click")
                BrowserSchemeModel(
                    ServiceLocator.getService(AppMaterialService::class)!!.providerPrivacyAgreementUrl(),
                    "隐私政策"
                ).openScheme(requireActivity())
            }
        })
        mVersion!!.text = "version " + ServiceLocator.getService(AppInfoProvider::class)!!.versionName

        // Eight quick taps on the release info open the hidden "//mine/saveu" page
        mReleaseInfo!!.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTime = System.currentTimeMillis()

                if (currentTime - mLastTapTime >= CLICK_TIME_GAP && mLastTapTime != 0L) {
                    mTapCount = 1
                } else {
                    mTapCount++
                }

                if (mTapCount >= 8) {
                    mTapCount = 0
                    SmartRouter.buildRoute(mActivity, "//mine/saveu").open()
                }

                mLastTapTime = currentTime
            }
        })
        // Repeated clicks within 1000 ms are throttled, so a double tap starts only one update
        // check.
        checkUpdate?.setOnClickListener(CheckUpdateClickListener(1000))
        permissionDesc?.setOnClickListener(object : com.edu.daliai.middle.common.tools.external.ThrottleClickListener(1000) {
            override fun onThrottledClick(view: View) {
                EventTracker.instance.track("about_page_button_click", mutableMapOf("button_name" to "申请使用权限"))
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_look_permission_click")
                BrowserSchemeModel(
                    ServiceLocator.getService(AppMaterialService::class)!!.providerPermissionIntroduce(), getString(MineResources.StringIds.mine_permission)
                ).openScheme(context)
            }
        })
        thirdSdkList?.setOnClickListener(object : com.edu.daliai.middle.common.tools.external.ThrottleClickListener(1000) {
            override fun onThrottledClick(view: View) {
                EventTracker.instance.track("about_page_button_click", mutableMapOf("button_name" to "第三方SDK列表"))
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_look_third_sdk_click")
                BrowserSchemeModel(
                    ServiceLocator.getService(AppMaterialService::class)!!.providerThirdSdkList(), getString(MineResources.StringIds.mine_third_sdk)
                ).openScheme(context)
            }
        })
        teacherShow?.setOnClickListener(object : com.edu.daliai.middle.common.tools.external.ThrottleClickListener() {
            override fun onThrottledClick(view: View) {
                EventTracker.instance.track("about_page_button_click", mutableMapOf("button_name" to "教师资质公示"))
                (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_look_teacher_click")
                BrowserSchemeModel(
                    ServiceLocator.getService(AppMaterialService::class)!!.providerTeacherListUrl(), getString(MineResources.StringIds.mine_teacher_show)
                ).openScheme(context)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the fragment.
     */
    class CheckUpdateClickListener(intervalMillis: Long):
        com.edu.daliai.middle.common.tools.external.ThrottleClickListener(intervalMillis) {

        override fun onThrottledClick(view: View) {
            EventTracker.instance.track("about_page_button_click", mutableMapOf("button_name" to "检查新版本"))
            (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_check_update_click")
            // If no UpdateCheckProvider is registered, the click is still tracked but no check
            // runs.
            ServiceLocator.getService(UpdateCheckProvider::class)?.checkUpdate(true)

        }
    }

}
