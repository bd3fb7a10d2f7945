/*
 * Collects a phone number and agreement consent on a login screen, then slides a captcha-entry
 * fragment in on top of it. onAttach reads the "showback" flag and registers a back callback,
 * onCreateView inflates the layout, onViewCreated binds the views into lateinit fields, and
 * initView and initData wire listeners and prefill the number. The phoneNum field is shared state:
 * the text watcher and initData write it, isPhoneNumber reads it, and the submit click forwards it
 * as "argPhoneNum". Each method first asks PatchProxy.proxy and returns early, or returns its
 * result, when it reports isSupported.
 */
package com.edu.daliai.middle.login

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.bytedance.edu.common.roma.util.openScheme
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.bytedance.router.SmartRouter
import com.edu.daliai.middle.businessapi.appmaterial.AppMaterialService
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.tools.external.KeyboardUtils
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.roma.model.browser.BrowserSchemeModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.regex.Pattern

class CaptchaLoginFragment : BaseFragment() {
    /**
     * These lateinit views are assigned only in onViewCreated, so reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var requireCaptchaView: View
    private lateinit var closeImage: View
    private lateinit var phoneEditView: EditText
    private lateinit var editDelView: View
    private lateinit var phoneErrorView: View
    private lateinit var userProtocolView: View
    private lateinit var privacyView: View
    private lateinit var protocolLayout: View
    private lateinit var protocolChooseView: View
    private lateinit var logo: View
    /**
     * Set in onAttach from the "showback" argument; it decides whether the close image is shown
     * and which branch onBackPressed takes.
     */
    private var canBack = false

    companion object {
        /**
         * Both URLs are read once from AppMaterialService in the companion's init block, so later
         * changes in that service are not picked up here.
         */
        var PRIVACYTEXT_URL: String // 隐私政策
        var USERPROTOCOL_URL: String // 用户协议

        // 匹配11位国内手机号
        const val PHONE_LENGTH = 11
        /**
         * Pattern.matches needs the whole string to match: "12345678901" passes, "02345678901"
         * fails on the leading digit, and a 12-digit string fails on length.
         */
        const val REGEX_MOBILE_EXACT = "1[0-9]{10}"
        /**
         * The !! means a missing AppMaterialService registration throws a NullPointerException as
         * soon as the companion is initialized.
         */
        private val appMaterialService: AppMaterialService = ServiceLocator.get(AppMaterialService::class)!!

        init {
            PRIVACYTEXT_URL = appMaterialService.providerPrivacyAgreementUrl()
            USERPROTOCOL_URL = appMaterialService.providerUserAgreementUrl()
        }

        /**
         * Passed to every PatchProxy.proxy call in this class; it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Mirrors the edit field's text; onTextChanged overwrites it on every edit, and initData seeds
     * it from arguments.
     */
    var phoneNum = ""

    override fun initView() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 31111
            ).isSupported
        ) {
            return
        }
        // Submit order: track the click, hide the keyboard, stop if consent is missing
        // (isProtocolChooseViewSelected shakes the layout), then validate the number.
        requireCaptchaView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view), this, changeQuickRedirect, false, 31132
                    ).isSupported
                ) {
                    return
                }
                EventTracker.track("uc_login_submit_phone_num_click")
                AppLogProvider.getLoginLogger().logAction("require_captcha_button_click")

                KeyboardUtils.hideKeyboard(activity)
                if (!isProtocolChooseViewSelected())
                    return
                if (isPhoneNumber()) {
                    // go to send captcha page

                    val enterCaptchaFragment = EnterCaptchaFragment().apply {
                        // Uses the same "argPhoneNum" key that initData reads, so the captcha
                        // fragment receives the number under the key this screen also accepts.
                        arguments = bundleOf("argPhoneNum" to phoneNum)
                    }
                    // Posting defers the transaction until after the current click dispatch;
                    // view?.post does nothing if the fragment's view is already gone.
                    this@CaptchaLoginFragment.view?.post {
                        if (PatchProxy.proxy(
                                arrayOfNulls(0), this, changeQuickRedirect, false, 31133
                            ).isSupported
                        ) {
                            return@post
                        }
                        AppLogProvider.getLoginLogger().logAction("require_captcha_go_to_send_captcha")

                        // add rather than replace keeps this fragment in R.id.container underneath
                        // the new one, and no back-stack entry is recorded.
                        parentFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.login_slide_in, 0)
                            .add(R.id.container, enterCaptchaFragment, "login_f_enter_captcha")
                            .commit()
                    }

                } else {
                    // The error stays visible until the next text change or until the field
                    // regains focus, both of which hide it.
                    phoneErrorView.visibility = View.VISIBLE
                }
            }
        })
        userProtocolView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view), this, changeQuickRedirect, false, 31134
                    ).isSupported
                ) {
                    return
                }
                // Opens the user agreement URL read in the companion's init block, with its
                // Chinese title, through the browser scheme.
                BrowserSchemeModel(USERPROTOCOL_URL, "用户协议").openScheme(view)
            }
        })
        privacyView.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view), this, changeQuickRedirect, false, 31135
                    ).isSupported
                ) {
                    return
                }
                BrowserSchemeModel(PRIVACYTEXT_URL, "隐私政策").openScheme(view)
            }
        })
        // When canBack is true, the close image calls the same onBackPressed that the system back
        // callback uses.
        if (canBack) {
            closeImage.visibility = View.VISIBLE
            closeImage.setOnClickListener(object : ThrottleClickListener() {
                override fun onThrottledClick(view: View) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(view), this, changeQuickRedirect, false, 31136
                        ).isSupported
                    ) {
                        return
                    }
                    onBackPressed()
                }
            })
        } else {
            closeImage.visibility = View.GONE
        }

        phoneEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, blount: Int, after: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s, start, blount, after), this, changeQuickRedirect, false, 31137
                    ).isSupported
                ) {
                    return
                }
            }

            override fun onTextChanged(s: CharSequence, len: Int, before: Int, count: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s, len, before, count), this, changeQuickRedirect, false,
                        31138
                    ).isSupported) {
                    return
                }
                // The button is enabled only at exactly PHONE_LENGTH characters: 10 characters
                // leave it disabled, 11 enable it. The regex still runs on click, so 11
                // non-matching characters show the error.
                phoneNum = s.toString()
                phoneErrorView.visibility = View.GONE
                var length = 0
                if (!TextUtils.isEmpty(s)) {
                    length = s.toString().length
                    editDelView.visibility = View.VISIBLE
                } else {
                    editDelView.visibility = View.GONE
                }
                requireCaptchaView.isEnabled = length == PHONE_LENGTH
            }

            override fun afterTextChanged(s: Editable) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s), this, changeQuickRedirect, false, 31139
                    ).isSupported
                ) {
                    return
                }
            }

        })

        // The delete icon is shown only while the field has focus and holds text; losing focus
        // always hides it.
        phoneEditView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(v, hasFocus), this, changeQuickRedirect, false, 31140
                ).isSupported
            ) {
                return@OnFocusChangeListener
            }
            if (hasFocus) {
                editDelView.visibility =
                        if (TextUtils.isEmpty(phoneEditView.text)) View.GONE else View.VISIBLE
                phoneErrorView.visibility = View.GONE
            } else {
                editDelView.visibility = View.GONE
            }
        }

        editDelView.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it), this, changeQuickRedirect, false, 31141
                ).isSupported
            ) {
                return@setOnClickListener
            }
            // Clearing the text fires onTextChanged, which empties phoneNum, hides this icon and
            // disables the submit button.
            phoneEditView.setText("")
        }

        protocolChooseView.setOnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it), this, changeQuickRedirect, false, 31142
                ).isSupported
            ) {
                return@setOnClickListener
            }
            // The view's selected state is the consent flag itself; isProtocolChooseViewSelected
            // reads it back on submit.
            it.isSelected = !it.isSelected
        }

        val service = ServiceLocator.get(AppInfoProvider::class)!!
        // The logo shortcut to "//project/page" is wired only when AppInfoProvider reports
        // isLocal; otherwise the logo has no click listener.
        if (service.isLocal) {
            logo.setOnClickListener(object : ThrottleClickListener() {
                override fun onThrottledClick(view: View) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(view), this, changeQuickRedirect, false, 31143
                        ).isSupported
                    ) {
                        return
                    }
                    SmartRouter.buildRoute(context, "//project/page").open()
                }
            })
        }
    }

    /**
     * Prefills the number passed in arguments, then focuses the field and opens the keyboard 50 ms
     * later through a delayed post.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 31112
            ).isSupported
        ) {
            return
        }
        // Disabled before setText, so the text watcher fired by a prefilled number decides the
        // final state, e.g. an 11-character argument re-enables the button.
        requireCaptchaView.isEnabled = false
        phoneNum = arguments?.getString("argPhoneNum")?:""
        if (phoneNum.isNotEmpty()) {
            phoneEditView.setText(phoneNum)
            // Places the cursor after the last prefilled digit.
            phoneEditView.setSelection(phoneNum.length)
        }
        phoneEditView.requestFocus()
        phoneEditView.postDelayed({
            if (PatchProxy.proxy(
                    arrayOfNulls(0), this, changeQuickRedirect, false, 31131
                ).isSupported
            ) {
                return@postDelayed
            }
            KeyboardUtils.showKeyboard(activity, phoneEditView)
        }, 50)
}

    /**
     * Binds every lateinit view; initView and initData dereference these fields, so they must not
     * run before this binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 31113
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        requireCaptchaView = view.findViewById<View>(R.id.requireCaptchaView)
        closeImage = view.findViewById<View>(R.id.closeImage)
        phoneEditView = view.findViewById(R.id.phoneEditView)
        editDelView = view.findViewById(R.id.editDelView)
        phoneErrorView = view.findViewById(R.id.phoneErrorView)
        userProtocolView = view.findViewById<View>(R.id.userProtocolView)
        privacyView = view.findViewById(R.id.privacyView)
        protocolLayout = view.findViewById(R.id.protocolLayout)
        protocolChooseView = view.findViewById(R.id.protocolChooseView)
        logo = view.findViewById(R.id.logo)
    }

    /**
     * Inflates with attachToRoot false, since the fragment framework adds the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false,
            31114
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as View?
        } else inflater.inflate(
                R.layout.login_account_captcha_get, container, false
        )
    }


    /**
     * Empty input fails first; the digit check and the full-string regex must both pass, so
     * "1234567890a" is rejected.
     */
    private fun isPhoneNumber(): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0), this, changeQuickRedirect, false, 31115
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return !TextUtils.isEmpty(phoneNum) && TextUtils.isDigitsOnly(phoneNum) &&
                Pattern.matches(REGEX_MOBILE_EXACT, phoneNum)

    }

    /**
     * Returns true only when consent is ticked. Otherwise it starts a shake and returns false at
     * once, while the animation keeps running.
     */
    private fun isProtocolChooseViewSelected(): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0), this, changeQuickRedirect, false, 31116
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (!protocolChooseView.isSelected) {
            // Keyframes in pixels: 0, -15, 15, -8, 6, -3, 0. That gives six linear segments over
            // 600 ms, about 100 ms each, ending back at rest.
            val animator = ValueAnimator.ofFloat(0.0f, -15.0f, 15.0f, -8.0f, 6.0f, -3.0f, 0.0f)
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(it), this, changeQuickRedirect, false, 31144
                    ).isSupported
                ) {
                    return@addUpdateListener
                }
                // The cast to Float holds because the animator was built with ofFloat.
                protocolLayout.translationX = animator.animatedValue as Float
            }
            animator.duration = 600.toLong()
            animator.start()
            return false
        }

        return true
    }

    /**
     * Reads canBack from arguments and registers a back callback tied to this fragment's
     * lifecycle, so it stops intercepting back once that lifecycle is destroyed.
     */
    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context), this, changeQuickRedirect, false, 31117
            ).isSupported
        ) {
            return
        }
        super.onAttach(context)
        canBack = arguments?.getBoolean("showback", false) ?: false

        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (PatchProxy.proxy(
                            arrayOfNulls(0), this, changeQuickRedirect, false, 31145
                        ).isSupported
                    ) {
                        return
                    }
                    onBackPressed()
                }
            })
    }

    /**
     * With canBack, slides this fragment off and removes it; without it, shows the exit dialog
     * instead of leaving.
     */
    private fun onBackPressed() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 31118
            ).isSupported
        ) {
            return
        }
        AppLogProvider.getLoginLogger().logAction("require_captcha_back_click")

        if (canBack) {
            // Without a view there is nothing to animate, so only the first log line is written.
            val view = view?:return
            // Slides the view right by its own width over 300 ms, then removes the fragment. The
            // isViewValid check skips removal if the view is no longer valid, and
            // commitAllowingStateLoss lets the removal commit even after state has been saved.
            view.animate().withEndAction {
                if (PatchProxy.proxy(
                        arrayOfNulls(0), this, changeQuickRedirect, false, 31146
                    ).isSupported
                ) {
                    return@withEndAction
                }
                if (isViewValid) {
                    parentFragmentManager.beginTransaction().remove(this@CaptchaLoginFragment)
                        .commitAllowingStateLoss()
                }
            }.translationX(view.width.toFloat())
                .setDuration(300)
                .start()

            // Logged as soon as the animation starts, not when the removal happens.
            AppLogProvider.getLoginLogger().logAction("require_captcha_back_to_last_page")

        } else {
            // The dialog is hosted by childFragmentManager, so it belongs to this fragment rather
            // than to the parent.
            LoginDialogs.showExitDialog(childFragmentManager)
            AppLogProvider.getLoginLogger().logAction("login_process_exit_dialog_show")
        }

    }

    /**
     * Performs no cleanup of its own; it only delegates to the base class after the proxy check.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 31130
            ).isSupported
        ) {
            return
        }
        super.onDestroyView()
    }
}
