/*
 * Lets the signed-in user change their name, or only view it when changing is not allowed.
 * newIntent packs the canModify flag and the last change time in milliseconds, and onCreate
 * unpacks them before BaseActivity setup. initLayout inflates the views and pads the title bar
 * below the status bar. initListeners sets up either an editable field or a disabled one showing
 * the current name, plus a note about the 30-day limit. Submitting runs a local width check, then
 * sends the name through the account SDK; on the success branch it stores the returned name and
 * closes the page.
 */
package com.edu.daliai.middle.mine.modify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bytedance.eai.monitor.MonitorActionLogger
import com.bytedance.sdk.account.b.d
import com.bytedance.sdk.account.c.a.a.a_2
import com.bytedance.sdk.account.c.a.a.c
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.KeyboardUtils
import com.edu.daliai.middle.common.tools.external.RegexUtils
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.ViewUtils
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.mine.R
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ModifyUserNameActivity : BaseActivity() {
    // 是否可有修改昵称 true 可以，false 不可以
    private var canModify: Boolean = false
    /**
     * Last change time in epoch milliseconds; 0 means unknown and hides the date line.
     */
    private var lastModifyTime: Long = 0

    private val accountService: AccountService =
            com.bytedance.news.common.service.manager.a.a_2.a(AccountService::class)!!

    private lateinit var editText: EditText
    private lateinit var backButton: View
    private lateinit var finishButton: View
    private lateinit var clearTextButton: View
    private lateinit var descText: TextView

    companion object {
        @JvmStatic
        fun newIntent(context: Context, canModify: Boolean, lastModifyTime: Long, timeUnit: TimeUnit): Intent {
            val intent = Intent(context, ModifyUserNameActivity::class.java)
            intent.putExtra("canModify", canModify)
            intent.putExtra("lastModifyTime", timeUnit.toMillis(lastModifyTime))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so both fields are set before anything that call
        // triggers; missing extras give false and 0, which means read-only mode with no date line.
        canModify = intent.getBooleanExtra("canModify", false)
        lastModifyTime = intent.getLongExtra("lastModifyTime", 0)
        super.onCreate(savedInstanceState)
    }

    override fun initLayout() {
        setContentView(R.layout.mine_modify_user_name_activity)
        editText = findViewById(R.id.edittext)
        backButton = findViewById(R.id.back)
        finishButton = findViewById(R.id.finish)
        clearTextButton = findViewById(R.id.clear_text)
        descText = findViewById(R.id.desc)
        val titleBarLayout = findViewById<View>(R.id.title_layout)
        // The title bar grows by the status bar height and is padded down by the same amount, so
        // its content sits below the status bar.
        val top = ToastUtils.getStatusBarHeight(this)
        val height = resources.getDimensionPixelSize(R.dimen.title_bar_height) + top
        ToastUtils.setLayoutSize(titleBarLayout, -3, height)
        ViewUtils.setPaddingIfChanged(titleBarLayout, -3, top, -3, -3)
    }

    override fun initListeners() {
        super.initListeners()

        // Finish starts disabled, and only the text watcher enables it once the field holds at
        // least one character.
        finishButton.isEnabled = false

        if (canModify) {
            editText.hint = "输入名字（不超过8个汉字）"
            editText.isEnabled = true
            editText.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    clearTextButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    finishButton.isEnabled = !s.isNullOrEmpty()
                }
            })
            clearTextButton.setOnClickListener(object : ThrottleClickListener() {
                override fun onThrottledClick(v: View) {
                    editText.text.clear()
                }
            })
            clearTextButton.visibility = View.GONE
            finishButton.setOnClickListener(object : ThrottleClickListener() {
                override fun onThrottledClick(v: View) {
                    val text = editText.text
                    // An empty field disables the button again instead of sending a request.
                    if (text.isNullOrEmpty()) {
                        //name为空
                        finishButton.isEnabled = false
                    } else {
                        //提交修改请求
                        requestNameChange(text.toString())
                    }
                }
            })
            editText.requestFocus()
            editText.postDelayed({ KeyboardUtils.showKeyboard(this@ModifyUserNameActivity, editText) }, 100)
        } else {
            // In read-only mode the current name is shown as the hint of a disabled field, and
            // finish and clear stay off.
            editText.hint = accountService.getUserName()
            editText.isEnabled = false
            finishButton.isEnabled = false
            clearTextButton.visibility = View.GONE
        }

        val sb = StringBuilder()

        sb.append("30天内只能修改一次")

        if (lastModifyTime > 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = lastModifyTime
            // Calendar.MONTH is zero-based, so a March timestamp yields 2 and is shown as 3月; YEAR
            // and DATE are used as they are.
            val mon = calendar.get(Calendar.MONTH)

            sb.append("\n上次修改名字时间为${calendar.get(Calendar.YEAR)}年${mon + 1}月${calendar.get(Calendar.DATE)}日")
        }
        descText.text = sb.toString()
        backButton.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Counts each char RegexUtils reports as Chinese as 2 and any other char as 1, against a limit
     * of 16. For example, '张三abc' scores 2+2+1+1+1 = 7 and passes, while nine Chinese characters
     * reach 18 and are rejected with a toast. The loop stops as soon as the count passes 16, since
     * the exact total no longer matters.
     */
    private fun requestNameChange(newUserName: String) {
        //检查长度
        var length = 0
        for (char in newUserName.toCharArray()) {
            if (RegexUtils.isChinese("" + char.toString())) {
                length += 2
            } else {
                length++
            }
            if (length > 16) {
                break
            }
        }

        if (length > 16) {
            //弹toast
            ToastUtils.showToast(this, "名字不得超过8个汉字或16个英文")
            return
        }

        // The request carries only the name field. Both callbacks return early if the activity is
        // finishing or destroyed, so no toast or finish runs on a closed page.
        val params = mapOf("name" to newUserName)
        val accountLogin = d.d(ProcessInfo.getContext())
        (AppLogProvider.getUCenterLogger() as MonitorActionLogger).logAction("ucenter_name_change_start")
        accountLogin.a(params, null, true, object : a_2() {
            override fun a(response: c?, errorCode: Int) {
                if (isFinishing || isDestroyed) {
                    return
                }

                AppLogProvider.getUCenterLogger().logFailure("ucenter_name_change_success", JSONObject().apply {
                    put("error_code", errorCode)
                    put("error_msg", response?.g ?: "response?.errorMsg == null")
                })

                Logger2.debug("ModifyUserNameActivity", response?.g)
                val name: String?
                if (errorCode == 1004) {
                    name = "你的名字含有不合规字符"
                } else {
                    name = "名字修改失败"

                }
                //弹toast
                ToastUtils.showToast(this@ModifyUserNameActivity, name)
            }

            override fun e(response: c?) {
                if (isFinishing || isDestroyed) {
                    return
                }

                AppLogProvider.getUCenterLogger().logOk("ucenter_name_change_success", null)

                // The name kept comes from the response, not from the typed text; if it is null or
                // empty the change is reported as failed and the page stays open.
                val newName = response?.k?.a()
                if (newName.isNullOrEmpty()) {
                    //name为空
                    ToastUtils.showToast(this@ModifyUserNameActivity, "名字修改失败")
                    return
                }

                //更新原有账户昵称信息
                val bdAccount = d.a(ProcessInfo.getContext())
                bdAccount.c(newName)
                //上报修改昵称成功
                EventTracker.track("change_name_finish")

                //弹toast
                ToastUtils.showToast(this@ModifyUserNameActivity, "名字修改成功")
                // Only this branch closes the page; every failure path leaves the user on it to
                // try again.
                finish()
            }
        })

    }
}
