package com.edu.daliai.middle.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment

/**
 * Login with the number the carrier reported ("argOnekeyPhone"). The carrier's sign-in is not
 * available here, so the user goes on with the captcha login for any number.
 */
class OneKeyLoginFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_account_one_key, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.oneKeyPhoneView).text = arguments?.getString("argOnekeyPhone").orEmpty()
        view.findViewById<View>(R.id.otherPhoneView).setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, CaptchaLoginFragment(), "login_f")
                .commitAllowingStateLoss()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
    }
}
