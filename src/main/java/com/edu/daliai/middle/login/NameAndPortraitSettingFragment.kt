/*
 * Runs name and portrait setup as a two-page ViewPager: NameSettingFragment on page 0, then
 * PortraitSettingFragment, with swiping blocked so only code can change pages. onViewCreated finds
 * the pager, initView gives it an adapter backed by the child FragmentManager, and onAttach sends
 * the back button to an exit dialog. Every overridden method except initData first calls
 * PatchProxy.proxy and skips its body when that reports support.
 */
package com.edu.daliai.middle.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NameAndPortraitSettingFragment : BaseFragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var viewPager : ViewPager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 31187)
        if (result.isSupported) {
            return result.result as View
        }
        return inflater.inflate(R.layout.login_setting_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 31188).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, because viewPager is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        viewPager = view.findViewById<ViewPager>(R.id.viewpager)
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 31189).isSupported) {
            return
        }
        super.onAttach(context)

        // Enabled from the start (true), so it takes back presses whenever this fragment is at
        // least started; registering with this fragment as owner removes it when the fragment is
        // destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31195).isSupported) {
                    return
                }
                // Consumes the back press, so the activity's default back handling never runs; the
                // dialog goes into this fragment's own child manager.
                LoginDialogs.showExitDialog(childFragmentManager, true)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31190).isSupported) {
            return
        }
        // FragmentPagerAdapter keeps created pages in childFragmentManager, so getItem runs only
        // when a page is first needed.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager){
            override fun getItem(position: Int): Fragment {
                val result = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 31194)
                if (result.isSupported) {
                    return result.result as Fragment
                }
                // Position 0 gives the name page; any other position gives the portrait page.
                return if (position == 0) NameSettingFragment() else PortraitSettingFragment()
            }

            override fun getCount(): Int {
                // Must match the two cases handled in getItem.
                return 2
            }
        }
        // 拦截触摸事件，禁止手动滑动切换页面
        viewPager.setOnTouchListener { _, _ -> true }

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Nothing to load, and unlike the other methods it does not call PatchProxy.
        return
    }


    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 31193).isSupported) {
            return
        }
        super.onDestroyView()
    }

}
