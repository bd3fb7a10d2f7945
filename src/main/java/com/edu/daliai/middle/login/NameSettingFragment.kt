/*
 * Lets the user enter a name, enables the confirm button only while the field has text, and on
 * confirm checks a weighted length limit before passing the name to d.d(...).a with a callback.
 * Views are looked up in onViewCreated and wired in initView, so initView needs those lookups done
 * first. On success the callback passes the returned name to d.a(...).c and moves the parent pager
 * forward; otherwise it shows a toast. Callbacks that arrive after the fragment is destroyed are
 * ignored.
 */
package com.edu.daliai.middle.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.account.api.a.b_2
import com.bytedance.sdk.account.b.d
import com.bytedance.sdk.account.c.a.a.a_2
import com.bytedance.sdk.account.c.a.a.c
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.tools.external.KeyboardUtils
import com.edu.daliai.middle.common.tools.external.RegexUtils
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.findTargetFragment
import com.edu.daliai.middle.common.tools.log.Logger2

class NameSettingFragment : BaseFragment() {

    private lateinit var finishBtn: View
    private lateinit var editText: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.login_name_set_layout, container, false)
        return view
    }


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lateinit fields are set only here, and reading them earlier throws
        // UninitializedPropertyAccessException.
        finishBtn = view.findViewById(R.id.confirm_button)
        editText = view.findViewById(R.id.editText)
    }

    override fun initView() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                finishBtn.isEnabled = !s.isNullOrEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        finishBtn.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                val text = editText.text
                // Only zero-length text is rejected, so whitespace-only text still goes on to the
                // length check.
                if (text.isNullOrEmpty()) {
                    finishBtn.isEnabled = false
                } else {
                    preStartModifyName(text.toString())
                }

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each Chinese character adds 2 and any other adds 1, so "张三abc" counts 2+2+1+1+1 = 7. A total
     * above 16 shows a toast and returns before any loading dialog appears.
     */
    private fun preStartModifyName(newName: String) {
        val charSequence = newName.toCharArray()
        // Chinese characters count twice toward the limit
        var charCount = 0
        for (charToCheck in charSequence) {
            charCount += if (RegexUtils.isChinese("$charToCheck")) {
                2
            } else {
                1
            }

            // Counting stops once the total passes 16: nine Chinese characters reach 18 and stop,
            // while eight reach exactly 16 and pass.
            if (charCount > 16) {
                break
            }
        }

        if (charCount > 16) {
            ToastUtils.showToast(context, "名字不得超过8个汉字或16个英文")
            return
        }
        val params: Map<String, String> =
            mapOf("name" to newName)
        showLoadingDialog()
        // The loading dialog shown just before is dismissed in both callback paths, unless the
        // fragment is already destroyed.
        d.d(ProcessInfo.getContext()).a(params, null, true, object : a_2() {
            override fun e(response: b_2?) {
                // A null result passes the nullable cast and reaches a as null, which ends in the
                // failure toast.
                a(response as c?)
            }

            fun a(response: c?) {
                // Returning here also skips dismissLoadingDialog, so no UI is touched after
                // teardown.
                if (isDestroyed) {
                    return
                }
                dismissLoadingDialog()
                val infoInfo = response?.k
                val name = infoInfo?.a()
                // The name read back through response?.k?.a() is passed on, not the submitted
                // text. A null or empty value counts as failure.
                if(!name.isNullOrEmpty() ) {
                    val bdAccount = d.a(ProcessInfo.getContext())
                    bdAccount.c(name)
                    // Every step of this chain is null-safe, so if no matching fragment or
                    // viewpager is found, the page stays put while the keyboard is still hidden.
                    this@NameSettingFragment.findTargetFragment(
                        NameAndPortraitSettingFragment::class.java
                    )?.view?.findViewById<ViewPager>(
                        R.id.viewpager
                    )?.let { viewPager ->
                        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                    }

                    KeyboardUtils.hideKeyboard(activity)
                }else{
                    ToastUtils.showToast(context, "名字设置失败")
                }
            }

            override fun a(response: c?, errorType: Int) {
                if (isDestroyed) {
                    return
                }
                dismissLoadingDialog()
                Logger2.debug("ModifyUserNameActivity", response?.g)
                // Error type 1004 gets its own message about disallowed characters, and every
                // other type gets the generic failure toast.
                if (errorType == 1004) {
                    ToastUtils.showToast(context, "你的名字含有不合规字符")
                } else {
                    ToastUtils.showToast(context, "名字设置失败")
                }
            }
        })

    }

}
