/*
 * Runs a phone verification-code login screen. It requests a code for the phone number passed in
 * the arguments and starts a 60-second resend countdown. It then submits the entered code through
 * the account API and passes the result to the hosting NewLoginActivity. The two callback objects
 * receive the API responses and update the shared views. Each callback returns early once the view
 * is no longer valid, and every failure path reports a monitor event and writes a failure log.
 */
package com.edu.daliai.middle.login

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.e.a.e
import com.bytedance.sdk.account.e.b.a.a_2
import com.bytedance.sdk.account.e.b.a.b_2
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.net.NetworkStateMonitor
import com.edu.daliai.middle.common.tools.external.KeyboardUtils
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import org.json.JSONObject

class EnterCaptchaFragment : BaseFragment() {

    /**
     * Filled from the "argPhoneNum" argument in initData. It is empty when the argument is
     * missing, and it is sent as-is in both API calls.
     */
    private var phoneNum = ""

    private var countDownTimer: CountDownTimer? = null
    /**
     * Obtained in initData. Both API calls use a safe call on it, so while it is null nothing is
     * sent and the loading dialog stays up.
     */
    private var accountAPI: com.bytedance.sdk.account.api.e? = null

    /**
     * These lateinit views are bound in onViewCreated, so any code that touches them (initData,
     * initView, the callbacks) must run after that.
     */
    private lateinit var userPhoneNumView: TextView
    private lateinit var backImage: View
    private lateinit var captchaEditView: VerificationCodeEditText
    private lateinit var captchaErrorView: TextView
    private lateinit var captchaRetryView: TextView

    private val quickLoginCallBack = object : a_2 {
        override fun d(apiResponse: d<com.bytedance.sdk.account.e.a.d>?) {
            // A response can arrive after the view is torn down, so this guard comes before any
            // view or dialog access.
            if (!isViewValid()) return
            dismissLoadingDialog()
            (activity as? NewLoginActivity)?.onLoginSuccess(LoginType.Captcha, apiResponse?.k?.q?.e == true)
            AppLogProvider.getLoginLogger().logOk("captcha_login_success", null)
        }

        override fun a(apiResponse: d<com.bytedance.sdk.account.e.a.d>?, errCode: Int) {
            if (!isViewValid()) return
            dismissLoadingDialog()
            val desc = apiResponse?.k?.c
            // When desc is null or empty, the error view keeps whatever it showed before.
            if (!desc.isNullOrEmpty()) {
                captchaErrorView.visibility = View.VISIBLE
                captchaErrorView.text = desc
            }
            // Only these two codes get extra UI: 2051 opens the account-risk dialog and 1202
            // switches the code input to its error state; other codes rely on the text above.
            when (errCode) {
                2051 -> {
                    LoginDialogs.showAccountRiskWhenLogin(this@EnterCaptchaFragment.childFragmentManager)
                }
                1202 -> captchaEditView.showErrorState()
            }
            MonitorManager.report(
                "aim_login",
                EventBuilders.EventBuilder("login", "login")
                    .setParams(JSONObject().apply {
                        put("login_status", "failure")
                        put("scene", "captcha_login")
                        put("net_available", NetworkStateMonitor.isNetworkAvailable())
                        put("error_code", errCode)
                    })
                    .setExtras(JSONObject().apply {
                        // A missing description is written as the literal text "null" so the key
                        // is always present.
                        put("fail_msg", desc ?: "null")
                    })
                    .build()
            )
            AppLogProvider.getLoginLogger().logFailure(
                "captcha_login_failed",
                JSONObject().apply {
                    put("fail_msg", desc ?: "null")
                    put("error_code", errCode)
                }
            )
        }
    }

    private val captchaCallback = object : b_2 {
        override fun d(response: d<e>) {
            if (!isViewValid()) return
            codeEvent(true)

            dismissLoadingDialog()
            // The countdown starts only in this handler, so the retry view stays untouched until a
            // response of this kind arrives.
            startCountDown()

            val captchaEditText = captchaEditView.editText
            captchaEditText.requestFocus()
            // The keyboard request is posted on the edit text 50 ms after requestFocus instead of
            // being made immediately.
            captchaEditText.postDelayed({
                KeyboardUtils.showKeyboard(context, captchaEditText)
            }, 50)
            AppLogProvider.getLoginLogger().logOk("send_captcha_success", null)
        }

        override fun a(response: d<e>, errCode: Int) {
            if (!isViewValid()) return
            codeEvent(false)

            dismissLoadingDialog()
            captchaErrorView.visibility = View.VISIBLE
            // Code 1206 gets a fixed message; otherwise the response text is used, falling back to
            // a default string when it is null. The same string goes to the view, the monitor and
            // the log.
            val errorStr: String = if (errCode == 1206) {
                "验证码发送太频繁，请稍后再试"
            } else {
                response.k?.c ?: "请重试"
            }
            captchaErrorView.text = errorStr
            MonitorManager.report(
                "aim_login",
                EventBuilders.EventBuilder("login", "login")
                    .setParams(JSONObject().apply {
                        put("login_status", "failure")
                        put("scene", "captcha_send")
                        put("net_available", NetworkStateMonitor.isNetworkAvailable())
                        put("error_code", errCode)
                    })
                    .setExtras(JSONObject().apply {
                        put("fail_msg", errorStr)
                    })
                    .build()
            )
            AppLogProvider.getLoginLogger().logFailure(
                "send_captcha_error",
                JSONObject().apply {
                    put("fail_msg", errorStr)
                    put("error_code", errCode)
                }
            )
        }
    }

    private fun codeEvent(success: Boolean) {
        val bndParams: MutableMap<String, String> = HashMap()
        bndParams["position"] = "login"
        if (success) {
            bndParams["result"] = "success"
        } else {
            bndParams["result"] = "fail"
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        accountAPI = com.bytedance.sdk.account.b.d.b(context)
        phoneNum = arguments?.getString("argPhoneNum") ?: ""
        // Masking applies only to 11-character numbers: "13812345678" shows as "138 **** 5678"
        // (indices 0–2 and 7–10). Other lengths leave the view's layout text.
        if (phoneNum.length == PHONE_LENGTH) {
            userPhoneNumView.text = "${phoneNum.substring(0, 3)} **** ${phoneNum.substring(7, phoneNum.length)}"
        }
        // The first request goes out as soon as data is initialised, without a tap.
        sendCaptcha()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userPhoneNumView = view.findViewById(R.id.userPhoneNumView)
        backImage = view.findViewById(R.id.backImage)
        captchaEditView = view.findViewById(R.id.captchaEditView)
        captchaErrorView = view.findViewById(R.id.captchaErrorView)
        captchaRetryView = view.findViewById(R.id.captchaRetryView)
    }

    private fun sendCaptcha() {
        showLoadingDialog()
        AppLogProvider.getLoginLogger().logAction("send_captcha_start")
        // Passes the number, the value 24, an is6Digits flag and captchaCallback. The loading
        // dialog shown above is dismissed only inside that callback.
        accountAPI?.a(phoneNum, 24, mapOf("is6Digits" to "1"), captchaCallback)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner ties the back handler to the
        // fragment's lifecycle. The system back press then runs the same slide-out as the back
        // image.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
    }

    private fun onBackPressed() {
        AppLogProvider.getLoginLogger().logAction("send_captcha_back")
        // With no view there is nothing to animate, and the fragment is not removed.
        val view = view ?: return
        view.animate().apply {
            // The end action re-checks validity because the fragment may be gone after the 300 ms
            // slide. commitAllowingStateLoss lets removal proceed even after state was saved.
            withEndAction { if (isViewValid())
                parentFragmentManager.beginTransaction().remove(this@EnterCaptchaFragment).commitAllowingStateLoss() }
            translationX(view.width.toFloat())
                    .setDuration(300)
                    .start()
        }
    }

    fun startCountDown() {
        // A 60000 ms duration with a 1000 ms interval gives about one tick per second, after which
        // onFinish re-enables retry.
        countDownTimer = object : CountDownTimer(CAPTCHA_DURATION.toLong(), CAPTCHA_INTERVAL.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isViewValid()) {
                    return
                }
                captchaRetryView.apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(activity!!, R.color.text_disabled))
                    // Whole seconds left are shown by integer division: 59400 ms displays 59.
                    text = String.format(getString(R.string.account_retry_captcha_timer), millisUntilFinished / 1000)
                }
            }

            override fun onFinish() {
                if (!isViewValid()) {
                    return
                }
                captchaRetryView.apply {
                    isEnabled = true
                    // This re-enables the retry view; its click handler in initView sends a new
                    // request and starts a fresh countdown when that request's callback arrives.
                    setTextColor(ContextCompat.getColor(context, R.color.brand_brand))
                    text = getString(R.string.account_retry_captcha)
                }
            }
        }
        countDownTimer?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_account_enter_captcha, container, false)
    }

    private fun quickLogin(code: String) {
        // Without a network, a toast is shown and no dialog or request is made, so the entered
        // code stays in place.
        if (!NetworkStateMonitor.isNetworkAvailable()) {
            ToastUtils.showToastRes(context, R.string.common_no_net)
            return
        }
        showLoadingDialog()
        AppLogProvider.getLoginLogger().logAction("captcha_login_start")
        // Surrounding whitespace is removed from the code before it is sent; the null argument and
        // quickLoginCallBack complete the call.
        accountAPI?.a(phoneNum, code.trim(), null, quickLoginCallBack)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops future ticks; ticks between view destruction and this point are handled
        // by the isViewValid checks.
        countDownTimer?.cancel()
    }
    override fun initView() {
        backImage.setOnClickListener { onBackPressed() }
        captchaRetryView.setOnClickListener {
            EventTracker.track("uc_login_resent_versify_code")
            sendCaptcha()
        }
        // The edit view supplies the full code through this callback, which starts login
        // immediately without a submit button.
        captchaEditView.setCompleteCallback {
            quickLogin(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val CAPTCHA_DURATION = 60000
        const val CAPTCHA_INTERVAL = 1000
        const val PHONE_LENGTH = 11
        const val CAPTCHA_LENGTH = 4
    }
}
