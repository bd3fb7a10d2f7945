/*
 * Shows a toast through ToastUtils and uses Robolectric's ShadowToast to check that the latest
 * toast's custom view holds the text in its toast_view TextView.
 */
package com.edu.daliai.middle.shell

import android.widget.TextView
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.tools.external.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastTest {
    @org.junit.After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun toastsShowInTheAppsOwnLayout() {
        ToastUtils.showToast(RuntimeEnvironment.getApplication(), "已保存")
        val toast = ShadowToast.getLatestToast()
        // view!! fails if the toast was shown without a custom view.
        assertEquals("已保存", toast.view!!.findViewById<TextView>(R.id.toast_view)!!.text.toString())
    }
}
