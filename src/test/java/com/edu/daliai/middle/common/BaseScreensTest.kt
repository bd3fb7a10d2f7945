/*
 * Exercises the shared base screens under CommonTestApp, and each test builds its own activity
 * with Robolectric. It checks that BaseActivity replaces a plain title_bar placeholder with a
 * CommonTitleBar whose back view finishes the activity. It also checks that the title bar cuts its
 * title to a length taken from its attributes. For CommonDialog, it checks that the dialog shows
 * its texts, hides an empty subtitle, reports a right-button click, and leaves nothing behind when
 * dismissed right after show. Finally, it checks that BaseFragment opens and closes a dialog
 * holding a LoadingView. The idle() calls run work posted to the main looper before the checks
 * depend on it.
 */
package com.edu.daliai.middle.common

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.basepage.CommonTitleBar
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.bsframework.baseview.LoadingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonTestApp::class)
class BaseScreensTest {

    /**
     * Its layout holds only a plain FrameLayout under the title_bar id, so finding a
     * CommonTitleBar there after setup shows the base class swapped it in.
     */
    class TitledActivity : BaseActivity() {
        override fun initLayout() {
            setContentView(FrameLayout(this).apply {
                addView(FrameLayout(context).apply { id = R.id.title_bar })
            })
        }
    }

    class HostActivity : FragmentActivity()

    /**
     * Empty overrides leave only BaseFragment's own loading-dialog behaviour under test.
     */
    class PageFragment : BaseFragment() {
        override fun initView() {}
        override fun initData(savedInstanceState: Bundle?) {}
    }

    @Test
    fun baseActivitySwapsInTitleBarAndShowsTitle() {
        val activity = Robolectric.buildActivity(TitledActivity::class.java).setup().get()
        val titleBar = activity.findViewById<android.view.View>(R.id.title_bar)
        assertTrue(titleBar is CommonTitleBar)
        activity.setTitleText("Notes")
        assertEquals("Notes", activity.findViewById<TextView>(R.id.title)!!.text.toString())
        // Clicking the swapped-in bar's back view must put the activity into finishing.
        activity.findViewById<android.view.View>(R.id.back)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun titleBarCutsTheTitleToTheMaxLengthItsLayoutGives() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The maximum length points at a platform integer resource, and the expected length is
        // read back from that same resource below, so no literal limit is assumed.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ct_title_max_length, "@android:integer/config_shortAnimTime")
            .build()
        val title = CommonTitleBar(activity, attrs).findViewById<TextView>(R.id.title)!!
        title.text = "a".repeat(300)
        assertEquals(activity.resources.getInteger(android.R.integer.config_shortAnimTime), title.text.length)
    }

    @Test
    fun commonDialogShowsTextsAndReportsRightClick() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var clicked = false
        val dialog = CommonDialog.Builder()
            .setDialogType(CommonDialog.Type.TYPE_COMMON)
            .setMainTitleText("Leave the lesson?")
            .setLeftBtnText("Leave")
            .setRightBtnText("Stay")
            .setOnClickAdapter(object : CommonDialog.ClickListener {
                override fun onRightButtonClick(dialogFragment: DialogFragment) {
                    clicked = true
                }
            })
            .build()
        dialog.show(activity.supportFragmentManager, "dialog")
        // idle() runs the show's pending fragment transaction, so requireView finds the dialog's
        // view.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        assertEquals("Leave the lesson?", root.findViewById<TextView>(R.id.main_title)!!.text.toString())
        assertEquals("Leave", root.findViewById<TextView>(R.id.leftBtn)!!.text.toString())
        // no subtitle text: the subtitle is hidden
        assertEquals(android.view.View.GONE, root.findViewById<TextView>(R.id.sub_title)!!.visibility)
        // the buttons take clicks once the throttle interval has passed since start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Only onRightButtonClick is overridden in the adapter, so the flag shows that the right
        // button's click reached it.
        root.findViewById<TextView>(R.id.rightBtn)!!.performClick()
        assertTrue(clicked)
    }

    @Test
    fun commonDialogDismissedRightAfterShowDoesNotStay() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = CommonDialog.Builder()
            .setMainTitleText("Leave the lesson?")
            .setRightBtnText("Stay")
            .build()
        dialog.show(activity.supportFragmentManager, "dialog")
        // dismissed before the show's transaction has run, so before the dialog has a view
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
        // The != true check passes whether the dialog object was never created or exists but is
        // not showing.
        assertTrue(dialog.dialog?.isShowing != true)
    }

    @Test
    fun baseFragmentShowsLoadingDialog() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = PageFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        fragment.showLoadingDialog()
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog returns the most recently shown dialog, here the one that
        // showLoadingDialog opened.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        assertTrue(findLoadingView(dialog.window!!.decorView))
        fragment.dismissLoadingDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing)
    }

    /**
     * Searches the view tree depth-first, returning true at the first LoadingView found and false
     * once every child of every ViewGroup has been visited.
     */
    private fun findLoadingView(view: android.view.View): Boolean {
        if (view is LoadingView) return true
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) if (findLoadingView(view.getChildAt(i))) return true
        }
        return false
    }
}
