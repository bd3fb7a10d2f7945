/*
 * Shows the splash screen by inflating app_layout_splash; both lifecycle overrides first let a
 * Robust hot patch take over through PatchProxy and skip their default body.
 */
package com.edu.daliai.middle.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SplashFragment : Fragment() {
    companion object{
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect?=null

    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // When a Robust patch claims this method, its result is returned as the view and the
        // layout below is never inflated.
        val patchRedirectResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 31849)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as View?
        }
        // No parent is passed, so the root element's layout params are not resolved against the
        // container; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.app_layout_splash, null, false)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31852).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
