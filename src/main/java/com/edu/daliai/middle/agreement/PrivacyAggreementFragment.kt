/*
 * Empty fragment: initData and initView do nothing, and onDestroyView only calls the base class
 * unless PatchProxy reports a patch handles it.
 */
package com.edu.daliai.middle.agreement

import android.os.Bundle
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 隐私协议  fragment 框
 */
class PrivacyAggreementFragment : BaseFragment() {
    override fun initData(bundle: Bundle?) {
    }

    override fun initView() {
    }

    override fun onDestroyView() {
        if (!PatchProxy.proxy(arrayOfNulls(0), this, PrivacyAggreementFragment.changeQuickRedirect, false, 23875).isSupported) {
            super.onDestroyView()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
