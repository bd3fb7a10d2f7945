/*
 * Shows a consent dialog that cannot be cancelled, links to the user agreement and privacy policy,
 * and records whether the user accepted. In onActivityCreated the protocol text gets two clickable
 * spans. Tapping one opens its agreement page, but until the shared canOpenWeb flag is set it
 * first shows a network-permission dialog, whose right button sets the flag and then opens the
 * page. Accepting runs the application's legal setup, stores the privacy_protection_has_shown
 * preference that isPrivacyShown and hasShow read, dismisses, then invokes the callback. Declining
 * dismisses and calls ActivityStack.finishAll. Most methods first ask PatchProxy and return early
 * when it reports the call as supported.
 */
package com.edu.daliai.middle.privacy

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.eai.pass.launch.app.HubApplication
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.edu.common.roma.util.SchemeOpener
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.R
import com.edu.daliai.middle.businessapi.appmaterial.AppMaterialService
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.roma.model.browser.BrowserSchemeModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * The callback runs only after the user taps the accept button, and only while the fragment still
 * has an activity.
 */
class PrivacyProtectionDialog(private var callback: () -> Unit = {}) :
        DialogFragment() {

    companion object {
        /**
         * Tag of the network-permission dialog, which is added to this dialog's
         * childFragmentManager.
         */
        private const val NET_DIALOG_SHOW_TAG = "net_remind_user"
        /**
         * Shared by every instance for the life of the class. It is set to true only by
         * DialogListener's right button, after which both spans open their pages directly without
         * asking again.
         */
        var canOpenWeb: Boolean = false
        /**
         * Both agreement URLs are fetched from AppMaterialService once, when the companion is
         * first initialised, so later changes in that service are not seen here.
         */
        var PRIVACYTEXT_URL: String = (ServiceLocator.get(AppMaterialService::class)!! as AppMaterialService).providerPrivacyAgreementUrl()
        var USERPROTOCOL_URL: String = (ServiceLocator.get(AppMaterialService::class)!! as AppMaterialService).providerUserAgreementUrl()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Reads the flag that the accept button writes. It stays false until the user has accepted
         * at least once, whether or not the dialog was merely displayed.
         */
        fun isPrivacyShown(): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31751)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return LaunchPrefs.getPrefs().getBoolean("privacy_protection_has_shown", false)
        }

        /**
         * Gives Java callers a static entry point to the same preference check.
         */
        @JvmStatic
        fun hasShow(): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 31750)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return isPrivacyShown()
        }

        /**
         * Markers searched for in the layout's protocol text; both must appear there.
         */
        private const val PRIVACYTEXT = "《隐私政策》"
        private const val USERPROTOCOL = "《用户协议》"


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 31737).isSupported) {
            return
        }
        // setStyle is called before super.onCreate so the style is applied when the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style)
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot dismiss it, so the user has to pick one of the two
        // buttons.
        isCancelable = false
    }

    // The layout must contain protocolTextView, okBtnTextView and cancelBtnTextView, which are
    // looked up in onActivityCreated.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.privacy_protection_dialog, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 31738).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        val privacySpan = PrivacySpan(this)
        val userProtocolSpan = UserProtocolSpan(this)
        val userProtocolTextView = requireView().findViewById<TextView>(R.id.protocolTextView)

        // Spans are placed on a copy of the plain text and then written back. For example, with
        // the text 阅读《用户协议》 the marker starts at 2 and, at six characters long, spans 2 to 8.
        val builder = SpannableStringBuilder(userProtocolTextView.text.toString())
        // If a marker is missing, indexOf returns -1 and setSpan rejects that negative start, so
        // the layout text must keep both markers unchanged.
        val userProtocolIndex = userProtocolTextView.text.indexOf(USERPROTOCOL)
        builder.setSpan(
                userProtocolSpan,
                userProtocolIndex,
                userProtocolIndex + USERPROTOCOL.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacySpanIndex = userProtocolTextView.text.indexOf(PRIVACYTEXT)
        builder.setSpan(
                privacySpan,
                privacySpanIndex,
                privacySpanIndex + PRIVACYTEXT.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight stops the tapped link from flashing with a background colour.
        userProtocolTextView.highlightColor = Color.TRANSPARENT
        userProtocolTextView.text = builder
        // Without LinkMovementMethod, taps on a ClickableSpan are never delivered to its onClick.
        userProtocolTextView.movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.okBtnTextView).setOnClickListener(object : View.OnClickListener {
            var quickRedirect: ChangeQuickRedirect? = null

            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, quickRedirect, false, 31752).isSupported) {
                    return
                }
                EventTracker.track("uc_login_child_protect_notice_click", mapOf("button_type" to "同意"))
                // Everything below runs only while an activity is attached; with none, the tap is
                // tracked but nothing is saved or dismissed.
                activity?.run {
                    (application as HubApplication).run {
                        // The application is cast to HubApplication, so the host app must use that
                        // class.
                        legalAttachBaseContext(baseContext)
                        legalOnCreate()
                    }
                    // The flag is written before the callback runs, so code started by the
                    // callback already sees hasShow() as true. apply() writes to disk
                    // asynchronously.
                    LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true)
                            .apply()
                    safeDismiss()
                    callback()
                }
            }
        })
        // Declining saves nothing, so the dialog is expected to appear again on the next launch.
        requireView().findViewById<TextView>(R.id.cancelBtnTextView).setOnClickListener(object : View.OnClickListener {
            var quickRedirect: ChangeQuickRedirect? = null

            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, quickRedirect, false, 31753).isSupported) {
                    return
                }
                EventTracker.track("uc_login_child_protect_notice_click", mapOf("button_type" to "不同意退出"))
                safeDismiss()
                ActivityStack.finishAll()
            }
        })
        // The view event is tracked every time the view is built, including rebuilds after the
        // activity is recreated.
        EventTracker.track("uc_login_child_protect_notice_view")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (PatchProxy.proxy(arrayOf(manager, tag), this, changeQuickRedirect, false, 31739).isSupported) {
            return
        }
        // A fragment already under this tag means the dialog is showing, so a second copy is not
        // added; one restored with its activity takes this callback.
        if (manager.findFragmentByTag(tag) != null) {
            (manager.findFragmentByTag(tag) as? PrivacyProtectionDialog)?.callback = callback
            return
        }
        // Any exception from super.show is ignored, and the dialog then simply does not appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {

        }
    }

    // The title is passed with the URL to the browser page opened through SchemeOpener.
    private fun gotoWeb(schema: String, title: String) {
        if (PatchProxy.proxy(arrayOf(schema, title), this, changeQuickRedirect, false, 31740).isSupported) {
            return
        }
        SchemeOpener.openScheme(BrowserSchemeModel(schema, title))
    }

    // The click action runs only when the user taps the right button; the left button just closes
    // the reminder.
    private fun showCommonDialogForRemindNet(click: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(click), this, changeQuickRedirect, false, 31741).isSupported) {
            return
        }
        val model = CommonDialog.Builder()
                .setDialogType(CommonDialog.Type.TYPE_COMMON)
                .setLeftBtnText("取消")
                .setRightBtnText("开启")
                .setMainTitleText("开启网络权限")
                .setSubTitleText(
                        "为正常访问" + getString(R.string.app_name) + "，需要使用移动数据或WLAN。联网可能会产生流量费用，具体资费标准请咨询当地运营商。"
                )
                .setOnClickAdapter(DialogListener(click))
                .setMainTitleText("开启网络权限")
                .build()
        // Because it is a child of this dialog, the reminder is removed together with this dialog.
        model.show(childFragmentManager, NET_DIALOG_SHOW_TAG)
    }

    private fun safeDismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31742).isSupported) {
            return
        }
        // dismissAllowingStateLoss does not require the state to be unsaved. Any other exception
        // it throws is dropped, so dismissal fails silently.
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    // Holds the dialog so that a tap can reach its private navigation methods.
    class PrivacySpan(private val dialog: PrivacyProtectionDialog) : ClickableSpan() {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(widget: View) {
            if (PatchProxy.proxy(arrayOf(widget), this, quickRedirect, false, 31754).isSupported) {
                return
            }
            // On the first tap the network reminder is shown instead of the page. Once its right
            // button sets canOpenWeb, later taps open the page directly.
            if (canOpenWeb)
                dialog.gotoWeb(PRIVACYTEXT_URL, "隐私政策")
            else {
                dialog.showCommonDialogForRemindNet(PrivacySpanAction(dialog))
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            if (PatchProxy.proxy(arrayOf(ds), this, quickRedirect, false, 31755).isSupported) {
                return
            }
            // Links are drawn in the brand colour with no underline, overriding ClickableSpan's
            // default link style.
            ds.color = dialog.resources.getColor(R.color.brand_brand)
            ds.isUnderlineText = false
        }

        /**
         * A deferred action handed to the reminder dialog, which opens the privacy page once
         * network use is allowed.
         */
        class PrivacySpanAction(private val dialog: PrivacyProtectionDialog) : () -> Unit {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun invoke() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31756).isSupported) {
                    return
                }
                dialog.gotoWeb(PRIVACYTEXT_URL, "隐私政策")
            }
        }

    }

    // Does the same as PrivacySpan, but for the user agreement URL and title.
    class UserProtocolSpan(private val dialog: PrivacyProtectionDialog) : ClickableSpan() {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(widget: View) {
            if (PatchProxy.proxy(arrayOf(widget), this, quickRedirect, false, 31757).isSupported) {
                return
            }
            if (canOpenWeb)
                dialog.gotoWeb(USERPROTOCOL_URL, "用户协议")
            else {
                dialog.showCommonDialogForRemindNet(UserProtocolSpanAction(dialog))
            }

        }

        override fun updateDrawState(ds: TextPaint) {
            if (PatchProxy.proxy(arrayOf(ds), this, quickRedirect, false, 31758).isSupported) {
                return
            }
            ds.color = dialog.resources.getColor(R.color.brand_brand)
            ds.isUnderlineText = false
        }

        /**
         * A deferred action that opens the user agreement page after the reminder's right button
         * is tapped.
         */
        class UserProtocolSpanAction(private val dialog: PrivacyProtectionDialog) : () -> Unit {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun invoke() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31759).isSupported) {
                    return
                }
                dialog.gotoWeb(USERPROTOCOL_URL, "用户协议")
            }
        }

    }


    // Connects the network reminder's buttons: the left one only closes it, and the right one
    // enables web access and then runs listener.
    class DialogListener(val listener: () -> Unit) : CommonDialog.ClickListener {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onLeftButtonClick(dialogFragment: DialogFragment) {
            if (PatchProxy.proxy(arrayOf(dialogFragment), this, quickRedirect, false, 31760).isSupported) {
                return
            }
            dialogFragment.dismissAllowingStateLoss()
        }

        override fun onRightButtonClick(dialogFragment: DialogFragment) {
            if (PatchProxy.proxy(arrayOf(dialogFragment), this, quickRedirect, false, 31761).isSupported) {
                return
            }
            // The flag is set before listener runs, so the page opens now and every later span tap
            // skips the reminder.
            canOpenWeb = true
            dialogFragment.dismissAllowingStateLoss()
            listener()
        }

        /**
         * Single-button clicks fall back to CommonDialog.ClickListener's default handling.
         */
        override fun onSingleButtonClick(dialogFragment: DialogFragment) {
            if (PatchProxy.proxy(arrayOf(dialogFragment), this, quickRedirect, false, 31762).isSupported) {
                return
            }
            super.onSingleButtonClick(dialogFragment)
        }
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31743).isSupported) {
            return
        }
        super.onStart()
        // The window attributes are edited and then assigned back, because the window applies
        // changes only when the attributes are set again. With no dialog or window, nothing
        // changes.
        val window = dialog?.window?.attributes
        window?.gravity = Gravity.CENTER
        window?.width = WindowManager.LayoutParams.WRAP_CONTENT
        window?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = window
    }

    // This adds nothing beyond the PatchProxy check before the normal teardown.
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31749).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
