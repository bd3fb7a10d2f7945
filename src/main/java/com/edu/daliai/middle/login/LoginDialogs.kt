/*
 * Builds and shows three dialogs on CommonDialog, each on a caller-supplied FragmentManager under
 * its own fragment tag. The exit dialog can finish every activity in ActivityStack. The in-app
 * account-risk dialog logs the user out or opens the login flow through AccountService, depending
 * on the current login state. The login-time risk dialog only closes itself. Both risk dialogs are
 * non-cancelable, so their button is the only way out.
 */
package com.edu.daliai.middle.login

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ActivityStack

object LoginDialogs {
    // When name is true, the dialog also warns that unfinished profile info will not be saved.
    fun showExitDialog(fragmentManager: FragmentManager, name: Boolean = false) {
        val builder = CommonDialog.Builder()
                .setRightBtnText("再想想")
                .setLeftBtnText("退出登录")
                .setMainTitleText("是否要退出登录")
        if (name) {
            builder.setSubTitleText("个人信息未填写完成，退出将无法保存哦")
        }
        builder.setOnClickAdapter(object : CommonDialog.ClickListener {
            // The left button dismisses first and then finishes all activities tracked by
            // ActivityStack. dismissAllowingStateLoss avoids an exception if the host state was
            // already saved.
            override fun onLeftButtonClick(fragment: DialogFragment) {
                fragment.dismissAllowingStateLoss()
                ActivityStack.instance.finishAll()
            }

            // The right button only closes the dialog and takes no other action.
            override fun onRightButtonClick(fragment: DialogFragment) {
                fragment.dismissAllowingStateLoss()

            }

            override fun onSingleButtonClick(fragment: DialogFragment) {
                super.onSingleButtonClick(fragment)
            }
        }).build()
                .show(fragmentManager, "exit_app_when_set_name")
    }

    fun showAccountRiskWhenApp(manager: FragmentManager) {
        val dialog = CommonDialog.Builder()
                .setRightBtnText(ProcessInfo.instance.context.getString(R.string.account_risk_know))
                .setMainTitleText("登录设备异常")
                .setSubTitleText(ProcessInfo.instance.context.getString(R.string.account_risk_text))
                .setOnClickAdapter(object : CommonDialog.ClickListener {
                    override fun onSingleButtonClick(fragment: DialogFragment) {
                        super.onSingleButtonClick(fragment)
                        fragment.dismissAllowingStateLoss()
                        // The !! turns a null result from a_2.a into a NullPointerException inside
                        // the click handler. A logged-in user is logged out; otherwise the login
                        // flow is opened.
                        val accounService = a_2.a(AccountService::class)!!
                        accounService.run {
                            if (isLogin()) {
                                logout()
                            } else {
                                gotoLogin()
                            }
                        }
                    }

                })
                .build()
        // This blocks back-press and outside-touch dismissal, so the user must press the button
        // and trigger the account step.
        dialog.isCancelable = false
        dialog.show(manager, "account_risk_when_app")
    }

    fun showAccountRiskWhenLogin(manager: FragmentManager) {
        val dialog = CommonDialog.Builder()
                .setRightBtnText("好的")
                .setMainTitleText("登录设备异常")
                .setSubTitleText("帐号异常，请重新登陆。")
                .setOnClickAdapter(object : CommonDialog.ClickListener {
                    // Unlike the in-app variant, pressing the button only dismisses the dialog,
                    // and no account call is made.
                    override fun onSingleButtonClick(fragment: DialogFragment) {
                        super.onSingleButtonClick(fragment)
                        fragment.dismissAllowingStateLoss()
                    }

                })
                .build()
        dialog.isCancelable = false
        dialog.show(manager, "account_risk_when_login")
    }
}
